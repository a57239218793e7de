/*
 * Logs any uncaught exception with its thread name and the app package, then passes it to the
 * handler that was the default when this object was built, so the usual crash behaviour still
 * follows. The constructor only records that handler, and installing this object as the default is
 * left to the caller.
 */
package com.ralrito.logisticsinfo.util;

import android.content.Context;
import android.util.Log;

/**
 * 全局未捕获异常处理：记录异常日志后交给原来的默认处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";

	private Context mContext;

	/** 原来的默认处理器 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	/**
	 * 在 BaseApplication.instance 赋值之前创建，这里不能使用 instance
	 */
	public CrashHandler(Context context) {
		mContext = context;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// 重复创建时不要层层包裹
		if (mDefaultHandler instanceof CrashHandler) {
			// One step of unwrapping is enough, because every CrashHandler already stores a
			// handler that is not a CrashHandler.
			mDefaultHandler = ((CrashHandler) mDefaultHandler).mDefaultHandler;
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "uncaught exception in thread " + thread.getName() + " ("
				+ (mContext == null ? "" : mContext.getPackageName()) + ")", ex);
		// With no earlier default, the exception is only logged and the thread then ends.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
