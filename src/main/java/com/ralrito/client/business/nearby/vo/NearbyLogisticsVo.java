/*
 * Describes one nearby information office or logistics company: display text, a verification flag,
 * a favourite flag, an optional member account id and a Baidu-coordinate position held as strings.
 * The flags are string codes rather than booleans, so callers must compare them against the
 * literal codes. Only plain accessors are added to AbstractVo.
 */
package com.ralrito.client.business.nearby.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 附近的信息部、物流公司
 */
public class NearbyLogisticsVo extends AbstractVo implements Serializable {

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
	 * 距离（显示文字，如 350米）
	 */
	private String distance;

	/**
	 * "1":已认证
	 */
	private String checkFlag;

	/**
	 * "1":已收藏 "0":未收藏
	 */
	private String collectionFlag;

	/**
	 * 会员账号id，非会员为null
	 */
	private Integer mebAccId;

	/**
	 * 账号类型（收藏联系人时的类型）
	 */
	private String accountType;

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

	public String getCheckFlag() {
		return checkFlag;
	}

	public void setCheckFlag(String checkFlag) {
		this.checkFlag = checkFlag;
	}

	public String getCollectionFlag() {
		return collectionFlag;
	}

	public void setCollectionFlag(String collectionFlag) {
		this.collectionFlag = collectionFlag;
	}

	/**
	 * Returns a boxed Integer that is null for a non-member. Unboxing it without a null check
	 * throws NullPointerException.
	 */
	public Integer getMebAccId() {
		return mebAccId;
	}

	public void setMebAccId(Integer mebAccId) {
		this.mebAccId = mebAccId;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	/**
	 * Latitude and longitude are plain strings. Parse them before any numeric use, since nothing
	 * here checks that they hold numbers.
	 */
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
