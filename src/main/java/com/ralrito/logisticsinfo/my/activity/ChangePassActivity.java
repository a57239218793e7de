/*
 * Lets a logged-in member change their password. A save click runs a chain of checks on the three
 * text fields, and only input that passes all of them reaches doSave. doSave builds a
 * MebAccRequest carrying the stored login token, the account, and the old and new passwords, then
 * posts it to the updatepwd endpoint through HttpRequest. The callbacks show a loading dialog
 * before sending and cancel it on either outcome. On success a dialog confirms the change and
 * closes the screen; on failure an error toast is shown. The back button and the hardware back key
 * share one exit path with the same slide animation.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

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
import com.ralrito.logisticsinfo.view.EditTextWithDel;
import com.ralrito.logisticsinfo.view.LoadingDialog;

public class ChangePassActivity extends BaseActivity{
	private ImageButton back;
	private Button save;
	/**
	 * Input fields for the current, new and repeated new password; each value is trimmed before it
	 * is checked, so surrounding spaces never count.
	 */
	private EditTextWithDel oldpass_et, newpass_et, confirmpass_et;
	/**
	 * Created in onCreate after the views are bound; it is shown in beforeTask and cancelled in
	 * both the success and the failure callback.
	 */
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepass);
		// findById must run before setListener, since setListener uses the back and save fields
		// that findById fills.
		findById();
		setListener();
		loadingDialog = new LoadingDialog(this, R.string.netloading);
	}
	
	private void setListener() {
		back.setOnClickListener(this);
		save.setOnClickListener(this);
	}

	private void findById() {
		back = (ImageButton) findViewById(R.id.back);
		save = (Button) findViewById(R.id.save);
		oldpass_et = (EditTextWithDel) findViewById(R.id.oldpass);
		newpass_et = (EditTextWithDel) findViewById(R.id.newpass);
		confirmpass_et = (EditTextWithDel) findViewById(R.id.confirmpass);
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		// Checks stop at the first failure with a toast, in this order: old, new, old-versus-new,
		// confirm, then new-versus-confirm. For example, old "abc123" with new "abc123" stops at
		// the equality check. New "abc124" with confirm "abc125" passes that check but stops at
		// the last one. The format rule is whatever UniversalUtil.isPassword accepts.
		case R.id.save:
			String oldpass = oldpass_et.getText().toString().trim();
			if (oldpass.length() == 0) {
				UniversalUtil.getInstance().showToast("请输入原密码", getApplicationContext());
				break;
			}
			if (!UniversalUtil.getInstance().isPassword(oldpass)) {
				UniversalUtil.getInstance().showToast("请输入正确的原密码", getApplicationContext());
				break;
			}
			String newpass = newpass_et.getText().toString().trim();
			if (newpass.length() == 0) {
				UniversalUtil.getInstance().showToast("请输入新密码", getApplicationContext());
				break;
			}
			if (!UniversalUtil.getInstance().isPassword(newpass)) {
				UniversalUtil.getInstance().showToast("请输入正确的新密码", getApplicationContext());
				break;
			}
			if (TextUtils.equals(oldpass, newpass)) {
				UniversalUtil.getInstance().showToast("新密码与原密码一致，请重新输入", getApplicationContext());
				break;
			}
			String confirmpass = confirmpass_et.getText().toString().trim();
			if (confirmpass.length() == 0) {
				UniversalUtil.getInstance().showToast("请输入确认密码", getApplicationContext());
				break;
			}
			if (!UniversalUtil.getInstance().isPassword(confirmpass)) {
				UniversalUtil.getInstance().showToast("请输入正确的确认密码", getApplicationContext());
				break;
			}
			if (!TextUtils.equals(newpass, confirmpass)) {
				UniversalUtil.getInstance().showToast("确认密码与新密码不一致，请重新输入", getApplicationContext());
				break;
			}
			doSave(oldpass, newpass);
			break;

		default:
			break;
		}
	}

	private void doSave(String oldpass, String newpass) {
		// The account from UniversalUtil is sent twice: once as a constructor argument and once
		// inside the MebAccVo, next to the old and new passwords.
		MebAccRequest request = new MebAccRequest(12, UniversalUtil.getInstance().getLoginToken(getApplicationContext()),
				UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(getApplicationContext()));
		MebAccVo mebAccVo = new MebAccVo();
		mebAccVo.setAccount(UniversalUtil.getInstance().getAccount(getApplicationContext()));
		mebAccVo.setPwd(oldpass);
		mebAccVo.setPwdNew(newpass);
		request.setMebAccVo(mebAccVo);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, request, MebAccReply.class, "/mobile/mebacc/updatepwd.do", new HttpAsyncTask.TaskCallBack() {

			@Override
			public void beforeTask() {
				loadingDialog.show();
			}

			@Override
			public void successRequest(AbstractReply reply) {
				loadingDialog.cancel();
				MebAccReply mebAccRegReply = (MebAccReply) reply;
				// On success, the confirmation dialog's button is what finishes the activity, so
				// the screen stays open until the user taps it.
				if(mebAccRegReply.checkSuccess()){
					CustomDialog.Builder ibuilder = new CustomDialog.Builder(ChangePassActivity.this);
					ibuilder.setTitle("成功提示");
					ibuilder.setMessage("您好，密码修改成功，请牢记！");
					ibuilder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
							overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
						}
					});
					ibuilder.create().show();
				}else{
					// 返回码"5555"时不提示
					if (!TextUtils.equals(mebAccRegReply.getReturnCode(), "5555")) {
						// Every other failure code is turned into text by looking up the return
						// code in the shared messageMap.
						String msg = AbstractReturnCodeConstant.messageMap.get(mebAccRegReply.getReturnCode());
						UniversalUtil.getInstance().showToast(msg, getApplicationContext());
					}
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
		// 按返回键，退出当前界面
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			// Routing through onChildClick(back) gives the hardware key the same finish and slide
			// animation as the on-screen back button; returning true stops the default handling.
			case KeyEvent.KEYCODE_BACK:
				onChildClick(back);
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
