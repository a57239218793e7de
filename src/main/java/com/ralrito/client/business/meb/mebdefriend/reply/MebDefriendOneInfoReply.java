/*
 * Reply that returns one MebDefriendVo, on top of AbstractReply.
 */
package com.ralrito.client.business.meb.mebdefriend.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebdefriend.vo.MebDefriendVo;

public class MebDefriendOneInfoReply extends AbstractReply {

	/**
	 * Null until set, so a caller must check it before use.
	 */
	private MebDefriendVo vo;

	public MebDefriendVo getVo() {
		return vo;
	}

	public void setVo(MebDefriendVo vo) {
		this.vo = vo;
	}

}
