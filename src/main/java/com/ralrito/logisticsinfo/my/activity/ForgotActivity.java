/*
 * Drives the forgot-password screen. The user enters a mobile number and requests an SMS code,
 * then types the code; a successful server check opens ResetActivity with both values. The number
 * is kept in the static BaseApplication.forgetAccount, which lets onCreate refill the field and
 * reattach the application-held countdown timer to the code button. In this class it is cleared
 * only after the code check succeeds. Phone text is stripped of spaces before it is validated or
 * sent, because the field shows the number with spaces.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.reply.MebAccCheckKeyReply;
import com.ralrito.client.business.meb.mebacc.request.MebAccCheckKeyRequest;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;
import com.ralrito.client.business.smscode.reply.PostSMSCodeReply;
import com.ralrito.client.business.smscode.request.PostSMSCodeRequest;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncCodeTask;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.EditTextWithDel;
import com.ralrito.logisticsinfo.view.LoadingDialog;

/**
 * 忘记密码
 */
public class ForgotActivity extends BaseActivity implements EditTextWithDel.AddSearchTextChangedListener {

	/**
	 * Requests the SMS code. Each time the application's countdown timer is reattached, this
	 * button is handed to it through setButton.
	 */
	private Button mGetCode;

	private Button mNext;

	/**
	 * The phone field. onTextChanged passes every edit to automaticSpace, and onCreate writes
	 * spaced text into it, so readers must remove spaces.
	 */
	private EditTextWithDel mInfoIphone;
	private EditText info_key;
	private ImageButton mClose;
	private TextView customer_service;
	/**
	 * Shown only around the code check in doForgotNext, not around the SMS request.
	 */
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_pwd);
		mGetCode = (Button) findViewById(R.id.verification_code);
		mNext = (Button) findViewById(R.id.forgot_next);
		mInfoIphone = (EditTextWithDel) findViewById(R.id.info_iphone);
		info_key = (EditText) findViewById(R.id.info_pwd);
		mClose = (ImageButton) findViewById(R.id.back);
		customer_service = (TextView) findViewById(R.id.customer_service);
		mClose.setOnClickListener(this);
		customer_service.setOnClickListener(this);
		mGetCode.setOnClickListener(this);
		mInfoIphone.setAddSearchTextChangedListener(this);
		mNext.setOnClickListener(this);
		loadingDialog = new LoadingDialog(this, R.string.netloading);
		// The 3-4-4 split needs a stored number of at least 11 characters. This class stores one
		// only after isMobileNO accepts it. Example: 13812345678 becomes "138 1234 5678".
		String forgetAccount = BaseApplication.forgetAccount;
		if (!TextUtils.isEmpty(forgetAccount)) {
			String start = forgetAccount.substring(0, 3);
			String middle = forgetAccount.substring(3, 7);
			String end = forgetAccount.substring(7, 11);
			String formatPhone = start + " " + middle + " " + end;
			mInfoIphone.setText(formatPhone);
			// Puts the cursor after the last digit so further typing appends.
			mInfoIphone.setSelection(formatPhone.length());

			BaseApplication application = (BaseApplication) getApplication();
			BaseApplication.TimeCount timeCount = application.getForgetTimeCount();
			// The timer is null until a code has been requested. Replaying onFinish or onTick with
			// the remaining time makes the new button show the timer state now, not at the timer's
			// next callback.
			if(timeCount != null){
				timeCount.setButton(mGetCode);
				if(timeCount.isFinish()){
					timeCount.onFinish();
				}else{
					timeCount.onTick(timeCount.getMillisUntilFinished());
				}
			}
		}
	}

	@Override
	public void onChildClick(View v) {
		// Handles the views registered with this listener in onCreate. onKeyDown also calls it
		// directly for the back key.
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.customer_service:
			UniversalUtil.getInstance().callCustomerServicePhone(Constant.CUSTOMERSERVICEPHONE, this);
			break;
		case R.id.verification_code:
			// 提交手机号码到后台获取验证码
			if (UniversalUtil.getInstance().isBlank(mInfoIphone.getText().toString().trim().replace(" ", ""))) {
				UniversalUtil.getInstance().showToast(R.string.accounthint, getApplicationContext());
			} else if (!UniversalUtil.getInstance().isMobileNO(mInfoIphone.getText().toString().trim().replace(" ", ""))) {
				UniversalUtil.getInstance().showToast(R.string.inputcorrectaccountprompt, getApplicationContext());
			} else {
				BaseApplication.forgetAccount = mInfoIphone.getText().toString().trim().replace(" ", "");
				getVerificationCode();
			}
			break;
		case R.id.forgot_next:
			// Next repeats the phone checks, then only requires a non-blank code. Whether the code
			// is correct is decided by the server in doForgotNext.
			String phone = mInfoIphone.getText().toString().trim().replace(" ", "");
			if (UniversalUtil.getInstance().isBlank(phone)) {
				UniversalUtil.getInstance().showToast(R.string.accounthint, getApplicationContext());
			} else if (!UniversalUtil.getInstance().isMobileNO(phone)) {
				UniversalUtil.getInstance().showToast(R.string.inputcorrectaccountprompt, getApplicationContext());
			} else {
				String code = info_key.getText().toString().trim();
				if (UniversalUtil.getInstance().isBlank(code)) {
					UniversalUtil.getInstance().showToast(R.string.info_code, getApplicationContext());
				} else {
					doForgotNext(phone, code);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the phone and code to checkKeyRetrieve, together with the login token, push token and
	 * account from UniversalUtil. On success it clears the stored number and starts ResetActivity
	 * with "phone" and "code" extras; this activity is not finished.
	 */
	private void doForgotNext(final String phone, final String code) {
		MebAccCheckKeyRequest request = new MebAccCheckKeyRequest(12, UniversalUtil.getInstance()
				.getLoginToken(getApplicationContext()), UniversalUtil.getInstance().getUmengToken(), UniversalUtil
				.getInstance().getAccount(getApplicationContext()));
		request.setPhone(phone);
		request.setKey(code);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, request, MebAccCheckKeyReply.class, "/mobile/mebacc/checkKeyRetrieve.do",
				new HttpAsyncTask.TaskCallBack() {

			public void beforeTask() {
				loadingDialog.show();
			}

			@Override
			public void successRequest(AbstractReply reply) {
				loadingDialog.cancel();
				MebAccCheckKeyReply mebAccRegReply = (MebAccCheckKeyReply) reply;
				if (mebAccRegReply.checkSuccess()) {
					// 清除手机号
					BaseApplication.forgetAccount = "";
					Intent toReset = new Intent(ForgotActivity.this, ResetActivity.class);
					toReset.putExtra("phone", phone);
					toReset.putExtra("code", code);
					startActivity(toReset);
					overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				} else {
					// Return code 5555 produces no toast. Any other failure code is shown using
					// the text found for it in MebAccReturnCode.messageMap.
					if (!TextUtils.equals(mebAccRegReply.getReturnCode(), "5555")) {
						new MebAccReturnCode();
						String message = MebAccReturnCode.messageMap.get(mebAccRegReply.getReturnCode());
						UniversalUtil.getInstance().showToast(message, getApplicationContext());
					}
				}
			}

			@Override
			public void failureRequest() {
				// Uses the application context for the toast rather than this activity.
				loadingDialog.cancel();
				UniversalUtil.getInstance().showToast(R.string.failurerequest,
						BaseApplication.instance.getApplicationContext());
			}
		});
	}

	/**
	 * 开启倒计时
	 */
	private void initCountDown() {
		// Called only after the server accepts the SMS request. The first call creates a 60000 ms
		// timer that ticks every 1000 ms, which is 60 ticks. If a timer already exists, even a
		// finished one, it is rebound to this button and replayed as in onCreate rather than
		// replaced.
		BaseApplication application = (BaseApplication)getApplication();
		if(application.getForgetTimeCount() == null){
			application.setForgetCountDown(60000, 1000, mGetCode, 2);
		}else{
			BaseApplication.TimeCount timeCount = application.getForgetTimeCount();
			timeCount.setButton(mGetCode);
			if(timeCount.isFinish()){
				timeCount.onFinish();
			}else{
				timeCount.onTick(timeCount.getMillisUntilFinished());
			}
		}
	}

	/**
	 * 获取服务器的验证码
	 */
	private void getVerificationCode() {
		// Reads the number again from the field, sends it with type "1", and shows no loading
		// dialog. Return code 0000 starts the countdown and ACCOUNT_NOT_EXIST_001 shows a toast.
		// Other codes and network failures leave the screen unchanged.
		PostSMSCodeRequest postSMSCodeRequest = new PostSMSCodeRequest(12, UniversalUtil.getInstance()
				.getLoginToken(getApplicationContext()), UniversalUtil.getInstance().getUmengToken(), UniversalUtil
				.getInstance().getAccount(getApplicationContext()));
		postSMSCodeRequest.setMobile(mInfoIphone.getText().toString().trim().replace(" ", ""));
		postSMSCodeRequest.setType("1");
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendCodeRequest(this, postSMSCodeRequest, PostSMSCodeReply.class, "/mobile/smscode/getCode.do",
				new HttpAsyncCodeTask.TaskCallBack() {

			public void beforeTask() {
			}

			@Override
			public void successRequest(AbstractReply reply) {
				PostSMSCodeReply postSMSCodeReply = (PostSMSCodeReply) reply;
				if ("0000".equals(postSMSCodeReply.getReturnCode())) {
					initCountDown();
				} else if ("ACCOUNT_NOT_EXIST_001".equals(postSMSCodeReply.getReturnCode())) {
					UniversalUtil.getInstance().showToast("该账号不存在",ForgotActivity.this);
				}
			}

			@Override
			public void failureRequest() {
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isSuccess = false;
		// Routing back through the back-button branch gives the same finish and exit animation.
		// Returning true consumes the key.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			onChildClick(mClose);
			isSuccess = true;
		} else {
			isSuccess = super.onKeyDown(keyCode, event);
		}
		return isSuccess;
	}

	@Override
	public void afterTextChanged() {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		UniversalUtil.getInstance().automaticSpace(mInfoIphone, s, start, before, count);
	}
}
