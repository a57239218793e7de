/*
 * Carries the query for nearby listings on top of the session fields held by AbstractRequest: a
 * position as latitude and longitude strings, the caller's account id and a type code. Every value
 * is filled through a setter and none is checked here.
 */
package com.ralrito.client.business.nearby.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 * 附近的信息部、物流公司、加油站 请求对象
 */
public class NearbyLogisticsRequest extends AbstractRequest implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;

	/**
	 * 纬度（百度坐标）
	 */
	private String lat;

	/**
	 * 经度（百度坐标）
	 */
	private String lng;

	/**
	 * 本人账号id，未登录为0
	 */
	private int id;

	/**
	 * "1":信息部 "2":物流公司 (NearbyLogisticsConstant)
	 */
	private String type;

	public NearbyLogisticsRequest() {
	}

	/**
	 * Passes the session values straight to the superclass. The nearby fields stay null, and id
	 * stays at its default of 0, until their setters are called.
	 */
	public NearbyLogisticsRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
