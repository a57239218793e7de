/*
 * Paged query for carousel items. Its four-argument constructor only forwards app type, tokens and
 * user name to PaginationRequest.
 */
package com.ralrito.client.business.appmanage.request;

import com.ralrito.client.base.PaginationRequest;

import java.io.Serializable;

/**
 * 轮播信息查询请求输入参数
 * 
 * 
 */
public class CarouselRequest extends PaginationRequest implements Serializable{


	private static final long serialVersionUID = -5660557370138436459L;
	
	public CarouselRequest(){}
	
	public CarouselRequest(int appType, String loginToken,
			String mobiletoken, String userName) {
		super(appType,loginToken,mobiletoken,userName);
	}
	
}
