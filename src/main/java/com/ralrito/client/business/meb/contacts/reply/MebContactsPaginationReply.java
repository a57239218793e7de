/*
 * Paged reply whose items are MebContactsVo, adding one handleType string to what PaginationReply
 * already carries; handleType is null until set and this class never checks its value.
 */
package com.ralrito.client.business.meb.contacts.reply;

import com.ralrito.client.base.PaginationReply;
import com.ralrito.client.business.meb.contacts.vo.MebContactsVo;

import java.io.Serializable;

/**
 * 我的收藏分页响应Model
 */
public class MebContactsPaginationReply extends PaginationReply<MebContactsVo>
        implements Serializable {

    private static final long serialVersionUID = 6253391580003087471L;
    private String handleType;

    public String getHandleType() {
        return handleType;
    }

    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }
}
