/*
 * Request that pairs a BoundsVo with an account id; the four-argument constructor hands the
 * session fields to AbstractRequest.
 */
package com.ralrito.client.business.match.goods.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.match.goods.vo.BoundsVo;

import java.io.Serializable;

/**
 * 查找车源请求.
 * 
 */
public class FindBoundsCarsRequest extends AbstractRequest implements Serializable {

	private BoundsVo boundsVo;

	/**
	 * A primitive int, so an unset account id reads as 0, not null.
	 */
	private int accountId;
	
	public FindBoundsCarsRequest() {
	}

	public FindBoundsCarsRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	/**
	 * Returns the stored reference as is, null when nothing was set; no default BoundsVo is
	 * created here.
	 */
	public BoundsVo getBoundsVo() {
		return boundsVo;
	}

	public void setBoundsVo(BoundsVo boundsVo) {
		this.boundsVo = boundsVo;
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}	
	
	
}
