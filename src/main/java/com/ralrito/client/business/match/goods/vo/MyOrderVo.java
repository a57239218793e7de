/*
 * Holds one goods listing: route codes and addresses, cargo figures, vehicle needs, publisher
 * details and a review flag, all reached through plain getters and setters. Most getters return
 * their field unchanged. getReleaseName swaps null for an empty string, and getNeedDesc passes its
 * field through ClientUtil.str. getGoodsTypeLabel builds one display line from the cargo name,
 * load, volume and piece count. The class extends AbstractVo and is Serializable, and no call
 * order is required.
 */
package com.ralrito.client.business.match.goods.vo;

import com.ralrito.client.base.AbstractVo;
import com.ralrito.client.util.ClientUtil;

import java.io.Serializable;

public class MyOrderVo extends AbstractVo implements Serializable
{

	private String state;
	
	private String consignerShopName;
	
	private 	String isCollect;



	private Long goodsId;// 货源Id
	private String goodsNo;// 货源编号
	private String startProvice;// 出发地省市code
	private String startCity;// 出发地城市code
	private String startCounty;// 出发地区县code
	private String endProvice;// 目的地省市code
	private String endCity;// 目的地城市code
	private String endCounty;// 目的地区县code
	private String startAreaAddress;// 出发地区域
	private String endAreaAddress;// 目的地区域
	private String goodsSpeciesName;// 货名
	private String goodsSpecies;// 货物种类code
	private String goodsType;// 是否整车需求
	private String goodsTypeCode;// 货物类别
	/**
	 * Primitive double, so it reads 0.0 when never set, and getGoodsTypeLabel treats 0 as no
	 * volume and leaves it out of the label.
	 */
	private double goodsSize;// 货物体积数
	/**
	 * Defaults to 0.0 like goodsSize, and a zero load is likewise omitted from the label.
	 */
	private double goodsLoad;// 货物载重数
	/**
	 * Boxed so it can be null, which getGoodsTypeLabel checks before comparing with 0, because
	 * unboxing a null Integer throws NullPointerException.
	 */
	private Integer goodsPiece;// 货物件数
	private String robDate;// 出发时间
	private String robTime;// 发车日期
	private String carType;// 车型名称
	private String carLength;// 车长
	private Integer releaseAccountId;// 发布货源人员账号id
	private String releaseAccountType;// 发布货源人员角色
	private String releasePhone;// 发布货源人员电话
	private String needCarTime;// 需车时间
	private String infoName;// 信息方名称
	private String needDesc;// 需求描述（用于同步货源编辑）
	private String isCarrier;// 是否是承运人发的货源
	/**
	 * Starts as "0" rather than null, so getCheckFlag returns "0" for an instance whose flag was
	 * never set.
	 */
	private String checkFlag = "0";// 审核标志 1:审核通过：0：审核未通过
	
	private String releaseName;
	

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getConsignerShopName() {
		return consignerShopName;
	}

	public void setConsignerShopName(String consignerShopName) {
		this.consignerShopName = consignerShopName;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public void setGoodsSpeciesName(String goodsSpeciesName) {
		this.goodsSpeciesName = goodsSpeciesName;
	}

	public String getReleaseName() {
		// Never returns null: an unset or null name comes back as an empty string, so callers can
		// concatenate or compare it directly.
		return releaseName==null?"":releaseName;
	}

	public void setReleaseName(String releaseName) {
		this.releaseName = releaseName;
	}

	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	public Integer getReleaseAccountId() {
		return releaseAccountId;
	}

	public void setReleaseAccountId(Integer releaseAccountId) {
		this.releaseAccountId = releaseAccountId;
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

	public String getRobDate() {
		return robDate;
	}

	public void setRobDate(String robDate) {
		this.robDate = robDate;
	}

	public String getRobTime() {
		return robTime;
	}

	public void setRobTime(String robTime) {
		this.robTime = robTime;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public void setCarLength(String carLength) {
		this.carLength = carLength;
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

	public String getNeedDesc() {
		// Unlike most getters here, the raw field goes through ClientUtil.str before it is
		// returned.
		return ClientUtil.str(needDesc);
	}

	public void setNeedDesc(String needDesc) {
		this.needDesc = needDesc;
	}

	public String getIsCarrier() {
		return isCarrier;
	}

	public void setIsCarrier(String isCarrier) {
		this.isCarrier = isCarrier;
	}

	public String getGoodsTypeCode() {
		return goodsTypeCode;
	}

	public void setGoodsTypeCode(String goodsTypeCode) {
		this.goodsTypeCode = goodsTypeCode;
	}

	public double getGoodsSize() {
		return goodsSize;
	}

	public void setGoodsSize(double goodsSize) {
		this.goodsSize = goodsSize;
	}

	public String getReleaseAccountType() {
		return releaseAccountType;
	}

	public void setReleaseAccountType(String releaseAccountType) {
		this.releaseAccountType = releaseAccountType;
	}

	public String getReleasePhone() {
		return releasePhone;
	}

	public void setReleasePhone(String releasePhone) {
		this.releasePhone = releasePhone;
	}

	public String getInfoName() {
		return infoName;
	}

	public void setInfoName(String infoName) {
		this.infoName = infoName;
	}

	/**
	 * Builds a space-separated line: the cargo name first, then load with 吨, volume with 立方 and
	 * piece count with 件, each added only when its value is nonzero. For name "钢材", load 12.0,
	 * volume 0 and 5 pieces the result is "钢材 12吨 5件". With a null name the same data gives " 12吨
	 * 5件", with a leading space.
	 */
	public String getGoodsTypeLabel() {
		String goodsSpeciesLabelStr;
		if (goodsSpeciesName == null) {
			goodsSpeciesLabelStr = "";// 货物类型
		} else {
			goodsSpeciesLabelStr = goodsSpeciesName;// 货物类型
		}
		String goodsLoadStr;
		// Whole numbers print without a fraction: 12.0 casts to 12, compares equal and becomes
		// "12", while 12.5 fails the test and stays "12.5". A whole value outside the int range
		// also fails, because the cast clamps, and it then prints in Double.toString form such as
		// "3.0E9".
		if (getGoodsLoad() == (int) getGoodsLoad()) {
			goodsLoadStr = String.valueOf((int) getGoodsLoad());
		} else {
			goodsLoadStr = String.valueOf(getGoodsLoad());
		}
		String goodsSizeStr;
		// Uses the same whole-number formatting as the load above, e.g. 30.0 becomes "30" and 2.75
		// stays "2.75".
		if (getGoodsSize() == (int) getGoodsSize()) {
			goodsSizeStr = String.valueOf((int) getGoodsSize());
		} else {
			goodsSizeStr = String.valueOf(getGoodsSize());
		}
		// Tests the raw double rather than the formatted string, so only exactly zero is skipped.
		// A small load such as 0.3 still appears as "0.3吨".
		if (goodsLoad != 0) {
			goodsSpeciesLabelStr += " " + goodsLoadStr + "吨";// 货物类型带载重
		}
		if (goodsSize != 0) {
			goodsSpeciesLabelStr += " " + goodsSizeStr + "立方";// 货物类型带体积
		}
		// The null test must come first, because evaluating goodsPiece != 0 on a null value would
		// unbox it and throw.
		if (goodsPiece != null && goodsPiece != 0) {
			goodsSpeciesLabelStr += " " + goodsPiece + "件";// 货物类型带货物件数
		}
		return goodsSpeciesLabelStr;
	}

	public String getCarLength() {
		return carLength;
	}

	public String getCarType() {
		return carType;
	}

	public String getNeedCarTime() {
		return needCarTime;
	}

	public void setNeedCarTime(String needCarTime) {
		this.needCarTime = needCarTime;
	}

	public String getCheckFlag() {
		return checkFlag;
	}

	public void setCheckFlag(String checkFlag) {
		this.checkFlag = checkFlag;
	}

	public String getGoodsSpeciesName() {
		return goodsSpeciesName;
	}

	public String getGoodsSpecies() {
		return goodsSpecies;
	}

	public void setGoodsSpecies(String goodsSpecies) {
		this.goodsSpecies = goodsSpecies;
	}

	public String getStartProvice() {
		return startProvice;
	}

	public void setStartProvice(String startProvice) {
		this.startProvice = startProvice;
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

	public String getGoodsNo() {
		return goodsNo;
	}

	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}

	public Integer getGoodsPiece() {
		return goodsPiece;
	}

	public void setGoodsPiece(Integer goodsPiece) {
		this.goodsPiece = goodsPiece;
	}

}
