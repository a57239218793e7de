// Stand-in for the Umeng social SDK's WXCallbackActivity: a plain Activity the WeChat callback activity extends.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * 微信回调Activity
 */
public class WXCallbackActivity extends Activity {
}
