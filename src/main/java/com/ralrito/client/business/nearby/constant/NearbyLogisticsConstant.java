/*
 * String type codes that tell an information department ("1") from a logistics park ("2").
 */
package com.ralrito.client.business.nearby.constant;

public final class NearbyLogisticsConstant {

	/** 信息部*/
	public static final String TYPE_INFODEPART="1";
	
	/** 物流园*/
	public static final String TYPE_LOGISTICS="2";
}
