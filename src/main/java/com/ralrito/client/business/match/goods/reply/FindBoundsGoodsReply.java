/*
 * A reply carrying the goods records found within a range; the list is stored and returned just as
 * given, with no copy and no empty default.
 */
package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.vo.FindGoodsVo;

import java.util.List;

/**
 * @Description:<p> 货源信息 范围 返回对象
 *
 **/
public class FindBoundsGoodsReply extends AbstractReply {
	// 货源信息对象
	private List<FindGoodsVo> goodsVos;

	public List<FindGoodsVo> getGoodsVos() {
		return goodsVos;
	}

	public void setGoodsVos(List<FindGoodsVo> goodsVos) {
		this.goodsVos = goodsVos;
	}
	
}
