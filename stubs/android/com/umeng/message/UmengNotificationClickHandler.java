// Stand-in for the Umeng push SDK's UmengNotificationClickHandler: the app extends it to handle a
// notification's custom action.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * 通知点击处理
 */
public class UmengNotificationClickHandler {

	/** 自定义行为 */
	public void dealWithCustomAction(Context context, UMessage msg) {
	}
}
