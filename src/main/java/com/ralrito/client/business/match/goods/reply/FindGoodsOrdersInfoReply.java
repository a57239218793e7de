/*
 * A reply holding a list of goods-order records. The field has package access, so code in the same
 * package can read or replace it without the accessors.
 */
package com.ralrito.client.business.match.goods.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.vo.FindGoodsOrderVo;

import java.util.List;

/**
 * 
 * 查询运价信息
 * 
 */
public class FindGoodsOrdersInfoReply extends AbstractReply {

	/**
	 * 
	 * 获取车辆信息集合
	 * 
	 */
	List<FindGoodsOrderVo> findGoodsOrderVoList;
	
	public List<FindGoodsOrderVo> getFindGoodsOrderVoList() {
		return findGoodsOrderVoList;
	}

	public void setFindGoodsOrderVoList(List<FindGoodsOrderVo> findGoodsOrderVoList) {
		this.findGoodsOrderVoList = findGoodsOrderVoList;
	}

}
