/*
 * Holds only a member-grade id on top of AbstractVo. Because the id is a boxed Integer, an absent
 * id reads as null, not 0.
 */
package com.ralrito.client.business.sys.meberGrade.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 会员等级信息（客户端只作字段类型）
 */
public class MemgInfo extends AbstractVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 等级id
	 */
	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
