package com.ralrito.client.business.meb.contacts.reply;

import com.ralrito.client.base.AbstractReply;

/**
 * Adds nothing; all of its state comes from AbstractReply.
 */
public class MebContactsAddReply extends AbstractReply {

}
