/*
 * Drives the app-update flow from an AppVersionVo passed in the launching intent under the
 * appVersionVo extra. When flagNew is 1, doUpdate asks the server for the latest version;
 * otherwise the forced-update dialog is shown at once. Confirming a forced update downloads the
 * APK in a non-cancelable progress dialog run by ForceUpdateManager, and each cancel button there
 * terminates the application and exits the process. An optional update instead puts the APK URL in
 * BaseApplication.apkUrl, starts UpdateService and finishes the activity.
 */
package com.ralrito.logisticsinfo.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.appmanage.reply.CheckAppVersionReply;
import com.ralrito.client.business.appmanage.request.CheckAppVersionRequest;
import com.ralrito.client.business.appmanage.vo.AppVersionVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.service.UpdateService;
import com.ralrito.logisticsinfo.util.ForceUpdateManager;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.CustomDialog;
import com.ralrito.logisticsinfo.view.SelectDialog;

public class ForceUpdateDialogActivity extends BaseActivity {
	
	private String versionName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry the appVersionVo extra, and flagNew is unboxed, so it must be set
		// as well.
		AppVersionVo appVersionVo = (AppVersionVo) getIntent().getExtras().getSerializable("appVersionVo");
		if(appVersionVo.getFlagNew().intValue()==1){
			doUpdate();
		}else{
			forceUpdateDialog(appVersionVo);
		}
	}
	
	/**
	 * 强制更新提示框
	 * @param appVersionVo
	 */
	public void forceUpdateDialog(final AppVersionVo appVersionVo){
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle("检查到新版本(v"+appVersionVo.getVersion()+")")
		.setMessage(Html.fromHtml(appVersionVo.getRemarks()).toString())
		.setPositiveButton("立刻升级",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.cancel();
						if (appVersionVo != null) {
							// The file name is appended to the file URL with no separator. For
							// example, a URL ending in /apk/ and the name app.apk give a path
							// ending in /apk/app.apk.
							String apkUrl = appVersionVo.getFileURL()
									+ appVersionVo.getFileName();
							forceUpdate(apkUrl);
						}
					}
		});
		// A cancel button is added only when the device is not on Wi-Fi. On Wi-Fi the
		// non-cancelable dialog offers only the upgrade button.
		boolean wifi = UniversalUtil.getInstance().isWifi(this);
		if(!wifi){
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// Declining a forced update ends the application: onTerminate is
							// called directly, the activity finishes, and System.exit(0) stops the
							// process.
							BaseApplication.instance.onTerminate();
							ForceUpdateDialogActivity.this.finish();
							System.exit(0);
					}
					});
			
		}
		builder.setMsgGravity(Gravity.LEFT);
		CustomDialog dialog = builder.create();
		// Both flags stop the back key and outside taps from dismissing the forced dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * 强制更新
	 * @param apkUrl
	 */
	private void forceUpdate(String apkUrl){
		View contentView = LayoutInflater.from(this).inflate(R.layout.forcedownload, null);
		TextView tv_progress = (TextView) contentView.findViewById(R.id.tv_progress);
		ProgressBar progressbar = (ProgressBar) contentView.findViewById(R.id.progressbar);
		Button button = (Button) contentView.findViewById(R.id.cancel_btn);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseApplication.instance.onTerminate();
				ForceUpdateDialogActivity.this.finish();
				System.exit(0);
			}
		});
		// The progress dialog is non-cancelable as well. Its only way out is the cancel button,
		// which exits the app like the forced dialog's cancel.
		SelectDialog dialog = new SelectDialog(R.style.mystyle, this, contentView, Gravity.CENTER,false);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// ForceUpdateManager is given the progress text and bar from this dialog's layout.
		ForceUpdateManager manager = new ForceUpdateManager(this,apkUrl,tv_progress,progressbar);
		manager.startFouceUpdate();
	}

	@Override
	public void onChildClick(View v) {
		
	}
	
	/**
	 * 获取本地版本号名称
	 */
	private void getLocalVersion(){
	   try {
			// The installed versionName is stored in the field read by doUpdate and in
			// BaseApplication. If the lookup fails, versionName stays null and setAppVersion later
			// receives null.
			PackageInfo packageinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = packageinfo.versionName;
			BaseApplication.instance.setVersionName(versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	private void doUpdate() {
		final Context context = this;
		/**获取本地版本号名称*/
		getLocalVersion();
		
		/**请求数据*/
		CheckAppVersionRequest request = new CheckAppVersionRequest(12, 
				UniversalUtil.getInstance().getLoginToken(getApplicationContext()),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(getApplicationContext()));
		// Relies on getLocalVersion having run just above to fill versionName.
		request.setAppVersion(versionName);
		
		/**客户端类型*/
		if(UniversalUtil.getInstance().isLogin(this)){
			String accountType = UniversalUtil.getInstance().getAccountType(this);
			if("2".equals(accountType)){
				request.setAppType(12);
			}else if("3".equals(accountType)){
				request.setAppType(13);
			}
		}else{
			String accountType = BaseApplication.instance.getSelectAccountType();
			if("2".equals(accountType)){
				request.setAppType(12);
			}else if("0".equals(accountType) || "1".equals(accountType)){
				request.setAppType(13);
			}
		}
		
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, request, CheckAppVersionReply.class, "/mobile/app/checkAppVersion.do", new HttpAsyncTask.TaskCallBack() {
			
			@Override
			public void successRequest(AbstractReply reply) {
				final CheckAppVersionReply checkAppVersionReply = (CheckAppVersionReply) reply;
				// A forced version reuses forceUpdateDialog. An optional one gets a dialog whose
				// two buttons both finish the activity. No new version, or a failed request,
				// finishes it at once.
				if(checkAppVersionReply.isHaveNewVersion()){
					if(checkAppVersionReply.getNewVersion().isForce()){
						/**强制更新提示框*/
						AppVersionVo appVersionVo = checkAppVersionReply.getNewVersion();
						forceUpdateDialog(appVersionVo);
					}else{
						CustomDialog.Builder builder = new CustomDialog.Builder(context);
						builder.setTitle("检查到新版本(v"+checkAppVersionReply.getNewVersion().getVersion()+")")
						.setMessage(Html.fromHtml(checkAppVersionReply.getNewVersion().getRemarks()).toString())
						.setPositiveButton("升级",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										AppVersionVo appVersionVo = checkAppVersionReply.getNewVersion();
										if (appVersionVo != null) {
											// The URL goes into the static BaseApplication.apkUrl,
											// not into the intent, before the service starts.
											BaseApplication.apkUrl = appVersionVo
													.getFileURL()
													+ appVersionVo.getFileName();
											Intent intent = new Intent(context,UpdateService.class);
											startService(intent);
										}
										finish();
								}
						}).setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										finish();
								}
						});
						builder.setMsgGravity(Gravity.LEFT);
						CustomDialog dialog = builder.create();
						dialog.show();
					}
					
				}else{
					ForceUpdateDialogActivity.this.finish();
				}
				
			}
			
			@Override
			public void failureRequest() {
				ForceUpdateDialogActivity.this.finish();
			}
			
			@Override
			public void beforeTask() {
				
			}
		});
	}

}
