/*
 * Shows goods matching a fixed state filter as a paged pull-to-refresh list inside a lazily loaded
 * fragment. A refresh or a pull-up sets its flag and calls getGoodList, and the reply callback
 * clears that flag, advances the shared Page, appends to matGoodsVos and switches between the list
 * and the empty view. onLoad sends a request only after a reply that filled a whole page. lazyLoad
 * clears the list and restarts the refresh whenever the fragment has its views and is visible.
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
import com.ralrito.logisticsinfo.adapter.ConfirmAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.home.activity.DeliveryActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class ConfirmFragment extends BaseFragment implements PullableListView.OnLoadListener,
		PullToRefreshLayout.OnRefreshListener {
	private Page page = new Page();
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	/**
	 * isLoader holds whether the last reply filled a page. The two flags tell the callback which
	 * gesture is waiting, and they are cleared when that gesture ends.
	 */
	private boolean isLoader, isRefreshFlag = false, isLoaderFlag = false;;
	private ConfirmAdapter mAdapter;
	private View emptyview;
	private List<MatGoodsVo> matGoodsVos = new ArrayList<MatGoodsVo>();
	private boolean isPrepared;
	private Button wantBut;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.confirm_fragment, container,
				false);
		refreshLayout = (PullToRefreshLayout) rootView
				.findViewById(R.id.refresh_view);
		listView = (PullableListView) rootView.findViewById(R.id.content_view);
		emptyview = rootView.findViewById(R.id.emptyview);
		listView.setOnLoadListener(this);

		// The button sits inside the empty view, so it can only be pressed while the list is
		// empty; it opens DeliveryActivity.
		wantBut = (Button) emptyview.findViewById(R.id.wantBut);
		wantBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),
						DeliveryActivity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_right_in,
						R.anim.fixed);
			}
		});
		// lazyLoad checks this flag, so it does nothing until the views above exist.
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
		// Until a full page has arrived, no request is sent and the footer is closed with 2 at
		// once.
		if (isLoader) {
			getGoodList();
		} else {
			listView.finishLoading(2);
		}
	}

	private void getGoodList() {
		FindMatGoodsRequest mebRequest = new FindMatGoodsRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(getActivity()),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(getActivity()));
		// A refresh always asks for page 1, while a load asks for page.getCurrentPage(), which the
		// last full reply has already advanced.
		if (isRefreshFlag) {
			mebRequest.setCurrentPage(1);
		} else {
			mebRequest.setCurrentPage(page.getCurrentPage());
		}
		mebRequest.setPageDataCount(page.getPageSize());
		String[] stateA = { "2", "5" };
		mebRequest.setStateArr(stateA);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(getActivity(), mebRequest,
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
								// Old items are cleared only after the new first page has arrived,
								// so they stay visible during the refresh. The footer gets 3 for a
								// full page and 2 otherwise.
								matGoodsVos.clear();
								if (findGoodsCount == page.getPageSize()) {
									listView.finishLoading(3);
								} else {
									listView.finishLoading(2);
								}
							}
							// With a page size of 10, a reply of 10 items moves currentPage from 1
							// to 2 and sets isLoader, so the next pull-up fetches page 2. A reply
							// of 7, or a null list counted as 0, clears isLoader and ends paging.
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
									mAdapter = new ConfirmAdapter(
											getActivity(), matGoodsVos);
									listView.setAdapter(mAdapter);
								} else {
									mAdapter.notifyDataSetChanged();
								}
							}
							// This is checked even when nothing was appended, so an empty first
							// page shows the empty view instead of the list.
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
	 * Closes the pending gesture with its failure code, 1 for refresh or 4 for load. Page and
	 * isLoader are left untouched, so the same page is requested again next time.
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
		// isVisible comes from BaseFragment. Old items are cleared before the refresh starts each
		// time the fragment becomes visible.
		if (isPrepared && isVisible) {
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
	}
	
	/**
	 * Needs onCreateView to have run first, since refreshLayout is only assigned there.
	 */
	public void getFragmentList(){
		refreshLayout.startRefresh();
	}
}
