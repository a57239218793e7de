/*
 * Holds the sort-order codes "1" to "3" for the car search; each is explained by its Javadoc.
 */
package com.ralrito.client.business.match.goods.constant;

public class FindCardsConstant {
	/**
	 * 出发时间：数值低在前
	 */
	public static String ORDERBY_1 = "1";
	/**
	 * 用车时间：数值低在前
	 */
	public static String ORDERBY_2 = "2";
	/**
	 * 发布时间：顺序排列，越晚在前
	 */
	public static String ORDERBY_3 = "3";
}
