/*
 * Adds nothing; every value it carries comes from AbstractReply.
 */
package com.ralrito.client.business.meb.contacts.reply;

import com.ralrito.client.base.AbstractReply;

public class MebContactsRemoveReply extends AbstractReply {

}
