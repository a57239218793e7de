/*
 * Holds one driver's data as a serializable bean extending AbstractVo: identity and contact
 * strings, paired picture path and name fields, vehicle details, coordinates, a nested MebAccVo
 * account, a list of MebRunLineVo entries, and rating and count figures. Most getters return their
 * field unchanged. A few apply defaults: the count getters turn null into 0, several string
 * getters pass through ClientUtil.str, and findHighPraiseRateStr builds a percentage label. The
 * state is plain mutable fields with no synchronization, and calls can come in any order.
 */
package com.ralrito.client.business.meb.mebacc.vo;

import com.ralrito.client.base.AbstractVo;
import com.ralrito.client.util.ClientUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class MebDriverVo extends AbstractVo implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable after compatible changes to the class;
	 * changing it makes older serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = -8575037961011101227L;
	
	private Integer id;

	private String name;
	
	private String phone;

	private String checkFlag;
	
	private String checkFlagRemark;

	
	private String sourceCode;
	
	private String referrer;
	
	private String headPicPath;
	
	private String headPicName;
	
	private String idCard;

	private String driverPicPath;
	
	private String driverPicName;
	
	private String runPicPath;
	
	private String runPicName;
	
	private String carPicPath;
	
	private String carPicName;
	
	//运输证
	private String transportPicPath;
	private String transportPicName;
	
	private String carNumber;
	//货车类型
	private String carType;
	private String carLength;
	private String carLoad;
	
	/**
	 * Coordinates are kept as strings, and nothing here parses them or checks their range.
	 */
	private String bdLng;

	private String bdLat;

	private String addrLngLat;

	
	private String carState;

	/**
	 * Serializing this bean also serializes the nested account, so MebAccVo must itself be
	 * serializable or Java serialization of a driver fails.
	 */
	private MebAccVo mebAcc;

	private String driverLevel;

	private Integer turnoverNum;
	
	private Integer distance;
	private String carTypeName;
	/**
	 * findHighPraiseRateStr scales this by 100 for display, so a stored 0.95 shows as 95%.
	 */
	private BigDecimal highPraiseRate;
	private Integer orderEndCount;
	/**
	 * The setter stores the caller's list by reference and the getter hands back that same list,
	 * so changes made through either side are seen by both.
	 */
	private List<MebRunLineVo> mebRunLineList;
	private String isAcceptCity;//是否接受同城省会城市
	private String isAcceptLine;//是否接受已开通线路
	
	public BigDecimal getHighPraiseRate() {
		return highPraiseRate;
	}
	/**
	 * Multiplies by 100 and truncates with intValue, which drops the fraction rather than
	 * rounding. For example, 0.956 becomes 95.6, then 95, then "95%"; 1.5 gives "150%"; null gives
	 * "0%". Because the name starts with find rather than get, bean introspection does not treat
	 * it as a property.
	 */
	public String findHighPraiseRateStr(){
		return highPraiseRate != null ? highPraiseRate.multiply(new BigDecimal(100)).intValue()+"%" : "0%";
	}
	public void setHighPraiseRate(BigDecimal highPraiseRate) {
		this.highPraiseRate = highPraiseRate;
	}
	public String getCarTypeName() {
		// Runs the stored value through ClientUtil.str instead of returning it raw, unlike most
		// getters here, so the value read can differ from the one given to the setter.
		return ClientUtil.str(carTypeName);
	}
	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}
	public Integer getDistance() {
		return distance;
	}
	public void setDistance(Integer distance) {
		this.distance = distance;
	}
	public String getDriverLevel() {
		return driverLevel;
	}
	public void setDriverLevel(String driverLevel) {
		this.driverLevel = driverLevel;
	}
	public Integer getTurnoverNum() {
		return turnoverNum;
	}
	public void setTurnoverNum(Integer turnoverNum) {
		this.turnoverNum = turnoverNum;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getName() {
		// Goes through ClientUtil.str like getCarTypeName, while toString prints the raw field.
		return ClientUtil.str(name);
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getCheckFlag() {
		return checkFlag;
	}
	public void setCheckFlag(String checkFlag) {
		this.checkFlag = checkFlag;
	}
	public String getSourceCode() {
		return sourceCode;
	}
	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}
	public String getReferrer() {
		return referrer;
	}
	public void setReferrer(String referrer) {
		this.referrer = referrer;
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
	
	
	public String getIdCard() {
		return idCard;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	
	public String getDriverPicPath() {
		return driverPicPath;
	}
	public void setDriverPicPath(String driverPicPath) {
		this.driverPicPath = driverPicPath;
	}
	public String getDriverPicName() {
		return driverPicName;
	}
	public void setDriverPicName(String driverPicName) {
		this.driverPicName = driverPicName;
	}

	public String getRunPicPath() {
		return runPicPath;
	}
	public void setRunPicPath(String runPicPath) {
		this.runPicPath = runPicPath;
	}
	public String getRunPicName() {
		return runPicName;
	}
	public void setRunPicName(String runPicName) {
		this.runPicName = runPicName;
	}
	public String getCarPicPath() {
		return carPicPath;
	}
	public void setCarPicPath(String carPicPath) {
		this.carPicPath = carPicPath;
	}
	public String getCarPicName() {
		return carPicName;
	}
	public void setCarPicName(String carPicName) {
		this.carPicName = carPicName;
	}
	public String getCarNumber() {
		return carNumber;
	}
	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}
	public String getCarType() {
		return carType;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public String getCarLength() {
		return carLength;
	}
	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}
	public String getCarLoad() {
		return carLoad;
	}
	public void setCarLoad(String carLoad) {
		this.carLoad = carLoad;
	}
	public String getBdLng() {
		return bdLng;
	}
	public void setBdLng(String bdLng) {
		this.bdLng = bdLng;
	}
	public String getBdLat() {
		return bdLat;
	}
	public void setBdLat(String bdLat) {
		this.bdLat = bdLat;
	}
	public String getAddrLngLat() {
		return addrLngLat;
	}
	public void setAddrLngLat(String addrLngLat) {
		this.addrLngLat = addrLngLat;
	}
	public MebAccVo getMebAcc() {
		return mebAcc;
	}
	public void setMebAcc(MebAccVo mebAcc) {
		this.mebAcc = mebAcc;
	}
	
	public String getCarState() {
		return carState;
	}
	public void setCarState(String carState) {
		this.carState = carState;
	}
	public Integer getOrderEndCount() {
		// Callers always get a non-null Integer, since null becomes 0. The field itself stays
		// null, so toString still prints "null".
		return orderEndCount == null ? 0 : orderEndCount;
	}
	public void setOrderEndCount(Integer orderEndCount) {
		this.orderEndCount = orderEndCount;
	}
	public String getCheckFlagRemark() {
		return checkFlagRemark;
	}
	public void setCheckFlagRemark(String checkFlagRemark) {
		this.checkFlagRemark = checkFlagRemark;
	}
	public List<MebRunLineVo> getMebRunLineList() {
		return mebRunLineList;
	}
	public void setMebRunLineList(List<MebRunLineVo> mebRunLineList) {
		this.mebRunLineList = mebRunLineList;
	}
	public String getIsAcceptCity() {
		return isAcceptCity;
	}
	public void setIsAcceptCity(String isAcceptCity) {
		this.isAcceptCity = isAcceptCity;
	}
	public String getIsAcceptLine() {
		return isAcceptLine;
	}
	public void setIsAcceptLine(String isAcceptLine) {
		this.isAcceptLine = isAcceptLine;
	}
	public String getTransportPicPath() {
		return transportPicPath;
	}
	public void setTransportPicPath(String transportPicPath) {
		this.transportPicPath = transportPicPath;
	}
	public String getTransportPicName() {
		return transportPicName;
	}
	public void setTransportPicName(String transportPicName) {
		this.transportPicName = transportPicName;
	}
	@Override
	public String toString() {
		// Lists every field declared above this method, using the raw fields rather than the
		// normalizing getters. The four fields declared after it (carLengthName,
		// stateLocationOpen, checkFlagItemsStr and complaintNums) are not included. Nested mebAcc
		// and mebRunLineList print through their own toString.
		return "MebDriverVo [id=" + id + ", name=" + name + ", phone=" + phone + ", checkFlag=" + checkFlag
				+ ", checkFlagRemark=" + checkFlagRemark + ", sourceCode=" + sourceCode + ", referrer=" + referrer
				+ ", headPicPath=" + headPicPath + ", headPicName=" + headPicName + ", idCard=" + idCard
				+ ", driverPicPath=" + driverPicPath + ", driverPicName=" + driverPicName + ", runPicPath=" + runPicPath
				+ ", runPicName=" + runPicName + ", carPicPath=" + carPicPath + ", carPicName=" + carPicName
				+ ", transportPicPath=" + transportPicPath + ", transportPicName=" + transportPicName + ", carNumber="
				+ carNumber + ", carType=" + carType + ", carLength=" + carLength + ", carLoad=" + carLoad + ", bdLng="
				+ bdLng + ", bdLat=" + bdLat + ", addrLngLat=" + addrLngLat + ", carState=" + carState + ", mebAcc="
				+ mebAcc + ", driverLevel=" + driverLevel + ", turnoverNum=" + turnoverNum + ", distance=" + distance
				+ ", carTypeName=" + carTypeName + ", highPraiseRate=" + highPraiseRate + ", orderEndCount="
				+ orderEndCount + ", mebRunLineList=" + mebRunLineList + ", isAcceptCity=" + isAcceptCity
				+ ", isAcceptLine=" + isAcceptLine + "]";
	}
	
	private String carLengthName;
	public String getCarLengthName() {
		// Normalized through ClientUtil.str, the same as the other display-name getters.
		return ClientUtil.str(carLengthName);
	}
	public void setCarLengthName(String carLengthName) {
		this.carLengthName = carLengthName;
	}
	
	private String stateLocationOpen;
	public String getStateLocationOpen() {
		// Also passes through ClientUtil.str, although the field is a state value and not a
		// display name.
		return ClientUtil.str(stateLocationOpen);
	}
	public void setStateLocationOpen(String stateLocationOpen) {
		this.stateLocationOpen = stateLocationOpen;
	}
	
	private String checkFlagItemsStr;
	/**
	 * Returns the stored string as is. Unlike MebInfoVo's getter of the same name, it does not
	 * strip leading or trailing commas.
	 */
	public String getCheckFlagItemsStr() {
		return checkFlagItemsStr;
	}
	public void setCheckFlagItemsStr(String checkFlagItemsStr) {
		this.checkFlagItemsStr = checkFlagItemsStr;
	}
	private Integer complaintNums;

	public Integer getComplaintNums() {
		// Null is reported as 0, as in getOrderEndCount, so callers can add or compare the value
		// without a null check.
		return complaintNums == null ? 0 : complaintNums;
	}
	public void setComplaintNums(Integer complaintNums) {
		this.complaintNums = complaintNums;
	}
	
	
}
