/*
 * Holds one frequent-contact record as exchanged with the server. It carries creation and
 * last-change data, the collecting and collected account ids, status flags held as one-letter
 * string codes, and nested driver, consigner and member detail objects. The getters for name,
 * company name and address pass the stored value through ClientUtil.str before returning it. Every
 * other getter returns its field unchanged, so mobile and the flags can come back null.
 */
package com.ralrito.client.business.meb.contacts.vo;

import com.ralrito.client.base.AbstractVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebDriverVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.util.ClientUtil;

import java.io.Serializable;
import java.util.Date;

public class MebContactsVo extends AbstractVo implements Serializable {
	/**
	 * Fixed at 1, so Java serialization treats differing field layouts as the same class version,
	 * and only field compatibility decides whether old data reads back.
	 */
	private static final long serialVersionUID = 1L;
	private Integer Id;//id
	private String address;// 地址
	private String companyName;// 公司名字
	private Date createDatetime;// 创建时间
	/**
	 * Primitive int, so an unset creator id reads as 0 rather than null, unlike the Integer ids in
	 * this class.
	 */
	private int createUserId;// 创建用户Id
	private Date lastModifyDatetime;// 最后修改时间
	/**
	 * Same as createUserId: defaults to 0 when never set.
	 */
	private int lastModifyUserId;// 最后修改用户Id
	/**
	 * Integer, so it stays null until set, and unboxing it while it is null throws a
	 * NullPointerException.
	 */
	private Integer toMebAccId;// 收藏用户id
	private Integer mebAccId;
	private String type;// 管理类型（C-收藏类型,A-终端用户）
	private String accState;// 账户状态(U-不可用，E-可用，N-新创建)
	private String isCollect;// 是否收藏（N-不收藏  Y-收藏）
	private String name;// 名字
	private String mobile;// 电话
	private String merchantFlag;// 主账户或子账户（M-主帐户,S-子帐户）

	/**
	 * The three nested detail objects stay null unless their setters are called; getters hand back
	 * the same object that was stored.
	 */
	private MebDriverVo mebDriverVo;

	private MebConsignerVo mebConsignerVo;

	private MebInfoVo mebInfoVo;

	public String getMerchantFlag() {
		return merchantFlag;
	}

	public void setMerchantFlag(String merchantFlag) {
		this.merchantFlag = merchantFlag;
	}

	public MebConsignerVo getMebConsignerVo() {
		return mebConsignerVo;
	}

	public void setMebConsignerVo(MebConsignerVo mebConsignerVo) {
		this.mebConsignerVo = mebConsignerVo;
	}

	public MebDriverVo getMebDriverVo() {
		return mebDriverVo;
	}

	public void setMebDriverVo(MebDriverVo mebDriverVo) {
		this.mebDriverVo = mebDriverVo;
	}

	public MebInfoVo getMebInfoVo() {
		return mebInfoVo;
	}

	public void setMebInfoVo(MebInfoVo mebInfoVo) {
		this.mebInfoVo = mebInfoVo;
	}

	public Date getCreateDatetime() {
		return createDatetime;
	}

	public void setCreateDatetime(Date createDatetime) {
		// The given date is stored as is, so a server date can be restored through this setter.
		this.createDatetime = createDatetime;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(int createUserId) {
		this.createUserId = createUserId;
	}

	public int getLastModifyUserId() {
		return lastModifyUserId;
	}

	public void setLastModifyUserId(int lastModifyUserId) {
		this.lastModifyUserId = lastModifyUserId;
	}

	public Date getLastModifyDatetime() {
		return lastModifyDatetime;
	}

	public void setLastModifyDatetime(Date lastModifyDatetime) {
		// Like setCreateDatetime, this stores its argument as is on every call, including during
		// deserialization through setters.
		this.lastModifyDatetime = lastModifyDatetime;
	}

	/**
	 * Returns the result of ClientUtil.str on the field, not the raw field, so callers may not see
	 * the exact value that was set.
	 */
	public String getCompanyName() {
		return ClientUtil.str(companyName);
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getAddress() {
		return ClientUtil.str(address);
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Integer getId() {
		return Id;
	}

	/**
	 * The field is named Id with a capital letter, so the lower-case parameter does not shadow it
	 * and the plain assignment reaches the field without this.
	 */
	public void setId(Integer id) {
		Id = id;
	}

	public String getAccState() {
		return accState;
	}

	public void setAccState(String accState) {
		this.accState = accState;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return ClientUtil.str(name);
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getMebAccId() {
		return mebAccId;
	}

	public void setMebAccId(Integer mebAccId) {
		this.mebAccId = mebAccId;
	}

	/**
	 * Unlike name, company name and address, mobile is returned raw, so callers must handle null
	 * themselves.
	 */
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Integer getToMebAccId() {
		return toMebAccId;
	}

	public void setToMebAccId(Integer toMebAccId) {
		this.toMebAccId = toMebAccId;
	}

}
