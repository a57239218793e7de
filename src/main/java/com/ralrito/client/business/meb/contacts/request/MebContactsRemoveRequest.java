/*
 * Request carrying a raw, untyped List of ids on top of the session fields from AbstractRequest.
 */
package com.ralrito.client.business.meb.contacts.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;
import java.util.List;

public class MebContactsRemoveRequest extends AbstractRequest implements
Serializable {

    private static final long serialVersionUID = 1l;

    /**
     * Raw List, so any element type can be stored; setIds keeps the reference it is given, and
     * later changes to that list show through getIds.
     */
    private List ids;

    public MebContactsRemoveRequest(int appType, String loginToken, String uMengdeviceToken,
            String userName) {
        super(appType, loginToken, uMengdeviceToken, userName);
    }

    public MebContactsRemoveRequest() {
        super();
    }

    public List getIds() {
        return ids;
    }

    public void setIds(List ids) {
        this.ids = ids;
    }

}
