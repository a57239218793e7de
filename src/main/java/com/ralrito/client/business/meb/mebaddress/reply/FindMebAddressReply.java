/*
 * Reply for an address lookup that returns a list of MebAddressVo entries on top of AbstractReply.
 */
package com.ralrito.client.business.meb.mebaddress.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebaddress.vo.MebAddressVo;

import java.util.List;

public class FindMebAddressReply extends AbstractReply {

	/**
	 * Stored and returned by reference with no copy or default, so it is null rather than empty
	 * until set.
	 */
	private List<MebAddressVo> mebAddressVos;

	public List<MebAddressVo> getMebAddressVos() {
		return mebAddressVos;
	}

	public void setMebAddressVos(List<MebAddressVo> mebAddressVos) {
		this.mebAddressVos = mebAddressVos;
	}
}
