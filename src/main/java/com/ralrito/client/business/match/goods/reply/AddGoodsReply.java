/*
 * A reply for adding goods; it adds nothing to AbstractReply.
 */
package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.AbstractReply;

public class AddGoodsReply extends AbstractReply {

}
