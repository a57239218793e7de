/*
 * Paged reply whose items are MatOrderContainerVo records; it adds nothing beyond PaginationReply
 * and declares Serializable itself.
 */
package com.ralrito.client.business.match.container.reply;

import com.ralrito.client.base.PaginationReply;
import com.ralrito.client.business.match.container.vo.MatOrderContainerVo;

import java.io.Serializable;

/**
 * 分页查询容器返回类
 */  
public class FindContainerByPagerReply extends PaginationReply<MatOrderContainerVo> implements Serializable{

	private static final long serialVersionUID = 1L;
	
	
}
