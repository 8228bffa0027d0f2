package com.sylavio.shinvatar.view;

/**
 * Snapshot of a sticker on the canvas: its type, anchor position, rotation, location and size, as
 * the sticker views fill it in getSpeechBubble().
 */
public class SpeechBubble {
	/**
	 * Setters store values as given, with no checks; any field not set stays 0.
	 */
	private int type;
	private int position;
	private float degrees;
	private float positionX;
	private float positionY;
	private int width;
	private int height;

	public int getType() { return type; }
	public void setType(int type) { this.type = type; }

	/**
	 * position is an int kept apart from the float positionX/positionY location.
	 */
	public int getPosition() { return position; }
	public void setPosition(int position) { this.position = position; }

	public float getDegrees() { return degrees; }
	public void setDegrees(float degrees) { this.degrees = degrees; }

	public float getPositionX() { return positionX; }
	public void setPositionX(float positionX) { this.positionX = positionX; }

	public float getPositionY() { return positionY; }
	public void setPositionY(float positionY) { this.positionY = positionY; }

	public int getWidth() { return width; }
	public void setWidth(int width) { this.width = width; }

	public int getHeight() { return height; }
	public void setHeight(int height) { this.height = height; }
}
