/*
 * Paged reply of MatOrderContainerDescVo detail rows that also carries a single
 * MatOrderContainerVo alongside the page.
 */
package com.ralrito.client.business.match.container.reply;

import com.ralrito.client.base.PaginationReply;
import com.ralrito.client.business.match.container.vo.MatOrderContainerDescVo;
import com.ralrito.client.business.match.container.vo.MatOrderContainerVo;

import java.io.Serializable;

/**
 * 分页查询容器明细返回类
 */  
public class FindContainerDescByPagerReply extends PaginationReply<MatOrderContainerDescVo> implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Null until setVo is called; it is kept apart from the paged items.
	 */
	private MatOrderContainerVo vo;

	public MatOrderContainerVo getVo() {
		return vo;
	}

	public void setVo(MatOrderContainerVo vo) {
		this.vo = vo;
	}

	
}
