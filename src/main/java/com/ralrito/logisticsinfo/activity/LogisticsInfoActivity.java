package com.ralrito.logisticsinfo.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.appmanage.reply.CheckAppVersionReply;
import com.ralrito.client.business.appmanage.reply.NotifyAppDeviceReply;
import com.ralrito.client.business.appmanage.request.CheckAppVersionRequest;
import com.ralrito.client.business.appmanage.request.NotifyAppDeviceRequest;
import com.ralrito.client.business.appmanage.vo.AppVersionVo;
import com.ralrito.client.business.meb.mebacc.reply.MebAccReply;
import com.ralrito.client.business.meb.mebacc.request.MebAccRequest;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.home.activity.HomeActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.deliver.DeliverHomeActivity;
import com.ralrito.logisticsinfo.my.activity.LoginActivity;
import com.ralrito.logisticsinfo.my.activity.ProfileActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.service.UpdateService;
import com.ralrito.logisticsinfo.util.ForceUpdateManager;
import com.ralrito.logisticsinfo.util.SharedPerferencesUtil;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.CustomDialog;
import com.ralrito.logisticsinfo.view.SelectDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Hosts the home, logistics hall and profile tabs. Tab indices 0, 1 and 2 map to TAB_HOME,
 * TAB_LOGISTICSHALL and TAB_PROFILE, and onClick, switchActivity and select all rely on that
 * order.
 */
public class LogisticsInfoActivity extends TabActivity implements View.OnClickListener {

	/** 切换Activity静态Tab标签 */
	public static final String TAB_HOME = "home";
	public static final String TAB_LOGISTICSHALL = "logisticshall";
	public static final String TAB_PROFILE = "profile";

	/** Activity Tab当前选中Tab标志 */
	private int clickTab = 0;

	private TextView home, logisticshall, profile;

	/** 切换Activity */
	private TabHost mTabHost;
	/**
	 * Set by the first back press and cleared 2000 ms later by a Timer. A second back press within
	 * that window exits the app.
	 */
	private boolean isExits = false;
	
	/** 友盟设备号 */
	private String uMengdevice = ""; 

	/** 本地版本号 */
	private String versionName; 
	
	/** 是否强制升级标识*/
	private boolean isForce = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		BaseApplication.instance.addActivity2Stack(this);
		findById();
		setlistener();
		initTabHost();
		// getLocalVersion must run before doNotifyAppDevice and doUpdate, because both send
		// versionName. If the package lookup fails, versionName stays null.
		getLocalVersion(); // 获取本地版本信息
		doNotifyAppDevice(); // 推送设备信息
		doUpdate(); // 版本升级信息
		
		if (UniversalUtil.getInstance().isLogin(this)) {
			/**更新用户信息*/
			doUpdateUserInfo();

		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.instance.removeActivityFromStack(this);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		/** 推送未注册且未启用时，初始化并启用推送 */ 
		if(!BaseApplication.instance.mPushAgent.isRegistered() && !BaseApplication.instance.mPushAgent.isEnabled()){
			BaseApplication.instance.mPushAgent.onAppStart();
			BaseApplication.instance.mPushAgent.enable();
			BaseApplication.instance.mPushAgent.enable(BaseApplication.mRegisterCallback);
		}else{
			/**启动PushAgent */
			PushAgent mPushAgent = PushAgent.getInstance(this);
			mPushAgent.onAppStart();
			mPushAgent.enable();
			mPushAgent.enable(BaseApplication.mRegisterCallback);
		}
	}

	/**
	 * *自动更新用户信息
	 */
	private void doUpdateUserInfo() {
		MebAccRequest mebAccUpRequest = new MebAccRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(
						getApplicationContext()), UniversalUtil.getInstance()
						.getUmengToken(), UniversalUtil.getInstance().getAccount(getApplicationContext()));
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, mebAccUpRequest, MebAccReply.class,
				"/mobile/mebacc/findDetails.do", new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {

					}

					@Override
					public void successRequest(AbstractReply reply) {
						MebAccReply mebAccReply = (MebAccReply) reply;
						String code = mebAccReply.getReturnCode();
						// The stored user is replaced only on return code "0000". For an account
						// type other than "2" or "3", an empty string is saved.
						if (TextUtils.equals("0000", code)) {
							
							String accountType = mebAccReply.getMebAccVo().getAccountType();
							String user = "";
							if ("2".equals(accountType)) {
								MebConsignerVo mebConsignerVo = mebAccReply.getMebConsignerVo();
								user = UniversalUtil.getInstance().bean2String(mebConsignerVo);
							} else if("3".equals(accountType)){
								MebInfoVo mebInfoVo = mebAccReply.getMebInfoVo();
								user = UniversalUtil.getInstance().bean2String(mebInfoVo);
							}
							
							SharedPreferences userSp = getSharedPreferences("User", Context.MODE_PRIVATE);
							userSp.edit().putString("user", user).commit();
						}
					}

					@Override
					public void failureRequest() {

					}
				});
	}
	
	/**
	 * 推送用户设备信息
	 * 
	 */
	private void doNotifyAppDevice() {
		
		NotifyAppDeviceRequest notifyAppDeviceRequest = new NotifyAppDeviceRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(
						getApplicationContext()), UniversalUtil.getInstance()
						.getUmengToken(), UniversalUtil.getInstance().getAccount(getApplicationContext()));
		notifyAppDeviceRequest.setAppVersion(versionName);
		notifyAppDeviceRequest.setOsVersion(android.os.Build.VERSION.RELEASE);
		notifyAppDeviceRequest.setPhoneModel(android.os.Build.MODEL);
		// Sends the token saved in preferences as the "old" token, then saves the current one.
		uMengdevice = SharedPerferencesUtil.readMengdevice(this);
		notifyAppDeviceRequest.setuMengdeviceTokenOld(uMengdevice);
		SharedPerferencesUtil.saveMengdevice(this, UniversalUtil.getInstance().getUmengToken());
		
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, notifyAppDeviceRequest,
				NotifyAppDeviceReply.class,
				"/mobile/app/notifyAppDevice.do", new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
					}

					@Override
					public void successRequest(AbstractReply reply) {

					}

					@Override
					public void failureRequest() {
					}
				});
		
	}
	

	/**
	 * 收到新的Intent时跳转到首页
	 * @param intent
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		switchActivity(0);
	}

	/**
	 * 检查更新版本
	 * 
	 */
	private void doUpdate() {
		final CheckAppVersionRequest checkAppVersionRequest = new CheckAppVersionRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(
						getApplicationContext()), UniversalUtil.getInstance()
						.getUmengToken(), UniversalUtil.getInstance().getAccount(getApplicationContext()));
		
		checkAppVersionRequest.setAppVersion(versionName);
		
		// Without a login, the app type comes from the account type selected on the application.
		// There "0" or "1" map to 13, as "3" does when logged in. Any other value leaves the app
		// type unset.
		if (UniversalUtil.getInstance().isLogin(this)) {
			String accountType = UniversalUtil.getInstance().getAccountType(this);
			// 物流公司商
			if ("2".equals(accountType)) {
				checkAppVersionRequest.setAppType(12);
			// 找车车商
			} else if("3".equals(accountType)){
				checkAppVersionRequest.setAppType(13);
			}
		} else {
			String accountType = BaseApplication.instance.getSelectAccountType();
			// 物流公司商
			if ("2".equals(accountType)) {
				checkAppVersionRequest.setAppType(12);
			// 找车车商
			} else if("0".equals(accountType) || "1".equals(accountType)){
				checkAppVersionRequest.setAppType(13);
			}
		}

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, checkAppVersionRequest,
				CheckAppVersionReply.class,
				"/mobile/app/checkAppVersion.do", new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
					}

					@Override
					public void successRequest(AbstractReply reply) {

						final CheckAppVersionReply checkAppVersionReply = (CheckAppVersionReply) reply;
						// Forced updates get a dialog that cannot be cancelled. An optional update
						// shows a dismissible dialog and clears isForce.
						if (checkAppVersionReply.isHaveNewVersion()) {
							
							if (checkAppVersionReply.getNewVersion().isForce()) {
								// 强制更新
								AppVersionVo appVersionVo = checkAppVersionReply
										.getNewVersion();
								forceUpdateDialog(appVersionVo);
							} else {
								isForce = false;
								CustomDialog.Builder builder = new CustomDialog.Builder(
										LogisticsInfoActivity.this);
								builder.setTitle(
										"检查到新版本(v"
												+ checkAppVersionReply
														.getNewVersion()
														.getVersion() + ")")
										.setMessage(
												Html.fromHtml(
														checkAppVersionReply
																.getNewVersion()
																.getRemarks())
														.toString())
										.setPositiveButton(
												"升级",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														
														dialog.cancel();
														AppVersionVo appVersionVo = checkAppVersionReply
																.getNewVersion();
														
														if (appVersionVo != null) {

															// The download URL is the file URL followed by the
															// file name, passed to UpdateService through a
															// static field. It must be set before startService.
															BaseApplication.apkUrl = appVersionVo
																	.getFileURL()
																	+ appVersionVo
																			.getFileName();
															// 开启服务下载更新
															Intent intent = new Intent(
																	LogisticsInfoActivity.this,
																	UpdateService.class);
															startService(intent);
														}
													}
												})
										.setNegativeButton(
												"取消",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.cancel();
													}
												});
								builder.setMsgGravity(Gravity.LEFT);
								CustomDialog customDialog = builder.create();
								customDialog.show();
							}
						}
					}

					@Override
					public void failureRequest() {
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest, BaseApplication.instance.getApplicationContext());
					}
				});

	}
	/**
	 * 强制更新显示对话框
	 * @param appVersionVo 升级实体
	 */
	public void forceUpdateDialog(AppVersionVo appVersionVo) {
		// Set before the dialog shows, so the back key terminates the app while a forced update is
		// pending.
		isForce = true;

		final AppVersionVo appVersionVoend = appVersionVo;

		CustomDialog.Builder builder = new CustomDialog.Builder(
				LogisticsInfoActivity.this);
		builder.setTitle("检查到新版本(v" + appVersionVo.getVersion() + ")")
				.setMessage(Html.fromHtml(appVersionVo.getRemarks()).toString())
				.setPositiveButton("立刻升级",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								if (appVersionVoend != null) {

									String url = appVersionVoend
											.getFileURL()
											+ appVersionVoend
													.getFileName();
									
									forceUpdate(url);

								}
							}
						});
		// On Wi-Fi only the upgrade button is offered. Otherwise "cancel" is also shown, and
		// choosing it exits the whole process.
		if (UniversalUtil.getInstance().isWifi(this)) {
			// 显示一个按钮
		} else {
			builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Declining a forced update ends the process instead of returning to
							// the app.
							BaseApplication.instance.onTerminate();
							finish();
							System.exit(0);

						}
					});
		}
		builder.setMsgGravity(Gravity.LEFT);
		CustomDialog customDialog = builder.create();
		customDialog.setCancelable(false);
		customDialog.setCanceledOnTouchOutside(false);
		customDialog.show();
	}

	/**
	 * 强制更新
	 * 
	 * @param url 下载地址
	 */
	private void forceUpdate(String url) {

		// The progress view and bar are handed to ForceUpdateManager, which updates them while
		// downloading. The dialog's only button exits the process.
		View dialogView = LayoutInflater.from(LogisticsInfoActivity.this)
				.inflate(R.layout.forcedownload, null);

		TextView tv_progress = (TextView) dialogView
				.findViewById(R.id.tv_progress);

		ProgressBar progressbar = (ProgressBar) dialogView
				.findViewById(R.id.progressbar);

		Button bt = (Button) dialogView.findViewById(R.id.cancel_btn);
		bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseApplication.instance.onTerminate();
				finish();
				System.exit(0);
			}
		});

		// 创建dialog
		SelectDialog newVersionDialog = new SelectDialog(R.style.mystyle,
				LogisticsInfoActivity.this, dialogView, Gravity.CENTER, false);

		// The dialog stays up until the download finishes or the user quits. Back and outside
		// touches are ignored.
		newVersionDialog.setCancelable(false);
		newVersionDialog.setCanceledOnTouchOutside(false);
		newVersionDialog.show();

		ForceUpdateManager mUpdateManager = new ForceUpdateManager(
				LogisticsInfoActivity.this, url, tv_progress, progressbar);
		mUpdateManager.startFouceUpdate();

	}

	

	/**
	 * 获取本地版本号信息
	 * 
	 */
	private void getLocalVersion() {

		PackageManager mPackageManager = this.getPackageManager();
		PackageInfo info;
		try {
			info = mPackageManager.getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
			BaseApplication.instance.setVersionName(versionName);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void initTabHost() {

		mTabHost = getTabHost();

		// Tabs are added in index order 0, 1, 2 so that setCurrentTab(clickTab) matches the tag
		// constants.
		mTabHost.addTab(mTabHost.newTabSpec(TAB_HOME).setIndicator(TAB_HOME)
				.setContent(new Intent(this, HomeActivity.class)));
		mTabHost.addTab(mTabHost
				.newTabSpec(TAB_LOGISTICSHALL).setIndicator(TAB_LOGISTICSHALL)
				.setContent(new Intent(this, DeliverHomeActivity.class)));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_PROFILE).setIndicator(TAB_PROFILE)
				.setContent(new Intent(this, ProfileActivity.class)));
		
		mTabHost.setCurrentTab(clickTab);
		select(clickTab);
	}

	protected void findById() {
		home = (TextView) findViewById(R.id.home);
		logisticshall = (TextView) findViewById(R.id.logisticshall);
		profile = (TextView) findViewById(R.id.profile);
	}

	protected void setlistener() {
		home.setOnClickListener(this);
		logisticshall.setOnClickListener(this);
		profile.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			clickTab = 0;
			mTabHost.setCurrentTabByTag(TAB_HOME);
			break;
		case R.id.logisticshall:
			/** 判断是否登录 */
			if (!UniversalUtil.getInstance().isLogin(this)) {
				startActivity(new Intent(this, LoginActivity.class));
				overridePendingTransition(R.anim.slide_bottom_in,
						R.anim.portrait_fixed);
				return;
			}

			clickTab = 1;
			mTabHost.setCurrentTabByTag(TAB_LOGISTICSHALL);
			break;
		case R.id.profile:
			clickTab = 2;
			mTabHost.setCurrentTabByTag(TAB_PROFILE);
			break;
		}
		// Keeps the bottom bar highlight in step with the tab just chosen.
		select(clickTab);
	}

	/**
	 * 底部titie样式
	 * 
	 * @param tab
	 *            选中的key
	 */
	private void select(int tab) {

		home.setSelected(0 == tab);
		logisticshall.setSelected(1 == tab);
		profile.setSelected(2 == tab);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = true;
		// Only ACTION_DOWN of back is consumed here. The matching ACTION_UP and all other keys go
		// to the default dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// During a pending forced update, back exits immediately without the double-press
				// check.
				if (isForce) {
					BaseApplication.instance.onTerminate();
					finish();
					System.exit(0);
				} else {
					isExits();
				}

				break;
			default:
				flag = super.dispatchKeyEvent(event);
				break;
			}
		} else {
			flag = super.dispatchKeyEvent(event);
		}

		return flag;
	}

	/**
	 * 是否退出
	 */
	private void isExits() {

		if (!isExits) {
			isExits = true;
			Toast.makeText(this, R.string.exits, Toast.LENGTH_SHORT).show();
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Runs on the Timer thread. It only resets the flag and touches no views.
					isExits = false;
				}
			}, 2000);
		} else {

			BaseApplication.instance.onTerminate();
			finish();
			System.exit(0);
		}

	}

	/***
	 * 切换Activity Tab
	 * 
	 * @param id
	 */
	public void switchActivity(int id) {
		// Ids outside 0 to 2 leave the current tab unchanged but still reapply the highlight.
		switch (id) {
		case 0:
			clickTab = 0;
			mTabHost.setCurrentTabByTag(TAB_HOME);
			break;
		case 1:
			clickTab = 1;
			mTabHost.setCurrentTabByTag(TAB_LOGISTICSHALL);

			break;

		case 2:
			clickTab = 2;
			mTabHost.setCurrentTabByTag(TAB_PROFILE);
			break;
		default:
			break;
		}
		select(clickTab);
	}
}
