/*
 * Request adding one Integer id to AbstractRequest; the four-argument constructor passes app type,
 * tokens and user name to the base.
 */
package com.ralrito.client.business.integral.orders.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

public class MebAccIdRequest extends AbstractRequest implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Boxed and package-private; reads null, not 0, until set.
	 */
	Integer id;
	
	
	
	public MebAccIdRequest(int appType, String loginToken,
			String uMengdeviceToken,String userName) {
		super(appType, loginToken, uMengdeviceToken,userName);
	}
	
	
	public MebAccIdRequest() {
		super();
	}


	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
