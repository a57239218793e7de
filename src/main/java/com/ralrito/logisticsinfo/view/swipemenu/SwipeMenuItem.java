/*
 * Mutable description of one menu button: title, icon and background drawables, title color and
 * size, and width. The resource-id setters look up their value through the stored Context when
 * they are called.
 */
package com.ralrito.logisticsinfo.view.swipemenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单中的一项：背景、宽度（像素）、图标和可选的标题。
 */
public class SwipeMenuItem {

	private Context mContext;
	private String title;
	private Drawable icon;
	private Drawable background;
	/**
	 * Opaque white title at 16 sp unless changed.
	 */
	private int titleColor = 0xFFFFFFFF;
	private int titleSize = 16;
	/**
	 * Defaults to 0; SwipeMenuLayout uses it as the button's pixel width and adds it to the menu
	 * width.
	 */
	private int width;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitle(int resId) {
		setTitle(mContext.getString(resId));
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	/** 标题文字大小（sp） */
	public int getTitleSize() {
		return titleSize;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setIcon(int resId) {
		// Loads the drawable right away, so later resource changes do not affect it.
		this.icon = mContext.getResources().getDrawable(resId);
	}

	public Drawable getBackground() {
		return background;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setBackground(int resId) {
		this.background = mContext.getResources().getDrawable(resId);
	}

	public int getWidth() {
		return width;
	}

	/** 宽度（像素） */
	public void setWidth(int width) {
		this.width = width;
	}
}
