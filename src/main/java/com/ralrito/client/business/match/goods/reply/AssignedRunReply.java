/*
 * Whenever the return code is set, this reply also sets the return message to the text that
 * AssignedRunReturnCode's messageMap holds for that code.
 */
package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.returncode.AssignedRunReturnCode;

public class AssignedRunReply extends AbstractReply {

	@Override
	public void setReturnCode(String returnCode) {
		super.setReturnCode(returnCode);
		AssignedRunReturnCode code = new AssignedRunReturnCode();
		super.setReturnMessage(code.messageMap.get(returnCode));
	}
}
