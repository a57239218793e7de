/*
 * Carries the filter fields for a blacklist query: the blocking account, the blocked account, its
 * phone and its client type. Each field is a nullable wrapper or string with plain getters and
 * setters, so any field left unset stays null.
 */
package com.ralrito.client.business.meb.mebdefriend.vo;

public class MebDefriendQueryVo {

	
	/**
	 * 手机号
	 */
	private String beDefriendPhone;
	
	/**
	 * 拉黑的人的账号
	 */

	private Integer defriendAccountId;
	
	/**
	 * 被拉黑的人账号ID
	 */

	private Integer beDefriendAccountId;

	/**
	 *	被拉黑的客户端
	 */
	private String beDefriendClientType;
	
	
	public String getBeDefriendPhone() {
		return beDefriendPhone;
	}
	public void setBeDefriendPhone(String beDefriendPhone) {
		this.beDefriendPhone = beDefriendPhone;
	}
	/**
	 * Integer rather than int, so an absent account ID stays null instead of becoming 0.
	 */
	public Integer getDefriendAccountId() {
		return defriendAccountId;
	}
	public void setDefriendAccountId(Integer defriendAccountId) {
		this.defriendAccountId = defriendAccountId;
	}
	public Integer getBeDefriendAccountId() {
		return beDefriendAccountId;
	}
	public void setBeDefriendAccountId(Integer beDefriendAccountId) {
		this.beDefriendAccountId = beDefriendAccountId;
	}
	public String getBeDefriendClientType() {
		return beDefriendClientType;
	}
	public void setBeDefriendClientType(String beDefriendClientType) {
		this.beDefriendClientType = beDefriendClientType;
	}
	
}
