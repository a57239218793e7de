/*
 * Carries one MebRunLineVo for an owner's transport route request over AbstractRequest, set and
 * read only through the accessor pair below.
 */
package com.ralrito.client.business.meb.mebacc.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.meb.mebacc.vo.MebRunLineVo;

import java.io.Serializable;

/**
 * 车主运输路线请求
 */
public class MebRunLineRequest extends AbstractRequest implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;

	private MebRunLineVo mebRunLineVo;

	public MebRunLineRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public MebRunLineRequest() {
	}

	/**
	 * Returns the stored reference unchanged, or null if the setter was never called.
	 */
	public MebRunLineVo getMebRunLineVo() {
		return mebRunLineVo;
	}

	public void setMebRunLineVo(MebRunLineVo mebRunLineVo) {
		this.mebRunLineVo = mebRunLineVo;
	}
}
