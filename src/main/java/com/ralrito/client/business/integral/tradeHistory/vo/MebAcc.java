/*
 * Holds only the member id from a trade record, a nullable Integer read and written by one
 * accessor pair.
 */
package com.ralrito.client.business.integral.tradeHistory.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 交易记录中的会员（客户端只作字段类型）
 */
public class MebAcc extends AbstractVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 会员id
	 */
	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
