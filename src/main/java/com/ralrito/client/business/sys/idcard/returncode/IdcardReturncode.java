/*
 * Reply codes for ID card checks, each a string key made of IDCARD_ and a number, with a message
 * for each.
 */
package com.ralrito.client.business.sys.idcard.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

/**
 * @类名: IdcardReturncode
 * @描述: 身份证检查--返回码
 **/
public class IdcardReturncode extends AbstractReturnCodeConstant {

    //身份证检查异常信息
    public static final String IDCARD_NUMBER_LENGTH_ERROR = "IDCARD_001";
    public static final String IDCARD_ACCOUNT_ERROR = "IDCARD_002";
    public static final String IDCARD_ACCOUNT_SCORE_NO = "IDCARD_003";
    public static final String IDCARD_NAME_MISMATCH = "IDCARD_004";
    public static final String IDCARD_NUMBER_INVALID = "IDCARD_005";

    static {
        // The static block runs only when the class is initialized, and reading one of these
        // compile-time constant strings does not by itself trigger that, so the messages appear in
        // messageMap only after the class is initialized some other way.
        messageMap.put(IDCARD_NUMBER_LENGTH_ERROR, "请输入15位或者18位身份证号码");
        messageMap.put(IDCARD_ACCOUNT_ERROR, "该账号无效");
        messageMap.put(IDCARD_ACCOUNT_SCORE_NO, "该账号积分不足无法提供查询");
        messageMap.put(IDCARD_NAME_MISMATCH, "姓名与身份证号码不符");
        messageMap.put(IDCARD_NUMBER_INVALID, "身份证号码无效");

    }

}
