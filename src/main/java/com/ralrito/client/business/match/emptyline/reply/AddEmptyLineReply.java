/*
 * Reply for adding an empty line; it adds nothing to AbstractReply.
 */
package com.ralrito.client.business.match.emptyline.reply;

import com.ralrito.client.base.AbstractReply;

public class AddEmptyLineReply extends AbstractReply {

	public AddEmptyLineReply(){}
}
