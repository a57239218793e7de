/*
 * Holds the request path for the rules query.
 */
package com.ralrito.client.business.appmanage.url;

/**
 * 物流规则URL
 * 
 * 
 */
public class AppRulesUrls{
	
	public static final String SHOW_RULES_URL="/mobile/appRules/findRules.do";//物流规则查询URL
	
}
