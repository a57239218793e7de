/*
 * One route a member runs, described at three levels (province, city and county) for both the
 * departure and the arrival end. Each level stores a display name and a code as separate strings.
 */
package com.ralrito.client.business.meb.mebacc.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 会员运营线路
 */
public class MebRunLineVo extends AbstractVo implements Serializable {

	private static final long serialVersionUID = -2709486367258398816L;

	/**
	 * 线路id
	 */
	private Integer id;

	/**
	 * 出发省名称
	 */
	private String fromProvinceName;

	/**
	 * 出发省编码
	 */
	private String fromProvinceCode;

	/**
	 * 出发市名称
	 */
	private String fromCityName;

	/**
	 * 出发市编码
	 */
	private String fromCityCode;

	/**
	 * 出发区县名称
	 */
	private String fromCountryName;

	/**
	 * 出发区县编码
	 */
	private String fromCountryCode;

	/**
	 * 到达省名称
	 */
	private String toProvinceName;

	/**
	 * 到达省编码
	 */
	private String toProvinceCode;

	/**
	 * 到达市名称
	 */
	private String toCityName;

	/**
	 * 到达市编码
	 */
	private String toCityCode;

	/**
	 * 到达区县名称
	 */
	private String toCountryName;

	/**
	 * 到达区县编码
	 */
	private String toCountryCode;

	/**
	 * Integer id that stays null until setId runs.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getFromProvinceName() {
		return fromProvinceName;
	}

	public void setFromProvinceName(String fromProvinceName) {
		this.fromProvinceName = fromProvinceName;
	}

	/**
	 * Names and codes are set independently. Nothing keeps a name in step with its code, so
	 * updating one without the other leaves the line inconsistent.
	 */
	public String getFromProvinceCode() {
		return fromProvinceCode;
	}

	public void setFromProvinceCode(String fromProvinceCode) {
		this.fromProvinceCode = fromProvinceCode;
	}

	public String getFromCityName() {
		return fromCityName;
	}

	public void setFromCityName(String fromCityName) {
		this.fromCityName = fromCityName;
	}

	public String getFromCityCode() {
		return fromCityCode;
	}

	public void setFromCityCode(String fromCityCode) {
		this.fromCityCode = fromCityCode;
	}

	/**
	 * The county level is spelled Country in these names. Keep that spelling when adding or
	 * renaming accessors, or the getter and setter will no longer form one property.
	 */
	public String getFromCountryName() {
		return fromCountryName;
	}

	public void setFromCountryName(String fromCountryName) {
		this.fromCountryName = fromCountryName;
	}

	public String getFromCountryCode() {
		return fromCountryCode;
	}

	public void setFromCountryCode(String fromCountryCode) {
		this.fromCountryCode = fromCountryCode;
	}

	/**
	 * The to fields mirror the from fields one for one, in order and type.
	 */
	public String getToProvinceName() {
		return toProvinceName;
	}

	public void setToProvinceName(String toProvinceName) {
		this.toProvinceName = toProvinceName;
	}

	/**
	 * Codes are strings, so leading zeros are kept, and no check ties a city code to its province.
	 */
	public String getToProvinceCode() {
		return toProvinceCode;
	}

	public void setToProvinceCode(String toProvinceCode) {
		this.toProvinceCode = toProvinceCode;
	}

	public String getToCityName() {
		return toCityName;
	}

	public void setToCityName(String toCityName) {
		this.toCityName = toCityName;
	}

	public String getToCityCode() {
		return toCityCode;
	}

	public void setToCityCode(String toCityCode) {
		this.toCityCode = toCityCode;
	}

	public String getToCountryName() {
		return toCountryName;
	}

	public void setToCountryName(String toCountryName) {
		this.toCountryName = toCountryName;
	}

	public String getToCountryCode() {
		return toCountryCode;
	}

	public void setToCountryCode(String toCountryCode) {
		this.toCountryCode = toCountryCode;
	}
}
