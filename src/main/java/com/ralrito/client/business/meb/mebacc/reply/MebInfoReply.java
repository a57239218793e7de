/*
 * Carries one info-member profile as the reply payload, with no return-code override.
 */
package com.ralrito.client.business.meb.mebacc.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;

public class MebInfoReply extends AbstractReply{
	
	private  MebInfoVo mebInfoVo;

	public MebInfoVo getMebInfoVo() {
		return mebInfoVo;
	}

	public void setMebInfoVo(MebInfoVo mebInfoVo) {
		this.mebInfoVo = mebInfoVo;
	}
	
	
}
