/*
 * Request carrying one OrdersInfoQuery instead of an OrdersInfo, alongside the AbstractRequest
 * fields passed through the four-argument constructor; getter and setter share the same stored
 * reference.
 */
package com.ralrito.client.business.integral.orders.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.integral.orders.vo.OrdersInfoQuery;

import java.io.Serializable;

public class UpdateOrdersInfoStateRequest extends AbstractRequest implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Package-private and null until set, so code in this package can read it without the getter.
	 */
	OrdersInfoQuery ordersInfoQuery;  // 订单信息查询类
	
	public UpdateOrdersInfoStateRequest(int appType, String loginToken,
			String uMengdeviceToken,String userName) {
		super(appType, loginToken, uMengdeviceToken,userName);
	}
	
	public UpdateOrdersInfoStateRequest() {
		super();
	}

	
	public OrdersInfoQuery getOrdersInfoQuery() {
		return ordersInfoQuery;
	}

	public void setOrdersInfoQuery(OrdersInfoQuery ordersInfoQuery) {
		this.ordersInfoQuery = ordersInfoQuery;
	}

}
