/*
 * Reply carrying one list of nearby information departments or logistics parks on top of the
 * inherited reply fields.
 */
package com.ralrito.client.business.nearby.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.nearby.vo.NearbyLogisticsVo;

import java.util.List;

public class NearbyLogisticsReply extends AbstractReply {

	private static final long serialVersionUID = 6464747374261175070L;
	
	//信息部或物流园list
	private List<NearbyLogisticsVo> nearbyLogisticsVo;

	/**
	 * 获取nearbyLogisticsVo属性值
	 * @return List<NearbyLogisticsVo>
	 */
	public List<NearbyLogisticsVo> getNearbyLogisticsVo() {
		// Returns null until a list has been set.
		return nearbyLogisticsVo;
	}

	/**
	 * 设置nearbyLogisticsVo属性值
	 * @param nearbyLogisticsVo 目标属性值
	 */
	public void setNearbyLogisticsVo(List<NearbyLogisticsVo> nearbyLogisticsVo) {
		// Stores the given list reference, so later changes to that list show through this reply.
		this.nearbyLogisticsVo = nearbyLogisticsVo;
	}
	
}
