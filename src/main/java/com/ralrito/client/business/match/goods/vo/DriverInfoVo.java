/*
 * Carries one goods listing along with driver, account and carrier details: route, cargo measures,
 * vehicle needs, ratings, picture names and paths, receipt and state. Almost every member is a
 * plain getter/setter pair, so the object is filled field by field and read back without checks.
 * Two getters derive values. getGoodsTypeLabel builds one display line from the species name,
 * load, size and piece count, and getNeedCarLength returns "0" instead of null. Primitive numeric
 * fields start at 0, which getGoodsTypeLabel treats as absent.
 */
package com.ralrito.client.business.match.goods.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

public class DriverInfoVo extends AbstractVo implements Serializable


{
	/**
	 * Boxed Long, so it is null until set, unlike the primitive counters further down, which
	 * default to 0.
	 */
	private Long goodsId;
	private Integer goodsAccountId;
	private String goodsNo;
	private String driverName;
	private String goodsType;
	private String goodsSpecies;
	private String goodsSpeciesName;
	
	/**
	 * Each route endpoint is split into city, county and area address strings; nothing here joins
	 * them or checks that they are filled.
	 */
	private String startCity;
	private String startCounty;
	private String startAreaAddress;
	private String endCity;
	private String endCounty;
	private String endAreaAddress;
	/**
	 * Primitive doubles default to 0.0, and getGoodsTypeLabel leaves a measure out while it is
	 * exactly 0, so an unset value and a real zero look the same.
	 */
	private double goodsSize;
	private double goodsLoad;
	
	private String receiptName;
	private String receiptPhone;
	
	/**
	 * Vehicle requirement fields are stored as text; only needCarLength has a null fallback, and
	 * that sits in its getter.
	 */
	private String needCarType;
	private String needCarTime;
	private String needCarLength;
	private String carTypeName;

	private String releaseDate;
	private String releaseName;
	/**
	 * Kept as a String flag rather than a boolean; its accepted values are not checked here.
	 */
	private String isCollect;
	
	
	//个人司机
	private String driverPhone;
	/**
	 * Type, identity and level codes are stored as plain strings, with no mapping to display names
	 * in this class.
	 */
	private String accountType;
	private String identityType;
	private String level;
	private String driverCarNo;
	private String driverIdcarCheck;
	private String driverHighPraiseRate;
	
	
	//个人
	private String shopPicName;
	/**
	 * Each picture is kept as a separate name and path pair set independently, so one of the two
	 * can be present while the other is null.
	 */
	private String shopPicPath;
	//公司执照
	private String infoLicensePicName;
	private String infoLicensePicPath;

	
	/**
	 * successCount, accountExp and blackCount are primitive ints and read as 0 when never set.
	 */
	private int successCount;
	private int accountExp;
	
	private int blackCount;
	private String infoNameReal;
	private String infoName;
	private String infoIdCheckFlag;
	private String infoCheckFlag;
	private String infoHighPraiseRate;
	private String infoPhone;
	/**
	 * carrierAccountId is a primitive int that reads 0 when unset, whereas goodsAccountId is a
	 * nullable Integer.
	 */
	private int carrierAccountId;
	private String carrierAccountType;
	
	private String driverHeadPicPath;
	private String driverHeadPicName;
	private String carPicPath;
	private String carPicName;
	
	private String driverPicPath;
	private String driverPicName;
	private String runPicPath;
	private String runPicName;
	private String infoHeadPicPath;
	private String infoHeadPicName;

	//运输图片
	private String transportPicName;
	private String transportPicPath;

	/**
	 * Stored as text like the other flags; no values are checked.
	 */
	private String isShouhuoConfirm;
	
	//回执单（签收单）
	private String shipperPhotoName;
	private String shipperPhotoPath;
	/**
	 * state holds a code and stateName holds its text; they are set separately and nothing keeps
	 * them consistent.
	 */
	private String state;
	private String stateName;
	private String checkNumber;
	
	//货物数量
	private Integer goodsPiece;
	
	public String getIsShouhuoConfirm() {
		return isShouhuoConfirm;
	}

	public String getCheckNumber() {
		return checkNumber;
	}

	public void setCheckNumber(String checkNumber) {
		this.checkNumber = checkNumber;
	}

	public String getShipperPhotoPath() {
		return shipperPhotoPath;
	}

	public void setShipperPhotoPath(String shipperPhotoPath) {
		this.shipperPhotoPath = shipperPhotoPath;
	}

	public String getShipperPhotoName() {
		return shipperPhotoName;
	}

	public void setShipperPhotoName(String shipperPhotoName) {
		this.shipperPhotoName = shipperPhotoName;
	}

	public void setIsShouhuoConfirm(String isShouhuoConfirm) {
		this.isShouhuoConfirm = isShouhuoConfirm;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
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

	public int getAccountExp() {
		return accountExp;
	}

	public void setAccountExp(int accountExp) {
		this.accountExp = accountExp;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public int getSuccessCount() {
		return successCount;
	}

	public void setSuccessCount(int successCount) {
		this.successCount = successCount;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public String getDriverCarNo() {
		return driverCarNo;
	}

	public void setDriverCarNo(String driverCarNo) {
		this.driverCarNo = driverCarNo;
	}

	public String getDriverIdcarCheck() {
		return driverIdcarCheck;
	}

	public void setDriverIdcarCheck(String driverIdcarCheck) {
		this.driverIdcarCheck = driverIdcarCheck;
	}

	public String getDriverHighPraiseRate() {
		return driverHighPraiseRate;
	}

	public void setDriverHighPraiseRate(String driverHighPraiseRate) {
		this.driverHighPraiseRate = driverHighPraiseRate;
	}

	public String getDriverHeadPicPath() {
		return driverHeadPicPath;
	}

	public void setDriverHeadPicPath(String driverHeadPicPath) {
		this.driverHeadPicPath = driverHeadPicPath;
	}

	public String getDriverHeadPicName() {
		return driverHeadPicName;
	}

	public void setDriverHeadPicName(String driverHeadPicName) {
		this.driverHeadPicName = driverHeadPicName;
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

	public int getBlackCount() {
		return blackCount;
	}

	public void setBlackCount(int blackCount) {
		this.blackCount = blackCount;
	}

	public String getInfoNameReal() {
		return infoNameReal;
	}

	public void setInfoNameReal(String infoNameReal) {
		this.infoNameReal = infoNameReal;
	}

	public String getInfoName() {
		return infoName;
	}

	public void setInfoName(String infoName) {
		this.infoName = infoName;
	}

	public String getInfoIdCheckFlag() {
		return infoIdCheckFlag;
	}

	public void setInfoIdCheckFlag(String infoIdCheckFlag) {
		this.infoIdCheckFlag = infoIdCheckFlag;
	}

	public String getInfoCheckFlag() {
		return infoCheckFlag;
	}

	public void setInfoCheckFlag(String infoCheckFlag) {
		this.infoCheckFlag = infoCheckFlag;
	}

	public String getInfoHighPraiseRate() {
		return infoHighPraiseRate;
	}

	public void setInfoHighPraiseRate(String infoHighPraiseRate) {
		this.infoHighPraiseRate = infoHighPraiseRate;
	}

	public String getInfoLicensePicPath() {
		return infoLicensePicPath;
	}

	public void setInfoLicensePicPath(String infoLicensePicPath) {
		this.infoLicensePicPath = infoLicensePicPath;
	}

	public String getInfoLicensePicName() {
		return infoLicensePicName;
	}

	public void setInfoLicensePicName(String infoLicensePicName) {
		this.infoLicensePicName = infoLicensePicName;
	}

	public String getShopPicPath() {
		return shopPicPath;
	}

	public void setShopPicPath(String shopPicPath) {
		this.shopPicPath = shopPicPath;
	}

	public String getShopPicName() {
		return shopPicName;
	}

	public void setShopPicName(String shopPicName) {
		this.shopPicName = shopPicName;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public String getNeedCarTime() {
		return needCarTime;
	}

	public void setNeedCarTime(String needCarTime) {
		this.needCarTime = needCarTime;
	}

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

	public int getCarrierAccountId() {
		return carrierAccountId;
	}

	public void setCarrierAccountId(int carrierAccountId) {
		this.carrierAccountId = carrierAccountId;
	}

	public String getInfoPhone() {
		return infoPhone;
	}

	public void setInfoPhone(String infoPhone) {
		this.infoPhone = infoPhone;
	}




	public String getCarrierAccountType() {
		return carrierAccountType;
	}

	public void setCarrierAccountType(String carrierAccountType) {
		this.carrierAccountType = carrierAccountType;
	}



	public String getReleaseName() {
		return releaseName;
	}

	public void setReleaseName(String releaseName) {
		this.releaseName = releaseName;
	}

	public String getIdentityType() {
		return identityType;
	}

	public void setIdentityType(String identityType) {
		this.identityType = identityType;
	}

	public String getInfoHeadPicPath() {
		return infoHeadPicPath;
	}

	public void setInfoHeadPicPath(String infoHeadPicPath) {
		this.infoHeadPicPath = infoHeadPicPath;
	}

	public String getInfoHeadPicName() {
		return infoHeadPicName;
	}

	public void setInfoHeadPicName(String infoHeadPicName) {
		this.infoHeadPicName = infoHeadPicName;
	}

	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}

	public void setNeedCarLength(String needCarLength) {
		this.needCarLength = needCarLength;
	}

	public void setGoodsSpecies(String goodsSpecies) {
		this.goodsSpecies = goodsSpecies;
	}

	public void setGoodsSpeciesName(String goodsSpeciesName) {
		this.goodsSpeciesName = goodsSpeciesName;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public void setGoodsLoad(double goodsLoad) {
		this.goodsLoad = goodsLoad;
	}

	public void setGoodsSize(double goodsSize) {
		this.goodsSize = goodsSize;
	}

	/**
	 * Starts from goodsSpeciesName, or an empty string when it is null. It then appends a space
	 * and the load with 吨, the size with 立方 and the piece count with 件, each only when nonzero.
	 * For example, a null name with load 5.0, size 2.5 and 10 pieces gives " 5吨 2.5立方 10件" with a
	 * leading space. A name with all measures at 0 returns the name alone.
	 */
	public String getGoodsTypeLabel(){
		String goodsSpeciesLabelStr =  goodsSpeciesName == null?"":goodsSpeciesName;
		// A whole-number double is printed through an int cast, so 5.0 shows as "5" rather than
		// "5.0", while 2.5 fails the equality and keeps its decimal. A value beyond int range
		// clamps in the cast, the comparison fails, and the double's own text is used.
		String goodsLoadStr = getGoodsLoad() == ((int)getGoodsLoad())?String.valueOf((int)getGoodsLoad()):String.valueOf(getGoodsLoad());
		String goodsSizeStr = getGoodsSize() == ((int)getGoodsSize())?String.valueOf((int)getGoodsSize()):String.valueOf(getGoodsSize());
		
		// Tests the field itself, not the formatted string, so a 0.0 load is skipped even though
		// goodsLoadStr was already built as "0"; the size check works the same way.
		if(goodsLoad != 0){
			goodsSpeciesLabelStr += " "+goodsLoadStr+"吨";
		}
		if(goodsSize != 0){
			goodsSpeciesLabelStr += " "+goodsSizeStr+"立方";
		}
		// goodsPiece is a nullable Integer, so the null test must come first; comparing null with
		// 0 would throw a NullPointerException on unboxing.
		if(goodsPiece != null && goodsPiece !=0){
			goodsSpeciesLabelStr += " "+goodsPiece+"件";
		}
		return goodsSpeciesLabelStr;
	}

	/**
	 * Returns "0" when unset, so callers can concatenate or parse the value without a null check;
	 * an empty string passes through unchanged.
	 */
	public String getNeedCarLength() {
		return needCarLength==null?"0":needCarLength;
	}



	/**
	 * Unlike getNeedCarLength, this returns null as it is when unset.
	 */
	public String getCarTypeName() {
		return carTypeName;
	}



	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public String getGoodsSpecies() {
		return goodsSpecies;
	}



	public String getGoodsSpeciesName() {
		return goodsSpeciesName;
	}



	public String getGoodsType() {
		return goodsType;
	}



	/**
	 * getGoodsTypeLabel formats the load through this getter but tests the field directly for
	 * zero; both read the same value.
	 */
	public double getGoodsLoad() {
		return goodsLoad;
	}



	public double getGoodsSize() {
		return goodsSize;
	}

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

	public String getNeedCarType() {
		return needCarType;
	}

	public void setNeedCarType(String needCarType) {
		this.needCarType = needCarType;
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

	public String getReceiptName() {
		return receiptName;
	}

	public void setReceiptName(String receiptName) {
		this.receiptName = receiptName;
	}

	public String getReceiptPhone() {
		return receiptPhone;
	}

	public void setReceiptPhone(String receiptPhone) {
		this.receiptPhone = receiptPhone;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
	
	/**
	 * Returns null when unset; getGoodsTypeLabel treats null and 0 alike and leaves the count out.
	 */
	public Integer getGoodsPiece() {
		return goodsPiece;
	}

	public void setGoodsPiece(Integer goodsPiece) {
		this.goodsPiece = goodsPiece;
	}

}
