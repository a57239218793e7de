package com.ralrito.client.business.meb.contacts.url;

import com.ralrito.client.base.AbstractUrls;

/***
 * 常用联系人信息URL
 */
public class MebContactsUrls extends AbstractUrls {
	/**
	 * 常用联系人查找时候是否已经收藏
	 */
	public final static String MEB_CONT_ISCOLLECT_URL = "/mobile/mmebCont/isCollectContacts.do";
	/**
	 * 常用联系人信息添加
	 */
	public final static String MEB_CONT_ADD_URL = "/mobile/mmebCont/addContacts.do";
	/**
	 * 常用联系人信息列表查询
	 */
	public final static String MEB_CONT_INFO_URL = "/mobile/mmebCont/infoContacts.do";
	/**
	 * 常用联系人信息更新
	 */
	public final static String MEB_CONT_MODIFY_URL = "/mobile/mmebCont/modifyContacts.do";
	/**
	 * 常用联系人信息删除
	 */
	public final static String MEB_CONT_REMOVE_URL = "/mobile/mmebCont/removeMebContactsVos.do";
	/**
	 * 常用联系人信息删除
	 */
	public final static String MEB_CONT_DEL_URL = "/mobile/mmebCont/delContacts.do";
	/**
	 * 常用联系人信息查询单个
	 */
	public final static String MEB_CONT_FINDONE_URL = "/mobile/mmebCont/findOneMebContactsVO.do";
	
}
