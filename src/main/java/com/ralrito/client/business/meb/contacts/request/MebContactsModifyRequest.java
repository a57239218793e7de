/*
 * Request carrying one MebContactsVo on top of the session fields in AbstractRequest; the vo stays
 * null until setMebContactsVo is called.
 */
package com.ralrito.client.business.meb.contacts.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.meb.contacts.vo.MebContactsVo;

import java.io.Serializable;

public class MebContactsModifyRequest extends AbstractRequest implements
Serializable {

    private static final long serialVersionUID = 1l;

    private MebContactsVo mebContactsVo;

    /**
     * Forwards the four session values unchanged to AbstractRequest; the vo is set separately
     * afterwards.
     */
    public MebContactsModifyRequest(int appType, String loginToken, String uMengdeviceToken,
            String userName) {
        super(appType, loginToken, uMengdeviceToken, userName);
    }

    public MebContactsModifyRequest() {
        super();
    }

    public MebContactsVo getMebContactsVo() {
        return mebContactsVo;
    }

    public void setMebContactsVo(MebContactsVo mebContactsVo) {
        this.mebContactsVo = mebContactsVo;
    }

}
