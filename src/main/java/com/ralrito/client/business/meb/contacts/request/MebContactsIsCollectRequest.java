/*
 * Request pairing the session fields from AbstractRequest with one MebContactsQueryVo held in
 * mebContQuery; that field stays null until setMebContQuery is called.
 */
package com.ralrito.client.business.meb.contacts.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.meb.contacts.vo.MebContactsQueryVo;

import java.io.Serializable;

public class MebContactsIsCollectRequest extends AbstractRequest implements
        Serializable {

    private static final long serialVersionUID = 1L;

    private MebContactsQueryVo mebContQuery;

    /**
     * Passes the four session values straight to AbstractRequest; the query object must still be
     * attached through setMebContQuery.
     */
    public MebContactsIsCollectRequest(int appType, String loginToken,
            String uMengdeviceToken, String userName) {
        super(appType, loginToken, uMengdeviceToken, userName);
    }

    public MebContactsIsCollectRequest() {
        super();
    }

    public MebContactsQueryVo getMebContQuery() {
        return mebContQuery;
    }

    public void setMebContQuery(MebContactsQueryVo mebContQuery) {
        this.mebContQuery = mebContQuery;
    }

}
