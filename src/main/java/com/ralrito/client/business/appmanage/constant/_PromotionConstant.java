package com.ralrito.client.business.appmanage.constant;

/**
 * 推广 --常量
 * 
 */
public class _PromotionConstant {
	
	//继续邀请
	public static final String TYPE_GOON = "4";
	
	//不再邀请
	public static final String TYPE_NED = "5";

}
