/*
 * Query values for checking whether a contact is already saved: the user's account id, the
 * contact's account id and the contact's mobile.
 */
package com.ralrito.client.business.meb.contacts.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 联系人查询条件（是否已收藏）
 */
public class MebContactsQueryVo extends AbstractVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 本人账号id
	 */
	private Integer mebAccId;

	/**
	 * 联系人账号id
	 */
	private Integer toMebAccId;

	/**
	 * 联系人手机号
	 */
	private String mobile;

	public Integer getMebAccId() {
		return mebAccId;
	}

	public void setMebAccId(Integer mebAccId) {
		this.mebAccId = mebAccId;
	}

	/**
	 * Both the contact id and the mobile are optional here. No check requires one or the other.
	 */
	public Integer getToMebAccId() {
		return toMebAccId;
	}

	public void setToMebAccId(Integer toMebAccId) {
		this.toMebAccId = toMebAccId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
