/*
 * Container order header with a Long id and the owning member's Integer id.
 * MatOrderContainerDescVo lines carry this id in orderContainerId.
 */
package com.ralrito.client.business.match.container.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 配货单（集装）
 */
public class MatOrderContainerVo extends AbstractVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 配货单id
	 */
	private Long id;

	/**
	 * 会员id
	 */
	private Integer mebAccId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getMebAccId() {
		return mebAccId;
	}

	public void setMebAccId(Integer mebAccId) {
		this.mebAccId = mebAccId;
	}
}
