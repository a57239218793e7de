/*
 * Reply for modifying a container; it adds no fields to AbstractReply.
 */
package com.ralrito.client.business.match.container.reply;

import com.ralrito.client.base.AbstractReply;

/**
 * 修改容器返回类
 */  
public class ModifyContainerReply extends AbstractReply {

	private static final long serialVersionUID = 1L;

}
