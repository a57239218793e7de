/*
 * Carries one shipper profile as the reply payload.
 */
package com.ralrito.client.business.meb.mebacc.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;

/**
 * This class does not override setReturnCode, so the message is whatever AbstractReply does with
 * the code.
 */
public class MebConsignerReply extends AbstractReply {
	private MebConsignerVo mebConsignerVo;

	public MebConsignerVo getMebConsignerVo() {
		return mebConsignerVo;
	}

	public void setMebConsignerVo(MebConsignerVo mebConsignerVo) {
		this.mebConsignerVo = mebConsignerVo;
	}
	
	
	
	
	
}
