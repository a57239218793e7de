package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.AbstractReply;

/**
 * @Description:<p> 到货确认
 *
 **/
public class UpdateArrivalGoodsConfirmReply extends AbstractReply {
}
