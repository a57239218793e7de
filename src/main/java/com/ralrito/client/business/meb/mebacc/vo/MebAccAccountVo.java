/*
 * Carries a member's account figures: balance as a BigDecimal, experience and score points as
 * Integers, and a grade name. It also holds its own id and the owning member's id.
 */
package com.ralrito.client.business.meb.mebacc.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 会员账户
 * 
 *
 */
public class MebAccAccountVo extends AbstractVo implements Serializable{
	private static final long serialVersionUID = -2709486367258398816L;
	private Integer id;
	/**
	 * The field name starts with a capital letter. The accessors below are still getMebAccId and
	 * setMebAccId, so bean-style mapping sees a property named mebAccId.
	 */
	private Integer MebAccId;
	/**
	 * 余额
	 */
	private BigDecimal accountBalance;
	/**
	 * 经验积分
	 */
	private Integer accountExp;
	/**
	 * 账户积分
	 */
	private Integer accountScore;
	
	
	/**
	 * 等级名称
	 */
	private String accountGradeName;
	
	public Integer getAccountScore() {
		return accountScore;
	}

	public void setAccountScore(Integer accountScore) {
		this.accountScore = accountScore;
	}

	public Integer getAccountExp() {
		return accountExp;
	}

	public void setAccountExp(Integer accountExp) {
		this.accountExp = accountExp;
	}

	public Integer getMebAccId() {
		return MebAccId;
	}

	/**
	 * The assignment needs no this. because the parameter mebAccId differs from the field MebAccId
	 * in case.
	 */
	public void setMebAccId(Integer mebAccId) {
		MebAccId = mebAccId;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * No default is applied, so an unset balance is returned as null, not zero.
	 */
	public BigDecimal getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(BigDecimal accountBalance) {
		this.accountBalance = accountBalance;
	}

	public String getAccountGradeName() {
		return accountGradeName;
	}

	public void setAccountGradeName(String accountGradeName) {
		this.accountGradeName = accountGradeName;
	}
	

}
