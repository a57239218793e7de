/*
 * Holds one nearby gas station as the client shows it: name, address, phone, a distance that is
 * already display text, and Baidu-coordinate latitude and longitude kept as strings. It adds only
 * plain accessors to AbstractVo, so no value is parsed or checked here.
 */
package com.ralrito.client.business.nearby.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 附近的加油站
 */
public class NearbyGasStationVo extends AbstractVo implements Serializable {

	/**
	 * Fixes the version of the serialized form. A field change that must not load older serialized
	 * instances needs a new value here.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 名称
	 */
	private String name;

	/**
	 * 地址
	 */
	private String address;

	/**
	 * 电话
	 */
	private String tel;

	/**
	 * 距离（显示文字）
	 */
	private String distance;

	/**
	 * 纬度（百度坐标）
	 */
	private String bdLat;

	/**
	 * 经度（百度坐标）
	 */
	private String bdLng;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getBdLat() {
		return bdLat;
	}

	public void setBdLat(String bdLat) {
		this.bdLat = bdLat;
	}

	public String getBdLng() {
		return bdLng;
	}

	public void setBdLng(String bdLng) {
		this.bdLng = bdLng;
	}
}
