/*
 * Reply with no payload of its own, used for key checks. Setting the code also fills the message
 * from MebAccReturnCode.
 */
package com.ralrito.client.business.meb.mebacc.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;

public class MebAccCheckKeyReply extends AbstractReply{
	
	
	public MebAccCheckKeyReply() {
		super();
	}

	/**
	 * The new instance forces MebAccReturnCode to initialise before its messageMap is read.
	 */
	public void setReturnCode(String returnCode) {
		super.setReturnCode(returnCode);
		MebAccReturnCode banner = new MebAccReturnCode();
		super.setReturnMessage(banner.messageMap.get(returnCode));
	}
}
