/*
 * Carries the lookup keys for querying evaluations: order number and id, evaluator and evaluated
 * ids, the evaluated role, and a bad-evaluation reason. It is a plain holder with getters and
 * setters and no logic.
 */
package com.ralrito.client.business.meb.evaluation.vo;

/**
 * Every field starts as null, so any key the caller leaves unset stays null.
 */
public class EvaluationManagementQueryVo {

	public String getBadEvalReason() {
		return badEvalReason;
	}

	public void setBadEvalReason(String badEvalReason) {
		this.badEvalReason = badEvalReason;
	}

	private String badEvalReason;

	private String orderNo;
	private String beEvalType;
	private Long orderId;
	private Integer beEvalId;
	private Integer evalId;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getBeEvalType() {
		return beEvalType;
	}

	public void setBeEvalType(String beEvalType) {
		this.beEvalType = beEvalType;
	}

	public Long getOrderId() {
		return orderId;
	}

	/**
	 * This takes a primitive long and boxes it into the Long field, so a caller can't put orderId
	 * back to null through this setter.
	 */
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public Integer getBeEvalId() {
		return beEvalId;
	}

	public void setBeEvalId(Integer beEvalId) {
		this.beEvalId = beEvalId;
	}

	public Integer getEvalId() {
		return evalId;
	}

	public void setEvalId(Integer evalId) {
		this.evalId = evalId;
	}

}
