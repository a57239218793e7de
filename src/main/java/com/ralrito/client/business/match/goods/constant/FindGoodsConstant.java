/*
 * Holds the sort-order codes "1" to "5" for the goods search, the two-digit codes of the four
 * directly governed municipalities, and the idle and busy status codes.
 */
package com.ralrito.client.business.match.goods.constant;

import java.util.ArrayList;
import java.util.List;

public class FindGoodsConstant {
	/**
	 * 装货时间：数字小的在前
	 */
	public static String ORDERBY_1 = "1";
	/**
	 * 价格：数字小的在前
	 */
	public static String ORDERBY_2 = "2";
	/**
	 * 时长：数字大的在前
	 */
	public static String ORDERBY_3 = "3";
	/**
	 * 发布时间：顺序排列，越晚在前
	 */
	public static String ORDERBY_4 = "4";
	/**
	 * 综合：价格与接单时间的综合排序
	 */
	public static String ORDERBY_5 = "5";
	/**
	 * 直辖市
	 */
	public static List<String> CITY_MUNICIPALITIES = new ArrayList<String>();
	static{
		// The list is filled once in this static block, with one two-digit region code per
		// municipality.
		CITY_MUNICIPALITIES.add("11"); // 北京市
		CITY_MUNICIPALITIES.add("12"); // 天津市
		CITY_MUNICIPALITIES.add("31"); // 上海市
		CITY_MUNICIPALITIES.add("50"); // 重庆市
	}
	/**
	 * Both status values are strings: "0" means free to take orders and "1" means busy.
	 */
	public static String CAN_RECEIVE_ORDER = "0"; // 忙闲状态：闲
	public static String CAN_NOT_RECEIVE_ORDER = "1"; // 忙闲状态：忙
}
