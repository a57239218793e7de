/*
 * Defines the member-account error codes as string constants and, in a static initializer,
 * registers the user-facing message for each in messageMap, which is inherited from
 * AbstractReturnCodeConstant. Most codes follow a 23_NN pattern from 23_00 to 23_17, and one code
 * is keyed by its own name. Each constant is a compile-time String constant, so reading one from
 * another class does not initialize this class. The messages therefore enter messageMap only after
 * something else causes the class to be initialized.
 */
package com.ralrito.client.business.meb.mebacc.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

/**
 * 会员账户错误返回码
 * 
 *
 */
public class MebAccReturnCode extends AbstractReturnCodeConstant{
	/**
	 * 手机号已被注册
	 */
	public static final String MEBACC_ACCOUNT_CHECK_FILE = "23_00";
	/**
	 * 账号或密码错误
	 */
	public static final String MEBACC_ACCOUNT_LOGIN_FILE = "23_01";
	/**
	 * 验证码无效
	 */
	public static final String MEBACC_ACCOUNT_CHECK_KEY_FILE = "23_02";
	/**
	 * 修改验证码失败
	 */
	public static final String MEBACC_ACCOUNT_UPD_PWD_FILE = "23_03";
	/**
	 * 账号错误
	 */
	public static final String MEBACC_ACCOUNT_ERROR = "23_04";
	/**
	 * 账号被锁定
	 */
	public static final String MEBACC_ACCOUNT_STATUS_FLAG_LOCK = "23_05";
	
	/**
	 * 账号设置为黑名单
	 */
	public static final String MEBACC_ACCOUNT_STATUS_FLAG_BLACK = "23_06";
	/**
	 * 缺少账户数据
	 */
	public static final String MEBACC_ACCOUNT_ACCOUNT_ERROR = "23_07";
	
	/**
	 *今天已经签到过，本次签到无效。
	 */
	public static final String MEBACC_SIGN_TODAY_FAIL = "23_08";	
	
	/**
	 *推荐人手机号无效,请修改推荐人手机号或不填写。
	 */
	public static final String MEBACC_REFERRER_NULLITY = "23_09";	
	
	/**
	 * 	手机号没有注册
	 */
	public static final String MEBACC_ACCOUNT_CHECK_UNREG = "23_10";

	/**
	 * 客户端与账号不匹配
	 */
	public static final String MEBACC_ACCOUNTTYPE_CHECK = "23_11";

	/**
	 * 原始密码错误
	 */
	public static final String MEBACC_PWD_OLD_ERROR = "23_12";
	
	/**
	 *	线路已经存在，不可重复添加。
	 */
	public static final String MEBACC_RUN_LINE_REPETITION = "23_13";	

	/**
	 * 点击太快，稍后再试
	 */
	public static final String MEBACC_LOCK_STATUS = "23_14";
	
	/**
	 * 此账号已注销
	 */
	public static final String MEBACC_NOT_FIND = "23_15";
	
	/**
	 * 账号类型与客服端不符合
	 */
	public static final String MEBACC_LOGIN_ACCOUNT_TYPE_ERROR = "23_16";

	/**
	 * 线路已满(最多10条)
	 */
	public static final String MEBACC_RUN_LINE_MAX = "23_17";
	
	/**
	 * 手机号无效
	 */
	public static final String UNKNOW_MOBILE = "UNKNOW_MOBILE";

	
	static{
		// Each put is keyed by the constant, so the map key is the code string. All 19 keys here
		// are distinct, so no entry overwrites another. The registered text can differ from the
		// Javadoc above the constant: the message string here is what gets stored.
		messageMap.put(MEBACC_ACCOUNT_CHECK_FILE, "手机号已被注册");
		messageMap.put(MEBACC_ACCOUNT_LOGIN_FILE, "账号或密码错误");
		messageMap.put(MEBACC_ACCOUNT_CHECK_KEY_FILE, "验证码无效");
		messageMap.put(MEBACC_ACCOUNT_UPD_PWD_FILE, "修改验证码失败");
		messageMap.put(MEBACC_ACCOUNT_ERROR, "账号错误");
		messageMap.put(MEBACC_ACCOUNT_STATUS_FLAG_LOCK, "账号被锁定");
		messageMap.put(MEBACC_ACCOUNT_STATUS_FLAG_BLACK, "账号设置为黑名单");
		messageMap.put(MEBACC_ACCOUNT_ACCOUNT_ERROR, "缺少账户数据");
		messageMap.put(MEBACC_SIGN_TODAY_FAIL, "今天已经签到过，本次签到无效。");
		messageMap.put(MEBACC_REFERRER_NULLITY, "推荐人手机号无效,请修改推荐人手机号或不填写。");
		messageMap.put(MEBACC_ACCOUNT_CHECK_UNREG, "手机号没有注册。");
		messageMap.put(MEBACC_ACCOUNTTYPE_CHECK, "客户端与账号不匹配。");
		messageMap.put(MEBACC_PWD_OLD_ERROR, "原始密码错误。");
		messageMap.put(MEBACC_RUN_LINE_REPETITION, "线路已经存在，不可重复添加。");
		messageMap.put(MEBACC_LOCK_STATUS, "点击太快，稍后再试");
		messageMap.put(MEBACC_NOT_FIND, "此账号已注销");
		messageMap.put(MEBACC_LOGIN_ACCOUNT_TYPE_ERROR, "账号类型与客服端不符合");
		// The stored message states the ten-line limit in its own wording. It is not the Javadoc
		// text of MEBACC_RUN_LINE_MAX.
		messageMap.put(MEBACC_RUN_LINE_MAX, "最多可添加10条线路");
		// The key is "UNKNOW_MOBILE", which is outside the 23_NN numbering. Code that expects a
		// 23_ prefix will not match it.
		messageMap.put(UNKNOW_MOBILE, "请输入合法手机号!");
	}
}
