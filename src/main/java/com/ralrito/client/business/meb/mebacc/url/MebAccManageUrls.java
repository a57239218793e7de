/*
 * Holds the request paths for member-account operations as string constants, each starting with
 * /mobile/. Most paths sit under /mobile/mebacc/, signing sits under /mobile/mebaccsign/, and
 * run-line lookups and updates sit under /mobile/mebrunline/.
 */
package com.ralrito.client.business.meb.mebacc.url;

import com.ralrito.client.base.AbstractUrls;

/**
 * 会员账户操作url
 * 
 *
 */
public class MebAccManageUrls extends  AbstractUrls{
	public static final String MEB_ACC_LOGIN = "/mobile/mebacc/login.do";
	public static final String MEB_ACC_LOGOUT = "/mobile/mebacc/logout.do";
	/**
	 * Two password-update paths exist, updpwd.do here and updatepwd.do on the next line. They
	 * differ only in their final segment, so they must not be swapped.
	 */
	public static final String MEB_ACC_UPD_PWD = "/mobile/mebacc/updpwd.do";
	public static final String MEB_ACC_UPD_PWD_NEW = "/mobile/mebacc/updatepwd.do";
	public static final String MEB_ACC_REG_URL = "/mobile/mebacc/register.do";
	public static final String MEB_ACC_CHECK_KEY_RETRIEVE = "/mobile/mebacc/checkKeyRetrieve.do";
	public static final String MEB_ACC_UPD_INFO = "/mobile/mebacc/updInfo.do";
	public static final String MEB_ACC_FIND_DETAILS = "/mobile/mebacc/findDetails.do";
	/**
	 * 手机号是否注册校验
	 */
	public static final String MEB_ACC_CHECK_ACCOUNT = "/mobile/mebacc/checkAccount.do";

	/**
	 * This path has no Javadoc. Its meaning comes only from the endpoint it names.
	 */
	public static final String MEB_ACC_UP_DRIVER_ADDR = "/mobile/mebacc/upDriverAddr.do";
	/**
	 * 上传头像
	 */
	public static final String PIC_UPLOAD = "/mobile/mebacc/picUpload.do";
	public static final String MEB_ACC_FIND_ACCOUNT_LOG = "/mobile/mebacc/findAccountLog.do";
	/**
	 * Signing uses the /mobile/mebaccsign/ prefix, not /mobile/mebacc/.
	 */
	public static final String MEB_ACC_SIGN = "/mobile/mebaccsign/sign.do";
	/**
	 * Both run-line paths use the /mobile/mebrunline/ prefix.
	 */
	public static final String MEB_ACC_FIND_RUN_LINE = "/mobile/mebrunline/findList.do";
	public static final String MEB_ACC_UPD_RUN_LINE = "/mobile/mebrunline/updRunLine.do";
	
	
	/**
	 * 校验手机号（判断是否已经存在该推荐人）
	 */
	public static final String MEB_ACC_CHECK_KEY = "/mobile/mebacc/checkKey.do";
	/**
	 * 查询物流信息（所有上架的物流公司）
	 */
	public static final String SEARCH_LOGISTICS = "/mobile/mebacc/findLogisticsComp.do";
	/**
	 * 是否显示推荐码标志
	 */
	public static final String SHOW_ISRECOMMENT = "/mobile/mebacc/findIsRecomment.do";
}
