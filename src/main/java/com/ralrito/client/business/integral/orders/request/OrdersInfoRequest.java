/*
 * Request carrying one OrdersInfo object on top of AbstractRequest; the four-argument constructor
 * forwards app type, tokens and user name, and the no-argument one calls the base no-argument
 * constructor.
 */
package com.ralrito.client.business.integral.orders.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.integral.orders.vo.OrdersInfo;

import java.io.Serializable;

public class OrdersInfoRequest extends AbstractRequest implements Serializable{

	private static final long serialVersionUID = 1L;
	OrdersInfo ordersInfo;  // 订单信息实体类
	
	public OrdersInfoRequest(int appType, String loginToken,
			String uMengdeviceToken,String userName) {
		super(appType, loginToken, uMengdeviceToken,userName);
	}

	
	public OrdersInfoRequest() {
		super();
	}


	public OrdersInfo getOrdersInfo() {
		return ordersInfo;
	}

	public void setOrdersInfo(OrdersInfo ordersInfo) {
		// Keeps the caller's object, not a copy.
		this.ordersInfo = ordersInfo;
	}

}
