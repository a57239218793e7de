/*
 * Registration screen that completes sign-up for a phone number passed in the "iphone" extra. It
 * requests an SMS code, checks the code, the password and the agreement box, posts a register
 * request, and on success logs in at once with the same credentials. A location client starts at
 * creation and fills latitude, longitude and region fields once; the register request carries
 * these for roles 0 and 1. The SMS resend timer lives on the application object, so it survives
 * leaving and reopening this screen, and it is reset when a different phone number arrives. After
 * login the account is written to several preference files and to a five-entry history, the device
 * is reported to the server, and the authentication screen opens.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.base.AbstractReturnCodeConstant;
import com.ralrito.client.business.appmanage.reply.NotifyAppDeviceReply;
import com.ralrito.client.business.appmanage.request.NotifyAppDeviceRequest;
import com.ralrito.client.business.meb.mebacc.reply.MebAccReply;
import com.ralrito.client.business.meb.mebacc.request.MebAccLoginRequest;
import com.ralrito.client.business.meb.mebacc.request.MebAccRequest;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;
import com.ralrito.client.business.meb.mebacc.vo.MebAccVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.smscode.reply.PostSMSCodeReply;
import com.ralrito.client.business.smscode.request.PostSMSCodeRequest;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncCodeTask;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.SharedPerferencesUtil;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.LoadingDialog;
import com.ralrito.logisticsinfo.view.SelectDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能：注册页
 *
 */
public class GetCodeActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, TextWatcher {
	private Button mGetCode;// 获取验证码
	private EditText mInfoCode;// 验证码
	private EditText mInfoPwd;// 密码
	private Button mNext;// 下一步
	private ImageButton mBack;// 返回
	/**
	 * Set from the launching intent in onCreate; every request here sends it as the account or
	 * mobile number.
	 */
	private String mIphone = "";// 手机号
	/**
	 * The LastAccount file; a successful login writes the phone number under "account".
	 */
	private SharedPreferences lastUserSp;// 最后一次注册的账号
	private SharedPreferences historyAccountSp;

	private CheckBox mCheck;// 协议选择
	private EditText mReferrer;// 邀请码
	private Button contact;//  联系客服

	private SelectDialog identityDialog;// 选择角色身份对话框
	private View identityView;
	private RadioGroup radioGroup;// 角色管理组件
	private Button continuebtn;// 完成选择按钮
	/**
	 * Role chosen for registration: 2 takes the consigner branch in doRegister, while 0 and 1 take
	 * the info branch; onCheckedChanged updates it.
	 */
	private int type = 2;// 默认选中货主

	private LoadingDialog loadingDialog;// 加载框对话框
	/**
	 * These location fields stay null until the listener receives its first fix; doRegister copies
	 * whatever they hold at that moment.
	 */
	private String releaseLat;// 单位Lat
	private String releaseLng;// 单位lng
	private String versionName;
	private String province;// 省
	private String city;// 城市
	private String district;// 县城
	private LocationClient mLocClient;
	private MyLocationListenner myListener = new MyLocationListenner();
	
	private String uMengdevice = "";
	/**
	 * Accounts newest first, up to five, loaded from a space-separated string in onCreate and
	 * rewritten by saveHistoryAccount.
	 */
	private List<String> historyAccounts;
	private boolean isExists = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_code);
		initLocation();
		getLocalVersion();
		loadingDialog = new LoadingDialog(this, R.string.registerloading);
		lastUserSp = getSharedPreferences("LastAccount", Context.MODE_PRIVATE);
		mIphone = getIntent().getStringExtra("iphone");
		historyAccountSp = getSharedPreferences("HistoryAccount",
				Context.MODE_PRIVATE);
		String historyAccountsStr = historyAccountSp.getString(
				"historyAccounts", "");
		// Splitting on a single space turns "a b c " into [a, b, c], because String.split drops
		// trailing empty strings; an empty preference gives an empty list.
		if (!TextUtils.isEmpty(historyAccountsStr)) {
			String[] historyAccountsArray = historyAccountsStr.split(" ");
			historyAccounts = new ArrayList<String>(
					Arrays.asList(historyAccountsArray));
		} else {
			historyAccounts = new ArrayList<String>();
		}
		// Views must be bound before initCountDown, which hands mGetCode to the timer.
		initView();		
		// The static historyAccount holds the number last shown here; a different number cancels
		// and drops the shared timer, so initCountDown below starts a fresh countdown and requests
		// a new code.
		if (!mIphone.equals(BaseApplication.historyAccount)) {// 切换账号后, 清除之前保存的验证码倒计时
			BaseApplication application = (BaseApplication) getApplication();
			if (application.getTimeCount() != null) {
				application.getTimeCount().cancel();
				application.setTimeCount(null);
			}
		}
		BaseApplication.historyAccount = mIphone;
		initCountDown();
	}

	/**
	 * Reads the installed version name into versionName and the application; if the lookup fails
	 * both stay unset, and doLogin then sends a null app version.
	 */
	private void getLocalVersion() {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// 读取当前应用的包信息
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionName = packInfo.versionName;
			BaseApplication.instance.setVersionName(versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	// 获取定位信息
	private void initLocation() {
		// A scan span of 10000 ms asks for repeated fixes, but the listener unregisters itself
		// after the first non-null one.
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll");// 设置坐标类型
		option.setAddrType("all");

		option.setScanSpan(10000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the client started in initLocation when the screen is destroyed.
		mLocClient.stop();
	}

	private void initView() {
		mGetCode = (Button) findViewById(R.id.get_code);
		mInfoCode = (EditText) findViewById(R.id.info_smscode);
		mInfoPwd = (EditText) findViewById(R.id.info_pwd);
		mCheck = (CheckBox) findViewById(R.id.agree_chock);
		mReferrer = (EditText) findViewById(R.id.info_referrer);// 推荐人
		contact = (Button) findViewById(R.id.contact);//  客服
		mReferrer.addTextChangedListener(this);
		mNext = (Button) findViewById(R.id.referrer_next);
		mBack = (ImageButton) findViewById(R.id.back);

		TextView readprotocol = (TextView) findViewById(R.id.readprotocol);// 阅读协议
		readprotocol.setText(Html.fromHtml("<u>"
				+ getResources().getString(R.string.read_and_agree) + "</u>"));
		readprotocol.setOnClickListener(this);

		mGetCode.setOnClickListener(this);
		mNext.setOnClickListener(this);
		mBack.setOnClickListener(this);
		contact.setOnClickListener(this);
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.get_code:
			// Starts a countdown and sends a request only when the application holds no timer;
			// otherwise the existing timer is only redrawn on this button.
			initCountDown();
			break;
		case R.id.readprotocol:
			startActivity(new Intent(this, ReadProtocolActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			break;
		// Checks run in order and stop at the first failure: empty code, password rejected by
		// isPassword, unchecked agreement; only after all three pass is doRegister called.
		case R.id.referrer_next:// 完成注册
			if (UniversalUtil.getInstance().isBlank(
					mInfoCode.getText().toString().trim())) {
				UniversalUtil.getInstance().showToast(R.string.pwd_empty_null,
						getApplicationContext());
			} else if (!UniversalUtil.getInstance().isPassword(
					mInfoPwd.getText().toString().trim())) {
				UniversalUtil.getInstance().showToast(R.string.six_twenty,
						getApplicationContext());
			} else if (!mCheck.isChecked()) {
				UniversalUtil.getInstance().showToast(R.string.agreement_ok,
						getApplicationContext());
			} else {
				doRegister();

			}
			break;
		case R.id.contact:// 联系客服
			UniversalUtil.getInstance().callCustomerServicePhone(
					"400-000-0000", this);
			break;
		default:
			break;
		}
	}

	/**
	 * 功能：角色选择对话框
	 */
	@SuppressWarnings("unused")
	private void showIdentityDialog() {
		// Builds the role dialog and preselects the radio button that matches the application's
		// saved account type "0", "1" or "2"; the change listener then updates type.
		identityView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.identity, null);
		radioGroup = (RadioGroup) identityView.findViewById(R.id.radiogroup);
		continuebtn = (Button) identityView.findViewById(R.id.continuebtn);
		radioGroup.setOnCheckedChangeListener(this);
		continuebtn.setOnClickListener(this);
		String accountType = BaseApplication.instance.getSelectAccountType();
		if ("0".equals(accountType)) {// 线路经理
			radioGroup.check(R.id.line_manager);
		} else if ("1".equals(accountType)) {// 信息部
			radioGroup.check(R.id.information_department);
		} else if ("2".equals(accountType)) {// 货主
			radioGroup.check(R.id.merchant);
		}
		identityDialog = new SelectDialog(this, identityView, Gravity.CENTER);
		identityDialog.show();
	}

	/**
	 * 功能：获取验证码
	 */
	private void getVerificationCode() {
		// Sends mIphone as the mobile number with type "0"; the callbacks do no UI work, so the
		// button state comes only from the timer set up in initCountDown.
		PostSMSCodeRequest postSMSCodeRequest = new PostSMSCodeRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(
						getApplicationContext()), UniversalUtil.getInstance()
						.getUmengToken(), UniversalUtil.getInstance()
						.getAccount(getApplicationContext()));
		postSMSCodeRequest.setMobile(mIphone);
		postSMSCodeRequest.setType("0");
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendCodeRequest(this, postSMSCodeRequest,
				PostSMSCodeReply.class, "/mobile/smscode/getCode.do",
				new HttpAsyncCodeTask.TaskCallBack() {

					@Override
					public void successRequest(AbstractReply reply) {
						PostSMSCodeReply postSMSCodeReply = (PostSMSCodeReply) reply;
						postSMSCodeReply.getReturnCode();
					}

					@Override
					public void beforeTask() {

					}

					@Override
					public void failureRequest() {

					}
				});
	}

	/**
	 * 功能：启动获取验证倒计时
	 */
	private void initCountDown() {
		// On first use the application creates the timer with 60000 ms and 1000 ms, bound to
		// mGetCode, and the code is requested at once.
		BaseApplication application = (BaseApplication) getApplication();
		if (application.getTimeCount() == null) { // 从未获取过验证码
			application.setRegisterCountDown(
					60000L,
					1000L, mGetCode, 1);
			getVerificationCode();
		} else { // 获取过验证码
			// An existing timer may have been created by an earlier instance of this screen, so it
			// is rebound to mGetCode; onFinish, or onTick with the remaining time, then redraws
			// the button at once instead of waiting for the next tick.
			BaseApplication.TimeCount timeCount = application.getTimeCount(); // 重新设置Button的实例
			timeCount.setButton(mGetCode);
			if (timeCount.isFinish()) { // 倒计时已结束
				timeCount.onFinish();
			} else { // 倒计时未结束, 刷新按钮显示
				timeCount.onTick(timeCount.getMillisUntilFinished());
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.merchant:// 货主
			type = 2;
			break;
		case R.id.line_manager:// 线路经理
			type = 0;
			break;
		case R.id.information_department:// 信息部
			type = 1;
			break;
		default:
			break;
		}
	}

	/**
	 * 功能 ： 注册
	 */
	private void doRegister() {
		// Builds the account, password and role-specific details. Example: type 0 gives account
		// type "3" with identity type "0" and the location fields, while type 2 gives account type
		// "2" with only the referrer and phone.
		MebAccRequest request = new MebAccRequest(12,
				UniversalUtil.getInstance()
						.getLoginToken(getApplicationContext()),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(getApplicationContext()));
		MebAccVo mebAccVo = new MebAccVo();
		mebAccVo.setAccount(mIphone);
		mebAccVo.setPwd(mInfoPwd.getText().toString().trim());
		if (type == 2) {// 货主
			mebAccVo.setAccountType("2");
			MebConsignerVo mebConsignerVo = new MebConsignerVo();
			// Spaces that automaticSpace inserted while typing are stripped before sending.
			mebConsignerVo.setReferrer(mReferrer.getText().toString().trim()
					.replace(" ", ""));
			mebConsignerVo.setPhone(mIphone);
			request.setMebConsignerVo(mebConsignerVo);
		} else if (type == 0 || type == 1) {// 线路经理 || 信息部
			mebAccVo.setAccountType("3");
			MebInfoVo infoVo = new MebInfoVo();
			infoVo.setPhone(mIphone);
			infoVo.setIdentityType(new StringBuilder(String.valueOf(type))
					.toString());
			infoVo.setBdLat(releaseLat);
			infoVo.setBdLng(releaseLng);
			infoVo.setProvinceName(province);
			infoVo.setCityName(city);
			infoVo.setCountryName(district);
			infoVo.setReferrer(mReferrer.getText().toString().trim().replace(" ", ""));
			request.setMebInfoVo(infoVo);
		}
		request.setMebAccVo(mebAccVo);
		request.setKey(mInfoCode.getText().toString().trim());
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, request, MebAccReply.class,
				"/mobile/mebacc/register.do", new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
						// The dialog opened here stays up through a successful registration and is
						// closed by doLogin's callbacks.
						loadingDialog.show();
					}

					@Override
					public void successRequest(AbstractReply reply) {
						MebAccReply mebAccRegReply = (MebAccReply) reply;
						if (mebAccRegReply.checkSuccess()) {
							UniversalUtil.getInstance().showToast(
									"注册成功！请您完善认证信息。", GetCodeActivity.this);
							doLogin();
						} else {
							loadingDialog.cancel();
							String code = mebAccRegReply.getReturnCode();
							// The failure text comes from the shared return-code map.
							String msg = AbstractReturnCodeConstant.messageMap
									.get(code);
							UniversalUtil.getInstance().showToast(msg,
									getApplicationContext());
							// Return code 23_09 also clears the referrer field.
							if ("23_09".equals(code)) {
								mReferrer.setText("");
							}
						}
					}

					@Override
					public void failureRequest() {
						loadingDialog.cancel();
						UniversalUtil
								.getInstance()
								.showToast(R.string.failurerequest,
										BaseApplication.instance
												.getApplicationContext());
					}
				});
	}

	/**
	 * 功能：执行登陆操作
	 */
	private void doLogin() {
		// Logs in with the account and password just registered, sending the versionName read in
		// onCreate.
		MebAccLoginRequest request = new MebAccLoginRequest(
				12, UniversalUtil.getInstance()
						.getLoginToken(getApplicationContext()),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(getApplicationContext()));
		MebAccVo mebAccVo = new MebAccVo();
		mebAccVo.setAccount(mIphone);
		mebAccVo.setPwd(mInfoPwd.getText().toString().trim());
		request.setMebAccVo(mebAccVo);
		request.setAppVersion(versionName);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, request, MebAccReply.class,
				"/mobile/mebacc/login.do", new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {

					}

					@Override
					public void failureRequest() {
						loadingDialog.cancel();
						UniversalUtil
								.getInstance()
								.showToast(R.string.failurerequest,
										BaseApplication.instance
												.getApplicationContext());
					}

					@Override
					public void successRequest(AbstractReply reply) {
						loadingDialog.cancel();
						MebAccReply mebAccReply = (MebAccReply) reply;
						String code = mebAccReply.getReturnCode();
						// Return code "0000" means success. Account type "2" stores the consigner
						// details and "3" the info details, serialized by bean2String; any other
						// type stores an empty string.
						if (TextUtils.equals("0000", code)) {// 登录成功
							String token = mebAccReply.getLoginToken();
							String accountType = mebAccReply.getMebAccVo()
									.getAccountType();
							String user = "";
							if ("2".equals(accountType)) {
								MebConsignerVo mebConsignerVo = mebAccReply
										.getMebConsignerVo();
								user = UniversalUtil.getInstance().bean2String(
										mebConsignerVo);
							} else if ("3".equals(accountType)) {
								MebInfoVo mebInfoVo = mebAccReply
										.getMebInfoVo();
								user = UniversalUtil.getInstance().bean2String(
										mebInfoVo);
							}
							// Writes the phone number to three preference files: LastAccount;
							// User, with type, details, login flag and token; and logisticsinfo,
							// with the login flag.
							lastUserSp.edit().putString("account", mIphone)
									.commit();
							SharedPreferences userSp = getSharedPreferences(
									"User", Context.MODE_PRIVATE);
							userSp.edit().putString("account", mIphone)
									.putString("accountType", accountType)
									.putString("user", user)
									.putBoolean("islogin", true)
									.putString("token", token).commit();
							SharedPreferences sp = getSharedPreferences("logisticsinfo", 4);
							sp.edit().putBoolean("islogin", true)
									.putString("account", mIphone).commit();
							// History is saved and the device reported before leaving for the
							// authentication screen.
							saveHistoryAccount();
							doNotifyAppDevice();// 向服务器发送用户信息
							Intent toAuthen = new Intent(GetCodeActivity.this,
									LineManagerAuthentication.class);
							if ("3".equals(accountType)) {
								toAuthen.putExtra("identitytype",
										mebAccReply.getMebInfoVo()
												.getIdentityType());
							}
							toAuthen.putExtra("accountType", accountType);// 给线路经理传递的参数
							// The location extra is forwarded only when it equals the
							// application's current location value.
							if (BaseApplication.instance.getLocation().equals(
									getIntent().getStringExtra("location"))) {
								toAuthen.putExtra("location", getIntent()
										.getStringExtra("location"));// 给个人信息界面传递的参数
							}
							startActivity(toAuthen);
							overridePendingTransition(R.anim.slide_right_in,
									R.anim.fixed);
						} else {// 登录失败
							// Login failure messages are looked up in the MebAccReturnCode map
							// instead of the shared one used for registration.
							MebAccReturnCode baseReturnCode = new MebAccReturnCode();
							String msg = baseReturnCode.messageMap.get(code);
							UniversalUtil.getInstance().showToast(msg,
									getApplicationContext());
						}
					}
				});
	}

	/**
	 * 功能：向服务器发送用户信息
	 */
	private void doNotifyAppDevice() {
		// Reports the app version, OS release, device model and the previously stored device
		// token; the callbacks ignore the outcome.
		NotifyAppDeviceRequest notifyAppDeviceRequest = new NotifyAppDeviceRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(
						getApplicationContext()), UniversalUtil.getInstance()
						.getUmengToken(), UniversalUtil.getInstance()
						.getAccount(getApplicationContext()));
		notifyAppDeviceRequest.setAppVersion(BaseApplication.instance
				.getVersionName());
		notifyAppDeviceRequest.setOsVersion(android.os.Build.VERSION.RELEASE);
		notifyAppDeviceRequest.setPhoneModel(android.os.Build.MODEL);
		uMengdevice = SharedPerferencesUtil.readMengdevice(this);
		notifyAppDeviceRequest.setuMengdeviceTokenOld(uMengdevice);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, notifyAppDeviceRequest,
				NotifyAppDeviceReply.class, "/mobile/app/notifyAppDevice.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void successRequest(AbstractReply reply) {
					}

					@Override
					public void beforeTask() {
					}

					@Override
					public void failureRequest() {
					}
				});
	}
	
	/**
	 * Keeps the five most recent distinct accounts, newest first, as a space-separated string.
	 * Example: stored "a b c d e " and new f; f is not found, size 5 removes e, f goes first, and
	 * "f a b c d " is written. A number already present leaves the stored string untouched.
	 */
	private void saveHistoryAccount() {
		if (historyAccounts != null) {
			if (historyAccounts.size() == 0) {
				// The first entry is stored without a trailing space.
				historyAccountSp.edit().putString("historyAccounts", mIphone).commit();
			} else {
				for (int i = 0; i < historyAccounts.size(); i++) {
					if (mIphone.equals(historyAccounts.get(i))) {
						isExists = true;
						break;
					}
				}
				if (!isExists) {
					if (historyAccounts.size() >= 5) {
						historyAccounts.remove(historyAccounts.size() - 1);
					}
					historyAccounts.add(0, mIphone);
					String historyAccountsStr = "";
					for (String historyAccount : historyAccounts) {
						historyAccountsStr += historyAccount + " ";
					}
					SharedPreferences.Editor editor = historyAccountSp.edit();
					// clear() empties the whole HistoryAccount file before the rebuilt string is
					// written.
					editor.clear();
					editor.putString("historyAccounts", historyAccountsStr);
					editor.commit();
				}
			}
		}
	}

	/***
	 * 定位SDK监听函数
	 *
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Only the first non-null fix is kept, because unregistering stops further callbacks
			// from overwriting the fields.
			if (location != null) {
				mLocClient.unRegisterLocationListener(myListener);
				releaseLat = String.valueOf(location.getLatitude());// 纬度
				releaseLng = String.valueOf(location.getLongitude());// 经度
				province = location.getProvince();// 省
				city = location.getCity();// 市
				district = location.getDistrict();// 县
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// The back key follows the same path as the on-screen back button, including its
				// exit animation, and is consumed.
				onChildClick(mBack);
				result = true;
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reformats the referrer field with spaces as the user types; doRegister removes them
		// again.
		UniversalUtil.getInstance().automaticSpace(mReferrer, s, start, before,
				count);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
