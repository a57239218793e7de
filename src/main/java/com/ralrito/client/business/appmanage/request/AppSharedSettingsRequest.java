/*
 * Non-paged query for share settings. The no-arg constructor leaves inherited fields at their
 * defaults, and the four-argument one passes app type, tokens and user name to AbstractRequest.
 */
package com.ralrito.client.business.appmanage.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 * 分享设置查询请求输入参数
 * 
 * 
 */
public class AppSharedSettingsRequest extends AbstractRequest implements Serializable{

	private static final long serialVersionUID = 4437932181347036469L;
	
	public AppSharedSettingsRequest(){}
	
	public AppSharedSettingsRequest(int appType, String loginToken,
			String mobiletoken, String userName) {
		super(appType,loginToken,mobiletoken,userName);
	}
}
