/*
 * Paged reply for warehouse lists. Its content comes from PaginationReply typed with WareHouseVo,
 * and this class adds only a fixed serialVersionUID.
 */
package com.ralrito.client.business.warehouse.reply;

import com.ralrito.client.base.PaginationReply;
import com.ralrito.client.business.warehouse.vo.WareHouseVo;

import java.io.Serializable;

/**
 * @类名: WareHouseReply
 * @描述: 仓库--返回
 **/
public class WareHouseReply extends PaginationReply<WareHouseVo> implements Serializable{

    private static final long serialVersionUID = 1411759396689628526L;

}
