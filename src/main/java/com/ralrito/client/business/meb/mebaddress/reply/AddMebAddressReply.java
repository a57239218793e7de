/*
 * Reply for adding a member address that returns one MebAddressVo on top of the fields
 * AbstractReply holds.
 */
package com.ralrito.client.business.meb.mebaddress.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebaddress.vo.MebAddressVo;

public class AddMebAddressReply extends AbstractReply {
	/**
	 * Stays null until setMebAddressVo is called, so readers must allow for a reply without an
	 * address.
	 */
	private MebAddressVo mebAddressVo;

	public MebAddressVo getMebAddressVo() {
		return mebAddressVo;
	}

	public void setMebAddressVo(MebAddressVo mebAddressVo) {
		this.mebAddressVo = mebAddressVo;
	}

}
