/*
 * Carries one feedback entry between client and server: its id, the text, its handling state and
 * the sending account's id, type and name, through plain getters and setters with no checks.
 */
package com.ralrito.client.business.appfeedback.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 意见反馈
 */
public class AppFeedbackVo extends AbstractVo implements Serializable {

	/**
	 * Java reads a serialized instance back only while this value is unchanged, so changing it
	 * makes earlier streams fail to load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 反馈id
	 */
	private Integer id;

	/**
	 * 意见内容
	 */
	private String feedback;

	/**
	 * 处理状态 "0":未处理
	 */
	private String handleType;

	/**
	 * 账号id
	 */
	private Integer accountId;

	/**
	 * 账号类型
	 */
	private String accountType;

	/**
	 * 姓名
	 */
	private String name;

	/**
	 * The id is an Integer, not an int, so it stays null until setId runs.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getFeedback() {
		return feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	public String getHandleType() {
		return handleType;
	}

	public void setHandleType(String handleType) {
		this.handleType = handleType;
	}

	public Integer getAccountId() {
		return accountId;
	}

	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
