/*
 * Shows the member's route list from the server and opens AddLineActivity to add a route or edit a
 * tapped one. doRouteRequest sends the list request. Its callback fills the shared mebRunLines
 * list, the adapter, the count text and the add button. onActivityResult calls doRouteRequest
 * again when the editor returns RESULT_OK. The back button and the hardware back key both end in
 * onChildClick, so they close the screen with the same animation.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.reply.MebRunLineReply;
import com.ralrito.client.business.meb.mebacc.request.MebRunLineRequest;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;
import com.ralrito.client.business.meb.mebacc.vo.MebRunLineVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.MyRouteAdapter;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.LoadingDialog;

import java.util.List;

public class MyRouteActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ImageButton back;
	private Button addroute;
	private Button applyforroute;
	private TextView routecount;
	private LoadingDialog loadingDialog;
	private MyRouteAdapter adapter;
	private ListView routelist;
	/**
	 * Request code shared by adding and editing, so an OK result from either one reloads the whole
	 * list.
	 */
	private final int ADDLINEREQUEST = 1001;
	/**
	 * Rows shown in routelist, set by the last successful reply; onItemClick indexes it with the
	 * tapped row position.
	 */
	private List<MebRunLineVo> mebRunLines;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myroute);
		findById();
		setListener();
		// Built before the first request because beforeTask shows it.
		loadingDialog = new LoadingDialog(this, R.string.netloading);
		doRouteRequest();
	}
	private void doRouteRequest() {
		MebRunLineRequest mebRunLineRequest = new MebRunLineRequest(12,
				UniversalUtil.getInstance().getLoginToken(getApplicationContext()),
				UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance()
						.getAccount(getApplicationContext()));
		HttpRequest httpRequest = new HttpRequest();
		// The loading dialog is shown before the call and cancelled in both the success and
		// failure callbacks.
		httpRequest.sendRequest(this, mebRunLineRequest, MebRunLineReply.class, "/mobile/mebrunline/findList.do", new HttpAsyncTask.TaskCallBack() {

			@Override
			public void beforeTask() {
				loadingDialog.show();
			}

			@Override
			public void successRequest(AbstractReply result) {
				loadingDialog.cancel();
				MebRunLineReply mebRunLineReply = (MebRunLineReply) result;
				String code = mebRunLineReply.getReturnCode();
				// Only return code "0000" updates the list; a code other than "5555" shows the
				// message mapped to it in MebAccReturnCode.messageMap.
				if ("0000".equals(code)) {
					mebRunLines = mebRunLineReply.getMebRunLineVoList();
					// An empty or null list clears the rows and the count and returns early, so
					// the add button keeps whatever it showed before.
					if (mebRunLines == null || mebRunLines.size() <= 0) {
						adapter = null;
						routelist.setAdapter(null);
						routecount.setText("");
						return;
					}
					// The add button is offered only while fewer than 10 routes exist: 9 routes
					// keep it visible, 10 or more hide it.
					if (mebRunLines.size() < 10) {
						addroute.setVisibility(View.VISIBLE);
					} else {
						addroute.setVisibility(View.GONE);
					}
					// The size is wrapped in a red font tag between the two string resources, so 3
					// routes show "(3条)" in red.
					routecount.setText(Html.fromHtml(getResources().getString(R.string.routecount) + "  <font color=#cc0000>"
							+ "(" + mebRunLines.size() + "条" + ")" + "</font>" + getResources().getString(R.string.routecount2)));
					// A new adapter is built over the new list on every reload, replacing the
					// previous one.
					adapter = new MyRouteAdapter(mebRunLines, MyRouteActivity.this);
					routelist.setAdapter(adapter);
				} else if (TextUtils.equals(code, "5555")) {
				} else {
					new MebAccReturnCode();
					String msg = MebAccReturnCode.messageMap.get(code);
					UniversalUtil.getInstance().showToast(msg, getApplicationContext());
				}
			}

			@Override
			public void failureRequest() {						
				loadingDialog.cancel();
				UniversalUtil.getInstance().showToast(R.string.failurerequest, BaseApplication.instance.getApplicationContext());
			}
		});
	}
	private void setListener() {
		// Passing this compiles only because BaseActivity is a View.OnClickListener; the back and
		// add buttons are matched by id in onChildClick.
		back.setOnClickListener(this);
		applyforroute.setOnClickListener(this);
		addroute.setOnClickListener(this);
		routelist.setOnItemClickListener(this);
	}
	private void findById() {
		back = (ImageButton) findViewById(R.id.back);
		applyforroute = (Button) findViewById(R.id.applyforroute);
		addroute = (Button) findViewById(R.id.addroute);
		routecount = (TextView) findViewById(R.id.routecount);
		routelist = (ListView) findViewById(R.id.routelist);
	}
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.addroute:
			// Type "1" with the add-line title and no route opens the editor for a new line;
			// onItemClick sends type "2" with the chosen route instead.
			Intent intent = new Intent(MyRouteActivity.this, AddLineActivity.class);
			intent.putExtra("title", getResources().getString(R.string.addline));
			intent.putExtra("isRequestNet", true);
			intent.putExtra("type", "1");
			startActivityForResult(intent, ADDLINEREQUEST);
			overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			break;
		}
	};
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as a cancelled editor, leaves the list as it is.
		if (requestCode == ADDLINEREQUEST && resultCode == RESULT_OK) {
			doRouteRequest();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default handling does not also run after
		// onChildClick.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK://返回
				onChildClick(back);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(MyRouteActivity.this, AddLineActivity.class);
		intent.putExtra("title", getResources().getString(R.string.modifyline));
		intent.putExtra("isRequestNet", true);
		intent.putExtra("type", "2");
		intent.putExtra("position", position);
		// The position matches mebRunLines because the adapter is built from that same list; the
		// route and its position both go to the editor.
		MebRunLineVo mebRunLineVo = mebRunLines.get(position);
		intent.putExtra("location", mebRunLineVo);
		startActivityForResult(intent, ADDLINEREQUEST);
		overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
	}
}
