/*
 * Shows the app help list from a single server request and opens the chosen entry's URL in
 * NewDetailsActivity. onCreate wires up the back button, the customer-service row and list item
 * clicks, then calls getListItem. The reply builds a fresh AppHelpAdapter, and onItemClick reads
 * items back through that adapter. Leaving through the back button or the hardware back key both
 * finish with the same exit animation.
 */
package com.ralrito.logisticsinfo.my.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.appmanage.reply.AppHelpReply;
import com.ralrito.client.business.appmanage.request.AppHelpRequest;
import com.ralrito.client.business.appmanage.vo.AppHelpVo;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.AppHelpAdapter;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;

import java.util.List;

public class UserManualActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView mListView;
	private AppHelpAdapter mAdapter;
	private ImageButton back;
	private LinearLayout call_phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_manual);
		call_phone = (LinearLayout)findViewById(R.id.call_phone);
		mListView = (ListView)findViewById(R.id.listview);
		back = (ImageButton)findViewById(R.id.back);
		// The back button and the phone row both pass this activity as their click listener;
		// onChildClick tells them apart by view id.
		back.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		call_phone.setOnClickListener(this);
		getListItem();
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			UserManualActivity.this.finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.call_phone:
			UniversalUtil.getInstance().callCustomerServicePhone(
					Constant.CUSTOMERSERVICEPHONE, UserManualActivity.this);
			break;
		}
	}

	private void getListItem() {
		AppHelpRequest request = new AppHelpRequest(12, UniversalUtil
				.getInstance().getLoginToken(this), UniversalUtil
				.getInstance().getUmengToken(), UniversalUtil.getInstance()
				.getAccount(this));
		// Only the first page of 10 entries is requested; no further pages are ever fetched.
		request.setCurrentPage(1);
		request.setPageDataCount(10);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, request, AppHelpReply.class, "/mobile/appHelp/findAppHelps.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {

					}

					@Override
					public void successRequest(AbstractReply reply) {
						AppHelpReply appHelpReply = (AppHelpReply) reply;
						String code = reply.getReturnCode();
						// Success is decided only by the return code. If parsing yields null, the
						// list is left without an adapter.
						if ("0000".equals(code)) {
							List<AppHelpVo> appHelpVos = JSON
									.parseArray(appHelpReply
											.getItems().toString(),
											AppHelpVo.class);
							if (appHelpVos != null) {
								mAdapter = new AppHelpAdapter(
										UserManualActivity.this, appHelpVos);
								mListView.setAdapter(mAdapter);
							}
						} else {
							// Any other code shows a failure toast, except "5555".
							if (!TextUtils.equals(code,
									"5555")) {
								UniversalUtil.getInstance().showToast("请求失败",
										getApplicationContext());
							}
						}
					}

					@Override
					public void failureRequest() {
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The item comes from the adapter set in successRequest. Its URL and a fixed title go into
		// extras under the keys "news" and "titel", which must match the keys the detail screen
		// looks up.
		AppHelpVo inforVo = (AppHelpVo) arg0.getItemAtPosition(arg2);
		// 跳转到新闻详情
		Intent intent = new Intent();
		intent.setClass(this, NewDetailsActivity.class);
		Bundle b = new Bundle();
		b.putString("news", inforVo.getUrl());
		b.putString("titel", "详情");
		intent.putExtras(b);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// 0 is KeyEvent.ACTION_DOWN and 4 is KeyEvent.KEYCODE_BACK, so pressing back finishes with
		// the same animation as the back button; other keys fall through to the default handling.
		if (event.getAction() == 0 && keyCode == 4) {
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
