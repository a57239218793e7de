/*
 * Paged reply of MatOrderContainerDescVo rows that also declares its own list field of the same
 * element type.
 */
package com.ralrito.client.business.match.container.reply;

import com.ralrito.client.base.PaginationReply;
import com.ralrito.client.business.match.container.vo.MatOrderContainerDescVo;

import java.io.Serializable;
import java.util.List;

public class FindMatOrderReply extends PaginationReply<MatOrderContainerDescVo> implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * This list is a field of its own, apart from whatever items PaginationReply holds; filling
	 * one does not fill the other.
	 */
	private List<MatOrderContainerDescVo> list;

	public List<MatOrderContainerDescVo> getList() {
		return list;
	}

	public void setList(List<MatOrderContainerDescVo> list) {
		this.list = list;
	}
	
	
}
