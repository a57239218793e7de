/*
 * One news item or carousel slide: id, category string, title, release date as text, image URL and
 * detail page URL, each stored as given.
 */
package com.ralrito.client.business.appmanage.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 资讯、轮播图
 */
public class InformationVo extends AbstractVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 资讯id
	 */
	private Integer id;

	/**
	 * 资讯类型 "1":行业资讯 "2":车辆资讯 (InformationConstant)
	 */
	private String informationType;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 发布日期，如 2015-07-14
	 */
	private String releaseDate;

	/**
	 * 图片地址（完整URL）
	 */
	private String img_url;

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
	 * Only a string, so a value outside the two listed categories is stored without complaint.
	 */
	public String getInformationType() {
		return informationType;
	}

	public void setInformationType(String informationType) {
		this.informationType = informationType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Kept as a string, so no date parsing or time zone applies here. Any format is passed through
	 * as received.
	 */
	public String getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
