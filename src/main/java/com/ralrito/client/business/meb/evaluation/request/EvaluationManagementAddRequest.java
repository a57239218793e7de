/*
 * Request to add an evaluation, carrying the evaluated order's number and the evaluation record.
 * The four-argument constructor hands the app type, login token, device token and user name to
 * AbstractRequest.
 */
package com.ralrito.client.business.meb.evaluation.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.meb.evaluation.vo.EvaluationManagementVo;

import java.io.Serializable;

/**
 * 评论管理增加
 * 
 */
public class EvaluationManagementAddRequest extends AbstractRequest implements
		Serializable {


	private static final long serialVersionUID = 1L;

	// 评论的订单号
	private String orderNo;
	private EvaluationManagementVo evalManaVo;

	public EvaluationManagementAddRequest(int appType, String loginToken,
			String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}
	

	/**
	 * Leaves orderNo and evalManaVo null, so callers must fill them through the setters before
	 * sending.
	 */
	public EvaluationManagementAddRequest() {
		super();
	}




	public String getOrderNo() {
		return orderNo;
	}


	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}


	public EvaluationManagementVo getEvalManaVo() {
		return evalManaVo;
	}

	public void setEvalManaVo(EvaluationManagementVo evalManaVo) {
		this.evalManaVo = evalManaVo;
	}
}
