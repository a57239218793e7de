/*
 * Holds two server-relative endpoint paths, one for adding an order and one for updating an
 * order's state; the empty main does nothing.
 */
package com.ralrito.client.business.integral.orders.url;

import com.ralrito.client.base.AbstractUrls;

public class OrdersInfoUrls extends AbstractUrls {

	/**添加订单***/
	public final static String Eval_OREDERS_ADD_URL     			= "/mobile/ordersInfo/addOrdersInfo.do";
	
	/**修改订单状态**/
	public final static String Eval_OREDERS_UPDATE_URL     			= "/mobile/ordersInfo/updateOrdersInfoState.do";
	
	public static void main(String[] args) {
		
	}

}
