/*
 * Request that reports the app version, OS version, phone model and previous push token, on top of
 * the four values handed to the parent constructor.
 */
package com.ralrito.client.business.appmanage.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 * 同步消息推送的设备标识等信息
 */
public class NotifyAppDeviceRequest extends AbstractRequest implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;

	/**
	 * 当前版本号
	 */
	private String appVersion;

	/**
	 * 系统版本
	 */
	private String osVersion;

	/**
	 * 手机型号
	 */
	private String phoneModel;

	/**
	 * 之前的推送设备令牌
	 */
	private String uMengdeviceTokenOld;

	/**
	 * No-argument form: every field declared here starts null.
	 */
	public NotifyAppDeviceRequest() {
	}

	/**
	 * Hands the app type, login token, current device token and user name to the parent unchanged.
	 * The fields declared here stay null until their setters run.
	 */
	public NotifyAppDeviceRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getPhoneModel() {
		return phoneModel;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	/**
	 * The lowercase u after get and set follows the field name as written, so getter and setter
	 * stay one property.
	 */
	public String getuMengdeviceTokenOld() {
		return uMengdeviceTokenOld;
	}

	public void setuMengdeviceTokenOld(String uMengdeviceTokenOld) {
		this.uMengdeviceTokenOld = uMengdeviceTokenOld;
	}
}
