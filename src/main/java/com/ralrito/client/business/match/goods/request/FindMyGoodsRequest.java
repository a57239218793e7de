/*
 * Paged request for the user's own orders. It adds no fields, only constructors that forward to
 * PaginationRequest.
 */
package com.ralrito.client.business.match.goods.request;

import com.ralrito.client.base.PaginationRequest;

import java.io.Serializable;

/**
 * 查询我的订单 请求对象
 */
public class FindMyGoodsRequest extends PaginationRequest implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;

	public FindMyGoodsRequest() {
	}

	/**
	 * Forwards all four arguments unchanged to the parent.
	 */
	public FindMyGoodsRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}
}
