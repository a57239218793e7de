/*
 * Lists goods records from the findGoodsListForLogistics endpoint for the signed-in account, with
 * pull-to-refresh and bottom load-more. Gestures set a flag and call doRequest, which adds the
 * stored account id to each request. The reply callback uses those flags to finish the right
 * indicator and resets to page 1 on refresh. It appends results to the shared goodsVoList and
 * moves to the next page only after a full page. Failed replies and network failures go through
 * refreshFailureRequestView, which ends the active gesture and leaves the list and the page
 * unchanged.
 */
package com.ralrito.logisticsinfo.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.base.AbstractReturnCodeConstant;
import com.ralrito.client.business.match.goods.reply.GoodsForLogisticsReply;
import com.ralrito.client.business.match.goods.request.NeedCarRequest;
import com.ralrito.client.business.match.goods.vo.GoodsVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.SpecifiedGoodsAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class SpecifiedGoodsFragment extends Fragment implements PullableListView.OnLoadListener,
		PullToRefreshLayout.OnRefreshListener {

	/**
	 * Each flag marks a gesture waiting for its reply; the success path and
	 * refreshFailureRequestView clear them.
	 */
	private boolean isRefreshFlag = false, isLoaderFlag = false;
	private List<GoodsVo> goodsVoList;
	private View emptyview;
	/**
	 * Set only when the last successful reply filled a whole page; while false, onLoad ends the
	 * gesture without a request.
	 */
	private boolean isLoader;
	private SpecifiedGoodsAdapter adapter;
	private PullableListView listView;
	/**
	 * Page size is set to 10 in onViewCreated; currentPage is the page the next load-more asks
	 * for.
	 */
	private Page page;
	private PullToRefreshLayout refreshLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.specifiedgoods, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		goodsVoList = new ArrayList<GoodsVo>();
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
		// No request is made when the previous reply was short, since no further page is expected.
		if (isLoader)
			doRequest();
		else
			listView.finishLoading(2);

	}

	private void doRequest() {
		NeedCarRequest needCarRequest = new NeedCarRequest(12, UniversalUtil
				.getInstance().getLoginToken(getActivity()), UniversalUtil
				.getInstance().getUmengToken(), UniversalUtil.getInstance()
				.getAccount(getActivity()));
		needCarRequest.setPageDataCount(page.getPageSize());
		// A refresh requests page 1 without touching page; page is reset only when the reply
		// succeeds.
		if (isRefreshFlag) {
			needCarRequest.setCurrentPage(1);
		} else {
			needCarRequest.setCurrentPage(page.getCurrentPage());
		}
		// Before every request, the account id is read from the user record stored as a string
		// under key "user" in the "User" preferences and turned into a MebInfoVo by string2Bean.
		SharedPreferences preferences = getActivity().getSharedPreferences(
				"User", Context.MODE_PRIVATE);
		MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(
				MebInfoVo.class, preferences.getString("user", ""));
		needCarRequest.setAccountId(mebInfoVo.getMebAcc().getId());
		new HttpRequest().sendRequest(getActivity(), needCarRequest,
				GoodsForLogisticsReply.class,
				"/mobile/needCar/findGoodsListForLogistics.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {

					}

					@Override
					public void successRequest(AbstractReply abstractReply) {
						// A null activity means the fragment has detached since the request was
						// sent, so the reply is ignored.
						if (getActivity() != null) {
							GoodsForLogisticsReply goodsForLogisticsReply = (GoodsForLogisticsReply) abstractReply;
							if (goodsForLogisticsReply.checkSuccess()) {
								List<GoodsVo> goodsVos = JSON.parseArray(
										goodsForLogisticsReply.getItems()
												.toString(), GoodsVo.class);
								int goodsVosCount = goodsVos == null ? 0
										: goodsVos.size();

								// The old items are cleared only on a successful refresh, so a
								// failed refresh leaves the current list on screen.
								if (isRefreshFlag) {
									refreshLayout
											.refreshFinish(0);
									page.setCurrentPage(1);
									isRefreshFlag = false;
									goodsVoList.clear();
									if (goodsVosCount == page
											.getPageSize())
										listView.finishLoading(3);
									else
										listView.finishLoading(2);
								}
								// Example with page size 10: after a load-more from page 2 returns
								// 10 items, currentPage becomes 3 and isLoader stays true; 4 items
								// set isLoader false, ending further paging.
								if (goodsVosCount == page
										.getPageSize()) {
									page.setCurrentPage(page
											.getCurrentPage() + 1);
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
								if (goodsVosCount > 0) {
									goodsVoList.addAll(goodsVos);
									// The first non-empty result creates the adapter over
									// goodsVoList; after that, appended items are shown through
									// notifyDataSetChanged.
									if (adapter == null) {

										adapter = new SpecifiedGoodsAdapter(
												getActivity(), goodsVoList);
										listView.setAdapter(adapter);
									} else {
										adapter.notifyDataSetChanged();
									}

								}
								// The empty view appears only when no items have accumulated at
								// all, not merely when this reply was empty.
								if (goodsVoList == null
										|| goodsVoList.size() <= 0) {
									refreshLayout.setVisibility(View.GONE);
									emptyview.setVisibility(View.VISIBLE);
								} else {
									refreshLayout.setVisibility(View.VISIBLE);
									emptyview.setVisibility(View.GONE);
								}
							} else {
								refreshFailureRequestView();
								String reponseCode = goodsForLogisticsReply
										.getReturnCode();
								// This one return code is skipped; any other unsuccessful code
								// shows its message from messageMap.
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
						// The application context is used for the toast because this callback does
						// not check that the fragment is attached.
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance
										.getApplicationContext());
					}
				});

	}

	/**
	 * Whichever gesture is pending is finished with its failure code and its flag cleared; paging
	 * and list contents are left as they were.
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
