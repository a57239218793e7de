package com.ralrito.client.business.match.goods.constant;

/**
 * 
 * 发布订单
 * 
 *
 */
public class addOrderConstant {
	
	/**
	 * 类型 长途
	 */
	public static final String TYPE_LONG_DISTANCE = "1";
	/**
	 * 类型 同城
	 */
	public static final String TYPE_SAME_CITY = "2";
	
	
	/**
	 * 是否装货 需要装货
	 */
	public static final String TYPE_NEED_CARRY = "1";
	
	/**
	 * 是否装货 不需要装货
	 */
	public static final String TYPE_NEED_RECEIPT = "2";
	/**
	 * 是否立即提货(不需要)
	 */
	public static final String TYPE_TAKE_FLAG_NO = "0";
	
	/**
	 * 是否立即提货(随时)
	 */
	public static final String TYPE_TAKE_FLAG_ANYTIME = "1";

}
