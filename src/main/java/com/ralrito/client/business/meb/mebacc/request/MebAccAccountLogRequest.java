/*
 * Carries one MebAccAccountLogVo for an account change log query, on top of the paging fields
 * inherited from PaginationRequest. The value object is filled only through its setter.
 */
package com.ralrito.client.business.meb.mebacc.request;

import com.ralrito.client.base.PaginationRequest;
import com.ralrito.client.business.meb.mebacc.vo.MebAccAccountLogVo;

import java.io.Serializable;

/**
 * 会员帐户变更记录显示请求
 */
public class MebAccAccountLogRequest extends PaginationRequest implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;

	/**
	 * Stays null until setMebAccAccountLogVo is called, because neither constructor assigns it.
	 */
	private MebAccAccountLogVo mebAccAccountLogVo;

	public MebAccAccountLogRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public MebAccAccountLogRequest() {
	}

	public MebAccAccountLogVo getMebAccAccountLogVo() {
		return mebAccAccountLogVo;
	}

	public void setMebAccAccountLogVo(MebAccAccountLogVo mebAccAccountLogVo) {
		this.mebAccAccountLogVo = mebAccAccountLogVo;
	}
}
