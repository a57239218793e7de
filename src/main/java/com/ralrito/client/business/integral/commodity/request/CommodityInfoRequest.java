/*
 * Request adding one int id to AbstractRequest; the four-argument constructor forwards app type,
 * tokens and user name to the base constructor.
 */
package com.ralrito.client.business.integral.commodity.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

public class CommodityInfoRequest extends AbstractRequest implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Primitive int, so an unset id reads 0 rather than null.
	 */
	private int id;
	
	public CommodityInfoRequest(int appType, String loginToken,
			String uMengdeviceToken,String userName) {
		super(appType, loginToken, uMengdeviceToken,userName);
	}
	
	public CommodityInfoRequest() {
		super();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	
}
