/*
 * Hosts a JavaScript-enabled WebView page and lets subclasses choose what it shows. onCreate asks
 * the protected hooks for the layout, title, web view id and URL in that order. By default they
 * give the integral rules page. Links open inside the same view, and back first steps through the
 * web history before closing.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralrito.client.business.appmanage.constant.AppRulesConstant;
import com.ralrito.client.business.appmanage.url.AppRulesUrls;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.R;

/**
 * 功能： 积分规则
 * The same page as GradeActivity with rule type "2". ReadProtocolActivity, NewDetailsActivity
 * and AdvertisingActivity reuse it and only change the layout, web view id, title and URL.
 */
public class RegulationActivity extends BaseActivity {
	private View back;
	private WebView mWebView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		TextView my_title = (TextView) findViewById(R.id.title);
		// The title view is optional, and layouts without one skip the title.
		if (my_title != null) {
			my_title.setText(getPageTitle());
		}
		back = findViewById(R.id.back);
		// Every layout must contain a back view, because it is used without a null check.
		back.setOnClickListener(this);
		// The id from getWebViewId must exist in the chosen layout, for the same reason.
		mWebView = (WebView) findViewById(getWebViewId());
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Pages always load from the network and skip the cache.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in this same view keeps navigation inside the app instead of
				// handing it to a browser.
				view.loadUrl(url);
				return true;
			}
		});
		String url = getPageUrl();
		// An empty or null URL leaves the web view blank.
		if (!TextUtils.isEmpty(url)) {
			mWebView.loadUrl(url);
		}
	}

	/** 布局 */
	protected int getLayoutId() {
		return R.layout.regulation;
	}

	/** 网页控件id */
	protected int getWebViewId() {
		return R.id.shoping_webview;
	}

	/** 标题 */
	protected String getPageTitle() {
		return getString(R.string.integral_regulation);
	}

	/** 网页地址 */
	protected String getPageUrl() {
		return getRulesUrl(AppRulesConstant.TYPE_INTEGRAL_NUMBER);
	}

	/**
	 * 规则页面地址
	 * @param type AppRulesConstant: "1" 等级, "2" 积分, "3" 协议
	 */
	public static String getRulesUrl(String type) {
		// Type "2" gives SERVERURL + SHOW_RULES_URL + "?type=2&appType=12", with the type appended
		// as given.
		return Constant.SERVERURL + AppRulesUrls.SHOW_RULES_URL + "?type=" + type + "&appType=12";
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Back goes back through the web history first and closes the screen only when there
			// is none left.
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				finish();
				overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key takes the same path as the back view.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			onChildClick(back);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
