/*
 * Reply for viewing one evaluation, holding a message, the evaluation state, an order number and
 * the evaluation record. Setting the return code also looks up its text in the shared
 * code-to-message map and stores that text as the return message.
 */
package com.ralrito.client.business.meb.evaluation.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.evaluation.returncode.EvaluationManagementReturnCode;
import com.ralrito.client.business.meb.evaluation.vo.EvaluationManagementVo;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;

/**
 * 评论管理查看一条评论
 * 
 */
public class EvaluationManagementOneInfoReply extends AbstractReply {

	private static final long serialVersionUID = 1L;
	/**
	 * This field is separate from the return message that setReturnCode fills in, and only
	 * setMessage changes it.
	 */
	private String message;
	private String evaluationState;// 评价状态
	private String orderNo;
	private EvaluationManagementVo vo;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getEvaluationState() {
		return evaluationState;
	}

	public void setEvaluationState(String evaluationState) {
		this.evaluationState = evaluationState;
	}
	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public EvaluationManagementVo getVo() {
		return vo;
	}

	public void setVo(EvaluationManagementVo vo) {
		this.vo = vo;
	}

	/**
	 * 覆写父类的setReturnCode方法,使用MebAccReturnCode中的消息
	 */
	@Override
	public void setReturnCode(String returnCode) {
		super.setReturnCode(returnCode);
		// Creating instances of both return-code classes forces their static initializers to run,
		// so that their codes are registered in messageMap before the lookup below.
		MebAccReturnCode mebAccReturnCode = new MebAccReturnCode();
		// The shared map holds the evaluation codes (240101_*) once their class is loaded.
		new EvaluationManagementReturnCode();
		// The code itself is stored first by super.setReturnCode either way. A code that no loaded
		// class registered gets whatever the map yields for a missing key.
		super.setReturnMessage(mebAccReturnCode.messageMap.get(returnCode));
	}


}
