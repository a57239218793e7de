/*
 * Keeps process-wide state for the app: a static instance, a stack of tracked activities, the
 * image loader, location and account-type strings, and two countdown timers that drive resend
 * buttons. onCreate must run first, because it builds the stack, the message database, the image
 * loader and the push agent that the other methods read. Custom push messages are posted to the
 * main looper, parsed from JSON and routed by app type and message type into preference writes,
 * database inserts, broadcasts, activity launches or status-bar notifications. A local "update"
 * broadcast carries a parsed message into the inner receiver, which stores the pushed profile and
 * then broadcasts "infoupdate".
 */
package com.ralrito.logisticsinfo;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.ralrito.client.business.appmanage.vo.AndroidPushCustomMessage;
import com.ralrito.client.business.appmanage.vo.AppVersionVo;
import com.ralrito.client.business.match.goods.vo.GoodsVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.activity.ForceUpdateDialogActivity;
import com.ralrito.logisticsinfo.activity.LogisticsInfoActivity;
import com.ralrito.logisticsinfo.activity.PickupTimeoutActivity;
import com.ralrito.logisticsinfo.home.activity.MessageActivity;
import com.ralrito.logisticsinfo.home.activity.PushGoodsActivity;
import com.ralrito.logisticsinfo.util.CrashHandler;
import com.ralrito.logisticsinfo.util.MessageDB;
import com.ralrito.logisticsinfo.util.SharedPerferencesUtil;
import com.ralrito.logisticsinfo.util.UniversalUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Random;
import java.util.Stack;

public class BaseApplication extends Application {

	/**
	 * Assigned in onCreate after the crash handler is installed, so it is null for any static
	 * caller that reads it before then.
	 */
	public static BaseApplication instance;

	/**
	 * Filled only through addActivity2Stack, so index 0 is the oldest entry and the last index the
	 * newest; removeActivityTopFromStack relies on this order when it walks from the top down.
	 */
	private Stack<Activity> activitystack;

	private ImageLoader imageLoader;

	/**
	 * Countdown behind setRegisterCountDown; a TimeCount of type 1 sets this field back to null
	 * when it finishes.
	 */
	private TimeCount mTimeCount;

	/**
	 * Countdown behind setForgetCountDown; a TimeCount of type 2 sets this field back to null when
	 * it finishes.
	 */
	private TimeCount mForgetTimeCount;

	public PushAgent mPushAgent;

	public MessageDB msgDB;

	// --start 保存当前省市县
	private String location = "";

	public String getSelectAccountType() {
		return selectAccountType;
	}

	public void setSelectAccountType(String selectAccountType) {
		this.selectAccountType = selectAccountType;
	}

	/**
	 * Starts as "2" and changes only through setSelectAccountType, which accepts any string
	 * without checking it.
	 */
	private String selectAccountType = "2";

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	// --end 保存当前省市县
	/* 判断是否用来用服务器个人信息 */
	public boolean isUpdateProfile = false;
	/**
	 * 当前版本名称
	 */
	private String versionName;

	/**
	 * 下载APK的URL
	 */
	public static String apkUrl;
	/***
	 * 注册或取消注册后发送的广播
	 */
	public static final String CALLBACK_RECEIVER_ACTION = "callback_receiver_action";

	/**
	 * 处理推送的用户信息更新的广播接收者
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		// Handles the local "update" broadcast sent by the type 11 branch below and does nothing
		// unless a user is logged in.
		@Override
		public void onReceive(Context context, Intent intent) {
			if (UniversalUtil.getInstance().isLogin(getApplicationContext())) {
				String accountType;
				// The cast assumes the sender put an AndroidPushCustomMessage under "pushCustom",
				// as the type 11 branch does.
				AndroidPushCustomMessage acm = (AndroidPushCustomMessage) intent
						.getSerializableExtra("pushCustom");

				String json = "";
				accountType = UniversalUtil.getInstance().getAccountType(
						getApplicationContext());
				// Account type "2" serialises the consigner profile and "3" the member profile;
				// for any other type json stays empty and that empty string is still saved.
				if ("2".equals(accountType)) {
					MebConsignerVo m = acm.getMebConsignerVo();
					json = UniversalUtil.getInstance().bean2String(m);
					

				} else if ("3".equals(accountType)) {
					MebInfoVo mm = acm.getMebInfoVo();
					json = UniversalUtil.getInstance().bean2String(mm);
					

				}
				UniversalUtil.getInstance().saveUser(getApplicationContext(),
						json);
				
				// Sent as a normal system broadcast rather than through LocalBroadcastManager, so
				// listeners must register on a Context to receive it.
				Intent update = new Intent("infoupdate");

				sendBroadcast(update);

			}
		}
	};

	/**
	 * 注册成功的回调
	 */
	public static IUmengRegisterCallback mRegisterCallback;

	/**
	 * 取消注册的回调
	 */
	public static IUmengUnregisterCallback mUnregisterCallback;

	public static String historyAccount;

	public static String forgetAccount;

	@Override
	public void onCreate() {
		super.onCreate();
		activitystack = new Stack<Activity>();
		SDKInitializer.initialize(this);
		msgDB = new MessageDB(this);
		CrashHandler catchExcep = new CrashHandler(this);
		// Installed before instance is assigned and before the image loader and push setup, so
		// crashes during the rest of onCreate reach the CrashHandler.
		Thread.setDefaultUncaughtExceptionHandler(catchExcep);

		instance = this;
		// 创建默认的ImageLoader配置参数
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).diskCacheSize(50 * 1024 * 1024)
				.build();
		// The configuration caps the disk cache at 50 * 1024 * 1024 = 52,428,800 bytes; init has
		// to run before anything uses getImageLoader.
		imageLoader = ImageLoader.getInstance();
		// 初始化ImageLoader
		imageLoader.init(configuration);

		mPushAgent = PushAgent.getInstance(this);
		// 打开推送服务

		mPushAgent.onAppStart();
		mPushAgent.enable(mRegisterCallback);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("update");
		// Registered with LocalBroadcastManager, so only in-process local broadcasts with action
		// "update" reach the receiver; onTerminate unregisters it.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
				intentFilter);

		// Overrides the library's handling of custom messages and its notification building;
		// setMessageHandler below installs it.
		UmengMessageHandler messageHandler = new UmengMessageHandler() {

			/**
			 * 使用自定义消息自行处理
			 */
			@Override
			public void dealWithCustomMessage(final Context context,
					final UMessage msg) {
				// Posts the work to the main looper, so the broadcasts, activity launches and
				// notifications below run on the UI thread.
				Handler handler = new Handler(getMainLooper());
				handler.post(new Runnable() {

					@Override
					public void run() {
						try {
							// A click is recorded for every custom message before it is parsed,
							// whatever its type turns out to be.
							UTrack.getInstance(getApplicationContext())
									.trackMsgClick(msg);
							SharedPreferences spStatus;
							Log.i("aa", msg.custom);
							String game;
							// msg.custom must be JSON for AndroidPushCustomMessage; a parse
							// failure or a null nested object throws and ends in the catch below,
							// which only logs.
							AndroidPushCustomMessage acm = JSON.parseObject(
									msg.custom,
									AndroidPushCustomMessage.class);
							// Only app type 12 is handled; a message for any other app type is
							// tracked and then dropped.
							if (12 == acm.getAppType()) {
								// Type 11 forwards the message to the receiver above, saves "2"
								// through saveLogisticshall and posts a notification that opens
								// LogisticsInfoActivity, all only while the shared "islogin" flag
								// is true.
								if (11 == acm.getType()) {
									// MODE_MULTI_PROCESS makes this read reload the preferences
									// file, so a value written by another process is seen.
									spStatus = getSharedPreferences(
											"logisticsinfo",
											Context.MODE_MULTI_PROCESS);
									if (spStatus.getBoolean("islogin", false)) {
										Intent pushCustomMsg = new Intent(
												"update");
										pushCustomMsg
												.putExtra("pushCustom", acm);
										pushCustomMsg.putExtra("title",
												msg.title);
										LocalBroadcastManager.getInstance(
												getApplicationContext())
												.sendBroadcast(pushCustomMsg);
										SharedPerferencesUtil
												.saveLogisticshall(context, "2");
										if (TextUtils.isEmpty(msg.title)) {
											game = "";
										} else {
											game = msg.title;
										}
										NotificationManager barmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
										Notification notice = new Notification(
												R.drawable.notify_logo, game,
												System.currentTimeMillis());
										notice.flags = Notification.FLAG_AUTO_CANCEL;
										Intent intent = new Intent(
												Intent.ACTION_MAIN);
										notice.defaults = Notification.DEFAULT_SOUND;
										intent.addCategory(Intent.CATEGORY_LAUNCHER);
										intent.setComponent(new ComponentName(
												getApplicationContext()
														.getPackageName(),
												getApplicationContext()
														.getPackageName()
														+ "."));
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
												| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
										Intent intent1 = new Intent(
												getApplicationContext(),
												LogisticsInfoActivity.class);
										@SuppressWarnings("static-access")
										PendingIntent pi = PendingIntent
												.getActivity(
														getApplicationContext(),
														0, intent1, 0);
										notice.setLatestEventInfo(
												getApplicationContext(), game,
												acm.getContext(), pi);
										Random random = new Random();
										// A random id from 0 to 9,999,999 keeps each notification
										// separate instead of replacing the previous one; two
										// equal draws would overwrite each other.
										final int id = random.nextInt(10000000);
										barmanager.notify(id, notice);
									}
								} else if (8 == acm.getType()) {
									// Type 8 compares the pushed version string with the installed
									// versionName; any difference, whether older or newer, counts
									// as an update.
									AppVersionVo appVersionVo = acm
											.getAppVersionVo();
									PackageInfo packageinfo = getPackageManager()
											.getPackageInfo(getPackageName(), 0);
									String versionName = packageinfo.versionName;
									if (!TextUtils.equals(
											appVersionVo.getVersion(),
											versionName)) {
										// The force-update activity starts only when isBackground
										// returns "2" and the pushed version is marked forced;
										// every other case falls back to the default notification.
										if ("2".equals(UniversalUtil.getInstance().isBackground(context))) {
											if (appVersionVo.isForce()) // 是否强制更新
											{
												Intent intent = new Intent(
														getApplicationContext(),
														ForceUpdateDialogActivity.class);
												// FLAG_ACTIVITY_NEW_TASK is required because
												// startActivity is called on the Application
												// context, not on an Activity.
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												Bundle bundles = new Bundle();
												bundles.putSerializable(
														"appVersionVo",
														appVersionVo);
												intent.putExtras(bundles);
												startActivity(intent);
											} else {
												notificationManager(context,
														msg, acm);
											}
										} else {
											notificationManager(context,
													msg, acm);
										}
									}
								} else if (24 == acm.getType()) {

									// Type 24 starts PickupTimeoutActivity with the goods record
									// and the message text, but only while the shared "islogin"
									// flag is true.
									spStatus = getSharedPreferences(
											"logisticsinfo",
											Context.MODE_MULTI_PROCESS);
									if (spStatus.getBoolean("islogin", false)) {
										GoodsVo goodsVo = acm.getGoodVo();
										Intent goodsIntent = new Intent(
												getApplicationContext(),
												PickupTimeoutActivity.class);
										goodsIntent
												.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										Bundle bundles = new Bundle();
										bundles.putSerializable("goodsVo",
												goodsVo);
										bundles.putSerializable("content",
												acm.getContext());
										goodsIntent.putExtras(bundles);
										startActivity(goodsIntent);

									}
								} else {
									// Types 2 and 19: when isBackground returns "3" the default
									// notification is shown and "pishMsgX" is broadcast; otherwise
									// a logged-in user gets the "pishMsgX" broadcast and, for
									// account type "3" only, a notification that opens
									// PushGoodsActivity.
									if (2 == acm.getType()
											|| 19 == acm.getType()) {

										if ("3"
												.equals(UniversalUtil
														.getInstance()
														.isBackground(context))) {
											notificationManager(context, msg,
													acm);
											Intent pishIntent = new Intent(
													"pishMsgX");
											sendBroadcast(pishIntent);
										} else {
											if (UniversalUtil.getInstance()
													.isLogin(
															getApplicationContext())) {
												Intent pishIntent = new Intent(
														"pishMsgX");
												sendBroadcast(pishIntent);
												String accountType = UniversalUtil
														.getInstance()
														.getAccountType(
																getApplicationContext());
												if ("3".equals(accountType)) {
													NotificationManager barmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
													Notification notice = new Notification(
															R.drawable.notify_logo,
															msg.title,
															System.currentTimeMillis());
													notice.flags = Notification.FLAG_AUTO_CANCEL;
													notice.defaults = Notification.DEFAULT_SOUND;
													Intent intent = new Intent(
															Intent.ACTION_MAIN);
													intent.addCategory(Intent.CATEGORY_LAUNCHER);
													intent.setComponent(new ComponentName(
															getApplicationContext()
																	.getPackageName(),
															getApplicationContext()
																	.getPackageName()
																	+ "."));
													intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
															| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
													Intent intent1 = new Intent(
															getApplicationContext(),
															PushGoodsActivity.class);
													// This PendingIntent is built from the handler's
													// context argument, while the other branches use the
													// application context.
													@SuppressWarnings("static-access")
													PendingIntent pi = PendingIntent
															.getActivity(
																	context,
																	0,
																	intent1, 0);

													notice.setLatestEventInfo(
															getApplicationContext(),
															msg.title,
															msg.text, pi);
													Random random = new Random();
													int id = random
															.nextInt(10000000);
													barmanager.notify(id, notice);
												}

											}
										}

									} else if (9 == acm.getType()
											|| 15 == acm.getType()
											|| 12 == acm.getType()
											|| 16 == acm.getType()) {

										// Types 9, 15, 12 and 16: a logged-in user gets the
										// "messageX" broadcast, a saved count and text, and a row
										// in the table for the type; the notification after this
										// block is shown whether or not anyone is logged in.
										if (UniversalUtil.getInstance()
												.isLogin(
														getApplicationContext())) {

											Intent msgIntent = new Intent(
													"messageX");
											sendBroadcast(msgIntent);
											String accId = UniversalUtil
													.getInstance().getAccount(
															context);
											String types = String.valueOf(acm
													.getType());
											// Types 12 and 9 share msg_sys_table and both store
											// the type string "12", so a type 9 row reads back as
											// 12; types 15 and 16 store their own number through
											// types.
											if (12 == acm.getType()
													|| 9 == acm.getType()) {
												SharedPerferencesUtil.saveSys(
														context, 1);
												SharedPerferencesUtil
														.saveSysTv(context,
																acm.getContext());
												msgDB.insert("msg_sys_table",
														acm.getContext(), "12",
														accId,
														acm.getPushTime());
											} else if (15 == acm.getType()) {
												SharedPerferencesUtil
														.saveEvent(context, 1);
												SharedPerferencesUtil
														.saveEventTv(
																context,
																acm.getContext());
												msgDB.insert(
														"msg_event_table",
														acm.getContext(), types,
														accId,
														acm.getPushTime());
											} else if (16 == acm.getType()) {
												SharedPerferencesUtil.saveHit(
														context, 1);
												SharedPerferencesUtil
														.saveHitTv(context,
																acm.getContext());
												msgDB.insert("msg_hit_table",
														acm.getContext(), types,
														accId,
														acm.getPushTime());
											}
										}
										// When isBackground returns "3" the default notification
										// opens LogisticsInfoActivity; in every other case the
										// notification built here opens MessageActivity.
										if ("3"
												.equals(UniversalUtil
														.getInstance()
														.isBackground(context))) {
											notificationManager(context, msg,
													acm);
										} else {
											NotificationManager barmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
											Notification notice = new Notification(
													R.drawable.notify_logo,
													msg.title,
													System.currentTimeMillis());
											notice.flags = Notification.FLAG_AUTO_CANCEL;
											Intent intent = new Intent(
													Intent.ACTION_MAIN);
											notice.defaults = Notification.DEFAULT_SOUND;
											intent.addCategory(Intent.CATEGORY_LAUNCHER);
											intent.setComponent(new ComponentName(
													getApplicationContext()
															.getPackageName(),
													getApplicationContext()
															.getPackageName()
															+ "."));
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
													| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
											Intent intent1 = new Intent(
													getApplicationContext(),
													MessageActivity.class);
											@SuppressWarnings("static-access")
											PendingIntent pi = PendingIntent
													.getActivity(
															getApplicationContext(),
															0, intent1, 0);
											notice.setLatestEventInfo(
													getApplicationContext(),
													msg.title, msg.text, pi);
											Random random = new Random();
											final int id = random
													.nextInt(10000000);
											barmanager.notify(id, notice);
										}
									} else if (18 == acm.getType()
											|| 7 == acm.getType()
											|| 5 == acm.getType()
											|| 6 == acm.getType()
											|| 4 == acm.getType()) {

										// Types 18 and 4 save "0", types 7 and 5 save "1", and
										// type 6 leaves the stored item value as it was; all five
										// then save "1" through saveLogisticshall and post the
										// default notification.
										if (18 == acm.getType()) {
											SharedPerferencesUtil
													.saveLogisticItme(context,
															"0");
										} else if (7 == acm.getType()
												|| 5 == acm.getType()) {
											SharedPerferencesUtil
													.saveLogisticItme(context,
															"1");
										} else if (4 == acm.getType()) {
											SharedPerferencesUtil
													.saveLogisticItme(context,
															"0");
										}

										SharedPerferencesUtil.saveLogisticshall(
												context, "1");
										notificationManager(context, msg, acm);
									} else {
										// Any other type under app type 12 gets only the default
										// notification.
										notificationManager(context, msg, acm);
									}
								}
							}
						} catch (Exception e) {
							// Gathers the stack trace of the exception and of each cause in turn
							// into one string; it is only logged, and the message is otherwise
							// dropped.
							Writer writer = new StringWriter();
							PrintWriter printWriter = new PrintWriter(writer);
							e.printStackTrace(printWriter);
							Throwable cause = e.getCause();
							while (cause != null) {
								cause.printStackTrace(printWriter);
								cause = cause.getCause();
							}
							printWriter.close();
							String result = writer.toString();
							Log.i("aa", result);
						}
					}
				});

			}

			/**
			 * 自定义通知栏样式的回调方法
			 */
			@Override
			public Notification getNotification(Context context,
					UMessage msg) {
				// Only builder_id 1 gets the custom RemoteViews layout with title, text and both
				// icons; any other id falls back to the library's default notification.
				switch (msg.builder_id) {
				case 1:
					NotificationCompat.Builder builder = new NotificationCompat.Builder(
							context);
					RemoteViews myNotificationView = new RemoteViews(
							context.getPackageName(),
							R.layout.notification_view);
					myNotificationView.setTextViewText(R.id.notification_title,
							msg.title);
					myNotificationView.setTextViewText(R.id.notification_text,
							msg.text);
					myNotificationView.setImageViewBitmap(
							R.id.notification_large_icon,
							getLargeIcon(context, msg));
					myNotificationView.setImageViewResource(
							R.id.notification_small_icon,
							getSmallIconId(context, msg));
					builder.setContent(myNotificationView);
					builder.setAutoCancel(true);
					Notification mNotification = builder.build();
					// 显式设置自定义的RemoteViews
					mNotification.contentView = myNotificationView;
					return mNotification;
				default:
					// 其他builder_id使用默认样式
					return super.getNotification(context, msg);
				}
			}
		};
		mPushAgent.setMessageHandler(messageHandler);

		/**
		 * 自定义行为的回调处理
		 */

		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
			// Left empty, so a custom click action on a notification does nothing.
			@Override
			public void dealWithCustomAction(Context context, UMessage msg) {

			}
		};
		mPushAgent.setNotificationClickHandler(notificationClickHandler);

		// The register and unregister callbacks send the same CALLBACK_RECEIVER_ACTION broadcast,
		// so a listener cannot tell the two apart by action alone.
		mRegisterCallback = new IUmengRegisterCallback() {

			@Override
			public void onRegistered(String registrationId) {
				Intent intent = new Intent(CALLBACK_RECEIVER_ACTION);
				sendBroadcast(intent);
			}
		};

		mPushAgent.setRegisterCallback(mRegisterCallback);

		mUnregisterCallback = new IUmengUnregisterCallback() {

			@Override
			public void onUnregistered(String registrationId) {
				Intent intent = new Intent(CALLBACK_RECEIVER_ACTION);
				sendBroadcast(intent);
			}
		};

		mPushAgent.setUnregisterCallback(mUnregisterCallback);

	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void addActivity2Stack(Activity activity) {
		activitystack.add(activity);
	}

	/**
	 * Delegates to getInfoActivity and returns the same result, null included.
	 */
	public LogisticsInfoActivity geta() {
		return getInfoActivity();
	}

	// 获取首次开app activity
	public LogisticsInfoActivity getInfoActivity() {
		LogisticsInfoActivity returnActivity = null;
		// Compares simple class names from the bottom of the stack upward, so it returns the
		// oldest tracked LogisticsInfoActivity, or null when none is tracked.
		for (int i = 0; i < activitystack.size(); i++) {
			if (LogisticsInfoActivity.class.getSimpleName().equals(
					activitystack.get(i).getClass().getSimpleName())) {
				returnActivity = (LogisticsInfoActivity) activitystack.get(i);
				break;
			}
		}
		return returnActivity;
	}

	// 将activity从堆中移除
	public void removeActivityFromStack(Activity activity) {
		// Stack.remove(Object) removes only the first equal entry, so an activity that was added
		// twice stays in the stack once.
		if (activitystack.contains(activity)) {
			activitystack.remove(activity);
		}
	}

	/**
	 * 将堆栈顶部一直到指定activity都finish掉
	 * 
	 * topActivityName : 不finish的activity，从指定activity+1开始
	 * */
	public void removeActivityTopFromStack(String topActivityName) {
		// Walks from the newest entry down, finishing each activity until it meets one whose
		// simple name equals topActivityName; for [A, B, C, D] and "B" it finishes D and C. The
		// loop stops at index 1, so the bottom entry is never finished, and finished activities
		// stay in the stack.
		for (int i = activitystack.size() - 1; i > 0; i--) {
			if (topActivityName.equals(activitystack.get(i).getClass().getSimpleName()))
				break;
			activitystack.get(i).finish();
		}
	}

	/**
	 * 程序终止时
	 * 
	 */
	@Override
	public void onTerminate() {
		// On Android onTerminate runs only in emulated process environments, so this teardown does
		// not run on a real device.
		for (Activity activity : activitystack) {
			activity.finish();
		}

		// 解除广播接收器
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);

		activitystack.clear();
		imageLoader.destroy();
		super.onTerminate();
	}

	/**
	 * ImageLoder图片
	 * 
	 * @return imageLoader
	 */
	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public TimeCount getTimeCount() {
		return mTimeCount;
	}

	public void setTimeCount(TimeCount mTimeCount) {
		this.mTimeCount = mTimeCount;
	}

	public void setRegisterCountDown(long millisInFuture,
			long countDownInterval, Button mButton, int type) {
		// Pass type 1 so that onFinish resets mTimeCount; the new timer starts immediately.
		mTimeCount = new TimeCount(millisInFuture, countDownInterval, mButton,
				type);
		mTimeCount.start();
	}

	public void setForgetCountDown(long millisInFuture, long countDownInterval,
			Button mButton, int type) {
		// Pass type 2 so that onFinish resets mForgetTimeCount; the new timer starts immediately.
		mForgetTimeCount = new TimeCount(millisInFuture, countDownInterval,
				mButton, type);
		mForgetTimeCount.start();
	}

	public TimeCount getForgetTimeCount() {
		return mForgetTimeCount;
	}

	/**
	 * Drives a resend button: each tick disables it and shows the remaining whole seconds, and
	 * onFinish restores the button text and makes it clickable again. As an inner class it can
	 * clear the outer timer field that matches its type.
	 */
	public class TimeCount extends CountDownTimer {
		private Button mButton;
		private int type;
		private long millisUntilFinished;

		public long getMillisUntilFinished() {
			return millisUntilFinished;
		}

		public boolean isFinish() {
			return isFinish;
		}

		private boolean isFinish;

		public void setButton(Button mButton) {
			this.mButton = mButton;
		}

		/**
		 * Leaves mButton null, so setButton must be called before the first tick, or onTick throws
		 * a NullPointerException.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public TimeCount(long millisInFuture, long countDownInterval,
				Button button, int type) {
			super(millisInFuture, countDownInterval);
			this.mButton = button;
			this.type = type;
		}

		@Override
		public void onFinish() {// 计时完毕
			isFinish = true;
			mButton.setClickable(true);
			mButton.setText(R.string.gain_verification_code);
			// Dropping the button reference after restoring it means the timer no longer holds the
			// view once it has finished.
			mButton = null;
			Log.i("aa", type + "");
			// Type 1 clears mTimeCount and type 2 clears mForgetTimeCount; any other type leaves
			// both fields as they are.
			if (type == 1) {
				mTimeCount = null;
			}
			if (type == 2) {
				mForgetTimeCount = null;
			}

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程
			this.millisUntilFinished = millisUntilFinished;
			isFinish = false;
			mButton.setClickable(false);// 防止重复点击
			// Integer division truncates the remaining time, so 59,500 ms left shows as "59秒后重发".
			mButton.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}

	private void notificationManager(Context context, final UMessage msg,
			AndroidPushCustomMessage acm) {
		// Builds the fallback notification used by most branches: push title and text, sound,
		// auto-cancel, a random id, and a tap that opens LogisticsInfoActivity.
		NotificationManager barmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification notice = new Notification(R.drawable.notify_logo,
				msg.title, System.currentTimeMillis());
		notice.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(Intent.ACTION_MAIN);
		notice.defaults = Notification.DEFAULT_SOUND;
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(new ComponentName(getApplicationContext()
				.getPackageName(), getApplicationContext().getPackageName()
				+ "."));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		Intent intent1 = new Intent(getApplicationContext(),
				LogisticsInfoActivity.class);
		@SuppressWarnings("static-access")
		PendingIntent pi = PendingIntent.getActivity(getApplicationContext(),
				0, intent1, 0);
		notice.setLatestEventInfo(getApplicationContext(), msg.title, msg.text,
				pi);
		Random random = new Random();
		final int id = random.nextInt(10000000);
		barmanager.notify(id, notice);
	}

}
