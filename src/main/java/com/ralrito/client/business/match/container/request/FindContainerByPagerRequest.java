/*
 * Paged query request that adds one filter, mebAccId, to the paging and session fields inherited
 * from PaginationRequest. Its constructors mirror the superclass.
 */
package com.ralrito.client.business.match.container.request;

import com.ralrito.client.base.PaginationRequest;

import java.io.Serializable;

public class FindContainerByPagerRequest extends PaginationRequest implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Boxed Integer, so an unset filter stays null and is distinguishable from an account id of 0.
	 */
	private Integer mebAccId;

	
	public FindContainerByPagerRequest(){
		
	}
	
	public FindContainerByPagerRequest(int appType, String loginToken,
			String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}
	public Integer getMebAccId() {
		return mebAccId;
	}

	public void setMebAccId(Integer mebAccId) {
		this.mebAccId = mebAccId;
	}

}
