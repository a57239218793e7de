// Stand-in for the Umeng push SDK's UmengRegistrar: reads the device token PushAgent registered.
package com.umeng.message;

import android.content.Context;

/**
 * 设备令牌
 */
public class UmengRegistrar {

	/** 设备令牌，未注册时为"" */
	public static String getRegistrationId(Context context) {
		return PushAgent.getInstance(context).getToken();
	}
}
