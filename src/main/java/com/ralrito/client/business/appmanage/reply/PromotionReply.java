/*
 * Paged reply listing PromotionVo entries; the list and paging fields come from PaginationReply.
 */
package com.ralrito.client.business.appmanage.reply;

import com.ralrito.client.base.PaginationReply;
import com.ralrito.client.business.appmanage.vo.PromotionVo;

import java.io.Serializable;

/**
 * App促销信息列表
 * 
 */
public class PromotionReply extends PaginationReply<PromotionVo> implements Serializable{
	
	private static final long serialVersionUID = -7330307421997429418L;


}
