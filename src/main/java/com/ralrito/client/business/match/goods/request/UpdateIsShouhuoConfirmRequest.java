/*
 * Carries one goods ID for the receipt-confirmation request, on top of the app type, login token,
 * lTYWFZ and user name that the four-argument constructor passes to AbstractRequest.
 */
package com.ralrito.client.business.match.goods.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 * 确认收货 操作 请求类
 */
public class UpdateIsShouhuoConfirmRequest extends AbstractRequest implements Serializable {
    private static final long serialVersionUID = -4932157262760450312L;

    /**
	 * 订单ID
	 */
	private Long goodsId;
	
	
	public UpdateIsShouhuoConfirmRequest(int appType, String loginToken,
			String lTYWFZ, String userName) {
		super(appType, loginToken, lTYWFZ, userName);
	}

	/**
	 * goodsId stays null here until setGoodsId is called.
	 */
	public UpdateIsShouhuoConfirmRequest() {
		super();
	}

	public Long getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}
};
