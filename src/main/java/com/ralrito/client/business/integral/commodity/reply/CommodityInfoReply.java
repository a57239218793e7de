/*
 * Wraps a single Commodity in an AbstractReply subclass; the setter keeps the given reference, and
 * the getter returns that same object.
 */
package com.ralrito.client.business.integral.commodity.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.integral.commodity.vo.Commodity;

public class CommodityInfoReply extends AbstractReply {

	private static final long serialVersionUID = 1L;
	Commodity commodity;

	public Commodity getCommodity() {
		return commodity;
	}

	public void setCommodity(Commodity commodity) {
		this.commodity = commodity;
	}

}
