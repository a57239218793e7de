package com.ralrito.logisticsinfo.my.activity.setting;

import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.my.activity.RegulationActivity;

/**
 * 功能： 详情(资讯、活动、帮助)
 * Shows the page of extra "news" (URL) with the title of extra "titel".
 */
public class NewDetailsActivity extends RegulationActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.new_details;
	}

	@Override
	protected int getWebViewId() {
		return R.id.news_webview;
	}

	@Override
	protected String getPageTitle() {
		// Callers must put the title under exactly the key "titel". Without it the title text is
		// null.
		return getIntent().getStringExtra("titel");
	}

	@Override
	protected String getPageUrl() {
		// If the "news" extra is missing, this returns null and no page is loaded.
		return getIntent().getStringExtra("news");
	}
}
