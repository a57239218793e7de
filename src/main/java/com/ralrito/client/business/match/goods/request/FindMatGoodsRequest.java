package com.ralrito.client.business.match.goods.request;

import com.ralrito.client.base.PaginationRequest;

import java.io.Serializable;

/**
 * Paged request with optional filters. Every field is a reference type, so each one reads null
 * until it is set.
 */
public class FindMatGoodsRequest extends PaginationRequest implements  Serializable{

	private static final long serialVersionUID = -4932157262760450312L;

	private Integer carrierMebAccId;

	private Integer sendMebAccId;
	
	private Long goodsId;
	
	private String distanceType;
	
	private String dateExtend;
	
	/**
	 * The getter and setter hand back and store this same array, so changes made by the caller
	 * show up in the request.
	 */
	private String[] stateArr;
	
	private String stateExtend;
	
	/**
	 * @return the stateArr
	 */
	public String[] getStateArr() {
		return stateArr;
	}

	/**
	 * @param stateArr the stateArr to set
	 */
	public void setStateArr(String[] stateArr) {
		this.stateArr = stateArr;
	}

	/**
	 * @return the stateExtend
	 */
	public String getStateExtend() {
		return stateExtend;
	}

	/**
	 * @param stateExtend the stateExtend to set
	 */
	public void setStateExtend(String stateExtend) {
		this.stateExtend = stateExtend;
	}

	public FindMatGoodsRequest(int appType,String loginToken,String uMengdeviceToken,String userName) {
		super(appType,loginToken, uMengdeviceToken,userName);
	}

	public FindMatGoodsRequest(){
		
	}
	
	/**
	 * @return the carrierMebAccId
	 */
	public Integer getCarrierMebAccId() {
		return carrierMebAccId;
	}

	/**
	 * @param carrierMebAccId the carrierMebAccId to set
	 */
	public void setCarrierMebAccId(Integer carrierMebAccId) {
		this.carrierMebAccId = carrierMebAccId;
	}

	/**
	 * @return the sendMebAccId
	 */
	public Integer getSendMebAccId() {
		return sendMebAccId;
	}

	/**
	 * @param sendMebAccId the sendMebAccId to set
	 */
	public void setSendMebAccId(Integer sendMebAccId) {
		this.sendMebAccId = sendMebAccId;
	}

	/**
	 * @return the distanceType
	 */
	public String getDistanceType() {
		return distanceType;
	}

	/**
	 * @param distanceType the distanceType to set
	 */
	public void setDistanceType(String distanceType) {
		this.distanceType = distanceType;
	}

	/**
	 * @return the dateExtend
	 */
	public String getDateExtend() {
		return dateExtend;
	}

	/**
	 * @param dateExtend the dateExtend to set
	 */
	public void setDateExtend(String dateExtend) {
		this.dateExtend = dateExtend;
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
