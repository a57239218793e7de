package com.ralrito.client.business.appmanage.constant;

/**
 *APP联系人表 -- 类型
 */
public class _AppHelpConstant {
	
	// 客服热线
	public static final String TYPE_HELP = "1";

	// 常用问题
	public static final String TYPE_QUESTION = "2";

}
