package com.ralrito.logisticsinfo.view.wheel;

import com.ralrito.logisticsinfo.view.WheelView;

/**
 * 滚轮点击事件监听
 * 
 */
public interface OnWheelClickedListener {
	/**
	 * 处理当前滚轮点击事件
	 * @param wheel
	 *            the wheel view
	 * @param itemIndex
	 *            the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
