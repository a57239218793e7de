// Stand-in for the Umeng push SDK's UMessage: one pushed message (custom body or notification title/text).
package com.umeng.message.entity;

/**
 * 推送消息
 */
public class UMessage {

	/** 自定义消息的内容 */
	public String custom;
	public String title;
	public String text;
	/** 通知栏样式编号 */
	public int builder_id;
}
