package com.ralrito.client.business.match.goods.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能:我要发货-司机地图页-获取司机周边百公里货源
 */
public class FindBoundsReturnCode extends AbstractReturnCodeConstant {

	
	/**
	 * 定位失败,无法获取周边数据
	 */
	public static final String NO_LNGLAT = "2101_18";
	
	
	/*数据异常*/
	public static final String DATA_UNNORMAL = "DATA_UNNORMAL";

	/**
	 * 2101_18 means "already robbed" to the rob codes, so this message goes into this
	 * class's own copy of the shared map.
	 */
	public static final Map<String, String> messageMap = new HashMap<String, String>(
			AbstractReturnCodeConstant.messageMap);

	static {
		
		// Only NO_LNGLAT gets a message here.
		messageMap.put(NO_LNGLAT, "定位失败,无法获取周边数据");
	}

}
