/*
 * Holds the title, text, link and image address used when sharing, as four independent strings
 * with plain accessors.
 */
package com.ralrito.client.business.appmanage.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 分享设置
 */
public class AppSharedSettingsVo extends AbstractVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 分享标题
	 */
	private String title;

	/**
	 * 分享内容
	 */
	private String content;

	/**
	 * 分享链接
	 */
	private String url;

	/**
	 * 分享图片地址
	 */
	private String img_url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The underscore in img_url carries into the accessor names, so the property is named with it
	 * rather than in camel case.
	 */
	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
}
