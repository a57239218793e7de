package com.ralrito.client.business.sys.idcard.constant;

/**
 * @类名: IdcardConstant
 * @描述: 身份证
 **/
public class IdcardConstant {

}
