/*
 * Paged request for the goods pushed today. It adds no fields, only constructors that forward to
 * PaginationRequest.
 */
package com.ralrito.client.business.match.goods.request;

import com.ralrito.client.base.PaginationRequest;

import java.io.Serializable;

/**
 * 当天推送的货源 请求对象
 */
public class FindDayGoodspushRequest extends PaginationRequest implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;

	public FindDayGoodspushRequest() {
	}

	/**
	 * Forwards all four arguments unchanged to the parent.
	 */
	public FindDayGoodspushRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}
}
