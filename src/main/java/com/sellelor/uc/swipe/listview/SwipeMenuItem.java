/*
 * One button of a SwipeMenu: background, size, and title text, size (sp) and colour.
 */
package com.sellelor.uc.swipe.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Plain holder of one menu button's look. No value is checked, and each field stays null or 0
 * until set. The getters return exactly what was last set. The Drawable and the title are kept by
 * reference, so later changes to that Drawable object show up in the item.
 */
public class SwipeMenuItem {
    private Drawable background;
    private int width;
    private int height;
    private String title;
    private int titleSize;
    private int titleColor;

    public SwipeMenuItem(Context context) {
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
