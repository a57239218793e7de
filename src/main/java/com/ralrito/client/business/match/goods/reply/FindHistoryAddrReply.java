/*
 * A reply holding the list of history address records. The list is stored and returned as given,
 * so it stays null until a caller sets it.
 */
package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.vo.HistoryAddrVo;

import java.util.List;

/**
 * @Description：<p> 历史记录 返回对象
 * 悬浮运价历史记录
 *
 **/
public class FindHistoryAddrReply extends AbstractReply {
	
	private List<HistoryAddrVo> historyAddrVoList;

	public List<HistoryAddrVo> getHistoryAddrVoList() {
		return historyAddrVoList;
	}

	public void setHistoryAddrVoList(List<HistoryAddrVo> historyAddrVoList) {
		this.historyAddrVoList = historyAddrVoList;
	}
	
}
