/*
 * One promotion: id, name, image URL, start and end dates as strings, a state code and a detail
 * page URL, with plain accessors.
 */
package com.ralrito.client.business.appmanage.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 活动
 */
public class PromotionVo extends AbstractVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 活动id
	 */
	private Integer id;

	/**
	 * 活动名称
	 */
	private String name;

	/**
	 * 图片地址（完整URL）
	 */
	private String img_url;

	/**
	 * 开始日期
	 */
	private String startDate;

	/**
	 * 结束日期
	 */
	private String endDate;

	/**
	 * 状态 "4":进行中 (_PromotionConstant.TYPE_GOON)
	 */
	private String state;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	/**
	 * Both dates are strings, so any comparison on them is textual. Nothing in this class orders
	 * them or checks one against the other.
	 */
	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * State is a free string. This class does not check it against the constant named in the field
	 * comment.
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
