/*
 * Holds the request path for the help query.
 */
package com.ralrito.client.business.appmanage.url;

/**
 * 物流帮助URL
 * 
 * 
 */
public class AppHelpUrls{
	
	public static final String SHOW_HELP_URL="/mobile/appHelp/findAppHelps.do";//物流帮助查询URL

}
