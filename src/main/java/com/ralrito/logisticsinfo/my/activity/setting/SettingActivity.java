/*
 * Settings screen with rows that open other activities, login and logout buttons that switch with
 * the login state, and the app version label. Rows and buttons share one click handler that acts
 * only when hasNeedLogin returns false. Logout asks for confirmation, calls the server, and only
 * on success clears the stored user data and preferences and closes the screen. While the screen
 * exists, its simple class name is stored as the application location, and it is reset to "" in
 * onDestroy.
 */
package com.ralrito.logisticsinfo.my.activity.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.reply.MebAccReply;
import com.ralrito.client.business.meb.mebacc.request.MebAccRequest;
import com.ralrito.client.business.meb.mebacc.vo.MebAccVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.my.activity.ChangePassActivity;
import com.ralrito.logisticsinfo.my.activity.LoginActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.SharedPerferencesUtil;
import com.ralrito.logisticsinfo.util.UniversalUtil;

/**
 * 描 述：设置
 */
public class SettingActivity extends BaseActivity {

	private RelativeLayout news_center, // 新闻中心
			help, // 帮助中心
			about_us, // 关于我们
			feedback, // 意见反馈
			push_set, // 推送设置
			blacklist, // 已屏蔽
			changepass; // 修改密码
	private Button login, // 登录
			logout; // 退出登录
	private TextView about_versions; // 版本号
	private ImageButton back; // 返回
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		// Records "SettingActivity" as the current location; onDestroy clears it.
		BaseApplication.instance.setLocation(getClass().getSimpleName());
		initView();

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		
		news_center = (RelativeLayout) findViewById(R.id.news_center);
		help = (RelativeLayout) findViewById(R.id.help);
		about_us = (RelativeLayout) findViewById(R.id.about_us);
		feedback = (RelativeLayout) findViewById(R.id.feedback);
		push_set = (RelativeLayout) findViewById(R.id.push_set);
		blacklist = (RelativeLayout) findViewById(R.id.blacklist);
		changepass = (RelativeLayout) findViewById(R.id.changepass);
		
		login = (Button) findViewById(R.id.login);
		logout = (Button) findViewById(R.id.logout);
		
		about_versions = (TextView) findViewById(R.id.about_versions);
		
		back = (ImageButton) findViewById(R.id.seting_back);
		// The back button has its own listener, so it bypasses the hasNeedLogin check in
		// onChildClick.
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			}
		});
		// These views register this activity as their listener, and their clicks are handled in
		// onChildClick.
		news_center.setOnClickListener(this);
		help.setOnClickListener(this);
		about_us.setOnClickListener(this);
		feedback.setOnClickListener(this);
		push_set.setOnClickListener(this);
		blacklist.setOnClickListener(this);
		login.setOnClickListener(this);
		logout.setOnClickListener(this);
		changepass.setOnClickListener(this);
		
		//查询当前app版本信息
		PackageManager manager = this.getPackageManager();
        PackageInfo info;
		try {
			// A versionName such as "2.1" is shown as "V2.1"; if the package is not found, the
			// label keeps its layout text.
			info = manager.getPackageInfo(this.getPackageName(), 0);
			about_versions.setText("V" + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		//判断用户是否已登录
		if (UniversalUtil.getInstance().isLogin(this)) {
			
			login.setVisibility(View.GONE);
			logout.setVisibility(View.VISIBLE);
		}else {
			login.setVisibility(View.VISIBLE);
			logout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onChildClick(View v) {
		// Every row and button action, including login, runs only when hasNeedLogin(this, false)
		// returns false; otherwise the click is ignored here.
		if (!UniversalUtil.getInstance().hasNeedLogin(this, false)) {
			switch (v.getId()) {
			case R.id.login: //登录
				startActivity(new Intent(this, LoginActivity.class));
				overridePendingTransition(R.anim.slide_bottom_in, R.anim.portrait_fixed);
				break;
			case R.id.changepass: //修改密码
				startActivity(new Intent(this, ChangePassActivity.class));
				overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				break;
			
			case R.id.news_center: //新闻中心
				startActivity(new Intent(this, NewsActivity.class));
				overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.help: //帮助中心
				startActivity(new Intent(this, UserManualActivity.class));
				overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.about_us: //关于我们
				startActivity(new Intent(this, AboutActivity.class));
				overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.feedback: //意见反馈
				startActivity(new Intent(this, FeedBackActivity.class));
				overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.push_set: //推送设置
				startActivity(new Intent(this, PuchSetingActivity.class));
				overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.blacklist: //已屏蔽
				startActivity(new Intent(this, BackListActivity.class));
				overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.logout: //退出登录
				
				// The first listener (cancel) only dismisses the dialog; the second (confirm)
				// dismisses it and starts the logout request.
				UniversalUtil.getInstance().showDialog(this, "退出提示", "是否要退出当前账号？", "取消",
						"确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								
							}
						}, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Logout();
								
							}
						});
				break;
	
			default:
				break;
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back key finishes with the same exit animation as the back button and consumes the
            // event; other keys go to super.
            if(event.getAction()==KeyEvent.ACTION_DOWN){
                if(keyCode==KeyEvent.KEYCODE_BACK){

                	finish();
    				overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);

                    return true;
                }
            }
            return super.onKeyDown(keyCode, event);
		
	}

	/**
	 * 登出
	 */
	private void Logout() {
		// The header uses the application context for the token and account, and the account is
		// sent again in the vo.
		MebAccRequest request = new MebAccRequest(12,
				UniversalUtil.getInstance().getLoginToken(getApplicationContext()), 
				UniversalUtil.getInstance().getUmengToken(), 
				UniversalUtil.getInstance().getAccount(getApplicationContext()));
		MebAccVo vo = new MebAccVo();

		vo.setAccount(UniversalUtil.getInstance().getAccount(this));

		request.setMebAccVo(vo);

		HttpRequest httpRequest = new HttpRequest();

		httpRequest.sendRequest(this, request, MebAccReply.class, "/mobile/mebacc/logout.do", new HttpAsyncTask.TaskCallBack() {

			@Override
			public void successRequest(AbstractReply reply) {

				MebAccReply mebAccReply = (MebAccReply) reply;
				// Only a successful reply clears local data and closes the screen; any failure or
				// network error leaves everything as it was.
				if (mebAccReply.checkSuccess()) {

					//清除预约时间配置
					SharedPerferencesUtil.clearTime(SettingActivity.this);
					//清除运单号
					SharedPerferencesUtil.clearOrder(SettingActivity.this);
					//清除个人化信息
					UniversalUtil.getInstance().clearUserInfo(SettingActivity.this);
					
					//清空推送消息设置
					SharedPerferencesUtil.saveSys(SettingActivity.this, 0);
					// Resets the three push-message counters to 0 and their text values to "".
					SharedPerferencesUtil.saveSysTv(SettingActivity.this, "");
					SharedPerferencesUtil.saveEvent(SettingActivity.this, 0);
					SharedPerferencesUtil.saveEventTv(SettingActivity.this, "");
					SharedPerferencesUtil.saveHit(SettingActivity.this, 0);
					SharedPerferencesUtil.saveHitTv(SettingActivity.this,  "");
					
					// Then clears every key in the "logisticsinfo" preferences file; commit writes
					// synchronously, so the data is gone before finish runs.
					SharedPreferences sp = getSharedPreferences("logisticsinfo",
							Context.MODE_MULTI_PROCESS);
					
					sp.edit().clear().commit();
					
					finish();
					overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
				} else {
					if (TextUtils.equals(mebAccReply.getReturnCode(), "5555")) {
					} else {
					}
				}
			}

			@Override
			public void failureRequest() {

			}

			@Override
			public void beforeTask() {
			}
		});
	}

	@Override
	protected void onResume() {
		// Updates the button visibility when the screen comes back, for example after a login
		// elsewhere.
		super.onResume();
		
		//判断用户是否已登录
		if (UniversalUtil.getInstance().isLogin(this)) {
			login.setVisibility(View.GONE);
			logout.setVisibility(View.VISIBLE);
		}else {
			login.setVisibility(View.VISIBLE);
			logout.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the location stored in onCreate.
		BaseApplication.instance.setLocation("");
	}

}
