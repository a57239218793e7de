package com.ralrito.client.business.sys.meberGrade.constant;

/**
 * 会员等级规则 常量类
 */
public class MemberGradeConstant {

}
