/*
 * Holds three server-relative endpoint paths for trade history: listing all records, fetching one
 * record and updating a record's status.
 */
package com.ralrito.client.business.integral.tradeHistory.url;

import com.ralrito.client.base.AbstractUrls;

public class TradeHistoryUrls extends AbstractUrls {

	/**订单列表查询**/
	public final static String Eval_TRADEHISTORY_LIST_URL     			= "/mobile/tradeHistoryInfo/selectAllTradHistory.do";
	
	/**订单信息查询**/
	public final static String Eval_TRADEHISTORY_INFO_URL     			= "/mobile/tradeHistoryInfo/selectOneTradeHistory.do";
	
	
	/**修改状态**/
	public final static String Eval_TRADEHISTORY_STATUS_URL     			= "/mobile/tradeHistoryInfo/updateTradHistoryStatus.do";
	
	
	/**
	 * Empty entry point; running the class does nothing.
	 */
	public static void main(String[] args) {}

}
