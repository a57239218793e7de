/*
 * Paged query for app versions that declares no constructors, so only the implicit no-arg one
 * exists.
 */
package com.ralrito.client.business.appmanage.request;

import com.ralrito.client.base.PaginationRequest;

import java.io.Serializable;

/**
 * 业务对象pagination分页
 * 
 * 
 */
public class AppVersionPaginationRequest extends PaginationRequest implements Serializable{

	
	private static final long serialVersionUID = 1829676543413894411L;


}
