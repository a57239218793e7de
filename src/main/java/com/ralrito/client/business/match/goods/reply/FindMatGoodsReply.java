/*
 * A paged reply of driver records that also carries a separate list of matched goods records; the
 * page and the list are set on their own and never checked against each other.
 */
package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.PaginationReply;
import com.ralrito.client.business.match.goods.vo.DriverInfoVoLi;
import com.ralrito.client.business.match.goods.vo.MatGoodsVo;

import java.util.List;

/**
 * @Description：<p> 悬浮运价情况下 查询 有补充的司机
 * 悬浮运价
 *
 **/
public class FindMatGoodsReply extends PaginationReply<DriverInfoVoLi> {
	
	private List<MatGoodsVo> matGoodsVoList;

	public List<MatGoodsVo> getMatGoodsVoList() {
		return matGoodsVoList;
	}

	public void setMatGoodsVoList(List<MatGoodsVo> matGoodsVoList) {
		this.matGoodsVoList = matGoodsVoList;
	}
}
