package com.ralrito.logisticsinfo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ralrito.client.base.AbstractReturnCodeConstant;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.my.activity.LoginActivity;
import com.ralrito.logisticsinfo.view.CustomDialog;

/**
 * 登录失效提示(弹出的Dialog界面)
 * Started with extra "msg" when a reply carries code 5555: 重新登录 opens LoginActivity, 取消 (or
 * back) returns to the home tab of the main screen.
 */
public class SessionUnvalidDialogActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String msg = getIntent().getStringExtra("msg");
		// Callers often pass null (MebAccReturnCode has no 5555 entry), so the base text is used.
		if (TextUtils.isEmpty(msg)) {
			msg = AbstractReturnCodeConstant.messageMap.get("5555");
		}
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle("提示")
				.setMessage(msg)
				.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Dismissed before leaving so the dialog window is not left attached to a
						// finishing activity.
						dialog.dismiss();
						startActivity(new Intent(SessionUnvalidDialogActivity.this, LoginActivity.class));
						overridePendingTransition(R.anim.slide_bottom_in, R.anim.portrait_fixed);
						// Closes this screen so back from the login screen does not return to this
						// dialog.
						finish();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						backToMain();
					}
				});
		CustomDialog dialog = builder.create();
		// Touches outside do not dismiss; only the two buttons or the back key leave this screen.
		dialog.setCanceledOnTouchOutside(false);
		// 返回键等同于取消
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				backToMain();
			}
		});
		dialog.show();
	}

	/**
	 * 回到主界面首页
	 * CLEAR_TOP closes the screens above the main one; removeActivityTopFromStack is not used
	 * because it would also finish the tab children, which finishes their TabActivity.
	 */
	private void backToMain() {
		LogisticsInfoActivity info = BaseApplication.instance.getInfoActivity();
		// getInfoActivity can return null; the intent below then starts the main screen without
		// switching tabs first.
		if (info != null) {
			info.switchActivity(0);
		}
		Intent main = new Intent(this, LogisticsInfoActivity.class);
		// With CLEAR_TOP, SINGLE_TOP reuses a running main instance through onNewIntent instead of
		// recreating it.
		main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(main);
		finish();
	}

	@Override
	public void onChildClick(View view) {
	}
}
