/*
 * One line of a container order, linking the order id to a goods id under its own id. All three
 * are Long and may be null.
 */
package com.ralrito.client.business.match.container.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 配货单明细
 */
public class MatOrderContainerDescVo extends AbstractVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 明细id
	 */
	private Long id;

	/**
	 * 配货单id
	 */
	private Long orderContainerId;

	/**
	 * 货源id
	 */
	private Long goodsId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Uses Long like MatOrderContainerVo's id, so the two compare with equals without any
	 * conversion.
	 */
	public Long getOrderContainerId() {
		return orderContainerId;
	}

	public void setOrderContainerId(Long orderContainerId) {
		this.orderContainerId = orderContainerId;
	}

	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}
}
