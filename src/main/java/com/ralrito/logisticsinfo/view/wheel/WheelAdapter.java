package com.ralrito.logisticsinfo.view.wheel;

/**
 * Simple Wheel adapter interface
 *
 */
public interface WheelAdapter {

	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * Gets a wheel item by index.
	 *
	 * @param index the item index
	 * @return the wheel item text if specified index is valid
	 */
	public String getItem(int index);
	
	/**
	 * Gets maximum item length. 获取最大项目长度
	 * It is used to determine the wheel width.
	 * If -1 is returned there will be used the default wheel width.
	 * 用于确定滚轮宽度。如果返回-1将使用默认的滚轮宽度
	 * @return the maximum item length or -1
	 */
	public int getMaximumLength();
}
