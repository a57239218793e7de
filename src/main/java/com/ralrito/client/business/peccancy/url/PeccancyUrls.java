/*
 * Relative service path for the traffic violation query page.
 */
package com.ralrito.client.business.peccancy.url;

import com.ralrito.client.base.AbstractUrls;

public class PeccancyUrls extends AbstractUrls{
	
	/**
	 * 违章查询URL
	 */
	public static final String FIND_PECCANCY_URL = "/mobile/peccancy/toQueryPage.do";
}
