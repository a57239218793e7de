/*
 * Request with no fields of its own; everything it sends comes from AbstractRequest, which the
 * four-argument constructor fills in.
 */
package com.ralrito.client.business.match.goods.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

public class FindOrderNumRequest extends AbstractRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	public FindOrderNumRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public FindOrderNumRequest() {

	}

}
