/*
 * Reply for a defriend move call that adds no fields to AbstractReply.
 */
package com.ralrito.client.business.meb.mebdefriend.reply;

import com.ralrito.client.base.AbstractReply;

public class MebDefriendMoveReply extends AbstractReply {

}
