/*
 * Request for a defriend move call that names its target by one id, with the identity values in
 * AbstractRequest.
 */
package com.ralrito.client.business.meb.mebdefriend.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

public class MebDefriendMoveRequest extends AbstractRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer, so an unset id is null, unlike the int ids of the address requests, which
     * default to 0.
     */
    private Integer id;

    public MebDefriendMoveRequest(int appType, String loginToken,
            String uMengdeviceToken, String userName) {
        super(appType, loginToken, uMengdeviceToken, userName);
    }
    
    public MebDefriendMoveRequest() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
