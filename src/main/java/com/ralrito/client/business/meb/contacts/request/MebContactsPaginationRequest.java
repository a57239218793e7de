/*
 * Paged request that adds an Integer id and a conParam string to the paging and session fields
 * from PaginationRequest; both are null until set and neither is checked here.
 */
package com.ralrito.client.business.meb.contacts.request;

import com.ralrito.client.base.PaginationRequest;

import java.io.Serializable;

/**
 * 我的收藏分页请求头
 */
public class MebContactsPaginationRequest extends PaginationRequest implements
        Serializable {

    private static final long serialVersionUID = 1829676543413894411L;

    private Integer id;

    /**
     * Stored and returned as the raw string, with no parsing or trimming here.
     */
    private String conParam;

    /**
     * Forwards the four session values to PaginationRequest; id and conParam must be set
     * separately.
     */
    public MebContactsPaginationRequest(int appType, String loginToken,
            String uMengdeviceToken, String userName) {
        super(appType, loginToken, uMengdeviceToken, userName);
    }

    public MebContactsPaginationRequest() {
        super();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getConParam() {
        return conParam;
    }

    public void setConParam(String conParam) {
        this.conParam = conParam;
    }
}
