/*
 * Holds the inputs for viewing member details over AbstractRequest, using the same five slots as
 * the registration request: account, consigner, driver and member base value objects plus a key
 * string. Fields are set only through setters and returned as the stored reference, unchanged.
 * Nothing here requires any of them to be non-null, and neither constructor assigns them.
 */
package com.ralrito.client.business.meb.mebacc.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.meb.mebacc.vo.MebAccVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebDriverVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;

import java.io.Serializable;

/**
 * 查看会员详细信息请求
 */
public class MebAccRequest extends AbstractRequest implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;

	/**
	 * 终端用户数据
	 */
	private MebAccVo mebAccVo;

	/**
	 * 会员ID
	 */
	private String key;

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

	public MebAccRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public MebAccRequest() {
	}


	public MebAccVo getMebAccVo() {
		return mebAccVo;
	}

	public void setMebAccVo(MebAccVo mebAccVo) {
		this.mebAccVo = mebAccVo;
	}

	/**
	 * Returns the key exactly as set, or null if setKey was never called.
	 */
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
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
}
