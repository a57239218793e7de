/*
 * Collects a real name and an ID number, checks them locally, and then sends them with the
 * logged-in account's id to the server's ID-card check endpoint. The back button and the hardware
 * back key both close the screen with the same slide-out animation. A loading dialog is shown
 * while the request runs and dismissed on either outcome. The reply's return code picks the toast
 * text shown afterwards.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.sys.idcard.reply.IdcardCheckReply;
import com.ralrito.client.business.sys.idcard.request.IdcardCheckRequest;
import com.ralrito.client.business.sys.idcard.returncode.IdcardReturncode;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.EditTextWithDel;
import com.ralrito.logisticsinfo.view.LoadingDialog;

public class IdentityAuthActivity extends BaseActivity {

	private ImageButton back;
	private Button commit_btn;
	private EditTextWithDel idnumber_et;
	private EditTextWithDel realname_et;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.identityauth);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		idnumber_et = (EditTextWithDel) findViewById(R.id.idnumber_et);
		realname_et = (EditTextWithDel) findViewById(R.id.realname_et);
		commit_btn = (Button) findViewById(R.id.commit);
		commit_btn.setOnClickListener(this);
		// Built once here and reused for every submit, so only one dialog instance is ever shown
		// or cancelled.
		loadingDialog = new LoadingDialog(this, R.string.validationloading);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sends the back key through the same path as the on-screen back button, so both finish
		// with the same exit animation; returning true stops the default back handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			onChildClick(back);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.commit:
			// The checks run in a fixed order: empty name, then empty ID number, then ID format.
			// Only the first failure is reported, and nothing is sent unless all three pass.
			String realname = realname_et.getText().toString().trim();
			if (TextUtils.isEmpty(realname)) {
				UniversalUtil.getInstance().showToast(R.string.realnamehint,
						getApplicationContext());
				return;
			}
			String idnumber = idnumber_et.getText().toString().trim();
			if (TextUtils.isEmpty(idnumber)) {
				UniversalUtil.getInstance().showToast(
						R.string.identityauthhint, this);
				return;
			}
			if (!UniversalUtil.getInstance().isIdNumber(idnumber)) {
				UniversalUtil.getInstance().showToast(R.string.idnumberhint,
						this);
				return;
			}
			doCommit(realname, idnumber);
			break;

		default:
			break;
		}
	}

	private void doCommit(String realname, String idnumber) {

		IdcardCheckRequest idcardCheckRequest = new IdcardCheckRequest(
				12, UniversalUtil.getInstance()
						.getLoginToken(getApplicationContext()),
				UniversalUtil.getInstance().getUmengToken(), UniversalUtil
						.getInstance().getAccount(getApplicationContext()));
		// The account id comes from the stored user string, parsed into the bean class that
		// matches the account type. Any type other than "2" or "3" leaves accountId at 0 and still
		// sends the request.
		String accountType = UniversalUtil.getInstance().getAccountType(this);
		int accountId = 0;
		String user = UniversalUtil.getInstance().getUser(this);
		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = UniversalUtil.getInstance()
					.string2Bean(MebConsignerVo.class, user);
			accountId = mebConsignerVo.getMebAcc().getId();
		} else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo = UniversalUtil.getInstance().string2Bean(
					MebInfoVo.class, user);
			accountId = mebInfoVo.getMebAcc().getId();
		}
		idcardCheckRequest.setAccountId(accountId);
		idcardCheckRequest.setRealName(realname);
		idcardCheckRequest.setIdcardNumber(idnumber);
		HttpRequest httpRequest = new HttpRequest();
		// The request runs asynchronously; the callbacks below run around it, with beforeTask
		// first.
		httpRequest.sendRequest(this, idcardCheckRequest,
				IdcardCheckReply.class, "/mobile/idcard/doCheck.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
						loadingDialog.show();
					}

					@Override
					public void failureRequest() {
						// Both the failure and success callbacks cancel the dialog, so it never
						// outlives the request.
						loadingDialog.cancel();
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance
										.getApplicationContext());
					}

					@Override
					public void successRequest(AbstractReply reply) {
						loadingDialog.cancel();
						IdcardCheckReply idcardCheckReply = (IdcardCheckReply) reply;
						String code = idcardCheckReply.getReturnCode();
						// Only return code "0000" takes the fixed success toast. Any other code is
						// looked up in the return-code message map and its text is shown instead.
						if (TextUtils.equals("0000", code)) {
							UniversalUtil.getInstance().showToast("身份合法",
									IdentityAuthActivity.this);
						} else {
							IdcardReturncode idcardReturncode = new IdcardReturncode();
							String message = idcardReturncode.messageMap.get(code);
							UniversalUtil.getInstance().showToast(message,
									getApplicationContext());
						}
					}
				});
	}
}
