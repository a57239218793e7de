/*
 * Shows the app's about screen: it fills a label with the app name and installed version name,
 * renders the customer service line as HTML with a colored number, and closes with a fixed enter
 * and slide-left exit animation from either the back button or the hardware back key.
 */
package com.ralrito.logisticsinfo.my.activity.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;

/*******************************************************************************
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    private TextView      versions; // 显示版本名称
    private ImageButton   back;     // 返回

    private TextView      phoneTv;  // 客服电话

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        versions = (TextView) findViewById(R.id.versions);
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        phoneTv = (TextView) findViewById(R.id.phone_tv);

        // 封装包管理对象
        PackageManager manager = getPackageManager();
        // Reads this app's own package info with flags 0, which is enough for basic fields such as
        // versionName; if the lookup throws, the label keeps its layout text.
        try {
            // 传递包名，获得包的基本信息类
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            // For an app name of Foo and a versionName of 1.2, the label reads "Foo (V1.2)".
            versions.setText(getString(R.string.app_name)+" "+"("+"V"+info.versionName+")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Html.fromHtml turns the font tag into a colored span, so only the number is tinted and
        // the label text keeps the normal color.
        phoneTv.setText(Html.fromHtml("客服电话：<font color=\"#0181fb\">400-000-0000</font>"));
    }

    @Override
    public void onChildClick(View view) {
        switch (view.getId()) {
        case R.id.back: {
            // overridePendingTransition has to follow finish() so that closing uses these two
            // animations instead of the default transition.
            finish();
            overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
            break;
        }
        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is consumed; returning true keeps the base class
        // from running its own back handling, so both ways out animate the same.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
                return true;
            default:
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
}
