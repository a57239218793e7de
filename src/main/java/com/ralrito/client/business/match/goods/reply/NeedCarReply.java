package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.PaginationReply;
import com.ralrito.client.business.match.goods.vo.OrderVo;

/**
 * @Description:<p> 需要车辆查询 返回对象
 *
 **/
public class NeedCarReply extends PaginationReply<OrderVo> {
}
