package com.ralrito.client.business.match.goods.url;

import com.ralrito.client.base.AbstractUrls;

/**
 * 确认收货的拦截地址
 */
public class UpdateIsShouhuoConfirmUrls extends AbstractUrls {

	
	/**
	 * 物流公司确认已收货接口
	 */
	public static final String IS_SHOUHUO_CONFIRM_URL = "/mobile/needCar/isShouhuoConfirm.do";
}
