/*
 * A member's shipping or receiving address. It holds the owner's id and account, address and
 * distance type codes, province, city and county as both codes and names, coordinates as strings,
 * a free-text detail and a display label.
 */
package com.ralrito.client.business.meb.mebaddress.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 会员收、发件地址
 */
public class MebAddressVo extends AbstractVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 地址id
	 */
	private Integer id;

	/**
	 * 会员账号id
	 */
	private Integer mebAccId;

	/**
	 * 账号
	 */
	private String account;

	/**
	 * 账号类型
	 */
	private String accountType;

	/**
	 * 地址类型 "1":发货地址 "2":收货地址
	 */
	private String addressType;

	/**
	 * "1":长途 "2":同城
	 */
	private String distanceType;

	/**
	 * 省code
	 */
	private String provice;

	/**
	 * 市code
	 */
	private String city;

	/**
	 * 区县code
	 */
	private String county;

	/**
	 * 省名称
	 */
	private String proviceName;

	/**
	 * 市名称
	 */
	private String cityName;

	/**
	 * 区县名称
	 */
	private String countyName;

	/**
	 * 纬度
	 */
	private String latAddress;

	/**
	 * 经度
	 */
	private String lngAddress;

	/**
	 * 详细地址
	 */
	private String addressDesc;

	/**
	 * 省市区显示名称
	 */
	private String addressLabel;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getMebAccId() {
		return mebAccId;
	}

	public void setMebAccId(Integer mebAccId) {
		this.mebAccId = mebAccId;
	}

	/**
	 * account and accountType repeat the owning account's data next to mebAccId. This class does
	 * not check that they agree.
	 */
	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	/**
	 * addressType and distanceType are plain strings. Nothing here limits them to the listed "1"
	 * and "2" values, so other codes pass through unchecked.
	 */
	public String getAddressType() {
		return addressType;
	}

	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}

	public String getDistanceType() {
		return distanceType;
	}

	public void setDistanceType(String distanceType) {
		this.distanceType = distanceType;
	}

	/**
	 * Provice is spelled this way in the field and all its accessors, proviceName included.
	 * Keeping each pair matched keeps getter and setter on one property.
	 */
	public String getProvice() {
		return provice;
	}

	public void setProvice(String provice) {
		this.provice = provice;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	/**
	 * Each name sits apart from its code, and addressLabel holds the region text a third time.
	 * None is derived from the others here, so each has to be set on its own.
	 */
	public String getProviceName() {
		return proviceName;
	}

	public void setProviceName(String proviceName) {
		this.proviceName = proviceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCountyName() {
		return countyName;
	}

	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}

	/**
	 * Latitude and longitude are strings. Parse them, for example with Double.parseDouble, before
	 * use, and note that it throws on a null or empty value.
	 */
	public String getLatAddress() {
		return latAddress;
	}

	public void setLatAddress(String latAddress) {
		this.latAddress = latAddress;
	}

	public String getLngAddress() {
		return lngAddress;
	}

	public void setLngAddress(String lngAddress) {
		this.lngAddress = lngAddress;
	}

	public String getAddressDesc() {
		return addressDesc;
	}

	public void setAddressDesc(String addressDesc) {
		this.addressDesc = addressDesc;
	}

	public String getAddressLabel() {
		return addressLabel;
	}

	public void setAddressLabel(String addressLabel) {
		this.addressLabel = addressLabel;
	}
}
