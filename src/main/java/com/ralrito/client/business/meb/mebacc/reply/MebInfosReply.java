/*
 * Paged list of logistics companies, with a type string that says which list this is.
 * PaginationReply keeps the entries as a JSON array, typed as MebInfoVo only by name.
 */
package com.ralrito.client.business.meb.mebacc.reply;

import com.ralrito.client.base.PaginationReply;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;

import java.io.Serializable;

/**
 * 物流公司（信息部）列表 返回对象
 */
public class MebInfosReply extends PaginationReply<MebInfoVo> implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;

	/**
	 * "0":推荐的物流公司 "1":最近合作过的物流公司
	 */
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
