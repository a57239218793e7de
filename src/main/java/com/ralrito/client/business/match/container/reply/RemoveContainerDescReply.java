/*
 * Reply for removing a container detail; it adds nothing to AbstractReply.
 */
package com.ralrito.client.business.match.container.reply;

import com.ralrito.client.base.AbstractReply;

/**
 * 删除容器明细返回类
 */  
public class RemoveContainerDescReply extends AbstractReply {

	private static final long serialVersionUID = 1L;
}
