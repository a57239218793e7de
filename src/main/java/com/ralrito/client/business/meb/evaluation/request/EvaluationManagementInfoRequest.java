/*
 * Request for an evaluation list, narrowed by the single int beEvalId in addition to the fields
 * kept by AbstractRequest.
 */
package com.ralrito.client.business.meb.evaluation.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 * 评论管理列表查看
 * 
 */
public class EvaluationManagementInfoRequest extends AbstractRequest implements
		Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * A primitive int, so a request built without setBeEvalId carries 0, not null.
	 */
	private int beEvalId;

	public EvaluationManagementInfoRequest(int appType, String loginToken,
			String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}
	

	public EvaluationManagementInfoRequest() {
		super();
	}


	public int getBeEvalId() {
		return beEvalId;
	}


	public void setBeEvalId(int beEvalId) {
		this.beEvalId = beEvalId;
	}


	
	
}
