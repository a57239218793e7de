/*
 * Paged reply listing InformationVo entries, used for either carousel or notice items; paging
 * comes from PaginationReply.
 */
package com.ralrito.client.business.appmanage.reply;

import com.ralrito.client.base.PaginationReply;
import com.ralrito.client.business.appmanage.vo.InformationVo;

import java.io.Serializable;

/**
 * 轮播信息或者通告信息的列表
 * 
 */
public class InformationReply extends PaginationReply<InformationVo> implements Serializable{
	
	private static final long serialVersionUID = -7330307421997429418L;

	
}
