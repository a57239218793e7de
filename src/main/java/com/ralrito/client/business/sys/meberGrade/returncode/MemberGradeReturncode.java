/*
 * Member grade reply codes; key 4002 and its text match the help module, so both classes write the
 * same entry into the shared messageMap.
 */
package com.ralrito.client.business.sys.meberGrade.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

/**
 * @类名: MemberGradeReturncode
 * @描述: 会员等级--返回码
 **/
public class MemberGradeReturncode extends AbstractReturnCodeConstant {

    public static final String UPDATE_FAILE_NO_RESPONSE = "4002";

    static {
        messageMap.put(UPDATE_FAILE_NO_RESPONSE, "服务器无响应");
    }

}
