package com.ralrito.client.business.meb.contacts.reply;

import com.ralrito.client.base.AbstractReply;

/**
 * Empty subclass; it only gives AbstractReply a distinct type here.
 */
public class MebContactsInfoReply extends AbstractReply {

}
