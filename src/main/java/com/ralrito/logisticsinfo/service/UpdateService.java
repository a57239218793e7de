/*
 * Downloads the update APK from BaseApplication.apkUrl to external storage, shows progress in a
 * custom notification and opens the system installer only if the file's package name and
 * signatures match the installed app. onCreate registers the cancel receiver. When storage is
 * mounted, it also builds the notification and starts DownloadApk on a new thread. The worker
 * reports to mHandler on the main thread, where what 1 carries a percentage and what 0 asks for
 * installation. The cancled flag is shared: the cancel receiver sets it to stop the read loop, and
 * the worker sets it itself when the stream ends.
 */
package com.ralrito.logisticsinfo.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.activity.LogisticsInfoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class UpdateService extends Service {
	private NotificationManager manager;
	private Notification notification;
	/**
	 * process is the last percentage computed and lastrate the last one sent to the handler, so a
	 * message goes out only when the integer percent rises.
	 */
	private int process;
	private int lastrate;
	private String savepath;
	private boolean cancled = false;
	private String saveFalename;
	private String apkUrl = BaseApplication.apkUrl;
	private UpdateBinder binder;

	@Override
	public void onCreate() {
		super.onCreate();
		process = 0;
		lastrate = 0;
		binder = new UpdateBinder();
		registerBroadcast();
		// Without mounted storage, only the toast is shown and savepath falls back to the data
		// directory, with no notification and no download.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断是否插入SD卡
			savepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ralrito/update/logisticsinfo";// 保存更新下载的APK文件
			saveFalename = getResources().getString(R.string.app_name) + ".apk";// 保存的文件名
			setUpNotification();
			new Thread(new DownloadApk()).start();
		} else {
			Toast.makeText(getApplicationContext(), R.string.installsdcard, Toast.LENGTH_SHORT).show();
			savepath = Environment.getDataDirectory().getAbsolutePath();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	/** 初始化通知栏 */
	private void setUpNotification() {
		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = getResources().getString(R.string.startdownload);
		long when = System.currentTimeMillis();
		manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(icon, tickerText, when);
		// 设置通知的显示视图
		RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
		contentView.setTextViewText(R.id.name, getResources().getString(R.string.app_name) + ".apk " + getResources().getString(R.string.downloading));
		// 绑定事件,点击退出
		Intent intent1 = new Intent("cancel");
		intent1.putExtra("cancel", "cancel");
		PendingIntent pi = PendingIntent.getBroadcast(this, 1, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
		contentView.setOnClickPendingIntent(R.id.cancle, pi);

		notification.contentView = contentView;
		// 设置通知的事件消息，这里为 activity
		Intent notificationIntent = new Intent(this, LogisticsInfoActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		// Every later notify and cancel call in this service uses the same notification id, 0.
		manager.notify(0, notification);
	}

	public void registerBroadcast() {
		IntentFilter it = new IntentFilter();
		it.addAction("cancel");
		registerReceiver(cancelReceiver, it);
	}

	/** 监听广播退出 */
	private BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Cancelling removes the notification, sets cancled so the download loop exits after
			// its current chunk, and stops the service.
			if ("cancel".equals(intent.getStringExtra("cancel"))) {
				manager.cancel(0);
				cancled = true; // 标示用户取消下载
				stopSelf();
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public class UpdateBinder extends Binder {
	}

	/** 下载完成通知安装 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				manager.cancel(0); // 下载完成取消掉通知栏
				installApk();
				break;
			case 1:
				int rate = msg.arg1;
				// A rate of 100 or more stops the service instead of drawing the bar.
				if (rate < 100) {
					RemoteViews contentview = notification.contentView;
					contentview.setTextViewText(R.id.tv_progress, rate + "%");
					contentview.setProgressBar(R.id.progressbar, 100, rate, false);
				} else {
					stopSelf();// 下载完自动取消服务
				}
				if (!cancled) {// a progress message left after the user cancelled brings no bar back
					manager.notify(0, notification);
				}
				break;
			default:
				break;
			}
		}
	};

	// 安装下载后的apk文件
	private void installApk() {
		// Nothing happens if the file is missing, and a file that fails the signature check is
		// deleted instead of being offered to the installer.
		File file = new File(savepath, saveFalename);
		if (!file.exists()) {
			return;
		}
		if (!matchesInstalledSignature(file)) {
			file.delete();
			return;
		}
		// 通过intent调用系统的安装功能进行安装
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	// 校验下载的apk与当前应用包名及签名一致
	private boolean matchesInstalledSignature(File file) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// A file that cannot be parsed as a package, or that has a different package name,
			// fails at once.
			if (archive == null || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] expected = installed.signatures;
			Signature[] actual = archive.signatures;
			if (expected == null || actual == null || expected.length == 0) {
				return false;
			}
			// Arrays.equals compares the arrays position by position, so both must hold the same
			// number of signatures in the same order.
			return Arrays.equals(expected, actual);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// 下载apk文件
	class DownloadApk implements Runnable {
		@Override
		public void run() {
			try {
				URL url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();

				File file = new File(savepath);
				if (!file.exists()) {
					file.mkdirs();
				}
				File apkFlie = new File(savepath, saveFalename);
				// Any earlier download at this path is deleted before the new bytes are written.
				if (apkFlie.exists()) {
					apkFlie.delete();
				}
				FileOutputStream fos = new FileOutputStream(apkFlie);
				int count = 0;
				// 缓存
				byte buf[] = new byte[1024];
				// 写入到文件中
				do {
					int numread = is.read(buf);
					count += numread;
					// 计算进度条位置
					process = (int) (((float) count / length) * 100);
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = process;
					if (process >= lastrate + 1) {
						mHandler.sendMessage(msg);
						lastrate = process;
					}
					// The end of the stream is detected only after the progress step. The what 0
					// message then leads to installApk, and setting cancled ends the loop.
					if (numread <= 0) {
						// 下载完成通知安装
						mHandler.sendEmptyMessage(0);
						cancled = true;
						break;
					}
					// 写入文件
					fos.write(buf, 0, numread);
				} while (!cancled);// 点击取消就停止下载.
				is.close();
				fos.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				// On a read or write failure, the partial file is deleted and the cleanup is
				// posted to the main thread, where the notification and the Toast are handled.
				String io = e.toString();
				System.out.println(io);
				new File(savepath, saveFalename).delete();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						manager.cancel(0);
						Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
						stopSelf();
					}
				});
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This undoes the registration made by registerBroadcast in onCreate.
		unregisterReceiver(cancelReceiver);

	}
}
