/*
 * Wraps a single MebAccVo in a request built on AbstractRequest. The four-argument constructor
 * only forwards its values to the superclass, and the field is set separately.
 */
package com.ralrito.client.business.meb.mebacc.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.meb.mebacc.vo.MebAccVo;

import java.io.Serializable;

public class MebAccCheckAccountRequest extends AbstractRequest implements Serializable {

	/**
	 * Changing this value makes instances serialized before the change fail to deserialize into
	 * this class.
	 */
	private static final long serialVersionUID = -4932157262760450312L;
	/**
	 * 终端用户数据
	 */
	private MebAccVo mebAccVo;


	public MebAccCheckAccountRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public MebAccCheckAccountRequest() {
	}


	public MebAccVo getMebAccVo() {
		return mebAccVo;
	}

	public void setMebAccVo(MebAccVo mebAccVo) {
		this.mebAccVo = mebAccVo;
	}


}
