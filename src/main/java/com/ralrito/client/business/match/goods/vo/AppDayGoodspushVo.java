/*
 * One push record of goods sent to a member today: the record id, owner account, goods id and
 * number, a description and a state string.
 */
package com.ralrito.client.business.match.goods.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 当天推送给会员的货源
 */
public class AppDayGoodspushVo extends AbstractVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 推送记录id
	 */
	private Integer id;

	/**
	 * 货主账号id
	 */
	private Integer accountId;

	/**
	 * 货源id
	 */
	private Long goodsId;

	/**
	 * 货源编号
	 */
	private String goodsNo;

	/**
	 * 货源描述
	 */
	private String goodsRemark;

	/**
	 * 状态：未抢 / 已抢 / 已成交
	 */
	private String state;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getAccountId() {
		return accountId;
	}

	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}

	/**
	 * goodsId is Long while id and accountId are Integer. Keep the wider type when passing it on,
	 * for example to AssignedRunRequest, whose goodsId is also Long.
	 */
	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsNo() {
		return goodsNo;
	}

	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}

	public String getGoodsRemark() {
		return goodsRemark;
	}

	public void setGoodsRemark(String goodsRemark) {
		this.goodsRemark = goodsRemark;
	}

	/**
	 * The state is a plain string. No constant or check here limits it to the three states listed.
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
