/*
 * Paged query for carousel or notice items. On top of the paging and identity fields from
 * PaginationRequest, informationType chooses which kind of item to list.
 */
package com.ralrito.client.business.appmanage.request;

import com.ralrito.client.base.PaginationRequest;

import java.io.Serializable;

/**
 * 轮播信息或者通告信息的分页查询
 * 
 * 
 */
public class InformationRequest extends PaginationRequest implements Serializable{

	private static final long serialVersionUID = -5660557370138436459L;
	
	public InformationRequest(){}
	
	/**
	 * Neither constructor sets informationType; it stays null until setInformationType is called.
	 */
	public InformationRequest(int appType, String loginToken,
			String mobiletoken, String userName) {
		super(appType,loginToken,mobiletoken,userName);
	}
	
	/**
	 * 资讯类型
	 */
	private String informationType;

	public String getInformationType() {
		return informationType;
	}

	public void setInformationType(String informationType) {
		this.informationType = informationType;
	}

}
