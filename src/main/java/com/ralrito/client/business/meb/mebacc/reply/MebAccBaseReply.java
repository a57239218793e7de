/*
 * Reply with no payload of its own. Setting a return code also sets the matching message from
 * MebAccReturnCode.
 */
package com.ralrito.client.business.meb.mebacc.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;

public class MebAccBaseReply extends AbstractReply {
	
	
	public MebAccBaseReply() {
		super();
	}

	/**
	 * Reads the map through the class name rather than through a throwaway MebAccReturnCode
	 * instance as some sibling replies do.
	 */
	public void setReturnCode(String returnCode) {
		super.setReturnCode(returnCode);
		super.setReturnMessage(MebAccReturnCode.messageMap.get(returnCode));
	}
}
