/*
 * Carries one sign-in log entry: the record id, the member id and the sign-in time as a
 * preformatted string.
 */
package com.ralrito.client.business.meb.mebacc.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 会员签到日志
 * 
 *
 */
public class MebAccSignLogVo extends AbstractVo implements Serializable{
	private static final long serialVersionUID = -2709486367258398816L;
	private Integer id;
	/**
	 * 会员id
	 */
	private Integer mebAccId;
	/**
	 * 签到时间字符串
	 */
	private String signDatetimeStr;
	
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
	 * The time stays a string and is never parsed here, so its format depends entirely on the
	 * source.
	 */
	public String getSignDatetimeStr() {
		return signDatetimeStr;
	}

	public void setSignDatetimeStr(String signDatetimeStr) {
		this.signDatetimeStr = signDatetimeStr;
	}
	

}
