package com.sylavio.shinvatar.adapter;

/**
 * One gallery photo: its file path (null for the clear button at index 0) and whether it is marked.
 */
public class PhotoV {
    private String imgPath;
    private boolean selected;

    public PhotoV(String imgPath, boolean selected) {
        this.imgPath = imgPath;
        this.selected = selected;
    }

    public String getImgPath() {
        return imgPath;
    }

    public boolean isSelected() {
        return selected;
    }
}
