/*
 * Request paths for listing carousel items and notice items, both backed by InformationRequest
 * queries.
 */
package com.ralrito.client.business.appmanage.url;

import com.ralrito.client.base.AbstractUrls;

/**
 * 轮播
 * 
 * 
 */
public class InformationUrls extends AbstractUrls{
	
	public static final String SHOW_CAROUSEL_URL="/mobile/information/findCarousel.do";//轮播信息查询URL
	
	public static final String SHOW_INFORMATION_URL="/mobile/information/findInformations.do";//通告信息查询URL
}
