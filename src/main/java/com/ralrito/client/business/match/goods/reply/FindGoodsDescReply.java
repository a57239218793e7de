/*
 * Reply carrying one GoodsVo beside the inherited return code and message. The field stays null
 * until setGoodsVo runs, so readers should not assume it is set.
 */
package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.vo.GoodsVo;

import java.io.Serializable;

/**
 * 货源详情 返回对象
 */
public class FindGoodsDescReply extends AbstractReply implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;

	/**
	 * 货源
	 */
	private GoodsVo goodsVo;

	public GoodsVo getGoodsVo() {
		return goodsVo;
	}

	public void setGoodsVo(GoodsVo goodsVo) {
		this.goodsVo = goodsVo;
	}
}
