/*
 * Carries one goods listing for the "find goods" (我要找货) screen: the cargo, its route and
 * coordinates, the vehicle wanted, the sender's identity and reputation figures, and two
 * distances. It extends AbstractVo and is Serializable. Most members are plain accessors whose
 * setters store values unchecked. A few getters shape values for display: getNeedCarLength and
 * getNeedOther replace null with a default, getNeedDesc passes the text through ClientUtil.str,
 * the two distance-label getters render metres as either metres or whole kilometres, and
 * getGoodsTypeLabel joins species name, weight, volume and piece count into one summary. The
 * getters read only this object's own fields.
 */
package com.ralrito.client.business.match.goods.vo;

import com.ralrito.client.base.AbstractVo;
import com.ralrito.client.util.ClientUtil;

import java.io.Serializable;

/**
 * 我要找货vo
 */
public class FindGoodsVo extends AbstractVo implements Serializable{

	/**
	 * Boxed, so it stays null until set; callers must handle null before unboxing.
	 */
	private Long id;
	private String goodsNo;		/* 货源  goodsNo */
	/**
	 * An Integer here, unlike the String accountId in FindGoodsOrderVo, so values moved between
	 * the two need converting; it may be null.
	 */
	private Integer accountId;		/* 用户  account */
	/**
	 * May be null; getGoodsTypeLabel skips it when null or zero.
	 */
	private Integer goodsPiece;	/* 件数 */
	private String goodsSpecies;
	private String startCity;	
	private String startCounty;	
	private String endCity;
	private String endCounty;
	private String goodsType;//01: 整车出发； 02：零担出发；
	/**
	 * A primitive double, so unset reads as 0.0; getGoodsTypeLabel treats exactly 0 as "no weight"
	 * and leaves it out of the label.
	 */
	private double goodsLoad;//货物重量
	/**
	 * Same zero-means-absent rule as goodsLoad, applied to the volume part of getGoodsTypeLabel.
	 */
	private double goodsSize;//货物体积
	private String needCarType;//车型
	private String startAreaAddress;
	private String endAreaAddress;
	private String goodsTypeCode;
	private String goodsSpeciesName;//商品种类代码-名称
	private String goodsRemark;//货物描述
	private String isCarload;//是否满载 00:是 01：否
	private String needCarTime;//要车时间
	private String needCarLength;//车长
	private String needDesc;//需求描述     
	private String isMycar;//是否挂靠我的车源
	private String needOther;//其他描述
	private String isCollect;

	private String startLng;
	private String startLat;
	private String highPraiseRate;
	/**
	 * Primitive counts default to 0, so a listing built without these setters shows zero rather
	 * than an unknown value.
	 */
	private int successCount;        //成功数
	private int blackCount;			//拉黑数
	/**
	 * Read by getDistanceYouLabel, which treats it as metres like distance.
	 */
	private int distanceYou;//我距离你
	/**
	 * Defaults to "0" rather than null, so a listing never given setIsRob still reports "0".
	 */
	private String isRob = "0";
	private String accountType;//发货人accountType  00：普通对象  01：车主 02：货主 03：管理员
	private String conHeadPicPath;//司机头像路径
	private String conHeadPicName;//司机头像名称
	private String conName;
	private String conCheckFlag;
	private int conComplaintsCount;
	private String conLicensePicPath;
	private String conLicensePicName;
	private String conShopPicPath;
	private String conSshopPicName;

	private String identityType;
	private String infoNameReal;
	private String infoName;
	private String infoIdCheckFlag;
	private String infoHeadPicPath;
	private String infoHeadPicName;
	private String infoLicensePicPath;
	private String infoLicensePicName;
	private String shopPicPath;
	private String shopPicName;
	
	private String level;//五星平招
	private int accountExp;//分值
	private String needSoundUrl;//语音路径
	/**
	 * Read by getDistanceLabel, which turns the metre value into a display string.
	 */
	private int distance;//运程距离，单位米
	private String phone;//电话号码
	private String addr;
	
	

	public int getDistanceYou() {
		return distanceYou;
	}

	public void setDistanceYou(int distanceYou) {
		this.distanceYou = distanceYou;
	}

	public String getStartLng() {
		return startLng;
	}

	public void setStartLng(String startLng) {
		this.startLng = startLng;
	}

	public String getStartLat() {
		return startLat;
	}

	public void setStartLat(String startLat) {
		this.startLat = startLat;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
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

	public String getNeedCarType() {
		return needCarType;
	}

	public void setNeedCarType(String needCarType) {
		this.needCarType = needCarType;
	}

	public String getNeedCarLength() {
		// A null length comes back as "0", so callers always get a string; an empty string is
		// returned as is.
		return needCarLength == null?"0":needCarLength;
	}

	public void setNeedCarLength(String needCarLength) {
		this.needCarLength = needCarLength;
	}

	public String getNeedCarTime() {
		return needCarTime;
	}

	public void setNeedCarTime(String needCarTime) {
		this.needCarTime = needCarTime;
	}

	public String getNeedDesc() {
		// Returns whatever ClientUtil.str makes of the stored text rather than the raw field, so
		// display code gets the helper's form of the description.
		return ClientUtil.str(needDesc);
	}

	public void setNeedDesc(String needDesc) {
		this.needDesc = needDesc;
	}

	public String getIsCarload() {
		return isCarload;
	}

	public void setIsCarload(String isCarload) {
		this.isCarload = isCarload;
	}

	public String getIsMycar() {
		return isMycar;
	}

	public void setIsMycar(String isMycar) {
		this.isMycar = isMycar;
	}

	public Integer getAccountId() {
		return accountId;
	}

	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}

	public String getGoodsNo() {
		return goodsNo;
	}

	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	public String getNeedSoundUrl() {
		return needSoundUrl;
	}

	public void setNeedSoundUrl(String needSoundUrl) {
		this.needSoundUrl = needSoundUrl;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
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
	
	public String getDistanceLabel() {
		// Above 1000 metres the value is divided as an int, so the fraction is dropped: 1500 gives
		// "1公里" and 2999 gives "2公里". Exactly 1000 is not above the limit and shows "1000米"; 999,
		// zero and negative values also take the metre branch.
		return distance > 1000 ? distance / 1000 + "公里" : distance + "米";
	}

	public String getDistanceYouLabel() {
		// Uses the same rule as getDistanceLabel on distanceYou: 4200 becomes "4公里" and 800 stays
		// "800米".
		return distanceYou > 1000 ? distanceYou / 1000 + "公里" : distanceYou + "米";
	}

	public String getConName() {
		return conName;
	}

	public void setConName(String conName) {
		this.conName = conName;
	}

	public String getConCheckFlag() {
		return conCheckFlag;
	}

	public void setConCheckFlag(String conCheckFlag) {
		this.conCheckFlag = conCheckFlag;
	}

	public int getConComplaintsCount() {
		return conComplaintsCount;
	}

	public void setConComplaintsCount(int conComplaintsCount) {
		this.conComplaintsCount = conComplaintsCount;
	}

	public String getConLicensePicPath() {
		return conLicensePicPath;
	}

	public void setConLicensePicPath(String conLicensePicPath) {
		this.conLicensePicPath = conLicensePicPath;
	}

	public String getConLicensePicName() {
		return conLicensePicName;
	}

	public void setConLicensePicName(String conLicensePicName) {
		this.conLicensePicName = conLicensePicName;
	}

	public String getConShopPicPath() {
		return conShopPicPath;
	}

	public void setConShopPicPath(String conShopPicPath) {
		this.conShopPicPath = conShopPicPath;
	}

	public String getConSshopPicName() {
		return conSshopPicName;
	}

	public void setConSshopPicName(String conSshopPicName) {
		this.conSshopPicName = conSshopPicName;
	}

	public String getIdentityType() {
		return identityType;
	}

	public void setIdentityType(String identityType) {
		this.identityType = identityType;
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

	public String getIsRob() {
		return isRob;
	}
	public void setIsRob(String isRob) {
		this.isRob = isRob;
	}
	public int getAccountExp() {
		return accountExp;
	}
	public void setAccountExp(int accountExp) {
		this.accountExp = accountExp;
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

	public int getBlackCount() {
		return blackCount;
	}

	public void setBlackCount(int blackCount) {
		this.blackCount = blackCount;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public void setConHeadPicPath(String conHeadPicPath) {
		this.conHeadPicPath = conHeadPicPath;
	}

	public String getConHeadPicPath() {
		return conHeadPicPath;
	}

	public String getConHeadPicName() {
		return conHeadPicName;
	}

	public void setConHeadPicName(String conHeadPicName) {
		this.conHeadPicName = conHeadPicName;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getGoodsTypeCode() {
		return goodsTypeCode;
	}

	public void setGoodsTypeCode(String goodsTypeCode) {
		this.goodsTypeCode = goodsTypeCode;
	}

	public String getGoodsRemark() {
		return goodsRemark;
	}

	public void setGoodsRemark(String goodsRemark) {
		this.goodsRemark = goodsRemark;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getGoodsSpeciesName() {
		return goodsSpeciesName;
	}

	public void setGoodsSpeciesName(String goodsSpeciesName) {
		this.goodsSpeciesName = goodsSpeciesName;
	}

	public String getHighPraiseRate() {
		return highPraiseRate;
	}

	public void setHighPraiseRate(String highPraiseRate) {
		this.highPraiseRate = highPraiseRate;
	}
	/**
	 * Builds a space-separated summary. Example: name "Steel", load 12.0, size 3.5, pieces 10
	 * gives "Steel 12吨 3.5立方 10件". A null name starts the text empty, so the result then begins
	 * with a space, as in " 12吨". With a null name, zero load, zero size and null or zero pieces
	 * it returns "".
	 */
	public String getGoodsTypeLabel() {
		String goodsSpeciesLabelStr;
		if (goodsSpeciesName == null) {
			goodsSpeciesLabelStr = "";
		} else {
			goodsSpeciesLabelStr = goodsSpeciesName;
		}
		String goodsLoadStr;
		// Drops a trailing ".0" for whole numbers: 12.0 prints as "12" and 12.5 as "12.5". A value
		// too big for int saturates on the cast, fails the comparison and prints as a double, so
		// 1e10 prints as "1.0E10".
		if ((getGoodsLoad() == (int) getGoodsLoad())) {
			goodsLoadStr = String.valueOf((int) getGoodsLoad());
		} else {
			goodsLoadStr = String.valueOf(getGoodsLoad());
		}
		String goodsSizeStr;
		// Same whole-number formatting as the weight, applied to the volume.
		if ((getGoodsSize() == (int) getGoodsSize())) {
			goodsSizeStr = String.valueOf((int) getGoodsSize());
		} else {
			goodsSizeStr = String.valueOf(getGoodsSize());
		}
		// Tests the field, not the formatted string, and ignores goodsType, so weight and volume
		// are each appended whenever non-zero, both can appear together, and a negative value is
		// appended too.
		if (goodsLoad != 0) {// 整车
			goodsSpeciesLabelStr += " " + goodsLoadStr + "吨";
		}
		if (goodsSize != 0) {// 零担
			goodsSpeciesLabelStr += " " + goodsSizeStr + "立方";
		}

		// The null check must come first; comparing a null Integer with 0 would unbox it and throw
		// NullPointerException.
		if (goodsPiece != null && goodsPiece != 0) {// 零担
			goodsSpeciesLabelStr += " " + goodsPiece + "件";
		}
		return goodsSpeciesLabelStr;
	}



	public String getGoodsSpecies() {
		return goodsSpecies;
	}

	public void setGoodsSpecies(String goodsSpecies) {
		this.goodsSpecies = goodsSpecies;
	}

	public Integer getGoodsPiece() {
		return goodsPiece;
	}

	public void setGoodsPiece(Integer goodsPiece) {
		this.goodsPiece = goodsPiece;
	}

	public String getNeedOther() {
		// Returns "" for null so callers can concatenate or display it without a null check;
		// unlike getNeedCarLength, the default here is empty rather than "0".
		return needOther == null?"":needOther;
	}

	public void setNeedOther(String needOther) {
		this.needOther = needOther;
	}
}
