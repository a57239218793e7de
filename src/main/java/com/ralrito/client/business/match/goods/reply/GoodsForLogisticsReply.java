package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.PaginationReply;
import com.ralrito.client.business.match.goods.vo.GoodsVo;

/**
 * @Description：<p> 货源查询 返回对象
 *
 **/
public class GoodsForLogisticsReply extends PaginationReply<GoodsVo>{
}
