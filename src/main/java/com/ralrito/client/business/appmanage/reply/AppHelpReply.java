/*
 * Paged reply whose items are AppHelpVo entries; the item list and paging fields all come from
 * PaginationReply.
 */
package com.ralrito.client.business.appmanage.reply;

import com.ralrito.client.base.PaginationReply;
import com.ralrito.client.business.appmanage.vo.AppHelpVo;

import java.io.Serializable;

/**
 * 物流帮助
 * 
 */
public class AppHelpReply extends PaginationReply<AppHelpVo> implements Serializable{
	
	
	private static final long serialVersionUID = 1411759396689628526L;

	
}
