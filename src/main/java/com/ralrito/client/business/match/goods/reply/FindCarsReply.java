/*
 * A paged reply of driver records that also carries a bounds object for the car search.
 */
package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.PaginationReply;
import com.ralrito.client.business.match.goods.vo.BoundsVo;
import com.ralrito.client.business.match.goods.vo.DriverVo;

/**
 * @Description：<p>运价精灵  查询 车辆列表
 *
 **/
public class FindCarsReply extends PaginationReply<DriverVo> {
	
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
