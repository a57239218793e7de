/*
 * Fixes PaginationReply's element type to MebDefriendVo so paged defriend results have a concrete
 * class.
 */
package com.ralrito.client.business.meb.mebdefriend.reply;

import com.ralrito.client.base.PaginationReply;
import com.ralrito.client.business.meb.mebdefriend.vo.MebDefriendVo;

import java.io.Serializable;

public class MebDefriendPaginationReply extends PaginationReply<MebDefriendVo>  implements Serializable{
    /**
     * The only member declared here; the paging state comes from PaginationReply.
     */
    private static final long serialVersionUID = 6253391580003087471L;

}
