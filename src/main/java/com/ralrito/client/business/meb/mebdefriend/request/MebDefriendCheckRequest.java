/*
 * Request for a defriend check that carries its criteria as a MebDefriendQueryVo, the same shape
 * as MebDefriendInfoRequest.
 */
package com.ralrito.client.business.meb.mebdefriend.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.meb.mebdefriend.vo.MebDefriendQueryVo;

import java.io.Serializable;

public class MebDefriendCheckRequest extends AbstractRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; the criteria live in this query VO, not in fields of the request.
     */
    private MebDefriendQueryVo mebDefriendQueryVo;

    /**
     * Passes the four identity values unchanged to AbstractRequest.
     */
    public MebDefriendCheckRequest(int appType, String loginToken,
            String uMengdeviceToken, String userName) {
        super(appType, loginToken, uMengdeviceToken, userName);
    }
    
    public MebDefriendCheckRequest() {
    }

    public MebDefriendQueryVo getMebDefriendQueryVo() {
        return mebDefriendQueryVo;
    }

    /**
     * Keeps the given instance, so a query VO shared with another request also shares its later
     * changes.
     */
    public void setMebDefriendQueryVo(MebDefriendQueryVo mebDefriendQueryVo) {
        this.mebDefriendQueryVo = mebDefriendQueryVo;
    }

}
