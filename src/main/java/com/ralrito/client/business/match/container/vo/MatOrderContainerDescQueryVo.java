/*
 * Query value object holding only orderContainerId, the key for looking up the detail entries of
 * one container record. Unlike MatOrderContainerQueryVo, it extends AbstractVo and is
 * serializable.
 */
package com.ralrito.client.business.match.container.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

public class MatOrderContainerDescQueryVo extends AbstractVo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private Long orderContainerId;

	public Long getOrderContainerId() {
		return orderContainerId;
	}

	public void setOrderContainerId(Long orderContainerId) {
		this.orderContainerId = orderContainerId;
	}
	
}
