/*
 * Defines codes 2101_1 to 2101_12 for checks on a new goods posting (missing start or end region,
 * time, car type or length, size and weight, coordinates, distance over 100 km) and puts a message
 * for each into messageMap, the static map inherited as is from AbstractReturnCodeConstant.
 */
package com.ralrito.client.business.match.goods.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

/**
 * 功能:我要发货AddGoodsService返回码
 */
public class AddGoodsReturnCode extends AbstractReturnCodeConstant {

	/*---------------------AddGoodsServiceImpl class --------------------*/

	/**
	 * 请选择起点省
	 */
	public static final String CHECK_START_PROVICE = "2101_1";
	/**
	 * 请选择起点市
	 */
	public static final String CHECK_START_CITY = "2101_2";
	/**
	 * 请选择起点区
	 */
	public static final String CHECK_START_COUNTY = "2101_3";
	/**
	 * 请选择终点省
	 */
	public static final String CHECK_END_PROVICE = "2101_4";
	/**
	 * 请选择终点市
	 */
	public static final String CHECK_END_CITY = "2101_5";
	/**
	 * 请选择终点区
	 */
	public static final String CHECK_END_COUNTY = "2101_6";
	/**
	 * 请选择用车时间
	 */
	public static final String CHECK_NEEDCAR_TIME = "2101_7";
	/**
	 * 货物体积和重量必须填一项
	 */
	public static final String CHECK_GOODS_SIZE = "2101_8";
	/**
	 * 请选择所需车型
	 */
	public static final String CHECK_CAR_TYPE = "2101_9";

	/**
	 * 请选择所需车长
	 */
	public static final String CHECK_CAR_LENGTH = "2101_10";
	/**
	 * 经纬度信息获取失败
	 */
	public static final String CHECK_LNGLAT = "2101_11";
	
	/**
	 * 两点之间的距离超过100KM
	 */
	public static final String BEYOUND_100_KM = "2101_12";

	static {
		// These puts run only when the class is initialized; reading one of the constants above
		// does not trigger that, since static final String literals are inlined at compile time.
		messageMap.put(CHECK_START_PROVICE, "请选择起点省");
		messageMap.put(CHECK_START_CITY, "请选择起点市");
		messageMap.put(CHECK_START_COUNTY, "请选择起点区");
		
		messageMap.put(CHECK_END_PROVICE, "请选择终点省");
		messageMap.put(CHECK_END_CITY, "请选择终点市");
		messageMap.put(CHECK_END_COUNTY, "请选择终点区");
		
		messageMap.put(CHECK_NEEDCAR_TIME, "请选择用车时间");
		messageMap.put(CHECK_GOODS_SIZE, "货物体积和重量必须填一项");
		
		messageMap.put(CHECK_CAR_TYPE, "请选择所需车型");
		messageMap.put(CHECK_CAR_LENGTH, "请选择所需车长");
		
		messageMap.put(CHECK_LNGLAT, "经纬度信息获取失败");
		// AssignedRunReturnCode gives 2101_12 another meaning, but it writes into its own map
		// copy, so this shared entry keeps the distance message.
		messageMap.put(BEYOUND_100_KM, "两点之间的距离超过100KM");
	}

	/*---------------------AddGoodsServiceImpl class end --------------------*/

}
