/*
 * Defines one code for when the goods record being posted again no longer exists, and puts its
 * message into the shared messageMap.
 */
package com.ralrito.client.business.match.goods.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

/**
 * 功能:再发一单AgainGoodsService返回码
 */
public class AgainAddGoodsReturnCode extends AbstractReturnCodeConstant {

	/**
	 * 原货源信息不存在,请通过我要发货进行发货
	 */
	public static final String GOODS_NO_EXITS = "GOODS_NO_EXITS";

	static {
		messageMap.put(GOODS_NO_EXITS, "原货源信息不存在,请通过我要发货进行发货");
	}

}
