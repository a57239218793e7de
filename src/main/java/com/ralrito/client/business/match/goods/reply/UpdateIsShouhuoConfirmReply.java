package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.AbstractReply;

/**
 * @Description:<p> 送货确认
 *
 **/
public class UpdateIsShouhuoConfirmReply extends AbstractReply {
}
