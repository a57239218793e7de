/*
 * Lists the location-service opening states as the plain numeric strings "0" to "13", plus one
 * symbolic success code. The class extends AbstractReturnCodeConstant but adds no messages to any
 * map.
 */
package com.ralrito.client.business.stationlocation.constant;

import com.ralrito.client.base.AbstractReturnCodeConstant;

public class OpenLocationConstant extends AbstractReturnCodeConstant {
	
	public static final String OPERATE_SUCCESS = "OPERATE_SUCCESS";

	/**
	 * States are compared as strings, so "1" and "01" differ. The same-named constants in
	 * OpenLocationReturnCode, such as SEND_MESSAGE_99, hold different values.
	 */
	public static final String NOT_OPEN = "0"; // 未开通
	public static final String REGISTER_00 = "1"; // 注册失败
	public static final String REGISTER_99 = "2"; // 注册成功
	public static final String OPEN_INTERFACE_00 = "3"; // 开通失败
	public static final String OPEN_INTERFACE_99 = "4"; // 开通成功
	public static final String SEND_MESSAGE_99 = "5"; // 短信下发成功
	public static final String SEND_MESSAGE_00 = "6"; // 短信下发失败
	public static final String UNSUBSCRIBE_99 = "7"; // 退订成功
	public static final String UNSUBSCRIBE_00 = "8"; // 退订失败
	public static final String SUCCESS_OPEN = "9"; // 开通成功
	public static final String REFUSE_OPEN = "10"; // 拒绝开通
	public static final String AFRESH_OPEN = "11"; // 重新开通
	public static final String OPENING = "12"; // 开通中
	public static final String FAILE_OPEN = "13"; // 开通失败

}
