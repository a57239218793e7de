/*
 * Holds the values for one row of a user's list of placed goods orders (我的委托单). Every field has a
 * plain getter and setter that store and return it unchanged, with no checks or conversion. The
 * two numeric measures are primitive doubles, so an unset weight or volume reads as 0.0 rather
 * than null, while every other field reads as null until set.
 */
package com.ralrito.client.business.match.goods.vo;

/**
 * 我的委托单vo
 *
 */
public class FindGoodsOrderVo {
	
	private String goodsNo;
	private String startAreaAddress;
	private String endAreaAddress;
	/**
	 * Kept as text exactly as supplied; nothing here parses or formats it, so its layout depends
	 * on whoever fills the object.
	 */
	private String crateTime;
	private String goodsSpecies;
	private double goodsLoad;
	private double goodsSize;
	/**
	 * A free string with no allowed set enforced here; any value, including null, is accepted by
	 * setState.
	 */
	private String state;
	private String accountId;//货主accountId
	private String accountType;//货主accountType  00：普通对象  01：车主 02：货主
	private String cyName;//承运商姓名/公司名

	public String getStartAreaAddress() {
		return startAreaAddress;
	}

	public void setStartAreaAddress(String startAreaAddress) {
		this.startAreaAddress = startAreaAddress;
	}

	public String getEndAreaAddress() {
		return endAreaAddress;
	}

	public void setEndAreaAddress(String endAreaAddress) {
		this.endAreaAddress = endAreaAddress;
	}

	public String getCrateTime() {
		return crateTime;
	}

	public void setCrateTime(String crateTime) {
		this.crateTime = crateTime;
	}

	public String getGoodsSpecies() {
		return goodsSpecies;
	}

	public void setGoodsSpecies(String goodsSpecies) {
		this.goodsSpecies = goodsSpecies;
	}

	public double getGoodsLoad() {
		return goodsLoad;
	}

	public void setGoodsLoad(double goodsLoad) {
		this.goodsLoad = goodsLoad;
	}

	public double getGoodsSize() {
		return goodsSize;
	}

	public void setGoodsSize(double goodsSize) {
		this.goodsSize = goodsSize;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getCyName() {
		return cyName;
	}

	public void setCyName(String cyName) {
		this.cyName = cyName;
	}

	public String getGoodsNo() {
		return goodsNo;
	}

	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}

}
