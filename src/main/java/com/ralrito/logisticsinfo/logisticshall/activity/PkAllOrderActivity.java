/*
 * Shows a paged list of goods sources with pull-to-refresh and load-more. Both gestures lead to
 * getGoodList, which uses isRefreshFlag to request either page 1 or the saved page counter. The
 * reply handler appends results, advances the counter only when a full page arrives, and sets
 * isLoader so onLoad knows whether another page may exist. When the accumulated list is empty, the
 * refresh layout is hidden and an empty view is shown whose button opens DistributionActivity.
 * onResume starts a refresh when the shared refresh flag is 1.
 */
package com.ralrito.logisticsinfo.logisticshall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.reply.FindMatGoodsReply;
import com.ralrito.client.business.match.goods.request.FindMatGoodsRequest;
import com.ralrito.client.business.match.goods.vo.MatGoodsVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.PkAllOrderAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.home.activity.DistributionActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.SharedPerferencesUtil;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class PkAllOrderActivity extends BaseActivity implements
		PullableListView.OnLoadListener,
		PullToRefreshLayout.OnRefreshListener {
	private ImageButton back;
	private PullableListView listView;
	private PullToRefreshLayout refreshLayout;
	/**
	 * Holds the next page number to request and the page size. The counter moves forward only
	 * after a reply that filled a whole page.
	 */
	private Page page = new Page();
	private Button pkBut;
	private View emptyview;
	/**
	 * isRefreshFlag and isLoaderFlag mark a refresh or load-more that is waiting for its reply.
	 * isLoader records whether the last reply was a full page, and it starts false.
	 */
	private boolean isRefreshFlag = false;
	private boolean isLoaderFlag = false;
	private boolean isLoader;
	private List<MatGoodsVo> matGoodsVos;
	private PkAllOrderAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pk_all_order);

		matGoodsVos = new ArrayList<MatGoodsVo>();

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		listView = (PullableListView) findViewById(R.id.content_view);

		emptyview = findViewById(R.id.emptyview);
		back = (ImageButton) findViewById(R.id.back);

		listView.setOnLoadListener(this);
		back.setOnClickListener(this);

		// The button lives inside the empty view, so it can only be tapped when the list has no
		// data.
		pkBut = (Button) emptyview.findViewById(R.id.pkBut);

		pkBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(PkAllOrderActivity.this,
						DistributionActivity.class));
				overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			}
		});

		// onCreate itself sends no request, so data arrives only through the onRefresh and onLoad
		// callbacks.
		refreshLayout.setOnRefreshListener(this,true);

	}

	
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

	/**
	 * 分页获取货源列表
	 */
	private void getGoodList() {
		FindMatGoodsRequest mebRequest = new FindMatGoodsRequest(
				12, UniversalUtil.getInstance()
						.getLoginToken(this), UniversalUtil.getInstance()
						.getUmengToken(), UniversalUtil.getInstance()
						.getAccount(this));

		// (请求参数一)
		if (isRefreshFlag) {
			mebRequest.setCurrentPage(1);
		} else {
			mebRequest.setCurrentPage(page.getCurrentPage());
		}

		// (请求参数二)
		mebRequest.setPageDataCount(page.getPageSize());

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, mebRequest, FindMatGoodsReply.class,
				"/mobile/needCar/findGoodsList.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
					}

					@Override
					public void successRequest(AbstractReply result) {
						FindMatGoodsReply findMatGoodsReply = (FindMatGoodsReply) result;
						if (findMatGoodsReply.checkSuccess()) {
							List<MatGoodsVo> goodsVos = findMatGoodsReply
									.getMatGoodsVoList();
							int findGoodsCount = 0; // 记录当前获取了多少条
							if (null == goodsVos) {
								findGoodsCount = 0;
							} else {
								findGoodsCount = goodsVos.size();
							}
							// A refresh first resets the counter to 1 and clears the old rows, so
							// the new page replaces earlier data instead of being added to it. The
							// footer gets state 3 for a full page and state 2 otherwise.
							if (isRefreshFlag) {
								refreshLayout.refreshFinish(0);
								page.setCurrentPage(1);
								isRefreshFlag = false;
								matGoodsVos.clear();
								if (findGoodsCount == page.getPageSize()) {
									listView.finishLoading(3);
								} else {
									listView.finishLoading(2);
								}
							}
							// Worked example with a page size of 10: a refresh that returns 10
							// rows sets the counter to 1 here, then to 2, and sets isLoader to
							// true. The next onLoad requests page 2. If that returns 4 rows, the
							// counter stays at 2 and isLoader becomes false, so later onLoad calls
							// end without a request.
							if (findGoodsCount == page.getPageSize()) {
								page.setCurrentPage(page.getCurrentPage() + 1);
								isLoader = true;
								if (isLoaderFlag) {
									listView.finishLoading(3);
									isLoaderFlag = false;
								}
							} else {
								isLoader = false;
								if (isLoaderFlag) {
									listView.finishLoading(2);
									isLoaderFlag = false;
								}
							}
							// An empty reply leaves the adapter untouched. The adapter is built
							// once around matGoodsVos, so later addAll and clear calls show up
							// through notifyDataSetChanged.
							if (findGoodsCount > 0) {
								matGoodsVos.addAll(goodsVos);
								if (mAdapter == null) {
									mAdapter = new PkAllOrderAdapter(
											PkAllOrderActivity.this,
											matGoodsVos);
									listView.setAdapter(mAdapter);
								} else {
									mAdapter.notifyDataSetChanged();
								}
							}

							// Emptiness is judged by all rows gathered so far, not just this
							// reply, so a short last page keeps the list visible.
							if (matGoodsVos == null || matGoodsVos.size() <= 0) {
								refreshLayout.setVisibility(View.GONE);
								emptyview.setVisibility(View.VISIBLE);
							} else {
								refreshLayout.setVisibility(View.VISIBLE);
								emptyview.setVisibility(View.GONE);
							}
						} else {
							// A reply that fails its success check closes whichever indicator is
							// pending. Return code 5555 gets no extra handling.
							refreshFailureRequestView();
							if (TextUtils.equals(findMatGoodsReply
									.getReturnCode(), "5555")) {

							}
						}
					}

					@Override
					public void failureRequest() {
						// A network failure also closes the pending indicator and then shows a
						// toast through the application context.
						refreshFailureRequestView();
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance
										.getApplicationContext());
					}
				});
	}

	/**
	 * Clearing both flags here means a later reply is not treated as finishing a refresh or load
	 * that already ended in failure.
	 */
	private void refreshFailureRequestView() {
		if (isRefreshFlag) {
			isRefreshFlag = false;
			refreshLayout.refreshFinish(1);
		}
		if (isLoaderFlag) {
			isLoaderFlag = false;
			listView.finishLoading(4);
		}
	}

	@Override
	public void onRefresh() {
		isRefreshFlag = true;

		getGoodList();
	}

	@Override
	public void onLoad() {
		// The flag is set even when no request follows, and in that case the footer is closed at
		// once with state 2 because the last page was short.
		isLoaderFlag = true;
		if (isLoader) {
			getGoodList();
		} else {
			listView.finishLoading(2);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the same preferences flag that PickingActivity uses, then resets it to 0 so a set
		// flag triggers only one refresh.
		int isRefresh = SharedPerferencesUtil.readRefresh(this);
		if (1 == isRefresh) {
			refreshLayout.startRefresh();
			SharedPerferencesUtil.saveRefresh(this, 0);
		}
	}

}
