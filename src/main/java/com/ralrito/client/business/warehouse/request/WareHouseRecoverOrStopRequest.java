/*
 * Carries a request to resume or stop renting out one warehouse: the owner's account id, the
 * warehouse id and an operate code, plus the session fields from AbstractRequest.
 */
package com.ralrito.client.business.warehouse.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 * 仓库恢复出租、停止出租 请求对象
 */
public class WareHouseRecoverOrStopRequest extends AbstractRequest implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;

	/**
	 * 会员账号id
	 */
	private Integer accountId;

	/**
	 * 仓库id
	 */
	private Integer id;

	/**
	 * "0":恢复出租 "1":停止出租 (_WareHouseConstant)
	 */
	private String operate;

	public WareHouseRecoverOrStopRequest() {
	}

	public WareHouseRecoverOrStopRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	/**
	 * accountId and id are boxed Integers, so both are null until set rather than 0.
	 */
	public Integer getAccountId() {
		return accountId;
	}

	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getOperate() {
		return operate;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}
}
