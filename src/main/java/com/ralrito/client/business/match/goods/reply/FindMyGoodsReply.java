package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.PaginationReply;
import com.ralrito.client.business.match.goods.vo.MyOrderVo;

/**
 * @Description:<p> 查询我的订单的返回对象 
 *
 **/
public class FindMyGoodsReply extends PaginationReply<MyOrderVo> {
}
