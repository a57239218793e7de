/*
 * Sign-up request that adds no fields of its own, so it carries only what AbstractRequest holds.
 * The four-argument constructor forwards all its values to the superclass.
 */
package com.ralrito.client.business.meb.mebacc.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 * 终端用户签约请求数据
 */
public class MebAccSignRequest extends AbstractRequest implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;

	public MebAccSignRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public MebAccSignRequest() {
	}

}
