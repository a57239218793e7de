/*
 * Request to update an evaluation, carrying the changed EvaluationManagementVo together with the
 * fields kept by AbstractRequest.
 */
package com.ralrito.client.business.meb.evaluation.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.meb.evaluation.vo.EvaluationManagementVo;

import java.io.Serializable;

public class EvaluationManagementUpRequest extends AbstractRequest implements
		Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Null after the no-argument constructor. setEvalManaVo stores the given object itself, so
	 * later changes to that object show up in the request.
	 */
	private EvaluationManagementVo evalManaVo;

	public EvaluationManagementUpRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public EvaluationManagementUpRequest() {
		super();
	}

	public EvaluationManagementVo getEvalManaVo() {
		return evalManaVo;
	}

	public void setEvalManaVo(EvaluationManagementVo evalManaVo) {
		this.evalManaVo = evalManaVo;
	}
}
