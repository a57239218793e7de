/*
 * Help-module reply codes; the static block adds the text for code 4002 to the messageMap
 * inherited from the base class.
 */
package com.ralrito.client.business.sys.help.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

/**
 * @类名: HelpReturncode
 * @描述: 帮助--返回码
 **/
public class HelpReturncode extends AbstractReturnCodeConstant {

    public static final String UPDATE_FAILE_NO_RESPONSE = "4002";

    static {
        messageMap.put(UPDATE_FAILE_NO_RESPONSE, "服务器无响应");
    }

}
