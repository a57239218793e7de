/*
 * Request for a single defriend entry by id, answered with a MebDefriendOneInfoReply.
 */
package com.ralrito.client.business.meb.mebdefriend.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

public class MebDefriendOneInfoRequest extends AbstractRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer, so null means no id was given, and unboxing it unchecked would throw
     * NullPointerException.
     */
    private Integer id;

    public MebDefriendOneInfoRequest(int appType, String loginToken,
            String uMengdeviceToken, String userName) {
        super(appType, loginToken, uMengdeviceToken, userName);
    }
    
    public MebDefriendOneInfoRequest() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
