/*
 * A screen for setting a new password after verification. It receives a phone number and a code
 * from the launching intent and checks the typed password. It then sends the phone, the new
 * password and the code to the password-update endpoint. On success it shows a dialog that wipes
 * the stored "User" preferences and opens LoginActivity. The hardware back key and the on-screen
 * back button share one exit path, so both use the same slide-out animation.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.base.AbstractReturnCodeConstant;
import com.ralrito.client.business.meb.mebacc.reply.MebAccReply;
import com.ralrito.client.business.meb.mebacc.request.MebAccRequest;
import com.ralrito.client.business.meb.mebacc.vo.MebAccVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.CustomDialog;
import com.ralrito.logisticsinfo.view.LoadingDialog;

public class ResetActivity extends BaseActivity{
	private EditText mNewPwd;
	private Button mAccomPlish;
	private ImageButton back_but;
	private CustomDialog.Builder ibuilder;
	private TextView online_service,info_num;
	/**
	 * phone and code are filled once in onCreate from the "phone" and "code" extras and are null
	 * if the launcher did not supply them; getReset sends phone as the account and code as the
	 * request key.
	 */
	private String phone;
	private String code;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset);
		mNewPwd = (EditText)findViewById(R.id.new_password);
		mAccomPlish = (Button)findViewById(R.id.reset_accomplish);
		back_but = (ImageButton)findViewById(R.id.back);
		online_service=(TextView) findViewById(R.id.online_service);
		info_num=(TextView) findViewById(R.id.info_num);
		back_but.setOnClickListener(this);
		online_service.setOnClickListener(this);
		mAccomPlish.setOnClickListener(this);
		Intent data=getIntent();
		phone=data.getStringExtra("phone");
		code=data.getStringExtra("code");
		info_num.setText(phone);
		// One dialog instance serves every request: beforeTask shows it, and both the success and
		// failure callbacks cancel it.
		loadingDialog = new LoadingDialog(this, R.string.netloading);
	}

	@Override
	public void onChildClick(View v) {
		// All three listeners registered in onCreate point at this activity and arrive here, keyed
		// by view id.
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.online_service:
			UniversalUtil.getInstance().callCustomerServicePhone("400-000-0000", ResetActivity.this);
			break;
		case R.id.reset_accomplish:
			// Trimming means input made only of spaces counts as blank; the blank check runs
			// before the isPassword rule, so each input gets exactly one of the two toasts and
			// only input that passes both reaches getReset.
			String newPass = mNewPwd.getText().toString().trim();
			if (UniversalUtil.getInstance().isBlank(newPass)){
				UniversalUtil.getInstance().showToast(R.string.info_new_pwd,getApplicationContext());
			}else if(!UniversalUtil.getInstance().isPassword(newPass)){
				UniversalUtil.getInstance().showToast(R.string.six_twenty,getApplicationContext());
			}else{
				//重置密码
				getReset(newPass);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 重置密码
	 * @param newPass
	 */
	private void getReset(String newPass) {
		// The header fields (login token, device token, stored account) describe the current
		// session, while the account whose password is changed is the phone from the intent, set
		// on the vo below.
		MebAccRequest request=new MebAccRequest(12,
				UniversalUtil.getInstance().getLoginToken(getApplicationContext()),
				UniversalUtil.getInstance().getUmengToken(),UniversalUtil.getInstance().getAccount(getApplicationContext()));
		MebAccVo mebAccVo=new MebAccVo();
		mebAccVo.setAccount(phone);
		mebAccVo.setPwd(newPass);
		// The code from the previous screen travels as the request key, beside the vo rather than
		// inside it.
		request.setKey(code);
		request.setMebAccVo(mebAccVo);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, request, MebAccReply.class,
				"/mobile/mebacc/updpwd.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
						loadingDialog.show();

					}

					@SuppressWarnings("unused")
					@Override
					public void successRequest(AbstractReply reply) {
						// The loading dialog is cancelled before the return code is read, so it
						// closes whatever the outcome.
						loadingDialog.cancel();
						MebAccReply mebAccRegReply = (MebAccReply) reply;
						if (mebAccRegReply.checkSuccess()) {
							ibuilder = new CustomDialog.Builder(ResetActivity.this);
							ibuilder.setTitle("成功提示");
							ibuilder.setMessage(R.string.reset_pwd_succ_tv);
							ibuilder.setPositiveButton(R.string.login_immediately, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// clear() removes every entry in the "User" file before
									// LoginActivity starts, so the login screen finds no stored
									// user.
									clearUserInfo();
									Intent intent=new Intent(ResetActivity.this,LoginActivity.class);
									startActivity(intent);
									finish();
									overridePendingTransition(R.anim.slide_bottom_in, R.anim.portrait_fixed);
								}
							});
							ibuilder.create().show();
								
						} else if (TextUtils.equals(
								mebAccRegReply.getReturnCode(),
								"5555")) {

						}else{
							// Any return code other than success or "5555" is looked up in
							// messageMap; a code missing from the map gives a null msg.
							String msg = AbstractReturnCodeConstant.messageMap.get(mebAccRegReply.getReturnCode());
							UniversalUtil.getInstance().showToast(msg, getApplicationContext());
						}
					}
					
					@Override
					public void failureRequest() {
						loadingDialog.cancel();
						UniversalUtil.getInstance().showToast(R.string.failurerequest,BaseApplication.instance.getApplicationContext());
					}
				});
	}
	
	private void clearUserInfo() {
		// 清除用户信息
		SharedPreferences userSp = getSharedPreferences("User",
				Context.MODE_PRIVATE);
		// commit() writes synchronously, so the wipe is on disk before the login screen is
		// started.
		userSp.edit().clear().commit();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed through the back button's handler so it gets the same finish
		// animation; returning true stops the default back handling from running as well.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			onChildClick(back_but);
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	

}
