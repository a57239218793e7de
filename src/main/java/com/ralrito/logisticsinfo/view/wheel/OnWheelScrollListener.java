package com.ralrito.logisticsinfo.view.wheel;

import com.ralrito.logisticsinfo.view.WheelView;

/**
 * 滚轮滑动监听
 * 
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * 滚轮滑动开始调用的方法
	 * @param wheel
	 *            the wheel view whose state has changed
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * 滚轮滑动结束调用的方法
	 * @param wheel
	 *            the wheel view whose state has changed
	 */
	void onScrollingFinished(WheelView wheel);
}
