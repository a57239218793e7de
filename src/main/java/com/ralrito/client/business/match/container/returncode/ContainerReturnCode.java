/*
 * Defines the error codes of the container feature and, when the class is initialized, puts a
 * message text for each code into messageMap, inherited from AbstractReturnCodeConstant. Codes
 * share a three-part form whose middle part matches the operation group: 01 for insert and update
 * steps, 02 for query parameters, 03 for the full flag, 04 for deleting details.
 */
package com.ralrito.client.business.match.container.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

public class ContainerReturnCode  extends AbstractReturnCodeConstant {

	/**
	 * Each constant is only a key; its readable text comes from the entry put into messageMap in
	 * the static block below.
	 */
	public static final String CONTAINER_UPDATE_GOODS_ERROR = "01_01_01";
	public static final String CONTAINER_INSERT_CONTAINER_ERROR = "01_01_02";
	public static final String CONTAINER_INSERT_CONTAINERDESC_ERROR = "01_01_03";
	public static final String CONTAINER_UPDATE_CONTAINERNUM_ERROR = "01_01_04";
	
	public static final String CONTAINER_SELECT_CONTAINERPARAM_ERROR = "01_02_01";
	public static final String CONTAINER_SELECT_CONTAINERPDESCARAM_ERROR = "01_02_02";
	
	public static final String CONTAINER_UPDATE_ISFULL_ERROR = "01_03_01";
	
	public static final String CONTAINER_DEL_DESC_PARAM_ERROR = "01_04_01";
	public static final String CONTAINER_DEL_DESC__ERROR = "01_04_02";

	
	static {
		// The static block runs once when the class is initialized, so these texts are in
		// messageMap only after ContainerReturnCode has been loaded.
		messageMap.put(CONTAINER_UPDATE_GOODS_ERROR, "修改货源表标识错误");
		messageMap.put(CONTAINER_INSERT_CONTAINER_ERROR, "添加装车单错误");
		// Codes 01_01_02 and 01_01_03 map to the same message text, so the text alone does not
		// show which insert step failed.
		messageMap.put(CONTAINER_INSERT_CONTAINERDESC_ERROR, "添加装车单错误");
		messageMap.put(CONTAINER_UPDATE_CONTAINERNUM_ERROR, "修改装车单数量错误");
		
		messageMap.put(CONTAINER_SELECT_CONTAINERPARAM_ERROR, "查询装车订单参数错误");
		messageMap.put(CONTAINER_SELECT_CONTAINERPDESCARAM_ERROR, "查询装车订单详情参数错误");
		
		messageMap.put(CONTAINER_UPDATE_ISFULL_ERROR, "修改装车单是否装满错误");
		
		messageMap.put(CONTAINER_DEL_DESC_PARAM_ERROR, "删除订单详情参数错误");
		messageMap.put(CONTAINER_DEL_DESC__ERROR, "删除订单详情错误");

	}
}
