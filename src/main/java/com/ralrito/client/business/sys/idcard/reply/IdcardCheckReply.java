/*
 * Adds no fields. It gives the ID-card check its own reply type, carrying only what AbstractReply
 * carries.
 */
package com.ralrito.client.business.sys.idcard.reply;

import com.ralrito.client.base.AbstractReply;

import java.io.Serializable;

/**
 * 身份证识别 返回对象（返回码见 IdcardReturncode）
 */
public class IdcardCheckReply extends AbstractReply implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;
}
