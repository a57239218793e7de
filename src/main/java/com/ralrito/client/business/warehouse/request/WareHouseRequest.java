/*
 * Carries a query for the caller's warehouse list, filtered by account id and by a rental-state
 * code. It extends PaginationRequest, while the other requests here extend AbstractRequest
 * directly.
 */
package com.ralrito.client.business.warehouse.request;

import com.ralrito.client.base.PaginationRequest;

import java.io.Serializable;

/**
 * 我的仓库列表 请求对象
 */
public class WareHouseRequest extends PaginationRequest implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;

	/**
	 * 会员账号id
	 */
	private Integer accountId;

	/**
	 * "0":出租中 "1":停止出租
	 */
	private String isHired;

	public WareHouseRequest() {
	}

	/**
	 * Forwards the session values to PaginationRequest. Both filters stay null until they are set.
	 */
	public WareHouseRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public Integer getAccountId() {
		return accountId;
	}

	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}

	public String getIsHired() {
		return isHired;
	}

	public void setIsHired(String isHired) {
		this.isHired = isHired;
	}
}
