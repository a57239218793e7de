/*
 * Holds the relative server path of the member grade management interface.
 */
package com.ralrito.client.business.sys.meberGrade.url;

import com.ralrito.client.base.AbstractUrls;

/**
 * @类名: MemberGradeUrls
 * @描述: 会员等级--url
 **/
public class MemberGradeUrls extends AbstractUrls {

	// 会员升级管理接口
	public static final String Eval_Mana_INFO_URL = "/mobile/memgInfo/memberGradeInterface.do";

	public static void main(String[] args) {

	}

}
