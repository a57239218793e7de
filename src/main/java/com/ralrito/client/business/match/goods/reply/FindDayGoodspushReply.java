/*
 * PaginationReply keeps the items as a JSON array. The type argument only names the entry class,
 * AppDayGoodspushVo.
 */
package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.PaginationReply;
import com.ralrito.client.business.match.goods.vo.AppDayGoodspushVo;

import java.io.Serializable;

/**
 * 当天推送的货源 返回对象
 */
public class FindDayGoodspushReply extends PaginationReply<AppDayGoodspushVo> implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;
}
