/*
 * Paged reply listing AppVersionVo entries; it adds nothing beyond what PaginationReply provides.
 */
package com.ralrito.client.business.appmanage.reply;

import com.ralrito.client.base.PaginationReply;
import com.ralrito.client.business.appmanage.vo.AppVersionVo;

import java.io.Serializable;

/**
 * App版本分页列表
 * 
 * 
 */
public class AppVersionPaginationReply extends PaginationReply<AppVersionVo> implements Serializable{

	private static final long serialVersionUID = 6253391580003087471L;
}
