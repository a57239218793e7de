/*
 * Carries a GoodsVo to the server; the four-argument constructor hands the session fields (app
 * type, login token, device token, user name) to AbstractRequest.
 */
package com.ralrito.client.business.match.goods.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.match.goods.vo.GoodsVo;

import java.io.Serializable;

public class AddGoodsRequest extends AbstractRequest implements  Serializable{
	private static final long serialVersionUID = -4932157262760450312L;
	
	private GoodsVo goodsVo;

	public AddGoodsRequest(int appType,String loginToken,String uMengdeviceToken,String userName) {
		super(appType,loginToken, uMengdeviceToken,userName);
	}
	
	/**
	 * Leaves goodsVo null, so callers must call setGoodsVo before the request holds any goods
	 * data.
	 */
	public AddGoodsRequest(){
		
	}

	public GoodsVo getGoodsVo() {
		return goodsVo;
	}

	public void setGoodsVo(GoodsVo goodsVo) {
		this.goodsVo = goodsVo;
	}
	
	
	

	
	
}
