/*
 * Holds two string codes for the collected and not-collected states.
 */
package com.ralrito.client.business.meb.contacts.constant;

public class MebContactsConstant {
    // 司机是否收藏
    public static final String INFO_SUCCESS_IS_COLLECT = "230501_1";
    public static final String INFO_FALSE_IS_COLLECT = "230501_2";
}
