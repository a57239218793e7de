package com.ralrito.client.business.meb.contacts.reply;

import com.ralrito.client.base.AbstractReply;

/**
 * Adds no state of its own beyond what AbstractReply holds.
 */
public class MebContactsModifyReply extends AbstractReply {

}
