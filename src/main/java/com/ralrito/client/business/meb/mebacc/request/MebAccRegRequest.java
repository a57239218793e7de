/*
 * Gathers registration data on top of AbstractRequest: account, consigner, driver and member base
 * value objects plus a key string. Each field is an independent slot filled through its own
 * setter, and the class neither checks nor links them, so any of them may stay null. Neither
 * constructor sets these fields; the four-argument one only forwards its values to the superclass.
 */
package com.ralrito.client.business.meb.mebacc.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.meb.mebacc.vo.MebAccVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebDriverVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;

import java.io.Serializable;

/**
 * 注册请求数据
 */
public class MebAccRegRequest extends AbstractRequest implements Serializable {

	/**
	 * Altering this value breaks deserialization of instances already serialized under this class.
	 */
	private static final long serialVersionUID = -4932157262760450312L;
	/**
	 * 终端用户数据
	 */
	private MebAccVo mebAccVo;

	/**
	 * 收货人或者发货人注册数据
	 */
	private MebConsignerVo mebConsignerVo;

	/**
	 * 司机注册数据
	 */
	private MebDriverVo mebDriverVo;

	/**
	 * 会员基础信息
	 */
	private MebInfoVo mebInfoVo;

	/**
	 * 密钥
	 */
	private String key;

	public MebAccRegRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public MebAccRegRequest() {
	}


	public MebAccVo getMebAccVo() {
		return mebAccVo;
	}

	public void setMebAccVo(MebAccVo mebAccVo) {
		this.mebAccVo = mebAccVo;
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

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
