package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.PaginationReply;
import com.ralrito.client.business.match.goods.vo.DriverInfoVoLi;

/**
 * @Description：<p> 接单精灵 查询 有合适货源的司机
 *
 **/
public class FindGoodsAllReply extends PaginationReply<DriverInfoVoLi> {
}
