/*
 * Device-sync reply with no fields of its own; it relies only on what AbstractReply holds.
 */
package com.ralrito.client.business.appmanage.reply;

import com.ralrito.client.base.AbstractReply;

import java.io.Serializable;

/**
 * 设备信息同步(NotifyAppDeviceReply对象）
 * 
 */
public class NotifyAppDeviceReply extends AbstractReply implements Serializable{
	
	private static final long serialVersionUID = -9109622827053432486L;

}
