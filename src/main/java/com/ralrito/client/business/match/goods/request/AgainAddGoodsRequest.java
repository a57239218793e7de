/*
 * Request that names one goods record by id; the four-argument constructor hands the session
 * fields to AbstractRequest.
 */
package com.ralrito.client.business.match.goods.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

public class AgainAddGoodsRequest extends AbstractRequest implements  Serializable{
	
	private static final long serialVersionUID = -4932157262760450312L;
	
	/**
	 * A boxed Long stays null until setGoodsId is called, so "not given" can be told apart from an
	 * id of 0.
	 */
	private Long goodsId;
	public AgainAddGoodsRequest(int appType, String loginToken, String uMengdeviceToken, String userName)
	{
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public AgainAddGoodsRequest()
	{

	}

	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}
	
}
