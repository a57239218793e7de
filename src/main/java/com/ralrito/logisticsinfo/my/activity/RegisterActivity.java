/*
 * First registration step: the user enters a phone number, and the server is asked whether that
 * account already exists. onCreate prefills the field from the SIM line number when its length
 * fits, and onTextChanged formats the field while the user types. getSmsCode validates the number
 * and then calls checkAccount to send the check. An unregistered number leads on to
 * GetCodeActivity, and a registered one gets a dialog offering LoginActivity.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.reply.MebAccCheckAccountReply;
import com.ralrito.client.business.meb.mebacc.request.MebAccCheckAccountRequest;
import com.ralrito.client.business.meb.mebacc.vo.MebAccVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.CustomDialog;
import com.ralrito.logisticsinfo.view.EditTextWithDel;
import com.ralrito.logisticsinfo.view.LoadingDialog;

public class RegisterActivity extends BaseActivity implements EditTextWithDel.AddSearchTextChangedListener {
	private EditTextWithDel mIphone;
	private ImageButton mBack;
	private Button mNext;
	private String phone;
	private LoadingDialog loadingDialog;
	/**
	 * Builder for the already-registered dialog, recreated on each such reply.
	 */
	private CustomDialog.Builder ibuilder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		TelephonyManager phoneMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		mBack = (ImageButton) findViewById(R.id.back);
		mNext = (Button) findViewById(R.id.register_next);
		mIphone = (EditTextWithDel) findViewById(R.id.info_iphone);
		mIphone.setAddSearchTextChangedListener(this);
		// getLine1Number may return null or an empty string, which the isEmpty check below guards
		// against.
		String localPhone = phoneMgr.getLine1Number();		
		// Only lengths of exactly 11 or at least 14 are prefilled; a number of 12 or 13 characters
		// leaves the field empty.
		if (!TextUtils.isEmpty(localPhone) && (localPhone.length() == 11 || localPhone.length() >= 14)) {
			// Numbers of 14 or more characters are assumed to carry a three-character prefix, e.g.
			// "+8613812345678" becomes "13812345678". The substrings below need at least 11
			// characters after that, or they throw.
			if (localPhone.length() == 11) {
				phone = localPhone;
			} else {
				phone = localPhone.substring(3, localPhone.length());
			}
			String start = phone.substring(0, 3);
			String middle = phone.substring(3, 7);
			String end = phone.substring(7, 11);
			// "13812345678" becomes "138 1234 5678"; the cursor is then moved to the end of the
			// text.
			String formatPhone = start + " " + middle + " " + end;
			mIphone.setText(formatPhone);
			mIphone.setSelection(formatPhone.length());
		}
		mNext.setOnClickListener(this);
		mBack.setOnClickListener(this);
		loadingDialog = new LoadingDialog(this, R.string.validationloading);
	}
	private void getSmsCode() {
		// Checks run in order: blank input first, then the mobile-number check on the text with
		// spaces removed; only input that passes both reaches checkAccount.
		if (UniversalUtil.getInstance().isBlank(mIphone.getText().toString())) {
			Toast.makeText(this, R.string.num_empty_null, Toast.LENGTH_LONG).show();
		} else if (!UniversalUtil.getInstance().isMobileNO(mIphone.getText().toString().replace(" ", ""))) {
			Toast.makeText(this, R.string.num_empty_err, Toast.LENGTH_LONG).show();
		} else {
			checkAccount();
		}
	}
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.register_next:
			getSmsCode();
			break;
		default:
			break;
		}
	}
	private void checkAccount() {
		MebAccCheckAccountRequest mebAccRegRequest = new MebAccCheckAccountRequest(12,
				UniversalUtil.getInstance().getLoginToken(getApplicationContext()),
				UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance()
				.getAccount(getApplicationContext()));
		MebAccVo mebAcc = new MebAccVo();
		// Spaces from the formatted display are stripped so the server receives only the digits,
		// e.g. "13812345678".
		mebAcc.setAccount(mIphone.getText().toString().trim().replace(" ", ""));
		mebAccRegRequest.setMebAccVo(mebAcc);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, mebAccRegRequest, MebAccCheckAccountReply.class, 
				"/mobile/mebacc/checkAccount.do", new HttpAsyncTask.TaskCallBack() {
			@Override
			public void beforeTask() {
				loadingDialog.show();
			}
			@Override
			public void successRequest(AbstractReply result) {
				loadingDialog.cancel();
				MebAccCheckAccountReply mebAccRegReply = (MebAccCheckAccountReply) result;
				// checkSuccess marks an unregistered number, so registration continues with the
				// same space-free number.
				if (mebAccRegReply.checkSuccess()) {//未注册
					Intent toNext = new Intent(RegisterActivity.this, GetCodeActivity.class);
					toNext.putExtra("iphone", mIphone.getText().toString().trim().replace(" ", ""));
					// The location extra is forwarded only when this activity was started with one
					// equal to the application's current location; a missing extra gives null and
					// is not forwarded.
					if(BaseApplication.instance.getLocation().equals(getIntent().getStringExtra("location"))){						
						toNext.putExtra("location", getIntent().getStringExtra("location"));
					}
					startActivity(toNext);
					overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				} else {//已注册
					ibuilder = new CustomDialog.Builder(RegisterActivity.this);
					ibuilder.setTitle(R.string.prompt);
					ibuilder.setMessage(R.string.registered);
					// The positive button is labelled cancel and only closes the dialog; the
					// negative button, labelled login, finishes this screen and opens
					// LoginActivity.
					ibuilder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					ibuilder.setNegativeButton(R.string.login, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
							startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
							overridePendingTransition(R.anim.slide_bottom_in, R.anim.portrait_fixed);
						}
					});
					ibuilder.create().show();
				}
			}
			@Override
			public void failureRequest() {
				loadingDialog.cancel();
				UniversalUtil.getInstance().showToast(R.string.failurerequest, BaseApplication.instance.getApplicationContext());
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through onChildClick so it uses the same exit animation as the back
		// button, and returning true stops the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK://返回
				onChildClick(mBack);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void afterTextChanged() {
	}
	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		// Runs on each edit; formatting is delegated to UniversalUtil.automaticSpace, which
		// receives the field and the range of the change.
		UniversalUtil.getInstance().automaticSpace(mIphone, charSequence, start, before, count);
	}
}
