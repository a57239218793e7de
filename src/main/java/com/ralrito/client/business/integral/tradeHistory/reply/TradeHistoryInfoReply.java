/*
 * Reply that adds one TradeHistoryInfo record, held in thi, to what AbstractReply carries.
 */
package com.ralrito.client.business.integral.tradeHistory.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.integral.tradeHistory.vo.TradeHistoryInfo;

/**
 *交易记录返回类
 */
public class TradeHistoryInfoReply extends AbstractReply {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Package-private, so classes in this package can read it without the getter.
	 */
	TradeHistoryInfo thi;

	public TradeHistoryInfo getThi() {
		return thi;
	}
	

	public void setThi(TradeHistoryInfo thi) {
		this.thi = thi;
	}   
	
}
