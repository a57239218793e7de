/*
 * Request carrying a phone number and the SMS code to check during password recovery, added to the
 * four values the parent constructor receives.
 */
package com.ralrito.client.business.meb.mebacc.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 * 找回密码时校验短信验证码
 */
public class MebAccCheckKeyRequest extends AbstractRequest implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;

	/**
	 * 手机号
	 */
	private String phone;

	/**
	 * 短信验证码
	 */
	private String key;

	public MebAccCheckKeyRequest() {
	}

	public MebAccCheckKeyRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Both values are stored exactly as given. No trimming or format check is done here.
	 */
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
