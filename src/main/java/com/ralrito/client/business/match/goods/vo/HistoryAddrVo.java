/*
 * A route the user shipped on before. Each end carries a display area name, a street address, and
 * province, city and county codes. Names and codes are stored separately, and nothing here keeps
 * them in step.
 */
package com.ralrito.client.business.match.goods.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 历史发货线路
 */
public class HistoryAddrVo extends AbstractVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 出发地区域名称
	 */
	private String startAreaName;

	/**
	 * 出发地详细地址
	 */
	private String startAddress;

	/**
	 * 目的地区域名称
	 */
	private String endAreaName;

	/**
	 * 目的地详细地址
	 */
	private String endAddress;

	/**
	 * 出发地省code
	 */
	private String startProvice;

	/**
	 * 出发地市code
	 */
	private String startCity;

	/**
	 * 出发地区县code
	 */
	private String startCounty;

	/**
	 * 目的地省code
	 */
	private String endProvice;

	/**
	 * 目的地市code
	 */
	private String endCity;

	/**
	 * 目的地区县code
	 */
	private String endCounty;

	public String getStartAreaName() {
		return startAreaName;
	}

	public void setStartAreaName(String startAreaName) {
		this.startAreaName = startAreaName;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	public String getEndAreaName() {
		return endAreaName;
	}

	public void setEndAreaName(String endAreaName) {
		this.endAreaName = endAreaName;
	}

	public String getEndAddress() {
		return endAddress;
	}

	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}

	/**
	 * Provice is spelled this way in both the field and its accessors. Renaming one side without
	 * the other breaks the getter and setter pair.
	 */
	public String getStartProvice() {
		return startProvice;
	}

	public void setStartProvice(String startProvice) {
		this.startProvice = startProvice;
	}

	/**
	 * Codes are strings, so leading zeros survive, and nothing checks that the city code lies
	 * within the province code.
	 */
	public String getStartCity() {
		return startCity;
	}

	public void setStartCity(String startCity) {
		this.startCity = startCity;
	}

	public String getStartCounty() {
		return startCounty;
	}

	public void setStartCounty(String startCounty) {
		this.startCounty = startCounty;
	}

	/**
	 * The end fields mirror the start fields one for one, with the same types and spelling.
	 */
	public String getEndProvice() {
		return endProvice;
	}

	public void setEndProvice(String endProvice) {
		this.endProvice = endProvice;
	}

	public String getEndCity() {
		return endCity;
	}

	public void setEndCity(String endCity) {
		this.endCity = endCity;
	}

	public String getEndCounty() {
		return endCounty;
	}

	public void setEndCounty(String endCounty) {
		this.endCounty = endCounty;
	}
}
