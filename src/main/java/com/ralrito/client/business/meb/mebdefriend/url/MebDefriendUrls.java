/*
 * Holds the relative service paths, each starting with a slash, for the blacklist endpoints: add,
 * check by account, remove, full list, single status and paged list.
 */
package com.ralrito.client.business.meb.mebdefriend.url;

import com.ralrito.client.base.AbstractUrls;

public class MebDefriendUrls extends AbstractUrls {

	/**
	 * 添加被除名的账号
	 */
	public static final String MEB_DEFR_ADD_URL = "/mobile/mmebDefr/addMebDefriend.do";

	/**
	 * 根据账号ID判断是否存在
	 */
	public static final String MEB_DEFR_CHECK_URL = "/mobile/mmebDefr/checkMebDefriend.do";

	/**
	 * 根据被除名ID删除
	 */
	public static final String MEB_DEFR_Move_URL = "/mobile/mmebDefr/moveMebDefriend.do";

	/**
	 * 黑名单 获取列表
	 */

	public static final String MEB_DEFR_INFO_URL = "/mobile/mmebDefr/infoMebDefriend.do";

	/**
	 * 获取单独的一个状态
	 */

	public static final String MEB_DEFR_ONEINFO_URL = "/mobile/mmebDefr/oneInfoMebDefriend.do";
	
	
	/**
	 * Paged variant of the list endpoint; like the other entries it is a path only, with no host
	 * part.
	 */
	public static final String MEB_DEFR_PAGE_URL = "/mobile/mmebDefr/pageInfoMebDefriend.do";

}
