package com.ralrito.client.business.match.goods.constant;

/**
 * 抢单信息
 * 
 */
public class MatOrderRobConstant {

	/**
	 * 是否承运人(不是)
	 */
	public final static String IS_CARRIER_NO = "0";
	/**
	 * 是否承运人(是)
	 */
	public final static String IS_CARRIER_YES = "1";

}
