/*
 * Version-check query built on AbstractRequest. It adds the client's current version string, which
 * the server can compare to answer with a CheckAppVersionReply.
 */
package com.ralrito.client.business.appmanage.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 * 检测版本请求输入参数
 * 
 * 
 */
public class CheckAppVersionRequest extends AbstractRequest implements Serializable{

	private static final long serialVersionUID = -4932157262760450312L;
	
	// 当前版本号
	private String appVersion;

	/**
	 * appVersion is not a constructor argument; call setAppVersion after construction, or it stays
	 * null.
	 */
	public CheckAppVersionRequest(int appType, String loginToken,
			String mobiletoken, String userName) {
		super(appType,loginToken,mobiletoken,userName);
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	
	public CheckAppVersionRequest(){}
}
