/*
 * Reply to a station-location lookup, carrying the located position in a StationLocationVo next to
 * what AbstractReply holds.
 */
package com.ralrito.client.business.stationlocation.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.stationlocation.vo.StationLocationVo;

public class StationLocationReply extends AbstractReply {
    
	private static final long serialVersionUID = 6464747374261175070L;
	/**
	 * Stays null until the setter runs; the getter returns that same instance.
	 */
	private StationLocationVo stationLocationVo;

	public StationLocationVo getStationLocationVo() {
		return stationLocationVo;
	}

	public void setStationLocationVo(StationLocationVo stationLocationVo) {
		this.stationLocationVo = stationLocationVo;
	}
    
}
