/*
 * Downloads an APK from apkUrl on a background thread into a fixed folder on external storage,
 * then opens the package installer for it and ends the process. startFouceUpdate must run first,
 * because it sets savepath and saveFalename, which both the download thread and installApk read.
 * The thread reports to mHandler with message code 0 (finished, so install), 1 (progress percent
 * in arg1) or 2 (I/O failure). The handler then updates the TextView and ProgressBar on the thread
 * that built this object. process, lastrate and cancled are shared between the download loop and
 * the retry click.
 */
package com.ralrito.logisticsinfo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 强制安装
 * 
 */
public class ForceUpdateManager {
	private String apkUrl;
	private String savepath;
	private String saveFalename;
	private boolean cancled = false;
	private TextView tv_progress;
	private ProgressBar progressbar;

	private Context mContext;

	public ForceUpdateManager(Context mContext, String apkUrl, TextView tv_progress, ProgressBar progressbar) {
		this.apkUrl = apkUrl;
		this.tv_progress = tv_progress;
		this.progressbar = progressbar;
		this.mContext = mContext;
	}

	public void startFouceUpdate() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			savepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ralrito" + "/update" + "/logisticsinfo";
			saveFalename = mContext.getResources().getString(R.string.app_name) + ".apk";

			// The network read must not run on the calling thread. This is the only place the
			// download thread starts, and it starts only when external storage is mounted.
			new Thread(new DownloadApk()).start();// 记得开启线程.

		} else {
			Toast.makeText(mContext, R.string.installsdcard, Toast.LENGTH_SHORT).show();
			// In this branch no download starts; only the path is set and the toast is shown.
			savepath = Environment.getDataDirectory().getAbsolutePath();

		}

	}

	class DownloadApk implements Runnable {
		public void run() {
			try {
				URL url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				InputStream in = conn.getInputStream();
				File file = new File(savepath);
				if (!file.exists()) {
					file.mkdirs();
				}

				File apkFlie = new File(savepath, saveFalename);
				if (apkFlie.exists()) {
					apkFlie.delete(); // 如果此文件存在就删除
				}
				FileOutputStream os = new FileOutputStream(apkFlie);
				int count = 0;
				byte[] buffer = new byte[1024];
				while (true) {
					int numread = in.read(buffer);
					count += numread;
					// Example: a length of 2,048,000 and a count of 20,480 give 0.01 * 100 = 1
					// percent.
					process = (int) (((float) count / length) * 100);
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = process; // 设置进度.
					if (process >= lastrate + 1) { // 进度每增加1%时才更新一次界面
						mHandler.sendMessage(msg); // 更新界面.
						lastrate = process;
					}
					// read returns -1 at the end of the stream, so code 0 is posted and installApk
					// runs through mHandler.
					if (numread <= 0) { // 下载完毕.
						mHandler.sendEmptyMessage(0);
						cancled = true;
						break;
					}
					os.write(buffer, 0, numread);
					if (cancled) {
						break;
					}
				}

				in.close();
				os.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				String s = e.toString();
				System.out.println(s);
				// Only I/O failures post code 2 and offer a retry; a malformed URL just prints the
				// stack trace and leaves the views as they are.
				mHandler.sendEmptyMessage(2);
			}

		}
	}

	private void installApk() {
		File apkFile = new File(savepath, saveFalename);
		if (apkFile.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is required because mContext may not be an Activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
			mContext.startActivity(i);
			BaseApplication.instance.onTerminate();
			// The process exits right after the installer activity is started.
			System.exit(0);
		}

	}

	/**
	 * Built with no Looper argument, so it handles messages on the thread that constructed this
	 * ForceUpdateManager, and that thread must have a Looper.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				installApk();
				break;
			case 1:
				int rate = msg.arg1;
				// At 100 the views are left unchanged, and code 0 then starts the install.
				if (rate < 100) {
					tv_progress.setText(rate + "%");
					progressbar.setProgress(rate);
				}
				break;
			case 2:
				tv_progress.setText("下载失败，点击重试");
				tv_progress.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removing the listener first keeps repeated taps from starting several
						// downloads. Setting lastrate back to 0 lets progress show again from 1
						// percent.
						v.setOnClickListener(null);
						lastrate = 0;
						startFouceUpdate();
					}
				});
				break;
			default:
				break;
			}
		}

	};
	/**
	 * process holds the last computed percent and lastrate the last percent sent to the handler;
	 * together they drive the one-percent throttle.
	 */
	private int process = 0;
	private int lastrate = 0;
}
