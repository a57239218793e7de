/*
 * Carries the result of a sign action: a sign count and the related account. The return message
 * follows the return code via MebAccReturnCode.
 */
package com.ralrito.client.business.meb.mebacc.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;
import com.ralrito.client.business.meb.mebacc.vo.MebAccAccountVo;

public class MebAccSignReply extends AbstractReply {
	
	
	public MebAccSignReply() {
		super();
	}

	/**
	 * Stores the code, then looks up its text in MebAccReturnCode's messageMap after an instance
	 * creation forces that class's static setup.
	 */
	public void setReturnCode(String returnCode) {
		super.setReturnCode(returnCode);
		MebAccReturnCode banner = new MebAccReturnCode();
		super.setReturnMessage(banner.messageMap.get(returnCode));
	}
	
	/**
	 * signCount is a boxed Integer, so it stays null, not 0, when the server omits it.
	 */
	private Integer signCount;
	private MebAccAccountVo mebAccAccountVo;
	public Integer getSignCount() {
		return signCount;
	}
	public void setSignCount(Integer signCount) {
		this.signCount = signCount;
	}
	public MebAccAccountVo getMebAccAccountVo() {
		return mebAccAccountVo;
	}
	public void setMebAccAccountVo(MebAccAccountVo mebAccAccountVo) {
		this.mebAccAccountVo = mebAccAccountVo;
	}
	
	
}
