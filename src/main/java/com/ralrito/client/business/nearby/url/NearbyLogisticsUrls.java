/*
 * Relative service paths for finding nearby logistics parks or information departments, and nearby
 * gas stations.
 */
package com.ralrito.client.business.nearby.url;

import com.ralrito.client.base.AbstractUrls;

public class NearbyLogisticsUrls extends AbstractUrls {
	
	/** 读取附近物流园/信息部服务URL*/
	public static final String NEARBY_LOGISTICS_URL="/mobile/nearbyLogistics/findNearbyLogistics.do";
	
	/**
	 * 获取附近加油站
	 */
	public static final String NEARBY_GasStation_URL="/mobile/nearbyLogistics/findNearbyGasStation.do";
	
}
