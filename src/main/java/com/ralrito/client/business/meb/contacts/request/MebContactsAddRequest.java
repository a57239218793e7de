/*
 * Request carrying one MebContactsVo on top of the session fields in AbstractRequest; the vo stays
 * null until setMebContactsVo is called.
 */
package com.ralrito.client.business.meb.contacts.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.meb.contacts.vo.MebContactsVo;

import java.io.Serializable;

public class MebContactsAddRequest extends AbstractRequest implements
        Serializable {

    private static final long serialVersionUID = 1L;
    private MebContactsVo mebContactsVo;

    /**
     * Forwards app type, login token, device token and user name unchanged; the no-argument form
     * leaves them to AbstractRequest's own defaults.
     */
    public MebContactsAddRequest(int appType, String loginToken,
            String uMengdeviceToken, String userName) {
        super(appType, loginToken, uMengdeviceToken, userName);
    }

    public MebContactsAddRequest() {
        super();
    }

    public MebContactsVo getMebContactsVo() {
        return mebContactsVo;
    }

    public void setMebContactsVo(MebContactsVo mebContactsVo) {
        this.mebContactsVo = mebContactsVo;
    }

}
