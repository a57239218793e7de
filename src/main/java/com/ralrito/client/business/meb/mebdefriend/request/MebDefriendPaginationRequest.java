/*
 * Paged request for defriend entries that puts a MebDefriendQueryVo on top of the paging fields
 * PaginationRequest holds.
 */
package com.ralrito.client.business.meb.mebdefriend.request;

import com.ralrito.client.base.PaginationRequest;
import com.ralrito.client.business.meb.mebdefriend.vo.MebDefriendQueryVo;

import java.io.Serializable;

public class MebDefriendPaginationRequest extends PaginationRequest implements Serializable{
    /**
     * Its own fixed value, unlike the 1L in the other defriend requests.
     */
    private static final long serialVersionUID = 1829676543413894411L;

    /**
     * Holds only the filter; page settings are kept in PaginationRequest.
     */
    private MebDefriendQueryVo mebDefriendQueryVo;

    /**
     * Passes the four identity values to PaginationRequest's matching constructor.
     */
    public MebDefriendPaginationRequest(int appType, String loginToken,
            String uMengdeviceToken, String userName) {
        super(appType, loginToken, uMengdeviceToken, userName);
    }
    
    public MebDefriendPaginationRequest() {
    }
    
    public MebDefriendQueryVo getMebDefriendQueryVo() {
        return mebDefriendQueryVo;
    }

    public void setMebDefriendQueryVo(MebDefriendQueryVo mebDefriendQueryVo) {
        this.mebDefriendQueryVo = mebDefriendQueryVo;
    }


}
