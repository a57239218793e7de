/*
 * Reply for a defriend add call that adds no fields to AbstractReply.
 */
package com.ralrito.client.business.meb.mebdefriend.reply;

import com.ralrito.client.base.AbstractReply;

public class MebDefriendAddReply extends AbstractReply {

}
