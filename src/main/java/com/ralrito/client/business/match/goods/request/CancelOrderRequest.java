/*
 * Request that carries a goods id, an account id, a cancel reason, a state and two timestamps,
 * with the session fields handed to AbstractRequest by the four-argument constructor. Each field
 * is a plain value that the class stores without checks or defaults.
 */
package com.ralrito.client.business.match.goods.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;
import java.util.Date;

public class CancelOrderRequest extends AbstractRequest implements  Serializable{
	private Long goodsId;
	private Integer accountId;
	private String cancelReason;
	/**
	 * Free-form String; this class enforces no set of allowed values.
	 */
	private String state;
	/**
	 * Unlike the other fields these are protected, so subclasses can read them directly; both stay
	 * null unless set.
	 */
	protected Date createDatetime;
	protected Date lastModifyDatetime;

	public CancelOrderRequest(int appType,String loginToken,String uMengdeviceToken,String userName) {
		super(appType,loginToken, uMengdeviceToken,userName);
	}
	
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Leaves every field null, including goodsId and accountId, since both are boxed types.
	 */
	public CancelOrderRequest(){
		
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
	 * @return the cancelReason
	 */
	public String getCancelReason() {
		return cancelReason;
	}

	/**
	 * @param cancelReason the cancelReason to set
	 */
	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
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
