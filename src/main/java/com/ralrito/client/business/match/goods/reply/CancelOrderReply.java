package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.AbstractReply;

/**
 * @Description:<p> 取消订单
 *
 **/
public class CancelOrderReply extends AbstractReply {

}
