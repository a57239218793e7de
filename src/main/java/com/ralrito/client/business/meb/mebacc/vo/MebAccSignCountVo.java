/*
 * Carries a member's consecutive sign-in count together with the member account id and the record
 * id, as plain properties.
 */
package com.ralrito.client.business.meb.mebacc.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 会员签到次数表
 *
 *
 */
public class MebAccSignCountVo  extends AbstractVo implements Serializable{
	
	private static final long serialVersionUID = -2709486367258398816L;
	private Integer id;
	/**
	 * 会员账户id
	 */
	private Integer mebAccId;
	/**
	 * 连续签到次数
	 */
	private Integer signCount;
	
	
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
	 * No default is applied, so a member with no value set yields null, not 0.
	 */
	public Integer getSignCount() {
		return signCount;
	}



	public void setSignCount(Integer signCount) {
		this.signCount = signCount;
	}
	


}
