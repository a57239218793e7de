/*
 * Holds only the id of a help entry on top of AbstractVo. The id is a boxed Integer, so an unset
 * id reads as null rather than 0.
 */
package com.ralrito.client.business.sys.help.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 帮助信息（客户端只作字段类型）
 */
public class HelpInfo extends AbstractVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 帮助信息id
	 */
	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
