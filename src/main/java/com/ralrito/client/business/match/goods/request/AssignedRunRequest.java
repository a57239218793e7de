/*
 * Request that assigns a carrier to goods, identifying the grab record, the goods owner, the
 * goods, the driver and the goods number, on top of the four values the parent constructor takes.
 */
package com.ralrito.client.business.match.goods.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 * 指定承运人 请求对象
 */
public class AssignedRunRequest extends AbstractRequest implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;

	/**
	 * 抢单记录id
	 */
	private Long orderRobId;

	/**
	 * 货主账号id
	 */
	private Integer goodsAccountId;

	/**
	 * 货源id
	 */
	private Long goodsId;

	/**
	 * 承运人账号id（抢单人）
	 */
	private Integer driverId;

	/**
	 * 货源编号
	 */
	private String orderNo;

	public AssignedRunRequest() {
	}

	/**
	 * Passes the app type, tokens and user name straight to the parent. The five fields here still
	 * start null and are set through their setters.
	 */
	public AssignedRunRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public Long getOrderRobId() {
		return orderRobId;
	}

	public void setOrderRobId(Long orderRobId) {
		this.orderRobId = orderRobId;
	}

	/**
	 * Account ids are Integer while the grab record and goods ids are Long. AppDayGoodspushVo's
	 * goodsId is also Long, so it copies across directly.
	 */
	public Integer getGoodsAccountId() {
		return goodsAccountId;
	}

	public void setGoodsAccountId(Integer goodsAccountId) {
		this.goodsAccountId = goodsAccountId;
	}

	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	public Integer getDriverId() {
		return driverId;
	}

	public void setDriverId(Integer driverId) {
		this.driverId = driverId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
