/*
 * Reuses the RegulationActivity web page screen for a carousel item, with its own layout and web
 * view id, and loads the URL of the InformationVo passed in the intent.
 */
package com.ralrito.logisticsinfo.home.activity;

import com.ralrito.client.business.appmanage.vo.InformationVo;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.my.activity.RegulationActivity;

/**
 * 功能： 轮播图详情
 * Shows the page of the tapped carousel item (extra "informationVo").
 */
public class AdvertisingActivity extends RegulationActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.advertising;
	}

	@Override
	protected int getWebViewId() {
		return R.id.webview;
	}

	@Override
	protected String getPageTitle() {
		// A null title sets empty text on the title view if the layout has one.
		return null;
	}

	@Override
	protected String getPageUrl() {
		InformationVo informationVo = (InformationVo) getIntent().getSerializableExtra("informationVo");
		// Without the extra, or with an empty URL, the base screen loads nothing.
		return informationVo == null ? null : informationVo.getUrl();
	}
}
