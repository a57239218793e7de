/*
 * Request body asking for every help entry of one member, who is picked by mebId; the
 * four-argument constructor passes the session values to the base class.
 */
package com.ralrito.client.business.sys.help.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 * @类名: FindMebAllHelpInfoRequest
 * @描述:  所有帮助信息根据会员id查找
 **/

public class FindMebAllHelpInfoRequest extends AbstractRequest implements Serializable {

    public FindMebAllHelpInfoRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
        super(appType, loginToken, uMengdeviceToken, userName);
    }

    /**
     * Leaves the session values and mebId unset, so they must be filled by setters before use.
     */
    public FindMebAllHelpInfoRequest() {
    }

    /**
     * 根据会员id查找所有的帮助信息
     */
    Integer mebId;

    public Integer getMebId() {
        return mebId;
    }

    public void setMebId(Integer mebId) {
        this.mebId = mebId;
    }
}
