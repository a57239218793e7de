/*
 * Paged request for evaluations, narrowed by the evaluator id evalId. The paging fields and
 * constructors come from PaginationRequest.
 */
package com.ralrito.client.business.meb.evaluation.request;

import com.ralrito.client.base.PaginationRequest;

import java.io.Serializable;

/**
 * 评论管理
 * 
 */
public class EvaluationManagementPaginationRequest extends PaginationRequest
		implements Serializable {
	private static final long serialVersionUID = 1829676543413894411L;
	
	/**
	 * 评价人
	 */
	private int evalId;

	public EvaluationManagementPaginationRequest(int appType,
			String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public EvaluationManagementPaginationRequest() {
		super();
	}

	/**
	 * evalId is a primitive int, so a request built without setEvalId carries 0 rather than null.
	 */
	public int getEvalId() {
		return evalId;
	}

	public void setEvalId(int evalId) {
		this.evalId = evalId;
	}

}
