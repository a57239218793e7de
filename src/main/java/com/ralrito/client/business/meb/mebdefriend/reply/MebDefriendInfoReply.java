/*
 * Reply that returns a full list of MebDefriendVo entries without paging, on top of AbstractReply.
 */
package com.ralrito.client.business.meb.mebdefriend.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebdefriend.vo.MebDefriendVo;

import java.util.List;

public class MebDefriendInfoReply extends AbstractReply {

	/**
	 * Held by reference with no copy, and null until set.
	 */
	private List<MebDefriendVo> list;

	public List<MebDefriendVo> getList() {
		return list;
	}

	public void setList(List<MebDefriendVo> list) {
		this.list = list;
	}

}
