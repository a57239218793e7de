/*
 * Reply to an evaluation list query. getList returns the same list object that setList stored, or
 * null when none was set.
 */
package com.ralrito.client.business.meb.evaluation.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.evaluation.vo.EvaluationManagementVo;

import java.util.List;

/**
 * 评论管理列表查看
 * 
 */
public class EvaluationManagementInfoReply extends AbstractReply {
   
	private List<EvaluationManagementVo> list;

	public List<EvaluationManagementVo> getList() {
		return list;
	}

	public void setList(List<EvaluationManagementVo> list) {
		this.list = list;
	}
}
