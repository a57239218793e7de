/*
 * Holds one freight listing for the client: cargo amounts, route endpoints with coordinates and
 * region names, vehicle needs, publisher and carrier accounts, and status. Most members are plain
 * accessors, but several getters derive display text. getNeedCarTime reformats the raw time
 * according to distanceType, so the value read depends on which distance type was set. The label
 * getters join weight, volume and piece counts, or turn metre distances into metre or kilometre
 * text. Some getters turn null into "" or "0" so views can print them directly.
 */
package com.ralrito.client.business.match.goods.vo;

import com.ralrito.client.base.AbstractVo;
import com.ralrito.client.util.ClientUtil;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Setters store values as given, with no checks. Where a getter replaces null with a default, only
 * getNeedCarTimeAll still exposes the raw value; for other fields an unset value and an explicit
 * default look the same.
 */
public class GoodsVo extends AbstractVo implements Serializable {

	private Long id;
	private Long goodsId;
	private String goodsNo;
	private String goodsSpecies;
	/**
	 * A zero weight counts as not given: both weight-label getters then leave out the tonnage
	 * part.
	 */
	private double goodsLoad;
	/**
	 * A zero volume counts as not given, so the labels leave out the cubic-metre part.
	 */
	private double goodsSize;
	@Deprecated
	private String goodsType;
	private String goodsTypeCode;
	// 货物的分类名称
	private String goodsSpeciesName;

	private String needCarType;
	/**
	 * Kept as the raw string. getNeedCarTime parses it with a pattern chosen by distanceType,
	 * while getNeedCarTimeAll returns it unchanged.
	 */
	private String needCarTime;
	@Deprecated
	private String needCarTimeSame;
	/**
	 * A null value reads back as "0", and both null and "0" make getNeedCarLengthName return an
	 * empty label.
	 */
	private String needCarLength;
	private String needDesc;
	private String receiptName;
	private String receiptPhone;
	private String releaseTelphone;
	private String receiptAddress;
	private String startAddress;
	private String startLng;
	private String startLat;
	private String endAddress;
	private String endLng;
	private String endLat;
	private String isCarload;
	private String isMycar;
	private String startProvice;
	private String startCity;
	private String startCounty;
	private String endProvice;
	private String endCity;
	private String endCounty;
	private String startAreaName;
	private String endAreaName;
	// 发货、收货地址详细信息
	private String startAddressDetail;
	private String endAddressDetail;

	// 货源图片名称
	private String goodsPicName;
	// 此货源推送成功的条数
	private int pushSuccessCount;

	private String needSoundUrl;

	/**
	 * Stored as a whole number of metres, which getDistanceLabel suffixes with 米 or converts to
	 * 公里.
	 */
	private int distance;

	/**
	 * Zero pieces is left out of the weight and volume labels, the same way a zero weight or
	 * volume is.
	 */
	private int goodsPiece;
	private String conLabel;
	private String needOther;

	public String getTakeFlag() {
		return takeFlag;
	}

	public void setTakeFlag(String takeFlag) {
		this.takeFlag = takeFlag;
	}

	private String takeFlag;

	public String getDistanceDriver() {
		return distanceDriver;
	}

	public void setDistanceDriver(String distanceDriver) {
		this.distanceDriver = distanceDriver;
	}

	public String getNeedCarTimeSame() {
		return needCarTimeSame;
	}

	public void setNeedCarTimeSame(String needCarTimeSame) {
		this.needCarTimeSame = needCarTimeSame;
	}

	// 物流公司名称！
	private String shopName;
	// 删除/取消理由
	private String deleteReason;
	// 物流公司的Code（账号）
	private String carrierAccount;
	// 距离类型，"2" 为同城
	protected String distanceType;
	private String releaseName;
	/**
	 * Read through getReleaseTime, which also rewrites this field the first time it is read.
	 */
	private String releaseTime;
	private String account;
	private Integer accountId;
	private String accountType;
	private String carrierName;
	private String runType;
	private String state;
	private String stateName;
	/**
	 * Protected like distanceType, so subclasses may assign it directly without the setter.
	 */
	protected Date createDatetime;
	protected Date lastModifyDatetime;
	// 物流公司的编号
	private Integer carrierAccountId;
	private String carrierAccountType;
	private String distanceDriver;
	/**
	 * Distance in metres, shown with one-decimal-style float text by getDistanceYouLabel, not the
	 * truncated form used for distance.
	 */
	private int distanceYou;

	public String getNeedOther() {
		// Returns "" for null so the caller can concatenate without a null check.
		return needOther == null ? "" : needOther;
	}

	public void setNeedOther(String needOther) {
		this.needOther = needOther;
	}

	public String getConLabel() {
		return conLabel;
	}

	public void setConLabel(String conLabel) {
		this.conLabel = conLabel;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getDeleteReason() {
		return deleteReason;
	}

	public void setDeleteReason(String deleteReason) {
		this.deleteReason = deleteReason;
	}

	public String getCarrierAccount() {
		return carrierAccount;
	}

	public void setCarrierAccount(String carrierAccount) {
		this.carrierAccount = carrierAccount;
	}

	public String getDistanceType() {
		return distanceType;
	}

	public void setDistanceType(String distanceType) {
		this.distanceType = distanceType;
	}

	public int getPushSuccessCount() {
		return pushSuccessCount;
	}

	public void setPushSuccessCount(int pushSuccessCount) {
		this.pushSuccessCount = pushSuccessCount;
	}

	public String getReceiptAddress() {

		return receiptAddress;
	}

	public void setReceiptAddress(String receiptAddress) {
		this.receiptAddress = receiptAddress;
	}

	public int getGoodsPiece() {
		return goodsPiece;
	}

	public void setGoodsPiece(int goodsPiece) {
		this.goodsPiece = goodsPiece;
	}

	public int getDistanceYou() {
		return distanceYou;
	}

	public void setDistanceYou(int distanceYou) {
		this.distanceYou = distanceYou;
	}

	public String getCarrierAccountType() {
		return carrierAccountType;
	}

	public void setCarrierAccountType(String carrierAccountType) {
		this.carrierAccountType = carrierAccountType;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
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

	public String getEndAddress() {
		return endAddress;
	}

	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}

	public String getEndLng() {
		return endLng;
	}

	public void setEndLng(String endLng) {
		this.endLng = endLng;
	}

	public String getEndLat() {
		return endLat;
	}

	public void setEndLat(String endLat) {
		this.endLat = endLat;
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
		// Null becomes "0", so callers cannot tell an unset length from an explicit zero.
		String stringTemp = (needCarLength == null) ? "0" : needCarLength;
		return stringTemp;
	}

	public String getNeedCarLengthName() {
		// "9.6" gives "9.6米", while null and "0" both give "", so nothing is shown when no length
		// is required.
		return (needCarLength != null && !needCarLength.equals("0")) ? needCarLength + "米" : "";
	}

	public void setNeedCarLength(String needCarLength) {
		this.needCarLength = needCarLength;
	}

	public String getNeedCarTime() {

		String StringTemp = "";
		// A null or empty time returns unchanged. Null stays null here, unlike the other null-safe
		// getters, which return "".
		if (needCarTime == null || needCarTime.equals("")) {
			StringTemp = needCarTime;
			return StringTemp;
		}
		// New formatter instances are built on every call. SimpleDateFormat is not thread-safe, so
		// sharing one instance across threads could corrupt its parsing state.
		DateFormat dfTongCheng = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		DateFormat dfChangTu = new SimpleDateFormat("yyyy-MM-dd");

		try {
			Date date = null;
			// Distance type "2" keeps minute precision. Any other value, including null, keeps
			// only the date. DateFormat.parse(String) stops once its pattern is satisfied and
			// ignores trailing text, so a long-distance value that has a time of day comes back as
			// the date alone.
			if ((getDistanceType() != null) && (getDistanceType().equals("2"))) {
				// 同城
				date = dfTongCheng.parse(needCarTime);
				StringTemp = dfTongCheng.format(date);
			} else {
				// 长途
				date = dfChangTu.parse(needCarTime);
				StringTemp = dfChangTu.format(date);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return StringTemp;
	}

	/**
	 * Returns the stored text without any parsing or reformatting, including null and values that
	 * getNeedCarTime could not parse.
	 */
	public String getNeedCarTimeAll() {
		return needCarTime;
	}

	public void setNeedCarTime(String needCarTime) {
		this.needCarTime = needCarTime;
	}

	public String getNeedDesc() {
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

	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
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

	public Integer getAccountId() {
		return accountId;
	}

	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}

	public String getReleaseTelphone() {
		return releaseTelphone;
	}

	public void setReleaseTelphone(String releaseTelphone) {
		this.releaseTelphone = releaseTelphone;
	}

	public String getGoodsNo() {
		return goodsNo;
	}

	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}

	private String goodsRemark;

	public String getGoodsRemark() {
		return goodsRemark;
	}

	public void setGoodsRemark(String goodsRemark) {
		this.goodsRemark = goodsRemark;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getNeedSoundUrl() {
		return needSoundUrl;
	}

	public void setNeedSoundUrl(String needSoundUrl) {
		this.needSoundUrl = needSoundUrl;
	}

	/**
	 * The int field is widened to double here, while the setter still takes an int.
	 */
	public double getDistance() {
		return distance;
	}

	public String getDistanceLabel() {
		// Integer division truncates the kilometres: 1500 gives "1公里" and 2999 gives "2公里".
		// Exactly 1000 is not above the threshold, so it stays "1000米".
		return distance > 1000 ? (int) (distance / 1000) + "公里" : distance + "米";
	}

	public String getDistanceYouLabel() {
		// Float division keeps the fraction, so 1500 gives "1.5公里" and 1234 gives "1.234公里".
		// Values up to 1000 are shown in metres.
		return distanceYou > 1000 ? (distanceYou / 1000.0F) + "公里" : distanceYou + "米";
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getRunType() {
		return runType;
	}

	public void setRunType(String runType) {
		this.runType = runType;
	}

	public String getAccount() {
		return account;
	}

	public String getGoodsTypeLabel() {
		String goodsSpeciesLabelStr = goodsSpeciesName == null ? "" : goodsSpeciesName;
		// Whole numbers are printed without ".0": a load of 5.0 becomes "5" and a load of 2.5
		// stays "2.5". The same rule is applied to the volume on the next statement.
		String goodsLoadStr = (getGoodsLoad() == (int) getGoodsLoad()) ? ((int) getGoodsLoad() + "")
				: getGoodsLoad() + "";
		String goodsSizeStr = (getGoodsSize() == (int) getGoodsSize()) ? ((int) getGoodsSize() + "")
				: getGoodsSize() + "";
		// Each part is added with a leading space. With no species name, a load of 5 and 10
		// pieces, the result is " 5吨 10件", and the leading space is kept because this method does
		// not trim.
		if (goodsLoad != 0)
			goodsSpeciesLabelStr += " " + goodsLoadStr + "吨";
		if (goodsSize != 0)
			goodsSpeciesLabelStr += " " + goodsSizeStr + "立方";
		if (goodsPiece != 0)
			goodsSpeciesLabelStr += " " + goodsPiece + "件";

		return goodsSpeciesLabelStr;
	}

	public String getGoodsLoadSizeLabel() {
		// Starts empty instead of with the species name, so the result only describes quantities.
		String goodsSpeciesLabelStr = "";
		String goodsLoadStr = (getGoodsLoad() == (int) getGoodsLoad()) ? ((int) getGoodsLoad() + "")
				: getGoodsLoad() + "";
		String goodsSizeStr = (getGoodsSize() == (int) getGoodsSize()) ? ((int) getGoodsSize() + "")
				: getGoodsSize() + "";
		if (goodsLoad != 0)
			goodsSpeciesLabelStr += " " + goodsLoadStr + "吨";
		if (goodsSize != 0)
			goodsSpeciesLabelStr += " " + goodsSizeStr + "立方";
		if (goodsPiece != 0)
			goodsSpeciesLabelStr += " " + goodsPiece + "件";
		// Trimming drops the leading space of the first part, and when weight, volume and pieces
		// are all zero the result is "".
		return goodsSpeciesLabelStr.trim();
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getGoodsTypeCode() {
		return goodsTypeCode;
	}

	public void setGoodsTypeCode(String goodsTypeCode) {
		this.goodsTypeCode = goodsTypeCode;
	}

	public String getReleaseTime() {
		// replace removes every ".0" in the string, not only a trailing fraction, so "12:30:00.0"
		// becomes "12:30:00". The result is also written back into the field, so later reads
		// return the trimmed text.
		if (releaseTime != null)
			releaseTime = releaseTime.replace(".0", "");
		return releaseTime;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public String getGoodsSpecies() {
		return goodsSpecies;
	}

	public void setGoodsSpecies(String goodsSpecies) {
		this.goodsSpecies = goodsSpecies;
	}

	public Integer getCarrierAccountId() {
		return carrierAccountId;
	}

	public void setCarrierAccountId(Integer carrierAccountId) {
		this.carrierAccountId = carrierAccountId;
	}

	public String getReleaseName() {
		return releaseName;
	}

	public void setReleaseName(String releaseName) {
		this.releaseName = releaseName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getGoodsSpeciesName() {
		return goodsSpeciesName;
	}

	public void setGoodsSpeciesName(String goodsSpeciesName) {
		this.goodsSpeciesName = goodsSpeciesName;
	}

	public String getCarrierName() {
		// Routed through ClientUtil.str like getNeedDesc, unlike most other getters, which return
		// the field as stored.
		return ClientUtil.str(carrierName);
	}

	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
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

	public Date getCreateDatetime() {
		return createDatetime;
	}

	public void setCreateDatetime(Date createDatetime) {
		this.createDatetime = createDatetime;
	}

	public Date getLastModifyDatetime() {
		return lastModifyDatetime;
	}

	public void setLastModifyDatetime(Date lastModifyDatetime) {
		this.lastModifyDatetime = lastModifyDatetime;
	}

	public String getStartAreaName() {
		// An unset area name reads as "", and the three address getters below follow the same
		// null-to-empty rule.
		return startAreaName == null ? "" : startAreaName;
	}

	public void setStartAreaName(String startAreaName) {
		this.startAreaName = startAreaName;
	}

	public String getStartAddressDetail() {
		return startAddressDetail == null ? "" : startAddressDetail;
	}

	public void setStartAddressDetail(String startAddressDetail) {
		this.startAddressDetail = startAddressDetail;
	}

	public String getEndAreaName() {
		return endAreaName == null ? "" : endAreaName;
	}

	public void setEndAreaName(String endAreaName) {
		this.endAreaName = endAreaName;
	}

	public String getEndAddressDetail() {
		return endAddressDetail == null ? "" : endAddressDetail;
	}

	public void setEndAddressDetail(String endAddressDetail) {
		this.endAddressDetail = endAddressDetail;
	}

	public String getGoodsPicPath() {
		return goodsPicPath;
	}

	public void setGoodsPicPath(String goodsPicPath) {
		this.goodsPicPath = goodsPicPath;
	}

	/**
	 * Declared after its accessors and paired with goodsPicName, which holds the picture's name
	 * while this field holds its path.
	 */
	private String goodsPicPath;

	public String getGoodsPicName() {
		return goodsPicName;
	}

	public void setGoodsPicName(String goodsPicName) {
		this.goodsPicName = goodsPicName;
	}

}
