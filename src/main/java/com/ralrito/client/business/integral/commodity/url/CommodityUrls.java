/*
 * Holds request paths for the commodity endpoints as compile-time String constants, several in
 * pairs of a general path and one ending in Ios.
 */
package com.ralrito.client.business.integral.commodity.url;

import com.ralrito.client.base.AbstractUrls;

public class CommodityUrls extends AbstractUrls{

	/**
	 * 查询商品信息往外提供接口
	 */
	public static final String Eval_Commdity_INFO_URL = "/mobile/commodityInfo/findOneCommodity.do";
	
	/**
	 * 查询商品IOS信息往外提供接口
	 */
	public static final String Eval_CommdityINFOIos_URL = "/mobile/commodityInfo/findOneCommodityIos.do";

	/**
	 * 查询商品信息集合
	 */
	public static final String Eval_Commdity_LIST_URL = "/mobile/commodityInfo/findCommodityAll.do";

	/**
	 * 查询商品信息集合IOS
	 */
	public static final String Eval_CommdityListIos_URL = "/mobile/commodityInfo/findCommodityAllIos.do";


	/**
	 * Path for adding order information; only an Ios form is declared here.
	 */
	public static final String Eval_AddOrdersInfoIos_URL = "/mobile/commodityInfo/addOrdersInfoIos.do";

	/**
	 * 查询收货人和手机接口
	 */
	public static final String Eval_CnsigneeIos_URL = "/mobile/commodityInfo/consigneeIos.do";

	/**
	 * Path ending in selectAllTradHistoryIos.do; as with the order path, only an Ios form is
	 * declared.
	 */
	public static final String Eval_SelectAllTradHistoryIos_URL = "/mobile/commodityInfo/selectAllTradHistoryIos.do";
	public static void main(String[] args) {

	}

}
