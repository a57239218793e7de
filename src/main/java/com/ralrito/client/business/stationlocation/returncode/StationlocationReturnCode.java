package com.ralrito.client.business.stationlocation.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

public class StationlocationReturnCode extends AbstractReturnCodeConstant {
	/**
	 * LOCATION_FAILE is "1111", a numeric string rather than a name.
	 */
	public static final String LOCATION_FAILE = "1111"; // 定位失败错误码
	/**
	 * Shares the key "NOT_OPEN" with OpenLocationReturnCode; that class keeps its own text in its
	 * own map.
	 */
	public static final String NOT_OPEN = "NOT_OPEN"; // 未开通定位错误码
	public static final String NOT_SYS_ACCOUNT = "NOT_SYS_ACCOUNT"; // 非系统账号错误码

	static {
		messageMap.put(LOCATION_FAILE, "定位失败，请稍后重试!!");
		messageMap.put(NOT_OPEN, "该手机号码未开通定位服务!!");
		messageMap.put(NOT_SYS_ACCOUNT, "该手机号码不是系统司机用户，不能定位!!");
	}
}
