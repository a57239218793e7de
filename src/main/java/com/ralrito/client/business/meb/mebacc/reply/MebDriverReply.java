/*
 * Carries one driver profile as the reply payload, with return-code handling left to
 * AbstractReply.
 */
package com.ralrito.client.business.meb.mebacc.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.vo.MebDriverVo;

public class MebDriverReply extends AbstractReply{
	
	private  MebDriverVo mebDriverVo;

	
	
	public MebDriverVo getMebDriverVo() {
		return mebDriverVo;
	}

	public void setMebDriverVo(MebDriverVo mebDriverVo) {
		this.mebDriverVo = mebDriverVo;
	}
	
	
}
