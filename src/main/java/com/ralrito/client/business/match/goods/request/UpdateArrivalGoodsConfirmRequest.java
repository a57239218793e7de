package com.ralrito.client.business.match.goods.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 * Request for an arrival confirmation on one goods record, along with the current position.
 */
public class UpdateArrivalGoodsConfirmRequest extends AbstractRequest implements  Serializable{

	private static final long serialVersionUID = -4932157262760450312L;
	
	private Long goodsId;
	/**
	 * Longitude and latitude are kept as strings, so they are not parsed or range-checked here,
	 * and either one may be null.
	 */
	private String nowLng;
	private String nowLat;
	
	public UpdateArrivalGoodsConfirmRequest(int appType,String loginToken,String uMengdeviceToken,String userName) {
		super(appType,loginToken, uMengdeviceToken,userName);
	}
	
	public UpdateArrivalGoodsConfirmRequest(){
		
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

	/**
	 * @return the nowLng
	 */
	public String getNowLng() {
		return nowLng;
	}

	/**
	 * @param nowLng the nowLng to set
	 */
	public void setNowLng(String nowLng) {
		this.nowLng = nowLng;
	}

	/**
	 * @return the nowLat
	 */
	public String getNowLat() {
		return nowLat;
	}

	/**
	 * @param nowLat the nowLat to set
	 */
	public void setNowLat(String nowLat) {
		this.nowLat = nowLat;
	}

	

	
}
