/*
 * Lists the user's goods orders in a full-screen activity with pull-to-refresh and pull-up paging,
 * using the same findGoodsList.do request as the confirm list but with no state filter. onRefresh
 * and onLoad set their flag and call getGoodList, and the reply callback clears the flag, advances
 * the Page, appends to matGoodsVos and switches between the list and the empty view. onResume
 * restarts the refresh once whenever a saved refresh marker equals 1. The back button and the back
 * key both close the screen with a slide-out animation.
 */
package com.ralrito.logisticsinfo.logisticshall.activity.deliver;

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
import com.ralrito.logisticsinfo.adapter.DeAllOrderAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.home.activity.DeliveryActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.SharedPerferencesUtil;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class DeAllOrderActivity extends BaseActivity implements
		PullableListView.OnLoadListener, PullToRefreshLayout.OnRefreshListener {
	private ImageButton back;
	private Page page = new Page();
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	/**
	 * isLoader says whether the last reply filled a page, and so whether paging may go on. The
	 * flags tell the callback which gesture's indicator to close.
	 */
	private boolean isLoader, isRefreshFlag = false, isLoaderFlag = false;
	private DeAllOrderAdapter mAdapter;
	private View emptyview;
	private List<MatGoodsVo> matGoodsVos = new ArrayList<MatGoodsVo>();
	private Button wantBut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_all_order);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		listView = (PullableListView) findViewById(R.id.content_view);
		emptyview = findViewById(R.id.emptyview);
		back = (ImageButton) findViewById(R.id.back);
		listView.setOnLoadListener(this);
		// back uses this activity as its listener, and its click is handled by id in onChildClick.
		back.setOnClickListener(this);

		wantBut = (Button) emptyview.findViewById(R.id.wantBut);
		wantBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(DeAllOrderActivity.this,
						DeliveryActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			}
		});

		refreshLayout.setOnRefreshListener(this, true);
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a Back key-down is consumed, so that the exit animation plays; other keys fall
		// through to the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void getGoodList() {
		FindMatGoodsRequest mebRequest = new FindMatGoodsRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(this),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(this));
		// A refresh always asks for page 1, while a load asks for the page that the previous full
		// reply advanced to.
		if (isRefreshFlag) {
			mebRequest.setCurrentPage(1);
		} else {
			mebRequest.setCurrentPage(page.getCurrentPage());
		}
		mebRequest.setPageDataCount(page.getPageSize());
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(DeAllOrderActivity.this, mebRequest,
				FindMatGoodsReply.class, "/mobile/needCar/findGoodsList.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
					}

					@Override
					public void successRequest(AbstractReply reply) {
						FindMatGoodsReply findMatGoodsReply = (FindMatGoodsReply) reply;
						if (findMatGoodsReply.checkSuccess()) {
							List<MatGoodsVo> goodsVos = findMatGoodsReply
									.getMatGoodsVoList();
							int findGoodsCount = goodsVos == null ? 0
									: goodsVos.size();
							// 刷新
							if (isRefreshFlag) {
								refreshLayout
										.refreshFinish(0);
								page.setCurrentPage(1);
								isRefreshFlag = false;
								// Existing items are cleared only after the new first page
								// arrives, so they stay visible during the refresh. The footer
								// gets 3 for a full page and 2 for a short one.
								matGoodsVos.clear();
								if (findGoodsCount == page.getPageSize()) {
									listView.finishLoading(3);
								} else {
									listView.finishLoading(2);
								}
							}
							// With a page size of 10, a reply of 10 moves currentPage from 1 to 2
							// and keeps paging on. 9 items, or a null list counted as 0, turns
							// isLoader off, so later pull-ups send nothing.
							if (findGoodsCount == page.getPageSize()) {// 还有数据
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
							if (findGoodsCount > 0) {
								matGoodsVos.addAll(goodsVos);
								if (mAdapter == null) {
									mAdapter = new DeAllOrderAdapter(
											DeAllOrderActivity.this,
											matGoodsVos);
									listView.setAdapter(mAdapter);
								} else {
									mAdapter.notifyDataSetChanged();
								}
							}
							// An empty result hides the pull-to-refresh list and shows the empty
							// view, whose button opens DeliveryActivity.
							if (matGoodsVos == null || matGoodsVos.size() <= 0) {
								refreshLayout.setVisibility(View.GONE);
								emptyview.setVisibility(View.VISIBLE);
							} else {
								refreshLayout.setVisibility(View.VISIBLE);
								emptyview.setVisibility(View.GONE);
							}
						} else {
							refreshFailureRequestView();
							if (TextUtils.equals(
									findMatGoodsReply.getReturnCode(),
									"5555")) {
							}
						}
					}

					@Override
					public void failureRequest() {
						refreshFailureRequestView();
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance
										.getApplicationContext());
					}
				});
	}

	/**
	 * On failure only the pending gesture is closed, with 1 for refresh or 4 for load. Page and
	 * isLoader are untouched, so the same page is asked for again next time.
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
		isLoaderFlag = true;
		// Without a prior full page, no request goes out and the footer is closed with 2 at once.
		if (isLoader) {
			getGoodList();
		} else {
			listView.finishLoading(2);
		}

	}

	protected void onResume() {
		super.onResume();
		// The marker is reset to 0 right after the refresh starts, so one saved 1 causes a single
		// refresh. onResume also runs after onCreate, so a marker set before this screen opens
		// refreshes it on arrival.
		int isRefresh = SharedPerferencesUtil.readRefresh(this);
		if (1 == isRefresh) {
			refreshLayout.startRefresh();
			SharedPerferencesUtil.saveRefresh(this, 0);
		}
	}
}
