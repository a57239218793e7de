/*
 * Request that names one goods record by id; the four-argument constructor hands the session
 * fields to AbstractRequest.
 */
package com.ralrito.client.business.match.goods.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

public class AgainPushGoodsRequest extends AbstractRequest implements Serializable
{
	private static final long serialVersionUID = -4932157262760450312L;

	/**
	 * Null until set; as a Long it can tell "not given" apart from an id of 0.
	 */
	private Long goodsId;
	
	public AgainPushGoodsRequest(int appType, String loginToken, String uMengdeviceToken, String userName)
	{
		super(appType, loginToken, uMengdeviceToken, userName);
	}
	
	public AgainPushGoodsRequest()
	{

	}

	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}
	
}
