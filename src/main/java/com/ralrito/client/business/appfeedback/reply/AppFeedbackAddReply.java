/*
 * Reply type for adding app feedback; it adds no fields to the base reply.
 */
package com.ralrito.client.business.appfeedback.reply;

import com.ralrito.client.base.AbstractReply;

import java.io.Serializable;

/**
 * 反馈 添加
 */
public class AppFeedbackAddReply extends AbstractReply implements Serializable{

   private static final long serialVersionUID = -9109622827053432486L;

}
