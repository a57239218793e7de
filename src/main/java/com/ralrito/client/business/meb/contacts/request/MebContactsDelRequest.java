/*
 * Request naming one record by its Integer id, on top of the session fields in AbstractRequest;
 * the id is null until setId is called.
 */
package com.ralrito.client.business.meb.contacts.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

public class MebContactsDelRequest extends AbstractRequest implements
        Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    /**
     * Only forwards the four session values to AbstractRequest; the id must still be set
     * separately.
     */
    public MebContactsDelRequest(int appType, String loginToken,
            String uMengdeviceToken, String userName) {
        super(appType, loginToken, uMengdeviceToken, userName);
    }

    public MebContactsDelRequest() {
        super();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
