/*
 * Reuses the RegulationActivity web page screen with its own layout and the protocol title, and
 * loads the rules page that getRulesUrl builds for the protocol type.
 */
package com.ralrito.logisticsinfo.my.activity;

import com.ralrito.client.business.appmanage.constant.AppRulesConstant;
import com.ralrito.logisticsinfo.R;

/**
 * 功能： 用户协议
 * Rule page type "3" (GradeActivity / RegulationActivity show types "1" and "2").
 */
public class ReadProtocolActivity extends RegulationActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.readprotocol;
	}

	@Override
	protected String getPageTitle() {
		return getString(R.string.protocol);
	}

	@Override
	protected String getPageUrl() {
		return getRulesUrl(AppRulesConstant.TYPE_PROTOCOL_NUMBER);
	}
}
