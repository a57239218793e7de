/*
 * Describes a driver and vehicle tied to one goods listing, with location, distance, ratings and
 * contact details, mostly as plain getter/setter pairs. Four getters shape values for display.
 * getCarLength and getCarAddress substitute defaults for null. getDistanceLabel turns metres into
 * a metre or kilometre label, and getCarLengthName builds a length label from getCarLength.
 * driverAccountType starts as "1" rather than null.
 */
package com.ralrito.client.business.match.goods.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

public class DriverVo extends AbstractVo implements Serializable{

	private String carType;
	private String carLength;
	private String carTypeName;
	private String carLengthName;
	private String carLng;
	private String carLat;
	private String carAddress;
	/**
	 * Held as an int; getDistanceLabel treats it as metres.
	 */
	private int distance;//卖方到买方的距离
	/**
	 * successCount is a nullable Integer here, while accountExp is a primitive int that defaults
	 * to 0.
	 */
	private Integer successCount;
	private String driverLevel;
	private String idcarCheck;
	private Integer driverAccountId;// 卖方账号编号
	private String driverName;// 卖方姓名
	private String carNo;// 车牌
	private int accountExp;//卖方经验值
	private Long goodsId;// 具体某条货源
	private String lng;// 买方经度
	private String lat;// 买方纬度
	private String phone;// 卖方手机号
	private Integer orderRobId;// 抢单编号
	private Integer goodsAccountId;// 买方账号编号
	private String goodsNo;// 预约编号
	private String highPraiseRate;
	private String headPicPath;
	private String headPicName;
	private String isCollect;
	/**
	 * Defaults to "1" so an object built without setDriverAccountType still reports a type; the
	 * setter can replace it, null included.
	 */
	private String driverAccountType = "1";
	
	private String createDatetime;
	
	
	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	/**
	 * Returns "0" for a null length, so getCarLengthName and other callers never get null from
	 * here; an empty string is returned unchanged.
	 */
	public String getCarLength() {
		return carLength==null?"0":carLength;
	}

	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}

	public String getCarLng() {
		return carLng;
	}

	public void setCarLng(String carLng) {
		this.carLng = carLng;
	}

	public String getCarLat() {
		return carLat;
	}

	public void setCarLat(String carLat) {
		this.carLat = carLat;
	}

	/**
	 * Null becomes 未知 (unknown) for display; the stored field itself stays null.
	 */
	public String getCarAddress() {
		return carAddress==null?"未知":carAddress;
	}

	public void setCarAddress(String carAddress) {
		this.carAddress = carAddress;
	}

	public int getDistance() {
		return distance;
	}


	/**
	 * Above 1000 it divides by 1000 in integer arithmetic, dropping the remainder: 2500 gives
	 * "2公里" and 1999 gives "1公里". Exactly 1000 stays "1000米", and zero or negative values are
	 * shown as metres.
	 */
	public String getDistanceLabel(){
		return distance >1000?distance/1000+"公里":distance+"米";
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}

	public Integer getSuccessCount() {
		return successCount;
	}

	public void setSuccessCount(Integer successCount) {
		this.successCount = successCount;
	}

	public String getDriverLevel() {
		return driverLevel;
	}

	public void setDriverLevel(String driverLevel) {
		this.driverLevel = driverLevel;
	}

	public String getIdcarCheck() {
		return idcarCheck;
	}

	public void setIdcarCheck(String idcarCheck) {
		this.idcarCheck = idcarCheck;
	}

	public Integer getDriverAccountId() {
		return driverAccountId;
	}

	public void setDriverAccountId(Integer driverAccountId) {
		this.driverAccountId = driverAccountId;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getOrderRobId() {
		return orderRobId;
	}

	public void setOrderRobId(Integer orderRobId) {
		this.orderRobId = orderRobId;
	}

	public Integer getGoodsAccountId() {
		return goodsAccountId;
	}

	public void setGoodsAccountId(Integer goodsAccountId) {
		this.goodsAccountId = goodsAccountId;
	}

	public String getGoodsNo() {
		return goodsNo;
	}

	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}

	public String getHighPraiseRate() {
		return highPraiseRate;
	}

	public void setHighPraiseRate(String highPraiseRate) {
		this.highPraiseRate = highPraiseRate;
	}

	public String getHeadPicPath() {
		return headPicPath;
	}

	public void setHeadPicPath(String headPicPath) {
		this.headPicPath = headPicPath;
	}

	public String getHeadPicName() {
		return headPicName;
	}

	public void setHeadPicName(String headPicName) {
		this.headPicName = headPicName;
	}
	public int getAccountExp() {
		return accountExp;
	}

	public void setAccountExp(int accountExp) {
		this.accountExp = accountExp;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}

	/**
	 * Derives the label from getCarLength, not from the carLengthName field: "4.2" gives "4.2米",
	 * and null gives "0米" because getCarLength already returns "0".
	 */
	public String getCarLengthName() {
		String lengthValue = getCarLength();
		// Also maps the literal text "null" to "0", so that value shows as "0米" rather than
		// "null米".
		if(lengthValue == null || "null".equals(lengthValue)){
			lengthValue = "0";
		}
		
		String carLengthLabel = lengthValue + "米";
		return carLengthLabel ;
	}

	public void setCarLengthName(String carLengthName) {
		this.carLengthName = carLengthName;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public String getDriverAccountType() {
		return driverAccountType;
	}

	public void setDriverAccountType(String driverAccountType) {
		this.driverAccountType = driverAccountType;
	}

	public String getCreateDatetime() {
		return createDatetime;
	}

	public void setCreateDatetime(String createDatetime) {
		this.createDatetime = createDatetime;
	}

}
