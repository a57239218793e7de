/*
 * Returns a member's list of run lines. Setting the return code also fills the message from
 * MebAccReturnCode.
 */
package com.ralrito.client.business.meb.mebacc.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;
import com.ralrito.client.business.meb.mebacc.vo.MebRunLineVo;

import java.util.List;

/**
 * With no constructor declared, Java supplies a default one that calls AbstractReply's no-argument
 * constructor.
 */
public class MebRunLineReply extends AbstractReply {
	
	/**
	 * This list is null until set.
	 */
	private List<MebRunLineVo> mebRunLineVoList;

	/**
	 * Sets the code, then the text mapped to it, after the new instance forces MebAccReturnCode to
	 * initialise.
	 */
	public void setReturnCode(String returnCode) {
		super.setReturnCode(returnCode);
		MebAccReturnCode banner = new MebAccReturnCode();
		super.setReturnMessage(banner.messageMap.get(returnCode));
	}

	public List<MebRunLineVo> getMebRunLineVoList() {
		return mebRunLineVoList;
	}

	public void setMebRunLineVoList(List<MebRunLineVo> mebRunLineVoList) {
		this.mebRunLineVoList = mebRunLineVoList;
	}
	
	
}
