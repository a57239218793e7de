/*
 * A paged reply of driver records for two routes whose tracks overlap, plus one coordinate object
 * that is stored and returned as given.
 */
package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.PaginationReply;
import com.ralrito.client.business.match.goods.vo.DriverInfoVoLi;
import com.ralrito.client.business.match.goods.vo.MatGoodsCoordVo;

/**
 * @Description：<p> 两条线路有重合轨迹 返回对象
 *
 **/
public class MatGoodsCoordVoReply extends PaginationReply<DriverInfoVoLi> {
	
	private MatGoodsCoordVo matGoodsCoordVo;
 
	public MatGoodsCoordVo getMatGoodsCoordVo() {
		return matGoodsCoordVo;
	}

	public void setMatGoodsCoordVo(MatGoodsCoordVo matGoodsCoordVo) {
		this.matGoodsCoordVo = matGoodsCoordVo;
	}
}
