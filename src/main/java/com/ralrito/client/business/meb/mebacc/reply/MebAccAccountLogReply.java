/*
 * Carries the result of an account-log query. It holds a list of log entries and the account they
 * belong to, and it fills its return message from MebAccReturnCode whenever the return code is
 * set.
 */
package com.ralrito.client.business.meb.mebacc.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;
import com.ralrito.client.business.meb.mebacc.vo.MebAccAccountLogVo;
import com.ralrito.client.business.meb.mebacc.vo.MebAccAccountVo;

import java.util.List;

public class MebAccAccountLogReply extends AbstractReply{

	/**
	 * This list is null until set; no empty list is created here.
	 */
	private List<MebAccAccountLogVo> mebAccAccountLogVo;
	private MebAccAccountVo mebAccAccountVo;

	public List<MebAccAccountLogVo> getMebAccAccountLogVo() {
		return mebAccAccountLogVo;
	}

	public void setMebAccAccountLogVo(List<MebAccAccountLogVo> mebAccAccountLogVo) {
		this.mebAccAccountLogVo = mebAccAccountLogVo;
	}
	
	public MebAccAccountLogReply() {
		super();
	}
	
	/**
	 * Stores the code first, then looks up its text in MebAccReturnCode's messageMap and stores it
	 * as the return message. Creating an instance forces MebAccReturnCode to initialise, so its
	 * static entries are loaded before the lookup. A later direct call to setReturnMessage
	 * replaces the looked-up text.
	 */
	public void setReturnCode(String returnCode) {
		super.setReturnCode(returnCode);
		MebAccReturnCode banner = new MebAccReturnCode();
		super.setReturnMessage(banner.messageMap.get(returnCode));
	}

	public MebAccAccountVo getMebAccAccountVo() {
		return mebAccAccountVo;
	}

	public void setMebAccAccountVo(MebAccAccountVo mebAccAccountVo) {
		this.mebAccAccountVo = mebAccAccountVo;
	}
	
	
	
}
