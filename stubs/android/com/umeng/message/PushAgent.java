// Stand-in for the Umeng push SDK's PushAgent: keeps the handlers and callbacks the app sets; enable()
// registers with a device token it makes itself (random hex, kept in SharedPreferences) and tells the
// register callback on the main thread. deliver(Context, UMessage) hands a message to the app's handler
// as the push service would.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.security.SecureRandom;

/**
 * 友盟推送
 */
public class PushAgent {

	private static PushAgent instance;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private UmengMessageHandler messageHandler = new UmengMessageHandler();
	private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();
	private IUmengRegisterCallback registerCallback;
	private IUmengUnregisterCallback unregisterCallback;
	private boolean enabled;

	private PushAgent(Context context) {
		this.context = context;
	}

	/** 每个应用一个实例 */
	public static synchronized PushAgent getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			instance = new PushAgent(app);
		}
		return instance;
	}

	/** 应用启动统计 */
	public void onAppStart() {
	}

	/** 开启推送 */
	public void enable() {
		enable(null);
	}

	/** 开启推送，注册成功后回调 */
	public void enable(IUmengRegisterCallback callback) {
		if (callback != null) {
			registerCallback = callback;
		}
		enabled = true;
		final String token = register();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (registerCallback != null) {
					registerCallback.onRegistered(token);
				}
			}
		});
	}

	public boolean isRegistered() {
		return getToken().length() > 0;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setMessageHandler(UmengMessageHandler messageHandler) {
		this.messageHandler = messageHandler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
		this.notificationClickHandler = notificationClickHandler;
	}

	public void setRegisterCallback(IUmengRegisterCallback registerCallback) {
		this.registerCallback = registerCallback;
	}

	public void setUnregisterCallback(IUmengUnregisterCallback unregisterCallback) {
		this.unregisterCallback = unregisterCallback;
	}

	/**
	 * 像推送服务一样把一条消息交给应用的消息处理器：有custom时调用dealWithCustomMessage，否则显示通知
	 */
	public void deliver(Context context, UMessage msg) {
		messageHandler.handleMessage(context, msg);
	}

	/** 本机的设备令牌，未注册时为"" */
	String getToken() {
		return prefs().getString("device_token", "");
	}

	/** 生成并保存设备令牌（已有时沿用） */
	private synchronized String register() {
		String token = getToken();
		if (token.length() == 0) {
			byte[] bytes = new byte[22];
			// Twenty-two random bytes become a 44-character lowercase hex token, saved with commit
			// so that later enable() calls and UmengRegistrar read the same one; the real SDK
			// instead gets its device token from the Umeng push service.
			new SecureRandom().nextBytes(bytes);
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			token = sb.toString();
			prefs().edit().putString("device_token", token).commit();
		}
		return token;
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("umeng_push_standin", Context.MODE_PRIVATE);
	}
}
