/*
 * Paged query for help entries. The no-arg constructor leaves inherited fields at their defaults,
 * and the four-argument one hands app type, tokens and user name to PaginationRequest.
 */
package com.ralrito.client.business.appmanage.request;

import com.ralrito.client.base.PaginationRequest;

import java.io.Serializable;

/**
 * 物流帮助查询请求输入参数
 * 
 * 
 */
public class AppHelpRequest extends PaginationRequest implements Serializable{

	private static final long serialVersionUID = -6828325307292781613L;
	
	public AppHelpRequest(){}
	
	public AppHelpRequest(int appType, String loginToken,
			String mobiletoken, String userName) {
		super(appType,loginToken,mobiletoken,userName);
	}
}
