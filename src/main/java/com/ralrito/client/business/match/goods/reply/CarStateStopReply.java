package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.AbstractReply;

/**
 * @Description：<p>空车停运
 *
 **/
public class CarStateStopReply extends AbstractReply {

}
