/*
 * Holds only a mall order's id, a nullable Integer set through its setter, with no other state or
 * logic.
 */
package com.ralrito.client.business.integral.orders.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 积分商城订单信息（客户端只作字段类型）
 */
public class OrdersInfo extends AbstractVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 订单id
	 */
	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
