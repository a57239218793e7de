/*
 * Carries a driver-location request: the driver's mobile number plus the session fields inherited
 * from AbstractRequest, with no check on the number.
 */
package com.ralrito.client.business.stationlocation.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 * 司机定位 请求对象
 */
public class StationLocationRequest extends AbstractRequest implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;

	/**
	 * 司机手机号
	 */
	private String mobile;

	public StationLocationRequest() {
	}

	/**
	 * Forwards the session values to AbstractRequest and leaves mobile null until setMobile is
	 * called.
	 */
	public StationLocationRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
