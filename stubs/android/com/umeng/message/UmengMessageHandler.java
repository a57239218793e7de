// Stand-in for the Umeng push SDK's UmengMessageHandler: the app extends it. handleMessage passes a
// custom message to dealWithCustomMessage; otherwise it posts the notification from getNotification,
// or a plain one (icon, title, text) when that returns null.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.message.entity.UMessage;

/**
 * 推送消息处理
 */
public class UmengMessageHandler {

	private static int notificationId;

	/** 处理一条收到的消息 */
	public void handleMessage(Context context, UMessage msg) {
		if (msg.custom != null && msg.custom.length() > 0) {
			dealWithCustomMessage(context, msg);
			return;
		}
		Notification notification = getNotification(context, msg);
		if (notification == null) {
			notification = new Notification.Builder(context)
					.setSmallIcon(getSmallIconId(context, msg))
					.setContentTitle(msg.title)
					.setContentText(msg.text)
					.setAutoCancel(true)
					.build();
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		synchronized (UmengMessageHandler.class) {
			notificationId++;
		}
		nm.notify(notificationId, notification);
	}

	/** 自定义消息 */
	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	/** 自定义通知栏样式，null为默认样式 */
	public Notification getNotification(Context context, UMessage msg) {
		return null;
	}

	/** 通知大图标 */
	public Bitmap getLargeIcon(Context context, UMessage msg) {
		return BitmapFactory.decodeResource(context.getResources(), getSmallIconId(context, msg));
	}

	/** 通知小图标 */
	public int getSmallIconId(Context context, UMessage msg) {
		return context.getApplicationInfo().icon;
	}
}
