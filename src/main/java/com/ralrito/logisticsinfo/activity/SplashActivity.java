/*
 * Shows the splash layout and, when the logged-in account type is "3", clears the stored user
 * info. After 2000 ms it opens GuideActivity if the "isFirst" flag in the "FirstStart" preferences
 * is true or missing; otherwise it sets the selected account type to "2" and opens
 * LogisticsInfoActivity. In both cases it applies a slide-in transition and finishes.
 */
package com.ralrito.logisticsinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.util.UniversalUtil;

public class SplashActivity extends Activity {

	private Handler mHandler = new Handler();
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
        if (UniversalUtil.getInstance().isLogin(this)) {
            String accountType = UniversalUtil.getInstance().getAccountType(this);
            // A logged-in type "3" account is logged out at every launch.
            if ("3".equals(accountType)) {
            	UniversalUtil.getInstance().clearUserInfo(this);
            }
        }
        
		sp = getSharedPreferences("FirstStart", Activity.MODE_PRIVATE);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The flag defaults to true when absent, and this activity only reads it.
				if (sp.getBoolean("isFirst", true)) {
					startActivity(new Intent(SplashActivity.this,
							GuideActivity.class));
				} else {
					BaseApplication.instance.setSelectAccountType("2");
					startActivity(new Intent(SplashActivity.this,
							LogisticsInfoActivity.class));
				}
				overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				finish();
			}
		}, 2000);
	}

}
