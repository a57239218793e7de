/*
 * Pagination reply typed to EvaluationManagementVo records. It declares no members of its own, so
 * all of its behaviour comes from PaginationReply.
 */
package com.ralrito.client.business.meb.evaluation.reply;

import com.ralrito.client.base.PaginationReply;
import com.ralrito.client.business.meb.evaluation.vo.EvaluationManagementVo;

import java.io.Serializable;

/**
 * 
 * 评论管理
 * 
 */
public class EvaluationManagementPaginationReply extends PaginationReply<EvaluationManagementVo> implements Serializable {
	private static final long serialVersionUID = 6253391580003087471L;

}
