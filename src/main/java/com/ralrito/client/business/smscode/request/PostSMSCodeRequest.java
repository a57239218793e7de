/*
 * Carries a request for an SMS verification code: the target mobile number and a type code that
 * tells registration apart from password recovery, plus the session fields from AbstractRequest.
 */
package com.ralrito.client.business.smscode.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 * 获取短信验证码 请求对象
 */
public class PostSMSCodeRequest extends AbstractRequest implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;

	/**
	 * 手机号
	 */
	private String mobile;

	/**
	 * "0":注册 "1":找回密码 (SMSCodeConstant)
	 */
	private String type;

	public PostSMSCodeRequest() {
	}

	/**
	 * Only forwards the session values to AbstractRequest. mobile and type stay null until they
	 * are set.
	 */
	public PostSMSCodeRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
