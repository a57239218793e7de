/*
 * Carries one account change entry. It records the account it belongs to, the kind of account
 * affected, the direction of the change, the amount, the source of the change, the time as a
 * preformatted string and the total after the change. The fields are plain properties with no
 * checks, so any of them may be null.
 */
package com.ralrito.client.business.meb.mebacc.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 账户变更
 * 
 *
 */
public class MebAccAccountLogVo extends AbstractVo implements Serializable{
	/**
	 * The same serialVersionUID value appears in the other value classes of this package. It
	 * applies per class, so the classes do not clash, but changing it breaks deserialization of
	 * instances serialized before the change.
	 */
	private static final long serialVersionUID = -2709486367258398816L;
	private Integer id;
	/**
	 * Links the entry to an account by its integer id. Only the id is held, not an account object.
	 */
	private Integer mebAccAccountId;
	/**
	 * 余额，积分，经验
	 */
	private String accountType;
	/**
	 * 增加，减少
	 */
	private String accountChangeType;
	
	/**
	 * 变更数量
	 */
	private BigDecimal accountChangeNum;
	/**
	 * 变更来源
	 */
	private String accountChangeName;
	
	/**
	 * 变更时间字符串
	 */
	private String actionDatetimeStr;
	/**
	 * 变更后总额
	 */
	private Integer accountNum;
	
	/**
	 * The accepted values are whatever the producer sends, because the setter does not restrict
	 * them.
	 */
	public String getAccountChangeType() {
		return accountChangeType;
	}

	public void setAccountChangeType(String accountChangeType) {
		this.accountChangeType = accountChangeType;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public Integer getMebAccAccountId() {
		return mebAccAccountId;
	}

	public void setMebAccAccountId(Integer mebAccAccountId) {
		this.mebAccAccountId = mebAccAccountId;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * The change amount is a BigDecimal, while accountNum, the total after the change, is an
	 * Integer.
	 */
	public BigDecimal getAccountChangeNum() {
		return accountChangeNum;
	}

	public void setAccountChangeNum(BigDecimal accountChangeNum) {
		this.accountChangeNum = accountChangeNum;
	}

	public String getAccountChangeName() {
		return accountChangeName;
	}

	public void setAccountChangeName(String accountChangeName) {
		this.accountChangeName = accountChangeName;
	}

	/**
	 * The time is passed through as text and is never parsed here, so its format is set by whoever
	 * fills it.
	 */
	public String getActionDatetimeStr() {
		return actionDatetimeStr;
	}

	public void setActionDatetimeStr(String actionDatetimeStr) {
		this.actionDatetimeStr = actionDatetimeStr;
	}

	public Integer getAccountNum() {
		return accountNum;
	}

	public void setAccountNum(Integer accountNum) {
		this.accountNum = accountNum;
	}
	

}
