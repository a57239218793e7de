/*
 * Request that names one goods record by id; the four-argument constructor hands the session
 * fields to AbstractRequest.
 */
package com.ralrito.client.business.match.goods.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

public class FindCustomRemarkRequest extends AbstractRequest implements  Serializable{

	/**
	 * Serialized instances are checked against this value on reading, so changing it stops earlier
	 * serialized forms from deserializing.
	 */
	private static final long serialVersionUID = 1L;
	private Long goodsId;

	public FindCustomRemarkRequest(int appType,String loginToken,String uMengdeviceToken,String userName) {
		super(appType,loginToken, uMengdeviceToken,userName);
	}
	
	public FindCustomRemarkRequest(){
		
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
