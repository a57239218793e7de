/*
 * Contract for views that report whether a pull-down may begin and that receive a refreshing flag.
 */
package com.ralrito.logisticsinfo.view;

public interface Pullable {

	/**
	 * 判断是否可以下拉，如果不需要下拉功能可以直接return false
	 * 
	 * @return true如果可以下拉否则返回false
	 */
	boolean canPullDown();
	void isRefreshing(boolean isRefreshing);
}
