/*
 * Reply that adds a list of TradeHistoryInfo records, held in lthi, to what AbstractReply carries.
 */
package com.ralrito.client.business.integral.tradeHistory.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.integral.tradeHistory.vo.TradeHistoryInfo;

import java.util.List;

/**
 *交易记录列表返回类
 */
public class TradeHistoryListReply extends AbstractReply {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Null until setLthi is called; the setter stores the given list reference, so later changes
	 * to that list show here.
	 */
	List<TradeHistoryInfo> lthi;    
	

	public List<TradeHistoryInfo> getLthi() {
		return lthi;
	}


	public void setLthi(List<TradeHistoryInfo> lthi) {
		this.lthi = lthi;
	}

	
}
