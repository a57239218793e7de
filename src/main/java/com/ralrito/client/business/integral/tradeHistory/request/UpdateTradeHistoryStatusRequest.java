/*
 * Request to change a trade-history record's status: the four-argument constructor forwards app
 * type, login token, device token and user name to AbstractRequest, and the class adds the record
 * id.
 */
package com.ralrito.client.business.integral.tradeHistory.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 *修改交易记录状态请求类
 */
public class UpdateTradeHistoryStatusRequest extends AbstractRequest implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public UpdateTradeHistoryStatusRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	
	public UpdateTradeHistoryStatusRequest() {
		super();
	}

	
	/**
	 * Nullable and package-private; only setId assigns it within this class.
	 */
	Integer id;


	public Integer getId() {
		return id;
	}


	public void setId(Integer id) {
		this.id = id;
	}
	
}
