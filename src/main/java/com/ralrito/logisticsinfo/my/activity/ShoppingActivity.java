/*
 * Shows a server-hosted commodity page in a WebView with JavaScript enabled. The current account
 * id and login token go into the page address, and the token is also set as a JSESSIONID cookie.
 * initUserInfo builds that address and the cookie and must run before any loadUrl. onResume
 * compares the stored token with the one last used and, if the login has changed, clears the
 * WebView and reloads. The page calls back through the "ralrito" JavaScript object to write a new
 * score into the cached user JSON or to mark the session as logged out. Links to other hosts are
 * handed to an outside app.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.activity.SessionUnvalidDialogActivity;
import com.ralrito.logisticsinfo.util.UniversalUtil;

public class ShoppingActivity extends BaseActivity {
    private WebView mWebView;
    private WebSettings settings;
    private ImageButton back;
    /**
     * session keeps the token the current page was built with; onResume compares against it to
     * detect a new login.
     */
    private String accountType,user,session;
    /**
     * This starting value has no id or session; initUserInfo replaces it before the first load.
     */
    private String webUrl=Constant.SERVERURL + "/mobile/commodityInfo/findCommodityAll.do?id=";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping);
		mWebView=(WebView)findViewById(R.id.shoping_webview);
		back=(ImageButton)findViewById(R.id.back);
		back.setOnClickListener(this);
		
		// 获取webview的设置
		settings = mWebView.getSettings();
		// 设置webview使用js脚本
		settings.setJavaScriptEnabled(true);
		// Only methods marked @JavascriptInterface on this object can be called from page script,
		// as ralrito.updateIntegral(...) or ralrito.sessionUnvalid(); WebView runs those calls on
		// its own bridge thread, not the UI thread.
		mWebView.addJavascriptInterface(new MyJavascriptInterface(),
				"ralrito");
		// 对mWebView设置webclient
		mWebView.setWebViewClient(new MyWebViewClient());
        //初始化用户基本信息
		initUserInfo();
		mWebView.loadUrl(webUrl);
		
	}
	
	/**
	 * 同步cookie,在webview加载url之前同步cookie
	 */
	private void initUserInfo() {
		accountType=UniversalUtil.getInstance().getAccountType(this);
		user=UniversalUtil.getInstance().getUser(this);
		// accountId stays null for any account type other than "2" or "3", and the concatenation
		// below then writes the text "null" as the id.
		Integer accountId = null;
		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo=(MebConsignerVo)UniversalUtil.getInstance().string2Bean(MebConsignerVo.class,user);
			accountId=mebConsignerVo.getMebAcc().getId();
		} else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo=(MebInfoVo)UniversalUtil.getInstance().string2Bean(MebInfoVo.class,user);
			accountId=mebInfoVo.getMebAcc().getId();
		}
		session=UniversalUtil.getInstance().getLoginToken(this);
		// Built afresh each time: a reload after a new login must not append to the old address.
		webUrl=Constant.SERVERURL + "/mobile/commodityInfo/findCommodityAll.do?id="+accountId+"&JSESSIONID="+session;
		
		// synchronize cookie immediately
        CookieSyncManager.createInstance(this);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        //移除
        cookieManager.removeAllCookie();
        
        String cookieString = "JSESSIONID="+session + ";";
        // The cookie is stored against webUrl, so it goes out with requests to that server; sync()
        // then flushes it to storage.
        cookieManager.setCookie(webUrl, cookieString);
        
        CookieSyncManager.getInstance().sync();
	}
	@Override
	protected void onResume() {
		super.onResume();
		//一旦有些操作需要退出shopping页面来执行，等回到页面时要检测到用户信息是否变化，如果变化清除webview缓存
		String currSession=UniversalUtil.getInstance().getLoginToken(this);
		// onResume also runs right after onCreate; at that point the tokens match, so the page is
		// not loaded twice, and a reload happens only after the token has changed while the screen
		// was away.
		if (!currSession.equals(session)) {
			// Cache and history are cleared so going back cannot show pages rendered for the
			// previous session.
			mWebView.clearCache(true);
			mWebView.clearHistory();
			initUserInfo();
			mWebView.loadUrl(webUrl);
		}
		
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key closes the screen at once, unlike the toolbar back button, which
		// first steps back through the WebView history.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			return true;
		}
	   return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// The toolbar back steps back through in-page history and only closes the screen once
			// no history is left.
			if(mWebView.canGoBack()){
				mWebView.goBack();
			}else{
				finish();
				overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			}
			break;

		default:
			break;
		}

	}
	
	/** 
	 * 在activity销毁的时候，清空webView的缓存和历史
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// clearCache(true) also deletes cached files on disk, not just those in memory.
		mWebView.clearCache(true);  
		mWebView.clearHistory();  
	}
    

	/** 
	 * Function:设置接口包含的方法，提供给webview调用 
	 */  
	class MyJavascriptInterface {
		/**
		 * 当更新积分的时候，webview活动就要及时更新本地存的会员信息中积分的数量
		 */
		@JavascriptInterface
			public void updateIntegral(String integralStr){
				// An empty or null argument stores a score of 0; a non-numeric one such as "abc"
				// makes Integer.valueOf throw, and the catch leaves the stored user unchanged.
				try {
					int integral=0;
					if (!TextUtils.isEmpty(integralStr)) {
						integral=Integer.valueOf(integralStr);
					}
		    		SharedPreferences userSp = getSharedPreferences("User",
		    				Context.MODE_PRIVATE);
		    		// The user JSON is read again from storage instead of using the user field, so
		    		// changes saved since initUserInfo are kept.
		    		String user = UniversalUtil.getInstance().getUser(getApplicationContext());
		    		String updateUser=null;
		    		// The branch uses accountType from the last initUserInfo, so the JSON is
		    		// parsed as the vo type it was first read as.
		    		if ("2".equals(accountType)) {
		    			MebConsignerVo mebConsignerVo=(MebConsignerVo)UniversalUtil.getInstance().string2Bean(MebConsignerVo.class,user);
		    			mebConsignerVo.getMebAcc().getMebAccAccountVo().setAccountScore(integral);
		    			updateUser=UniversalUtil.getInstance().bean2String(mebConsignerVo);
		    	        userSp.edit().putString("user", updateUser).commit();
		    		} else if ("3".equals(accountType)) {
		    			MebInfoVo mebInfoVo=(MebInfoVo)UniversalUtil.getInstance().string2Bean(MebInfoVo.class,user);
		    			mebInfoVo.getMebAcc().getMebAccAccountVo().setAccountScore(integral);
		    			updateUser=UniversalUtil.getInstance().bean2String(mebInfoVo);
		    			 userSp.edit().putString("user", updateUser).commit();
		    		}

				} catch (Exception e) {
		    		
				}

		    	}
		
		/**
		 * 当及时用户会话时，主动调用的方法
		 */
		@JavascriptInterface
		public void sessionUnvalid() {
			// islogin is cleared in two files; the "logisticsinfo" file is opened with
			// MODE_MULTI_PROCESS so other processes see the change when they next open it.
			SharedPreferences userSp = getSharedPreferences(
					"User", Context.MODE_PRIVATE);
			userSp.edit().putBoolean("islogin", false)
					.commit();

			SharedPreferences sp = getSharedPreferences(
					"logisticsinfo", Context.MODE_MULTI_PROCESS);
			sp.edit().putBoolean("islogin", false)
					.commit();
			startActivity(new Intent(ShoppingActivity.this,SessionUnvalidDialogActivity.class).putExtra("msg","请重新登录"));

		}


	}


	class MyWebViewClient extends WebViewClient {

		/**
		 * 开始加载网页时要做的工作
		 */
		@Override

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		/**
		 * 结束加载网页时要做的工作
		 */
		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
		}

		/**
		 * 本站页面在webview内加载，其他地址交给系统浏览器打开
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The host comparison ignores case; a link with no host, or any host other than the
			// server's, takes the outside-app path, and if the server address itself has no host,
			// every link does.
			Uri target = Uri.parse(url);
			String serverHost = Uri.parse(Constant.SERVERURL).getHost();
			if (serverHost != null && serverHost.equalsIgnoreCase(target.getHost())) {
				view.loadUrl(url);
				return true;
			}
			try {
				// true is returned on every path, so the WebView never navigates on its own; when
				// no app can handle the link, the exception is swallowed and the tap does nothing.
				startActivity(new Intent(Intent.ACTION_VIEW, target));
			} catch (ActivityNotFoundException e) {
			}
			return true;
		}

	}

}
