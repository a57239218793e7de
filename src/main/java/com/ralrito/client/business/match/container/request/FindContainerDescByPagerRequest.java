/*
 * Paged query request for the detail entries of one container record, chosen by orderContainerId.
 * Paging and session fields come from PaginationRequest, and the four-argument constructor
 * forwards the session values to it.
 */
package com.ralrito.client.business.match.container.request;

import com.ralrito.client.base.PaginationRequest;

import java.io.Serializable;

public class FindContainerDescByPagerRequest  extends PaginationRequest implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Boxed Long, so null means no record has been chosen yet.
	 */
	private Long orderContainerId;

	
	public FindContainerDescByPagerRequest(){
		
	}
	public FindContainerDescByPagerRequest(int appType, String loginToken,
			String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}
	public Long getOrderContainerId() {
		return orderContainerId;
	}

	public void setOrderContainerId(Long orderContainerId) {
		this.orderContainerId = orderContainerId;
	}

}
