package com.ralrito.client.business.match.goods.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能:指派接口返回码
 */
public class AssignedRunReturnCode extends AbstractReturnCodeConstant {

	
	/**
	 * 该货源已指派过承运人,不能重复指派
	 */
	public static final String ASSIGNED_RUN = "2101_12";
	
	
	/**
	 * 指派的承运人为黑名单关系，禁止指派
	 */
	public static final String ASSIGNED_BLACK = "2101_13";
	
			
	/**
	 * 2101_12 and 2101_13 mean other things to the add-goods and rob codes, so these
	 * messages go into this class's own copy of the shared map.
	 */
	public static final Map<String, String> messageMap = new HashMap<String, String>(
			AbstractReturnCodeConstant.messageMap);

	static {
		
		// Blocks a second assignment. An assignment is allowed once per source, and blacklisted
		// carriers are refused separately below.
		messageMap.put(ASSIGNED_RUN, "该货源已指派过承运人,不能重复指派");
		messageMap.put(ASSIGNED_BLACK, "指派的承运人为黑名单关系，禁止指派");
		
	}

}
