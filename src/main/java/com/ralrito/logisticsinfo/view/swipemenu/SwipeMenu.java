/*
 * Holds one row's swipe menu: the Context it was built with, an ordered list of SwipeMenuItem
 * entries and a view type value. getMenuItems returns the live list, so changes made through it
 * change the menu.
 */
package com.ralrito.logisticsinfo.view.swipemenu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单：若干个菜单项，从左到右排列。
 */
public class SwipeMenu {

	private Context mContext;
	private List<SwipeMenuItem> mItems;
	private int mViewType;

	public SwipeMenu(Context context) {
		mContext = context;
		mItems = new ArrayList<SwipeMenuItem>();
	}

	public Context getContext() {
		return mContext;
	}

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public void removeMenuItem(SwipeMenuItem item) {
		mItems.remove(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}

	public SwipeMenuItem getMenuItem(int index) {
		// Throws IndexOutOfBoundsException for an index outside the list, as List.get does.
		return mItems.get(index);
	}

	/** 该行在适配器中的视图类型 */
	public int getViewType() {
		return mViewType;
	}

	public void setViewType(int viewType) {
		this.mViewType = viewType;
	}
}
