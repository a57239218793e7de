/*
 * A paged reply of goods records that also carries a bounds object for the goods search.
 */
package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.PaginationReply;
import com.ralrito.client.business.match.goods.vo.BoundsVo;
import com.ralrito.client.business.match.goods.vo.FindGoodsVo;

/**
 * @Description:<p> 查询货源(接单精灵)
 *
 **/
public class FindGoodsReply extends PaginationReply<FindGoodsVo> {
	
	private BoundsVo boundsVo;

	public BoundsVo getBoundsVo() {
		// An empty BoundsVo is created on first read, so the getter never returns null, even after
		// setBoundsVo(null).
		if(boundsVo==null) boundsVo = new BoundsVo();
		return boundsVo;
	}

	public void setBoundsVo(BoundsVo boundsVo) {
		this.boundsVo = boundsVo;
	}
}
