/*
 * Reply with no payload of its own, used for account checks. Setting the code also fills the
 * message from MebAccReturnCode.
 */
package com.ralrito.client.business.meb.mebacc.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;

public class MebAccCheckAccountReply extends AbstractReply{
	
	
	public MebAccCheckAccountReply() {
		super();
	}

	/**
	 * Stores the code, then the text mapped to it in MebAccReturnCode's messageMap.
	 */
	public void setReturnCode(String returnCode) {
		super.setReturnCode(returnCode);
		super.setReturnMessage(MebAccReturnCode.messageMap.get(returnCode));
	}
}
