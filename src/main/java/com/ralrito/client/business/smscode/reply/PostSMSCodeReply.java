package com.ralrito.client.business.smscode.reply;

import com.ralrito.client.base.AbstractReply;

/***
 * 发送验证码的返回数据
 * 
 */
@SuppressWarnings("serial")
public class PostSMSCodeReply extends AbstractReply {

}
