/*
 * Shows the logistics log for one goods id taken from the launching intent. onCreate reads the id,
 * shows it as the order number, then calls findGoodsDesc. findGoodsDesc sends the id to the
 * server. On a successful reply, the state name goes into the state label and the log entries go
 * to a TimeLineAdapter on the list view. The back button and the hardware back key both finish
 * with the same slide-out animation.
 */
package com.ralrito.logisticsinfo.logisticshall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.reply.MatOrderLogReply;
import com.ralrito.client.business.match.goods.request.MatOrderLogRequest;
import com.ralrito.client.business.match.goods.vo.MatOrderLogVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.TimeLineAdapter;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流详情
 */
public class OrderStateActivity extends BaseActivity {
	private ImageButton back;
	private ListView listView;
	private Long goodsId; // 物流id
	/**
	 * Starts empty and is replaced by the server's list on a successful reply.
	 */
	private List<MatOrderLogVo> matOrderLogVo; // 物流动态列表
	private TextView state; // 物流状态
	private String stateStr = "";
	private TimeLineAdapter adapter; // 物流中转适配器
	private TextView order_num; // 物流编号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_state);
		back = (ImageButton) this.findViewById(R.id.back);
		order_num = (TextView) this.findViewById(R.id.order_num);
		back.setOnClickListener(this);

		matOrderLogVo = new ArrayList<MatOrderLogVo>();
		Bundle b = new Bundle(); // 从上一个页面获取id
		// The empty bundle is discarded. The launching intent must carry extras, and
		// Bundle.getLong returns 0 when the "id" key is absent.
		b = this.getIntent().getExtras();
		goodsId = b.getLong("id");

		state = (TextView) this.findViewById(R.id.state);
		listView = (ListView) this.findViewById(R.id.list_view);

		// The primitive long is turned into text for display, so an id of 1024 shows as "1024".
		order_num.setText(new StringBuilder(String.valueOf(goodsId).toString()
				.trim()).toString());

		findGoodsDesc(); // 获取物流详情
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;

		default:
			break;
		}
	}

	/**
	 * 获取物流详情
	 */
	private void findGoodsDesc() {
		// The request carries the login token, push token and account read from UniversalUtil, and
		// the leading 12 is passed as it stands.
		MatOrderLogRequest matRequest = new MatOrderLogRequest(
				12, UniversalUtil.getInstance().getLoginToken(
						this), UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(this));

		MatOrderLogVo logVo = new MatOrderLogVo();
		// Only the goods id is set on the query object, so the server filters the log by this id
		// alone.
		logVo.setGoodsId(goodsId);

		matRequest.setMatOrderLogVo(logVo);

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, matRequest, MatOrderLogReply.class,
				"/mobile/matorderlog/findList.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
					}

					@Override
					public void successRequest(AbstractReply reply) {
						// The cast holds because sendRequest was given MatOrderLogReply.class as
						// the reply type.
						MatOrderLogReply logReply = (MatOrderLogReply) reply;
						if (logReply.checkSuccess()) {
							stateStr = logReply.getStateName();
							matOrderLogVo = logReply.getMatOrderLogVo();
							state.setText(stateStr);

							// A null list leaves the list view without an adapter, and each
							// successful reply builds a fresh adapter.
							if (matOrderLogVo != null) {
								adapter = new TimeLineAdapter(
										OrderStateActivity.this, matOrderLogVo);
								listView.setAdapter(adapter);
							}

						} else if (TextUtils.equals(logReply.getReturnCode(),
								"5555")) {

						} else {
							// Any other failure shows a toast, while return code 5555 falls into
							// the empty branch above and shows nothing.
							UniversalUtil.getInstance().showToast("请求失败",
									OrderStateActivity.this.getApplicationContext());
						}
					}

					@Override
					public void failureRequest() {
					}

				});
	}

	/**
	 * A back-key ACTION_DOWN is consumed by returning true, so the default back handling never
	 * runs. All other keys go to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 按下键盘上返回按钮
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			return true;
		} else {

			return super.onKeyDown(keyCode, event);
		}
	}

}
