/*
 * Request for one trade-history record: the four-argument constructor passes app type, login
 * token, device token and user name to AbstractRequest, and the class adds an Integer id.
 */
package com.ralrito.client.business.integral.tradeHistory.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 *交易记录请求类
 */
public class TradeHistoryInfoRequest extends AbstractRequest implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public TradeHistoryInfoRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	
	public TradeHistoryInfoRequest() {
		super();
	}

	
	/**
	 * Nullable and package-private; null means no id was set.
	 */
	Integer id;


	public Integer getId() {
		return id;
	}


	public void setId(Integer id) {
		this.id = id;
	}
	
}
