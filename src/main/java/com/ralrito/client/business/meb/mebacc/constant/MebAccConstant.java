/*
 * Gathers string codes for the member account area. They cover account-log account types (points,
 * experience, balance), real-name check states (failed, succeeded, waiting, not filled in) and
 * account roles (driver, shipper, info).
 */
package com.ralrito.client.business.meb.mebacc.constant;

/**
 * The values "1", "2" and "3" repeat across the three groups, so a code only means something
 * together with the field it is stored in.
 */
public final class MebAccConstant {
	/** 账户日志表-账户类型-积分 */
	public static final String MEB_ACCOUNT_LOG_ACCOUNT_TYPE_SCORE = "1";
	/** 账户日志表-账户类型-经验值 */
	public static final String MEB_ACCOUNT_LOG_ACCOUNT_TYPE_EXP = "2";
	/** 账户日志表-账户类型-余额 */
	public static final String MEB_ACCOUNT_LOG_ACCOUNT_TYPE_BALANCE = "3";
	/** 实名认证标识-认证失败 */
	public static final String MEB_ACC_CHECK_FLAG_FAIL = "0";
	/** 实名认证标识-认证成功 */
	public static final String MEB_ACC_CHECK_FLAG_SUCC = "1";
	/** 实名认证标识-等待认证 */
	public static final String MEB_ACC_CHECK_FLAG_WAIT = "2";
	/** 实名认证标识-未填写 */
	public static final String MEB_ACC_CHECK_FLAG_NULL = "3";
	/** 帐户类型= 司机 */
	public static final String MEB_DRIVER = "1";
	/** 帐户类型=发货方 */
	public static final String MEB_CONSIGNER = "2";
	/** 帐户类型=信息表 */
	public static final String MEB_INFO = "3";
}
