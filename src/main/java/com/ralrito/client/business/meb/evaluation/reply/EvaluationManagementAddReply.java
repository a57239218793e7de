package com.ralrito.client.business.meb.evaluation.reply;

import com.ralrito.client.base.AbstractReply;

/**
 * 评论管理增加
 * 
 */
public class EvaluationManagementAddReply extends AbstractReply {

}
