package com.ralrito.logisticsinfo.view.wheel;

import com.ralrito.logisticsinfo.view.WheelView;

/**
 * 滚轮滑动选择器事件监听
 * 
 */
public interface OnWheelChangedListener {
	/**
	 * 用于在选择器选择某项后改变
	 * @param wheel
	 *            the wheel view whose state has changed
	 * @param oldValue
	 *            the old value of current item
	 * @param newValue
	 *            the new value of current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
