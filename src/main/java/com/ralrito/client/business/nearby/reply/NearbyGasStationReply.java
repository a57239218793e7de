/*
 * Reply carrying the list of nearby gas stations on top of the inherited reply fields.
 */
package com.ralrito.client.business.nearby.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.nearby.vo.NearbyGasStationVo;

import java.util.List;

public class NearbyGasStationReply extends AbstractReply {

	private static final long serialVersionUID = -1224929041201635087L;
	
	//加油站list
	private List<NearbyGasStationVo> NearbyGasStationVoList;

	/**
	 * 获取NearbyGasStationVoList属性值
	 * @return List<NearbyGasStationVo>
	 */
	public List<NearbyGasStationVo> getNearbyGasStationVoList() {
		// Returns the stored list itself, or null if none was set.
		return NearbyGasStationVoList;
	}

	/**
	 * 设置NearbyGasStationVoList属性值
	 * @param nearbyGasStationVoList 目标属性值
	 */
	public void setNearbyGasStationVoList(List<NearbyGasStationVo> nearbyGasStationVoList) {
		// The field name starts with a capital letter, so no this prefix is needed; the list
		// reference is stored as given, not copied.
		NearbyGasStationVoList = nearbyGasStationVoList;
	}
	
}
