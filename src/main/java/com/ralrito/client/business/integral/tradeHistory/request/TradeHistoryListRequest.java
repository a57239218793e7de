/*
 * Request for a list of trade-history records: the four-argument constructor forwards app type,
 * login token, device token and user name to AbstractRequest, and the class adds an account
 * string.
 */
package com.ralrito.client.business.integral.tradeHistory.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 *交易记录列表请求类
 */
public class TradeHistoryListRequest extends AbstractRequest implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public TradeHistoryListRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}
	
	
	/**
	 * Null until setAccount is called; neither constructor sets it.
	 */
	private String account;


	public TradeHistoryListRequest() {
		super();
	}


	public String getAccount() {
		return account;
	}


	public void setAccount(String account) {
		this.account = account;
	}

	
}
