/*
 * Request with no fields of its own; everything it sends comes from AbstractRequest, which the
 * four-argument constructor fills in.
 */
package com.ralrito.client.business.match.goods.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

public class FindHistoryAddrRequest extends AbstractRequest implements  Serializable{

	private static final long serialVersionUID = -4932157262760450312L;

	public FindHistoryAddrRequest(int appType,String loginToken,String uMengdeviceToken,String userName) {
		super(appType,loginToken, uMengdeviceToken,userName);
	}
	
	public FindHistoryAddrRequest(){
		
	}

}
