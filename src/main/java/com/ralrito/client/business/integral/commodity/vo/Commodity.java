/*
 * Wraps only a mall product's id, an Integer that stays null until set, behind one getter and one
 * setter.
 */
package com.ralrito.client.business.integral.commodity.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 积分商城商品（积分商城为服务端网页，客户端只作字段类型）
 */
public class Commodity extends AbstractVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 商品id
	 */
	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
