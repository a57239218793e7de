/*
 * Holds the relative path of the order-log list endpoint under /mobile/matorderlog/.
 */
package com.ralrito.client.business.match.goods.url;

import com.ralrito.client.base.AbstractUrls;

public class MatOrderLogUrls extends AbstractUrls {

	/**
	 * 获取货运单日志详情
	 */
	public static final String MAT_ORDER_LOG_FINDLIST_URL = "/mobile/matorderlog/findList.do";
	
}
