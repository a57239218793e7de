/*
 * Shows a paged, pull-to-refresh list of goods records requested with state code "4" and "7". When
 * the list is empty, an empty view is shown whose button opens DeliveryActivity. Pull-down refresh
 * and pull-up load both call getGoodList, which sends one paged FindMatGoodsRequest and handles
 * the reply in a callback. isRefreshFlag and isLoaderFlag record which gesture started the pending
 * request, so the callback ends the matching indicator. page and isLoader carry paging state from
 * one reply to the next request, and lazyLoad and getFragmentList start a refresh from outside
 * once the view exists.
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
import com.ralrito.logisticsinfo.adapter.HistoryAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.home.activity.DeliveryActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseFragment implements
		PullableListView.OnLoadListener,
		PullToRefreshLayout.OnRefreshListener {
	private Button wantBut;
	private PullableListView listView;
	private PullToRefreshLayout refreshLayout;
	private HistoryAdapter mAdapter;

	private Page page = new Page();
	/**
	 * Set by onRefresh and cleared when the reply is handled; while set, the request asks for page
	 * 1 and a successful reply empties the list before appending.
	 */
	private boolean isRefreshFlag = false;
	private boolean isLoaderFlag = false;
	/**
	 * Rows accumulated across pages; this same list is passed to the adapter when it is first
	 * built, so later pages only append and notify.
	 */
	private List<MatGoodsVo> matGoodsVos = new ArrayList<MatGoodsVo>();

	private boolean isPrepared;        //视图是否初始化完成
	/**
	 * True only after the last successful reply held exactly a full page; onLoad sends a request
	 * only while it is true.
	 */
	private boolean isLoader;
	private View emptyview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View mainView = inflater
				.inflate(R.layout.history_fragment, container, false);
		refreshLayout = (PullToRefreshLayout) mainView
				.findViewById(R.id.refresh_view);
		listView = (PullableListView) mainView.findViewById(R.id.content_view);
		emptyview = mainView.findViewById(R.id.emptyview);
		// 设置上拉加载监听
		listView.setOnLoadListener(this);
		wantBut = (Button) emptyview.findViewById(R.id.wantBut);
		wantBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().startActivity(new Intent(getActivity(), DeliveryActivity.class));
				getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			}
		});
		// Set before returning so that lazyLoad, which checks isPrepared, does nothing until the
		// views it touches have been found.
		isPrepared = true;
		refreshLayout.setOnRefreshListener(this, true);
		return mainView;
	}
	@Override
	public void onRefresh() {
		isRefreshFlag = true;
		getGoodList();
	}

	@Override
	public void onLoad() {
		isLoaderFlag = true;
		// After a short page there is nothing further to fetch, so the load indicator is ended
		// with finishLoading(2) and no request is sent.
		if (isLoader) {
			getGoodList();
		} else {
			listView.finishLoading(2);
		}
	}
	//完结查询
	private void getGoodList() {

		FindMatGoodsRequest mebRequest = new FindMatGoodsRequest(12, UniversalUtil.getInstance().getLoginToken(getActivity()),
				UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(getActivity()));

		// A refresh always asks for page 1; a load asks for the page stored after the previous
		// full reply.
		if (isRefreshFlag) {
			mebRequest.setCurrentPage(1);
		} else {
			mebRequest.setCurrentPage(page.getCurrentPage());
		}
		mebRequest.setPageDataCount(page.getPageSize());
		String[] stateA = {"4","7"};
		mebRequest.setStateArr(stateA);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(getActivity(), mebRequest, FindMatGoodsReply.class, "/mobile/needCar/findGoodsList.do", new HttpAsyncTask.TaskCallBack() {

			public void beforeTask() {
			}

			@Override
			public void successRequest(AbstractReply resultObj) {
				FindMatGoodsReply findMatGoodsReply = (FindMatGoodsReply) resultObj;
				if (findMatGoodsReply.checkSuccess()) {
					List<MatGoodsVo> goodsVos = findMatGoodsReply.getMatGoodsVoList();
					// A null list counts as zero rows, so the checks below treat it as a short
					// page.
					int findGoodsCount = goodsVos == null ? 0 : goodsVos.size();
					// A refresh resets paging and drops old rows before this page is appended, so
					// refreshed data replaces the list instead of extending it.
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
					// Example with a page size of 10: a refresh returning 10 rows sets currentPage
					// to 1 and then to 2 here and allows further loads, while 7 rows leave it at 1
					// and stop them.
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

					//listView
					if (findGoodsCount > 0) {
						matGoodsVos.addAll(goodsVos);
						// The adapter is built on the first non-empty reply; after that,
						// notifyDataSetChanged is enough because rows go into the same list.
						if (mAdapter == null) {
							mAdapter = new HistoryAdapter(getActivity(), matGoodsVos,getActivity());
							listView.setAdapter(mAdapter);
						} else {
							mAdapter.notifyDataSetChanged();
						}
					}
					// With no rows at all, the list is hidden and the empty view with its button
					// takes its place.
					if(matGoodsVos!=null&&matGoodsVos.size()>0){
						refreshLayout.setVisibility(View.VISIBLE);
						emptyview.setVisibility(View.GONE);
					}else{
						refreshLayout.setVisibility(View.GONE);
						emptyview.setVisibility(View.VISIBLE);
					}

				} else {
					// Clears whichever gesture flag is set and ends that indicator, so a rejected
					// reply does not leave a spinner running.
					refreshFailureRequestView();
					if(TextUtils.equals(findMatGoodsReply.getReturnCode(), "5555")){
					}
				}
			}

			@Override
			public void failureRequest() {
				refreshFailureRequestView();
				UniversalUtil.getInstance().showToast(
						R.string.failurerequest,
						BaseApplication.instance.getApplicationContext());
			}
		});
	}
	/**
	 * Only the indicator whose flag is set is ended, and its flag is cleared so a later reply does
	 * not end it again.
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
		// Old rows are cleared and the adapter is notified before the refresh starts, so stale
		// rows are not shown while waiting.
		if (matGoodsVos != null) {
			matGoodsVos.clear();
			if (null != mAdapter) {
				mAdapter.notifyDataSetChanged();
			}
		}
		if (refreshLayout != null) {
			refreshLayout.startRefresh();
		}
	}
	/**
	 * Uses refreshLayout directly, so onCreateView must have run before this is called.
	 */
	public void getFragmentList() {		//取数据
		refreshLayout.startRefresh();
	}
}
