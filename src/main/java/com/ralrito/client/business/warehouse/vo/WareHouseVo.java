/*
 * Holds one warehouse listing: its ids, an add-or-modify flag, contact and address text, size,
 * monthly rent, picture data, a Baidu-coordinate position, a rental state and a review state. The
 * flag and both states are string codes compared by literal value. Several fields keep underscore
 * names, which their accessors repeat. Only plain accessors are added to AbstractVo, so nothing
 * here checks or derives a value.
 */
package com.ralrito.client.business.warehouse.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 仓库
 */
public class WareHouseVo extends AbstractVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 仓库id
	 */
	private Integer id;

	/**
	 * 会员账号id
	 */
	private Integer mebAccId;

	/**
	 * "add":新增 "modify":修改 (_WareHouseConstant)
	 */
	private String flag;

	/**
	 * 仓库名称
	 */
	private String name;

	/**
	 * 联系人
	 */
	private String contacts;

	/**
	 * 联系电话
	 */
	private String contact_number;

	/**
	 * 地址
	 */
	private String address;

	/**
	 * 备注
	 */
	private String remark;

	/**
	 * 面积（平米）
	 */
	private Integer size;

	/**
	 * 租金（元/月）
	 */
	private BigDecimal rent;

	/**
	 * 图片地址（完整URL）
	 */
	private String pic_url;

	/**
	 * 图片名称
	 */
	private String pic_name;

	/**
	 * 图片路径
	 */
	private String pic_path;

	/**
	 * 纬度（百度坐标）
	 */
	private String bdLat;

	/**
	 * 经度（百度坐标）
	 */
	private String bdLng;

	/**
	 * "0":出租中 "1":停止出租
	 */
	private String isHired;

	/**
	 * 审核状态 "0":未通过 "1":通过 "2":待审核
	 */
	private String state;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getMebAccId() {
		return mebAccId;
	}

	public void setMebAccId(Integer mebAccId) {
		this.mebAccId = mebAccId;
	}

	/**
	 * Only "add" and "modify" are documented for the flag. The setter stores null or any other
	 * string unchanged.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public String getContact_number() {
		return contact_number;
	}

	public void setContact_number(String contact_number) {
		this.contact_number = contact_number;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Size is a whole number of square metres in a boxed Integer. It cannot hold a fractional
	 * area, and an unset size is null.
	 */
	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	/**
	 * BigDecimal keeps an amount such as 1500.50 exact to the cent. Compare rents with compareTo,
	 * because equals also compares scale: 1500.5 and 1500.50 are not equal.
	 */
	public BigDecimal getRent() {
		return rent;
	}

	public void setRent(BigDecimal rent) {
		this.rent = rent;
	}

	/**
	 * pic_url is documented as a full URL, while pic_name and pic_path hold a name and a path
	 * separately. Nothing here keeps the three consistent.
	 */
	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getPic_name() {
		return pic_name;
	}

	public void setPic_name(String pic_name) {
		this.pic_name = pic_name;
	}

	public String getPic_path() {
		return pic_path;
	}

	public void setPic_path(String pic_path) {
		this.pic_path = pic_path;
	}

	public String getBdLat() {
		return bdLat;
	}

	public void setBdLat(String bdLat) {
		this.bdLat = bdLat;
	}

	public String getBdLng() {
		return bdLng;
	}

	public void setBdLng(String bdLng) {
		this.bdLng = bdLng;
	}

	public String getIsHired() {
		return isHired;
	}

	public void setIsHired(String isHired) {
		this.isHired = isHired;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
