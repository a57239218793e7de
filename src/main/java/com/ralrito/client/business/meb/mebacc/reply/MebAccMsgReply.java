/*
 * Returns a list of member messages. Setting the return code also takes the matching text from
 * MebAccReturnCode as the return message.
 */
package com.ralrito.client.business.meb.mebacc.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;
import com.ralrito.client.business.meb.mebacc.vo.MebAccMsgVo;

import java.util.List;

public class MebAccMsgReply extends AbstractReply {

	/**
	 * Stays null until the setter is called, so readers must null-check it.
	 */
	private List<MebAccMsgVo> mebAccMsgVoList;
	
	public MebAccMsgReply() {
		super();
	}

	/**
	 * Sets the code, then the message found for it; the instance creation ensures
	 * MebAccReturnCode's static entries are loaded.
	 */
	public void setReturnCode(String returnCode) {
		super.setReturnCode(returnCode);
		MebAccReturnCode banner = new MebAccReturnCode();
		super.setReturnMessage(banner.messageMap.get(returnCode));
	}

	public List<MebAccMsgVo> getMebAccMsgVoList() {
		return mebAccMsgVoList;
	}

	public void setMebAccMsgVoList(List<MebAccMsgVo> mebAccMsgVoList) {
		this.mebAccMsgVoList = mebAccMsgVoList;
	}

	
	
}
