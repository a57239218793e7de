/*
 * Plain holder for one stored push message: its id, content and time, all kept as strings and
 * filled through setters after the no-argument constructor.
 */
package com.ralrito.logisticsinfo.util;

/**
 * 推送消息（本地数据库 MESSAGE.db 的一行）
 */
public class MessageMode {

	/** 消息id */
	private String msgId;

	/** 消息内容 */
	private String msgCon;

	/** 消息时间 */
	private String msgTime;

	public MessageMode() {
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getMsgCon() {
		return msgCon;
	}

	public void setMsgCon(String msgCon) {
		this.msgCon = msgCon;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}
}
