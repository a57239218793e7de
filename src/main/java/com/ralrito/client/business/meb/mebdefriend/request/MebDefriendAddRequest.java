/*
 * Request that wraps one MebDefriendVo for a defriend add call, with the identity values kept in
 * AbstractRequest.
 */
package com.ralrito.client.business.meb.mebdefriend.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.meb.mebdefriend.vo.MebDefriendVo;

import java.io.Serializable;

public class MebDefriendAddRequest extends AbstractRequest implements Serializable {

    /**
     * Fixed at 1L, as in the other defriend requests except the paginated one.
     */
    private static final long serialVersionUID = 1L;

    private MebDefriendVo mebDefriendVo;

    /**
     * Passes the four identity values unchanged to AbstractRequest.
     */
    public MebDefriendAddRequest(int appType, String loginToken,
            String uMengdeviceToken, String userName) {
        super(appType, loginToken, uMengdeviceToken, userName);
    }
    
    public MebDefriendAddRequest() {
    }

    public MebDefriendVo getMebDefriendVo() {
        return mebDefriendVo;
    }

    /**
     * Stores the same instance, so later edits to the VO show through.
     */
    public void setMebDefriendVo(MebDefriendVo mebDefriendVo) {
        this.mebDefriendVo = mebDefriendVo;
    }

}
