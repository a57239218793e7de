/*
 * Shows the grade rules page from the server in a WebView with JavaScript on and caching off, and
 * keeps followed links inside the view. Both the on-screen back button and the hardware back key
 * step back through the page history first, and close the screen only when there is no history
 * left.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.R;

/**
 * 功能： 等级规则
 *
 */
public class GradeActivity extends BaseActivity {
	private TextView my_title;
	private ImageButton back;
	private WebView mWebView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regulation);
		my_title = (TextView) findViewById(R.id.title);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		my_title.setText("等级规则");
		mWebView = (WebView) findViewById(R.id.shoping_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.loadUrl(Constant.SERVERURL + "/mobile/appRules/findRules.do?type=1&appType=12");
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in the same view and returning true keeps navigation inside
				// this screen.
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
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
		boolean result;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// The back key is consumed and routed through the same handler, so it steps back
				// in web history before finishing.
				onChildClick(back);
				result = true;
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
