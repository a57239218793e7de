/*
 * Shows a paged list of goods-push records from the findDayGoodspush endpoint, with
 * pull-to-refresh at the top and load-more at the bottom. onRefresh and onLoad each set their own
 * flag and call doRequest. doRequest asks for page 1 on refresh and the stored page otherwise. The
 * reply callback reads those flags to finish the right indicator, appends the parsed items to one
 * shared list, and advances the page only when a full page arrived. Failures end whichever gesture
 * is active and show a toast.
 */
package com.ralrito.logisticsinfo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.base.AbstractReturnCodeConstant;
import com.ralrito.client.business.match.goods.reply.FindDayGoodspushReply;
import com.ralrito.client.business.match.goods.request.FindDayGoodspushRequest;
import com.ralrito.client.business.match.goods.vo.AppDayGoodspushVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.PushGoodsAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class PushGoodsFragment extends Fragment implements PullableListView.OnLoadListener,
		PullToRefreshLayout.OnRefreshListener {

	private View emptyview;
	private List<AppDayGoodspushVo> appDayGoodspushList;
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	private PushGoodsAdapter adapter;
	/**
	 * Each flag is set when its gesture starts and cleared once that gesture's reply or failure is
	 * handled, so the callback knows which indicator to finish.
	 */
	private boolean isRefreshFlag = false, isLoaderFlag = false;
	/**
	 * True only after the last successful reply held a full page; it starts false, so load-more
	 * before any full page sends no request.
	 */
	private boolean isLoader;
	/**
	 * Page size is fixed at 10 in onViewCreated; currentPage holds the next page that load-more
	 * will request.
	 */
	private Page page;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.pushgoodsfragment, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		appDayGoodspushList = new ArrayList<AppDayGoodspushVo>();
		refreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_view);
		listView = (PullableListView) view.findViewById(R.id.content_view);
		page = new Page();
		page.setPageSize(10);
		emptyview = view.findViewById(R.id.emptyview);
		listView.setOnLoadListener(this);
		refreshLayout.setOnRefreshListener(this, true);
	}

	@Override
	public void onRefresh() {
		isRefreshFlag = true;
		doRequest();
	}

	@Override
	public void onLoad() {
		isLoaderFlag = true;
		// With no further page known, the load gesture is ended at once instead of sending a
		// request.
		if (isLoader)
			doRequest();
		else
			listView.finishLoading(2);
	}

	private void doRequest() {
		FindDayGoodspushRequest findDayGoodspushRequest = new FindDayGoodspushRequest(
				12, UniversalUtil.getInstance().getLoginToken(getActivity()),
				UniversalUtil.getInstance().getUmengToken(), UniversalUtil
						.getInstance().getAccount(getActivity()));
		findDayGoodspushRequest.setPageDataCount(page.getPageSize());
		// A refresh always asks for page 1 but leaves page untouched until the reply succeeds, so
		// a failed refresh keeps the current paging.
		if (isRefreshFlag) {
			findDayGoodspushRequest.setCurrentPage(1);
		} else {
			findDayGoodspushRequest.setCurrentPage(page.getCurrentPage());
		}
		new HttpRequest().sendRequest(getActivity(),
				findDayGoodspushRequest, FindDayGoodspushReply.class,
				"/mobile/needCar/findDayGoodspush.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {

					}

					@Override
					public void successRequest(AbstractReply abstractReply) {
						// The reply can arrive after the fragment is detached, when getActivity()
						// returns null; the whole result is then dropped.
						if (getActivity() != null) {
							FindDayGoodspushReply findDayGoodspushReply = (FindDayGoodspushReply) abstractReply;
							if (findDayGoodspushReply.checkSuccess()) {
								List<AppDayGoodspushVo> appDayGoodspushVos = JSON
										.parseArray(
												findDayGoodspushReply.getItems()
														.toString(),
												AppDayGoodspushVo.class);
								int appDayGoodspushCount = appDayGoodspushVos == null ? 0
										: appDayGoodspushVos.size();
								// The list is cleared only here, after a successful refresh, so
								// old items stay visible if a refresh fails.
								if (isRefreshFlag) {
									refreshLayout
											.refreshFinish(0);
									page.setCurrentPage(1);
									isRefreshFlag = false;
									appDayGoodspushList.clear();
									if (appDayGoodspushCount == page
											.getPageSize())
										listView.finishLoading(3);
									else
										listView.finishLoading(2);
								}
								// Example with page size 10: a refresh returning 10 items sets
								// currentPage to 1, then 2, and enables load-more; returning 7
								// leaves it at 1 and disables load-more.
								if (appDayGoodspushCount == page.getPageSize()) {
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

								if (appDayGoodspushCount > 0) {
									appDayGoodspushList
											.addAll(appDayGoodspushVos);
									// The adapter is built on the first non-empty result and given
									// the fragment's list; later additions to that list are
									// followed by notifyDataSetChanged.
									if (adapter == null) {
										adapter = new PushGoodsAdapter(
												appDayGoodspushList,
												getActivity());
										listView.setAdapter(adapter);
									} else {
										adapter.notifyDataSetChanged();
									}
								}
								// The empty state is judged on the accumulated list, so an empty
								// load-more page after earlier items still shows the list.
								if (appDayGoodspushList == null
										|| appDayGoodspushList.size() <= 0) {
									refreshLayout.setVisibility(View.GONE);
									emptyview.setVisibility(View.VISIBLE);
								} else {
									refreshLayout.setVisibility(View.VISIBLE);
									emptyview.setVisibility(View.GONE);
								}
							} else {
								refreshFailureRequestView();
								String reponseCode = findDayGoodspushReply
										.getReturnCode();
								// Every unsuccessful return code gets a toast with its mapped
								// message, except this one code.
								if (!TextUtils.equals(reponseCode,
										"5555")) {
									String responseMessage = AbstractReturnCodeConstant.messageMap
											.get(reponseCode);
									UniversalUtil.getInstance().showToast(
											responseMessage, getActivity());
								}
							}
						}
					}

					@Override
					public void failureRequest() {
						refreshFailureRequestView();
						// The toast uses the application context, which does not depend on the
						// fragment still being attached.
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance
										.getApplicationContext());
					}

				});

	}

	/**
	 * Ends whichever gesture is in progress with the failure code and clears its flag, so the next
	 * gesture starts clean; the page and the list keep their values.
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
}
