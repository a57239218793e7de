/*
 * Request body for adding one help entry: the base class holds the app type, login token, device
 * token and user name, and helpInfo holds the entry itself.
 */
package com.ralrito.client.business.sys.help.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.sys.help.vo.HelpInfo;

import java.io.Serializable;

/**
 * @类名: AddHelpInfoRequest
 * @描述:  添加帮助信息
 **/

public class AddHelpInfoRequest extends AbstractRequest implements Serializable {

    /**
     * Hands the four session values to the base class; helpInfo stays null until setHelpInfo is
     * called.
     */
    public AddHelpInfoRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
        super(appType, loginToken, uMengdeviceToken, userName);
    }

    public AddHelpInfoRequest() {
    }

    /**
     * 实体对象
     */
    HelpInfo helpInfo;

    public HelpInfo getHelpInfo() {
        return helpInfo;
    }

    public void setHelpInfo(HelpInfo helpInfo) {
        this.helpInfo = helpInfo;
    }
}
