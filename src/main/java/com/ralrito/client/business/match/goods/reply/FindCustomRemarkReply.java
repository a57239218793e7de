/*
 * Adds one remark string to the return code and message inherited from AbstractReply, with no
 * logic of its own.
 */
package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.AbstractReply;

import java.io.Serializable;

/**
 * 客服处理结果 返回对象
 */
public class FindCustomRemarkReply extends AbstractReply implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;

	/**
	 * 客服处理说明，"" 表示暂无结果
	 */
	private String remark;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
