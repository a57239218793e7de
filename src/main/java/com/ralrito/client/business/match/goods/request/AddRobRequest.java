package com.ralrito.client.business.match.goods.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;
import java.util.Date;

/**
 * Request for a rob record. It declares no serialVersionUID, so the runtime computes one from the
 * class shape and any field change alters it.
 */
public class AddRobRequest extends AbstractRequest implements  Serializable{

	private Long robId;
	private String goodsNo;
	private String robAccountType;
	private Long goodsId;
	private Integer robAccountId;	
	private Integer accountId;
	private String phone;	
	/**
	 * Primitive int, so an unset distance reads as 0, not null; a zero cannot be told apart from a
	 * missing value.
	 */
	private int distance;
	
	protected Date createDatetime;	
	protected Date lastModifyDatetime;
	
	protected String distanceType;
	//判断是车还是货
	private String  isCarrier;
	//接单时间
	protected String needCarTime;
	
	public String getNeedCarTime() {
		return needCarTime;
	}

	public void setNeedCarTime(String needCarTime) {
		this.needCarTime = needCarTime;
	}

	public String getDistanceType() {
		return distanceType;
	}

	public void setDistanceType(String distanceType) {
		this.distanceType = distanceType;
	}

	public String getIsCarrier() {
		return isCarrier;
	}

	public void setIsCarrier(String isCarrier) {
		this.isCarrier = isCarrier;
	}

	/**
	 * Passes the session fields to AbstractRequest; every other field stays null or 0 until its
	 * setter is called.
	 */
	public AddRobRequest(int appType, String loginToken,
			String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
		
	}
	
	public AddRobRequest(){
		
	}

	/**
	 * @return the robAccountType
	 */
	public String getRobAccountType() {
		return robAccountType;
	}

	/**
	 * @param robAccountType the robAccountType to set
	 */
	public void setRobAccountType(String robAccountType) {
		this.robAccountType = robAccountType;
	}

	/**
	 * @return the goodsNo
	 */
	public String getGoodsNo() {
		return goodsNo;
	}

	/**
	 * @param goodsNo the goodsNo to set
	 */
	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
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
	 * @return the robAccountId
	 */
	public Integer getRobAccountId() {
		return robAccountId;
	}

	/**
	 * @param robAccountId the robAccountId to set
	 */
	public void setRobAccountId(Integer robAccountId) {
		this.robAccountId = robAccountId;
	}

	/**
	 * @return the accountId
	 */
	public Integer getAccountId() {
		return accountId;
	}

	/**
	 * @param accountId the accountId to set
	 */
	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * @param phone the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	/**
	 * @return the robId
	 */
	public Long getRobId() {
		return robId;
	}

	/**
	 * @param robId the robId to set
	 */
	public void setRobId(Long robId) {
		this.robId = robId;
	}

	public Date getCreateDatetime() {
		return createDatetime;
	}

	public void setCreateDatetime(Date createDatetime) {
		this.createDatetime = createDatetime;
	}

	public Date getLastModifyDatetime() {
		return lastModifyDatetime;
	}

	public void setLastModifyDatetime(Date lastModifyDatetime) {
		this.lastModifyDatetime = lastModifyDatetime;
	}
	
	
	
	

	
}
