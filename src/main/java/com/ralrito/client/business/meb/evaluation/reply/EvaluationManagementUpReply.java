package com.ralrito.client.business.meb.evaluation.reply;

import com.ralrito.client.base.AbstractReply;

/**
 * 评论管理修改
 * 
 */
public class EvaluationManagementUpReply extends AbstractReply {

}
