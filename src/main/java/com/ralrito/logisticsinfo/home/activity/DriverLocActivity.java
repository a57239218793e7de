/*
 * Lets the user enter a driver's mobile number, validates it, and posts it to the station-location
 * endpoint. A successful reply that carries a location object opens DriverLocMapActivity with that
 * object as the "stationLocationVo" extra, under request code 1001. When the map page returns
 * RESULT_OK, onActivityResult clears the phone field so the next lookup starts empty. One
 * LoadingDialog, created in onCreate, gives the loading feedback for every request.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.stationlocation.reply.StationLocationReply;
import com.ralrito.client.business.stationlocation.request.StationLocationRequest;
import com.ralrito.client.business.stationlocation.returncode.StationlocationReturnCode;
import com.ralrito.client.business.stationlocation.vo.StationLocationVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.EditTextWithDel;
import com.ralrito.logisticsinfo.view.LoadingDialog;

/**
 * 司机位置查询
 */
public class DriverLocActivity extends BaseActivity implements EditTextWithDel.AddSearchTextChangedListener{
	private ImageButton back;
	private Button commit;
	private EditTextWithDel phone_et;
	private LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driverloc);
		
		findById();
		setListener();
		// The dialog is shared by every request this screen sends: the callbacks show it before
		// the task and cancel it on both failure and success.
		loadingDialog = new LoadingDialog(DriverLocActivity.this, R.string.netloading);
	}
	
	private void setListener() {
		back.setOnClickListener(this);
		commit.setOnClickListener(this);
		phone_et.setAddSearchTextChangedListener(this);
	}

	private void findById() {
		back = (ImageButton) findViewById(R.id.back);
		commit = (Button) findViewById(R.id.commit);
		phone_et = (EditTextWithDel) findViewById(R.id.phone);
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.commit:
			//手机号码
			String phone = phone_et.getText().toString().trim().replace(" ", "");
			// Empty input, and numbers that isMobileNO rejects, each show a toast and break out
			// without sending a request.
			if (phone.length() == 0) {
				UniversalUtil.getInstance().showToast(R.string.accounthint, getApplicationContext());
				break;
			}
			if (!UniversalUtil.getInstance().isMobileNO(phone)) {
				UniversalUtil.getInstance().showToast(R.string.inputcorrectaccountprompt, getApplicationContext());
				break;
			}
			doCommit(phone);
			break;
		}
	}
	
	private void doCommit(String phone) {
		// The request carries the login token, push token and account read through UniversalUtil;
		// the phone number is set separately on the next line.
		StationLocationRequest request = new StationLocationRequest(12, UniversalUtil.getInstance().getLoginToken(getApplicationContext()), UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(getApplicationContext()));
		request.setMobile(phone);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(DriverLocActivity.this, request, StationLocationReply.class,
				"/mobile/stationLocation/findLocation.do", new HttpAsyncTask.TaskCallBack() {
					@Override
					public void beforeTask() {
						loadingDialog.show();
					}
					@Override
					public void failureRequest() {
						loadingDialog.cancel();
						UniversalUtil.getInstance().showToast(R.string.failurerequest, BaseApplication.instance.getApplicationContext());
					}
					@Override
					public void successRequest(AbstractReply reply) {
						loadingDialog.cancel();
						
						StationLocationReply stationLocationReply = (StationLocationReply) reply;
						String code = stationLocationReply.getReturnCode();
						// Only return code "0000" counts as success; any other code is looked up
						// in StationlocationReturnCode.messageMap and shown as a toast.
						if (TextUtils.equals("0000", code)) {
							//司机当前位置
							StationLocationVo stationLocationVo = stationLocationReply.getStationLocationVo();

							// A success reply without a location object is reported as a data
							// error instead of opening an empty map.
							if (stationLocationVo == null) {
								UniversalUtil.getInstance().showToast("数据异常，请重试！", DriverLocActivity.this);
							} else {
								Intent intent = new Intent(DriverLocActivity.this, DriverLocMapActivity.class);
								intent.putExtra("stationLocationVo", stationLocationVo);
								// Request code 1001 must match the check in onActivityResult,
								// which clears the phone field only when the map page finishes
								// with RESULT_OK.
								startActivityForResult(intent, 1001);
								overridePendingTransition(R.anim.slide_bottom_in, R.anim.portrait_fixed);
							}
						} else {
							StationlocationReturnCode stationlocationReturnCode = new StationlocationReturnCode();
							String msg = stationlocationReturnCode.messageMap.get(code);
							UniversalUtil.getInstance().showToast(msg, getApplicationContext());
						}
					}
				});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 1001) {
			phone_et.setText("");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key on key-down and reuses the back-button path; all other keys go to
		// the default handling.
		if (event.getAction() == android.view.KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			onChildClick(back);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void afterTextChanged() {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		UniversalUtil.getInstance().automaticSpace(phone_et, s, start, before, count);
	}
}
