/*
 * Describes one selectable style entry: image file and thumbnail names, a pose number, and the
 * isSelected, isLock, isAdsNew, isPaidNew, isUpdated, isInAppItem and isEventItem flags, with an
 * optional event thumbnail name. The constructor sets everything. Afterwards the flags and the
 * event thumbnail name can be changed through setters. The file name, thumbnail name and pose
 * number have only getters, so they stay fixed.
 */
package com.sylavio.shinvatar.data;

public class StyleCategoryItem {
	String imageEventThumbName = "";
	String imageFileName = "";
	String imageThumbName = "";
	boolean isSelected = false;
	boolean isLock = false;
	boolean isAdsNew = false;
	boolean isPaidNew = false;
	boolean isUpdated = false;
	boolean isInAppItem = false;
	boolean isEventItem = false;
	int poseNum = 0;
	
	/**
	 * The parameter order differs from the field order. isLock comes before isSelected, thumbName
	 * fills imageThumbName, and imageEventThumbName is last, so check argument positions when
	 * calling.
	 */
	public StyleCategoryItem(String imageFileName, String thumbName, int poseNum, boolean isLock, boolean isSelected, boolean isAdsNew, boolean isPaidNew, boolean isUpdated, boolean isInAppItem, boolean isEventItem, String imageEventThumbName) {
		this.imageFileName = imageFileName;
		this.imageThumbName = thumbName;	
		this.poseNum = poseNum;
		this.isSelected = isSelected;
		this.isLock = isLock;
		this.isAdsNew = isAdsNew;
		this.isPaidNew = isPaidNew;
		this.isUpdated = isUpdated;
		this.isInAppItem = isInAppItem;
		this.isEventItem = isEventItem;
		this.imageEventThumbName = imageEventThumbName;
		
	}
	
	public void setImageEventThumbName(String imageEventThumbName) {
		this.imageEventThumbName = imageEventThumbName;
	}
	
	public String getImageEventThumbName() {
		return imageEventThumbName;
	}
	
	public String setImageFileName() {
		return imageEventThumbName;
	}
	
	public void setIsUpdated(boolean isUpdated) {
		this.isUpdated = isUpdated;
	}
	
	public boolean getIsUpdated() {
		return this.isUpdated;
	}
	
	public String getImageThumbName() {
		return imageThumbName;
	}
	
	public String getImageFileName() {
		return imageFileName;
	}
	
	
	public void setIsSelected(boolean selected) {
		isSelected = selected;
	}
	
	public boolean getIsSelected() {
		return isSelected;
	}
	
	public void setIsLock(boolean lock) {
		isLock = lock;
	}
	
	public boolean getIsLock() {
		return isLock;
	}
	
	public int getPoseNum() {
		return poseNum;
	}	
	
	public void setIsAdsNew(boolean isAdsNew) {
		this.isAdsNew = isAdsNew;
	}
	
	public boolean getIsAdsNew() {
		return this.isAdsNew;
	}
	
	public void setIsPaidNew(boolean isPaidNew) {
		this.isPaidNew = isPaidNew;
	}
	
	public boolean getIsPaidNew() {
		return this.isPaidNew;
	}
	
	public void setIsInAppItem(boolean isInAppItem) {
		this.isInAppItem = isInAppItem;
	}
	
	public boolean getIsInAppItem() {
		return this.isInAppItem;
	}
	
	public void setIsEventItem(boolean isEventItem) {
		this.isEventItem = isEventItem;
	}
	
	public boolean getIsEventItem() {
		return this.isEventItem;
	}
}
