/*
 * One help entry, either a hotline or a common question, with its title and the address of its
 * detail page. It has getters and setters only, with no validation.
 */
package com.ralrito.client.business.appmanage.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 帮助信息（客服热线、常用问题）
 */
public class AppHelpVo extends AbstractVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 帮助id
	 */
	private Integer id;

	/**
	 * 类型 "1":客服热线 "2":常用问题 (_AppHelpConstant)
	 */
	private String type;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 详情页面地址
	 */
	private String url;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Returns the raw type string. Nothing here checks that it is "1" or "2".
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
