package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.PaginationReply;
import com.ralrito.client.business.match.goods.vo.RobDescVo;

/**
 * @Description:<p> 获取抢单说明 返回对象
 *
 **/
public class FindRobDescReply extends PaginationReply<RobDescVo> {
	
}
