/*
 * Request for the full defriend list that returns a MebDefriendInfoReply, filtered by a
 * MebDefriendQueryVo.
 */
package com.ralrito.client.business.meb.mebdefriend.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.meb.mebdefriend.vo.MebDefriendQueryVo;

import java.io.Serializable;

public class MebDefriendInfoRequest extends AbstractRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Same query type as the check and pagination requests, so one filled query VO can be set on
     * any of them.
     */
    private MebDefriendQueryVo mebDefriendQueryVo;

    /**
     * Passes the four identity values unchanged to AbstractRequest.
     */
    public MebDefriendInfoRequest(int appType, String loginToken,
            String uMengdeviceToken, String userName) {
        super(appType, loginToken, uMengdeviceToken, userName);
    }
    
    public MebDefriendInfoRequest() {
    }

    public MebDefriendQueryVo getMebDefriendQueryVo() {
        return mebDefriendQueryVo;
    }

    public void setMebDefriendQueryVo(MebDefriendQueryVo mebDefriendQueryVo) {
        this.mebDefriendQueryVo = mebDefriendQueryVo;
    }

}
