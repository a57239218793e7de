/*
 * Holds the data for an end-user login request: a MebAccVo and an app version string, added to
 * what AbstractRequest carries. Both fields start null and are set only through their setters,
 * since neither constructor touches them.
 */
package com.ralrito.client.business.meb.mebacc.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.meb.mebacc.vo.MebAccVo;

import java.io.Serializable;

/**
 * 终端用户登录请求数据
 */
public class MebAccLoginRequest extends AbstractRequest implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;
	/**
	 * 终端用户数据
	 */
	private MebAccVo mebAccVo;

	/**
	 * app版本
	 */
	private String appVersion;

	/**
	 * Passes all four arguments straight to AbstractRequest and leaves mebAccVo and appVersion
	 * null.
	 */
	public MebAccLoginRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public MebAccLoginRequest() {
	}


	public MebAccVo getMebAccVo() {
		return mebAccVo;
	}

	public void setMebAccVo(MebAccVo mebAccVo) {
		this.mebAccVo = mebAccVo;
	}


	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
}
