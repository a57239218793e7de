/*
 * Member account data: id, login account, account type, name, current and new password, and a
 * nested account object, each with a plain getter and setter.
 */
package com.ralrito.client.business.meb.mebacc.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 会员账号
 */
public class MebAccVo extends AbstractVo implements Serializable {

	/**
	 * MebAccMsgVo and MebRunLineVo use the same number, but Java checks it for each class on its
	 * own, so the shared value does not link them.
	 */
	private static final long serialVersionUID = -2709486367258398816L;

	/**
	 * 账号id
	 */
	private Integer id;

	/**
	 * 账号（手机号）
	 */
	private String account;

	/**
	 * 账号类型 "1":司机 "2":货主 "3":信息部
	 */
	private String accountType;

	/**
	 * 姓名
	 */
	private String name;

	/**
	 * 密码
	 */
	private String pwd;

	/**
	 * 新密码
	 */
	private String pwdNew;

	/**
	 * 会员账户（积分、经验、余额、等级）
	 */
	private MebAccAccountVo mebAccAccountVo;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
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

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getPwdNew() {
		return pwdNew;
	}

	public void setPwdNew(String pwdNew) {
		this.pwdNew = pwdNew;
	}

	/**
	 * Returns the held reference, so changes made through it show in this account object.
	 */
	public MebAccAccountVo getMebAccAccountVo() {
		return mebAccAccountVo;
	}

	public void setMebAccAccountVo(MebAccAccountVo mebAccAccountVo) {
		this.mebAccAccountVo = mebAccAccountVo;
	}
}
