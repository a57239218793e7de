/*
 * Paged query for promotions. Its four-argument constructor only forwards app type, tokens and
 * user name to PaginationRequest.
 */
package com.ralrito.client.business.appmanage.request;

import com.ralrito.client.base.PaginationRequest;

import java.io.Serializable;

/**
 * App促销信息列表查询请求输入参数
 * 
 * 
 */
public class PromotionRequest extends PaginationRequest implements Serializable{


	private static final long serialVersionUID = -5660557370138436459L;
	
	public PromotionRequest(){}
	
	public PromotionRequest(int appType, String loginToken,
			String mobiletoken, String userName) {
		super(appType,loginToken,mobiletoken,userName);
	}
	
	
}
