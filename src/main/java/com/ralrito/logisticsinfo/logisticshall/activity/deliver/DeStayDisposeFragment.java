/*
 * Shows the same paged, pull-to-refresh goods list and empty-state button as DeStayCancelFragment,
 * with the same flags and paging. It differs in querying states "8" and "10" and showing rows
 * through DeStayDisposeAdapter. Refresh and load-more go through getGoodList, and the reply
 * callback decides the page, the list contents and the widget state. The adapter shares
 * matGoodsVos, so the list is changed in place and then announced.
 */
package com.ralrito.logisticsinfo.logisticshall.activity.deliver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.reply.FindMatGoodsReply;
import com.ralrito.client.business.match.goods.request.FindMatGoodsRequest;
import com.ralrito.client.business.match.goods.vo.MatGoodsVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.BaseFragment;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.DeStayDisposeAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.home.activity.DeliveryActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class DeStayDisposeFragment extends BaseFragment implements PullableListView.OnLoadListener,
		PullToRefreshLayout.OnRefreshListener {

	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	private DeStayDisposeAdapter mAdapter;
	/**
	 * Set once the view exists; lazyLoad checks it before touching any view.
	 */
	private boolean isPrepared;
	private Page page = new Page();
	/**
	 * Marks an outstanding refresh; it makes the request ask for page 1 and the reply replace the
	 * list.
	 */
	private boolean isRefreshFlag = false;
	/**
	 * Marks an outstanding load-more, so the right footer state is set when the reply or failure
	 * arrives.
	 */
	private boolean isLoaderFlag = false;
	/**
	 * True only after a full page, meaning the server may hold more; onLoad checks it.
	 */
	private boolean isLoader;
	private List<MatGoodsVo> matGoodsVos = new ArrayList<MatGoodsVo>();
	private View emptyview;
	private Button wantBut;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.history_fragment, container, false);
		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
		listView = (PullableListView) rootView.findViewById(R.id.content_view);
		emptyview = (View) rootView.findViewById(R.id.emptyview);
		listView.setOnLoadListener(this);
		wantBut = (Button) emptyview.findViewById(R.id.wantBut);
		wantBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().startActivity(new Intent(getActivity(), DeliveryActivity.class));
				getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			}
		});

		// Setting this before the refresh listener is attached lets lazyLoad proceed once the
		// fragment becomes visible.
		isPrepared = true;
		refreshLayout.setOnRefreshListener(this, true);
		return rootView;

	}

	@Override
	public void onRefresh() {
		isRefreshFlag = true;
		getGoodList();
	}

	@Override
	public void onLoad() {
		isLoaderFlag = true;
		if (isLoader) {
			getGoodList();
		} else {
			// When the last page was short, no request is made and the footer is closed with code
			// 2 right away.
			listView.finishLoading(2);
		}
	}

	private void getGoodList() {
		FindMatGoodsRequest mebRequest = new FindMatGoodsRequest(12, UniversalUtil.getInstance()
				.getLoginToken(getActivity()), UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance()
				.getAccount(getActivity()));
		// Both states are sent in one request, so items of either state come back in a single
		// paged list.
		String[] stateA = {"8", "10"};
		mebRequest.setStateArr(stateA);
		if (isRefreshFlag) {
			mebRequest.setCurrentPage(1);
		} else {
			// The counter is the next page to fetch; it is incremented only after a full page
			// arrives.
			mebRequest.setCurrentPage(page.getCurrentPage());
		}
		mebRequest.setPageDataCount(page.getPageSize());
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(getActivity(), mebRequest, FindMatGoodsReply.class, "/mobile/needCar/findGoodsList.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {

					}

					@Override
					public void successRequest(AbstractReply reply) {
						FindMatGoodsReply findMatGoodsReply = (FindMatGoodsReply) reply;
						if (findMatGoodsReply.checkSuccess()) {
							List<MatGoodsVo> goodsVos = findMatGoodsReply.getMatGoodsVoList();
							int findGoodsCount = 0;
							if (goodsVos == null) {
								findGoodsCount = 0;
							} else {
								findGoodsCount = goodsVos.size();
							}
							// On refresh the counter goes back to 1 and the list is cleared before
							// the new items are appended, so stale rows never mix with fresh ones.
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
							// A reply of exactly the page size is taken to mean more may follow. A
							// reply of size 0 or any shorter count marks the end.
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
							// New items are appended only when the count is positive, which also
							// guards against a null reply list.
							if (findGoodsCount > 0) {
								matGoodsVos.addAll(goodsVos);
								if (mAdapter == null) {
									mAdapter = new DeStayDisposeAdapter(getActivity(), matGoodsVos, getActivity());
									listView.setAdapter(mAdapter);
								} else {
									mAdapter.notifyDataSetChanged();
								}
							}

							// The refresh layout and the empty view are switched so that exactly
							// one of them is visible.
							if (matGoodsVos == null || matGoodsVos.size() <= 0) {
								refreshLayout.setVisibility(View.GONE);
								emptyview.setVisibility(View.VISIBLE);
							} else {
								refreshLayout.setVisibility(View.VISIBLE);
								emptyview.setVisibility(View.GONE);
							}

						} else {
							// Server-side failure: only the header and footer are reset, and no
							// message is shown.
							refreshFailureRequestView();
							if (TextUtils.equals(findMatGoodsReply.getReturnCode(), "5555")) {
							}
						}
					}

					@Override
					public void failureRequest() {
						// Network failure: the widgets are reset and a toast is shown through the
						// application context.
						refreshFailureRequestView();
						UniversalUtil.getInstance().showToast(R.string.failurerequest,
								BaseApplication.instance.getApplicationContext());
					}
				});
	}

	/**
	 * 刷新或加载更多请求失败时调用(控件状态调整)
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
	protected void lazyLoad() {

		if (!isPrepared || !isVisible) {
			return;
		}

		// Clearing the list and notifying the adapter removes old rows before the new refresh
		// starts.
		if (matGoodsVos != null) {
			matGoodsVos.clear();
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}
		if (refreshLayout != null) {
			refreshLayout.startRefresh();
		}

	}

	/**
	 * 默认加载数据
	 */
	public void getFragmentList() {
		// Callable only after onCreateView, since refreshLayout is null before then.
		refreshLayout.startRefresh();
	}

}
