/*
 * Holds one member's profile as a serializable bean extending AbstractVo: name and contact data,
 * verification flags, region codes and names, address, licence and shop picture fields, a nested
 * MebAccVo account, a MebRunLineVo list, and rating and count figures. Most accessors just read or
 * write their field. Some getters normalize on read: names become "" when null, counts become 0,
 * the phone passes through ClientUtil.str, and getCheckFlagItemsStr trims commas and stores the
 * trimmed result back. The state is plain mutable fields with no synchronization.
 */
package com.ralrito.client.business.meb.mebacc.vo;

import com.ralrito.client.base.AbstractVo;
import com.ralrito.client.util.ClientUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class MebInfoVo extends AbstractVo implements Serializable {
	/**
	 * Pinned so that existing serialized forms stay compatible; changing it breaks deserialization
	 * of data written before the change.
	 */
	private static final long serialVersionUID = -2709486367258398816L;

	private Integer id;

	private String name;

	//是否认证商家
	private String checkFlag;
	
	private String checkFlagRemark;

	private String checkFlagItemsStr;//被当选项 ,隔开
	private String phone;
	
	private String sourceCode;//归属地

	private String referrer;//推荐人
	
	private String headPicPath;
	
	private String headPicName;
	
	//联系人
	private String contantUser;

	private String bdLng;

	private String bdLat;

	/**
	 * Codes and names are set independently, and nothing here keeps a code in step with its
	 * matching name.
	 */
	private String provinceCode;

	private String cityCode;

	private String countryCode;

	private String provinceName;

	private String cityName;

	private String countryName;

	private String addr;

	private String dataFlag;

	private String identityType;

	/**
	 * The nested account is serialized along with this bean, so it must be serializable for Java
	 * serialization to succeed.
	 */
	private MebAccVo mebAcc;

	
	private String licensePicPath;
	private String licensePicName;
	
	private String shopPicPath;
	private String shopPicName;
	
	private String nameReal;
	
	private String idCard;
	
	private BigDecimal highPraiseRate;
	
	private Integer orderEndCount;

	private String servicesLabel;
	/**
	 * Stored and returned by reference, so the caller and this bean share one list.
	 */
	private List<MebRunLineVo> mebRunLineList;
	
	//接单客户ID
	private Integer MebAccId;
	
	//维修服务
	private String services;

	private Integer complaintNums;
	
	/**
	 * Null reads as 0, so callers always get a non-null Integer.
	 */
	public Integer getComplaintNums() {
		return complaintNums == null ? 0 : complaintNums;
	}

	public void setComplaintNums(Integer complaintNums) {
		this.complaintNums = complaintNums;
	}

	public Integer getMebAccId() {
		return MebAccId;
	}

	/**
	 * The field is spelled MebAccId with a capital M, so the parameter mebAccId does not shadow it
	 * and the assignment needs no this. Bean accessors still expose the property as mebAccId.
	 */
	public void setMebAccId(Integer mebAccId) {
		MebAccId = mebAccId;
	}

	public String getServices() {
		return services;
	}

	public void setServices(String services) {
		this.services = services;
	}

	/**
	 * A null name reads as "", whereas getPhone delegates to ClientUtil.str and most other string
	 * getters return null unchanged.
	 */
	public String getName() {
		return name == null ? "" : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return ClientUtil.str(phone);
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

	public String getContantUser() {
		return contantUser;
	}

	public void setContantUser(String contantUser) {
		this.contantUser = contantUser;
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

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getDataFlag() {
		return dataFlag;
	}

	public void setDataFlag(String dataFlag) {
		this.dataFlag = dataFlag;
	}

	public String getIdentityType() {
		return identityType;
	}

	public void setIdentityType(String identityType) {
		this.identityType = identityType;
	}

	public MebAccVo getMebAcc() {
		return mebAcc;
	}

	public void setMebAcc(MebAccVo mebAcc) {
		this.mebAcc = mebAcc;
	}

	/**
	 * Same null-to-empty rule as getName. toString still prints "null" for an unset value.
	 */
	public String getNameReal() {
		return nameReal == null ? "" : nameReal;
	}

	public void setNameReal(String nameReal) {
		this.nameReal = nameReal;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public List<MebRunLineVo> getMebRunLineList() {
		return mebRunLineList;
	}

	public void setMebRunLineList(List<MebRunLineVo> mebRunLineList) {
		this.mebRunLineList = mebRunLineList;
	}
	public String getLicensePicPath() {
		return licensePicPath;
	}

	public void setLicensePicPath(String licensePicPath) {
		this.licensePicPath = licensePicPath;
	}

	public String getLicensePicName() {
		return licensePicName;
	}

	public void setLicensePicName(String licensePicName) {
		this.licensePicName = licensePicName;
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

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	
	public BigDecimal getHighPraiseRate() {
		return highPraiseRate;
	}

	/**
	 * Truncates instead of rounding after scaling by 100. For example, 0.999 gives 99.9, then
	 * "99%", and null gives "0%".
	 */
	public String findHighPraiseRateStr(){
		return highPraiseRate != null ? highPraiseRate.multiply(new BigDecimal(100)).intValue()+"%" : "0%";
	}
	public void setHighPraiseRate(BigDecimal highPraiseRate) {
		this.highPraiseRate = highPraiseRate;
	}

	/**
	 * Defaults null to 0 on read without changing the stored field.
	 */
	public Integer getOrderEndCount() {
		return orderEndCount == null ? 0 : orderEndCount;
	}

	public void setOrderEndCount(Integer orderEndCount) {
		this.orderEndCount = orderEndCount;
	}

	@Override
	public String toString() {
		// Omits six fields: checkFlagRemark, checkFlagItemsStr, servicesLabel, MebAccId, services
		// and complaintNums. It prints name and nameReal raw, so unset values show as "null"
		// rather than "".
		return "MebInfoVo [id=" + id + ", name=" + name + ", phone=" + phone + ", checkFlag=" + checkFlag
				+ ", sourceCode=" + sourceCode + ", referrer=" + referrer + ", headPicPath=" + headPicPath
				+ ", headPicName=" + headPicName + ", contantUser=" + contantUser + ", bdLng=" + bdLng + ", bdLat="
				+ bdLat + ", provinceCode=" + provinceCode + ", cityCode=" + cityCode + ", countryCode=" + countryCode
				+ ", provinceName=" + provinceName + ", cityName=" + cityName + ", countryName=" + countryName
				+ ", addr=" + addr + ", dataFlag=" + dataFlag + ", identityType=" + identityType + ", mebAcc=" + mebAcc
				+ ", licensePicPath=" + licensePicPath + ", licensePicName=" + licensePicName + ", shopPicPath="
				+ shopPicPath + ", shopPicName=" + shopPicName + ", nameReal=" + nameReal + ", idCard=" + idCard
				+ ", highPraiseRate=" + highPraiseRate + ", orderEndCount=" + orderEndCount + ", mebRunLineList="
				+ mebRunLineList + "]";
	}
	public String getCheckFlagRemark() {
		return checkFlagRemark;
	}

	public void setCheckFlagRemark(String checkFlagRemark) {
		this.checkFlagRemark = checkFlagRemark;
	}

	public String getCheckFlagItemsStr() {
		// Strips at most one comma from each end and writes the result back into the field, so
		// reading changes state. For example, ",a,b," becomes "a,b". ",,a" becomes ",a" on the
		// first call and "a" on the next. A lone "," becomes "", and the endsWith check then finds
		// nothing more to strip.
		if(checkFlagItemsStr != null && checkFlagItemsStr.startsWith(",")) {
		    this.checkFlagItemsStr = checkFlagItemsStr.substring(1);
		}
		if(checkFlagItemsStr != null && checkFlagItemsStr.endsWith(",")) {
			this.checkFlagItemsStr = checkFlagItemsStr.substring(0, checkFlagItemsStr.length()-1);
		}
		return checkFlagItemsStr;
	}

	public void setCheckFlagItemsStr(String checkFlagItemsStr) {
		this.checkFlagItemsStr = checkFlagItemsStr;
	}

	public String getServicesLabel() {
		return servicesLabel;
	}

	public void setServicesLabel(String servicesLabel) {
		this.servicesLabel = servicesLabel;
	}

	
}
