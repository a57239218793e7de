/*
 * Holds one goods id with three latitude and longitude pairs, all as strings: the start, the
 * destination and the driver's current position.
 */
package com.ralrito.client.business.match.goods.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 订单的起点、终点和司机位置（百度坐标，数字字符串）
 */
public class MatGoodsCoordVo extends AbstractVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 货源id
	 */
	private Long goodsId;

	/**
	 * 出发地纬度
	 */
	private String startLat;

	/**
	 * 出发地经度
	 */
	private String startLng;

	/**
	 * 目的地纬度
	 */
	private String endLat;

	/**
	 * 目的地经度
	 */
	private String endLng;

	/**
	 * 司机当前纬度
	 */
	private String driverLat;

	/**
	 * 司机当前经度
	 */
	private String driverLng;

	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	/**
	 * Coordinates are strings, so they must be parsed, for example with Double.parseDouble, before
	 * any distance math. That call throws on a null or empty value.
	 */
	public String getStartLat() {
		return startLat;
	}

	public void setStartLat(String startLat) {
		this.startLat = startLat;
	}

	public String getStartLng() {
		return startLng;
	}

	public void setStartLng(String startLng) {
		this.startLng = startLng;
	}

	public String getEndLat() {
		return endLat;
	}

	public void setEndLat(String endLat) {
		this.endLat = endLat;
	}

	public String getEndLng() {
		return endLng;
	}

	public void setEndLng(String endLng) {
		this.endLng = endLng;
	}

	/**
	 * The driver pair is independent of the others and may be null while the start and end are
	 * set. Nothing here ties them together.
	 */
	public String getDriverLat() {
		return driverLat;
	}

	public void setDriverLat(String driverLat) {
		this.driverLat = driverLat;
	}

	public String getDriverLng() {
		return driverLng;
	}

	public void setDriverLng(String driverLng) {
		this.driverLng = driverLng;
	}
}
