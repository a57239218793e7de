/*
 * Carries an ID-card check request: the account id, the real name and the ID-card number,
 * alongside the session fields from AbstractRequest. Values are stored exactly as given, and no
 * format check of the number happens here.
 */
package com.ralrito.client.business.sys.idcard.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 * 身份证识别 请求对象
 */
public class IdcardCheckRequest extends AbstractRequest implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;

	/**
	 * 账号id
	 */
	private int accountId;

	/**
	 * 真实姓名
	 */
	private String realName;

	/**
	 * 身份证号码
	 */
	private String idcardNumber;

	public IdcardCheckRequest() {
	}

	/**
	 * Forwards only the session values. accountId stays 0 and the two strings stay null until
	 * their setters run.
	 */
	public IdcardCheckRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getIdcardNumber() {
		return idcardNumber;
	}

	public void setIdcardNumber(String idcardNumber) {
		this.idcardNumber = idcardNumber;
	}
}
