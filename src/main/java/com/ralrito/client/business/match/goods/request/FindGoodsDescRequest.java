/*
 * Request that names one goods record by id; the four-argument constructor hands the session
 * fields to AbstractRequest.
 */
package com.ralrito.client.business.match.goods.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

public class FindGoodsDescRequest extends AbstractRequest implements  Serializable{
	
	private static final long serialVersionUID = -4932157262760450312L;
	
	/**
	 * Null until setGoodsId is called, because the no-argument constructor assigns nothing.
	 */
	private Long goodsId;

	public FindGoodsDescRequest(int appType,String loginToken,String uMengdeviceToken,String userName) {
		super(appType,loginToken, uMengdeviceToken,userName);
	}
	
	public FindGoodsDescRequest(){
		
	}

	/**
	 * @return the goodsId
	 */
	public Long getGoodsId() {
		return goodsId;
	}

	/**
	 * @param goodsId the goodsId to set
	 */
	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	

	
}
