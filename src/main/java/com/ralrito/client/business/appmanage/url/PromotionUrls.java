/*
 * Request path for the paged promotion query.
 */
package com.ralrito.client.business.appmanage.url;

import com.ralrito.client.base.AbstractUrls;

/**
 * 促销
 * 
 * 
 */
public class PromotionUrls extends AbstractUrls{
	
	public static final String SHOW_PROMOTION_URL="/mobile/promotion/findPromotions.do";//促销活动查询URL
}
