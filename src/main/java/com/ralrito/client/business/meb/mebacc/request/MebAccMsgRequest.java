/*
 * Pairs one MebAccMsgVo with the paging fields of PaginationRequest for a member message request.
 * The value object is stored and returned as the same reference, with no copy or check.
 */
package com.ralrito.client.business.meb.mebacc.request;

import com.ralrito.client.base.PaginationRequest;
import com.ralrito.client.business.meb.mebacc.vo.MebAccMsgVo;

import java.io.Serializable;

/**
 * 会员的信息请求
 */
public class MebAccMsgRequest extends PaginationRequest implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;

	private MebAccMsgVo mebAccMsgVo;

	public MebAccMsgRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public MebAccMsgRequest() {
	}

	/**
	 * Returns null if setMebAccMsgVo has not been called.
	 */
	public MebAccMsgVo getMebAccMsgVo() {
		return mebAccMsgVo;
	}

	public void setMebAccMsgVo(MebAccMsgVo mebAccMsgVo) {
		this.mebAccMsgVo = mebAccMsgVo;
	}
}
