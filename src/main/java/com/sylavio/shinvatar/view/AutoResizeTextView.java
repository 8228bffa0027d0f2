/*
 * Stores a ceiling text size in pixels and refits on every layout pass. Sizes are tried from the
 * ceiling downward in 1-pixel steps, each measured with a StaticLayout, until the text's height
 * and its widest line fit inside the padding. Text and size changes request a new layout, so the
 * fit is recomputed.
 */
package com.sylavio.shinvatar.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView whose text shrinks to fit its bounds. The size given to setTextSize is the largest
 * size used; each layout steps it down until the text fits inside the padding.
 */
public class AutoResizeTextView extends TextView {
	private static final float MIN_TEXT_SIZE = 6f;
	/**
	 * Set only by the constructor and setTextSize, never by fitText, so shrinking never lowers the
	 * ceiling.
	 */
	private float maxTextSize;

	public AutoResizeTextView(Context context) {
		super(context);
		maxTextSize = getTextSize();
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		// getTextSize reports pixels, so the ceiling is in px whatever unit was passed.
		maxTextSize = getTextSize();
		requestLayout();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The fit runs before super.onLayout, so the chosen size is already set.
		fitText(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight(),
				bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom());
		super.onLayout(changed, left, top, right, bottom);
	}

	private void fitText(int width, int height) {
		CharSequence text = getText();
		// Zero-sized bounds or empty text keep the current size.
		if (width <= 0 || height <= 0 || text == null || text.length() == 0) return;
		TextPaint paint = new TextPaint(getPaint());
		float size = maxTextSize;
		while (size > MIN_TEXT_SIZE) {
			paint.setTextSize(size);
			StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
			if (layout.getHeight() <= height && widest(layout) <= width) break;
			// With a 20px ceiling that first fits at 14px, the tries are 20, 19 and so on down to
			// 14. If nothing fits, the loop stops at the first size not above 6.
			size -= 1f;
		}
		// The superclass call skips the override, which would otherwise raise maxTextSize to this
		// shrunk size.
		if (size != getTextSize()) super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	private static float widest(StaticLayout layout) {
		float max = 0;
		for (int i = 0; i < layout.getLineCount(); i++) max = Math.max(max, layout.getLineWidth(i));
		return max;
	}
}
