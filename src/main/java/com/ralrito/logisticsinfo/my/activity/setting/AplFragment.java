/*
 * Shows a paged list of MebDefriendVo records for the logged-in account, fetched from
 * /mobile/mmebDefr/pageInfoMebDefriend.do. Pull-down refresh and pull-up load both go through
 * infoMebDefriend, and the flags isRefreshFlag and isLoaderFlag record which gesture is waiting,
 * so the callback knows whether to restart at page one and which widget to finish. page holds the
 * next page to request, wareHouseAll accumulates the loaded rows and is shared with the adapter,
 * and isLoader remembers whether the last reply was a full page, which gates further loads. A
 * failed or unsuccessful reply finishes whichever widget is still pending.
 */
package com.ralrito.logisticsinfo.my.activity.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.meb.mebdefriend.reply.MebDefriendPaginationReply;
import com.ralrito.client.business.meb.mebdefriend.request.MebDefriendPaginationRequest;
import com.ralrito.client.business.meb.mebdefriend.vo.MebDefriendQueryVo;
import com.ralrito.client.business.meb.mebdefriend.vo.MebDefriendVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.BackAplAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class AplFragment extends Fragment implements PullableListView.OnLoadListener,
		PullToRefreshLayout.OnRefreshListener {
	private View emptyview;
	private PullToRefreshLayout refreshLayout;// 下拉刷新控件
	private PullableListView listView;
	private BackAplAdapter mAdapter;
	/**
	 * True only after a reply returned exactly one full page, meaning another page may exist; it
	 * starts false, so a load before any successful reply is finished at once without a request.
	 */
	private boolean isLoader;

	private Page page = new Page();
	private boolean isRefreshFlag = false;// 刷新标记
	private boolean isLoaderFlag = false;// 加载标记
	/**
	 * Accumulates rows across pages; the adapter is built on this same list, so appending to it
	 * and notifying is enough to show new rows.
	 */
	private List<MebDefriendVo> wareHouseAll;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.industry, container, false);
		wareHouseAll = new ArrayList<MebDefriendVo>();
		refreshLayout = (PullToRefreshLayout) rootView
				.findViewById(R.id.refresh_view);
		listView = (PullableListView) rootView.findViewById(R.id.content_view);
		emptyview = rootView.findViewById(R.id.emptyview);
		listView.setOnLoadListener(this);
		refreshLayout.setOnRefreshListener(this, true);
		return rootView;
	}

	/**
	 * 下拉刷新
	 * 
	 * @see PullToRefreshLayout.OnRefreshListener#onRefresh()
	 */
	@Override
	public void onRefresh() {
		isRefreshFlag = true;
		infoMebDefriend();
	}

	/**
	 * 上拉加载
	 * 
	 * @see PullableListView.OnLoadListener#onLoad()
	 */
	@Override
	public void onLoad() {
		isLoaderFlag= true;
		// Without a known further page, the loader is finished right away with code 2, the same
		// code used after a short page.
		if (isLoader) {
			infoMebDefriend();
		} else {
			listView.finishLoading(2);
		}

	}

	private void infoMebDefriend() {
		MebDefriendPaginationRequest wareHouseRequest = new MebDefriendPaginationRequest(
				12, UniversalUtil.getInstance().getLoginToken(getActivity()),
				UniversalUtil.getInstance().getUmengToken(), UniversalUtil
						.getInstance().getAccount(getActivity()));

		MebDefriendQueryVo mebDefriendQueryVo = new MebDefriendQueryVo();
		String accountType = UniversalUtil.getInstance().getAccountType(getActivity());
		String user = UniversalUtil.getInstance().getUser(getActivity());
		HttpRequest httpRequest = new HttpRequest();
		// The query's defriend account id comes from the stored user string, parsed as
		// MebConsignerVo for account type "2" or as MebInfoVo for "3"; any other type leaves the
		// id unset.
		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance()
					.string2Bean(MebConsignerVo.class, user);
			mebDefriendQueryVo.setDefriendAccountId(mebConsignerVo.getMebAcc().getId());
		} else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(
					MebInfoVo.class, user);
			mebDefriendQueryVo.setDefriendAccountId(mebInfoVo.getMebAcc().getId());
		}
		mebDefriendQueryVo.setBeDefriendClientType("3");
		wareHouseRequest.setMebDefriendQueryVo(mebDefriendQueryVo);
		// A refresh always asks for page 1; a load asks for page.getCurrentPage(), which already
		// points past the last full page received.
		if (isRefreshFlag) {
			wareHouseRequest.setCurrentPage(1);
		} else {
			wareHouseRequest.setCurrentPage(page.getCurrentPage());
		}
		wareHouseRequest.setPageDataCount(page.getPageSize());
		httpRequest.sendRequest(getActivity(), wareHouseRequest,
				MebDefriendPaginationReply.class,
				"/mobile/mmebDefr/pageInfoMebDefriend.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
					}

					@Override
					public void successRequest(AbstractReply reply) {
						MebDefriendPaginationReply wareHouseReply = (MebDefriendPaginationReply) reply;
						if (wareHouseReply.checkSuccess()) {
							// fastjson parses the string form of the items into the row type; a
							// null result counts as zero rows.
							List<MebDefriendVo> friendVo = JSON.parseArray(
									wareHouseReply.getItems().toString(),
									MebDefriendVo.class);
							int findGoodsCount = 0;
							if (friendVo == null) {
								findGoodsCount = 0;
							} else {
								findGoodsCount = friendVo.size();
							}

							// On refresh, the old rows are cleared and the page is reset to 1
							// before the count check below. A full first page therefore moves
							// currentPage on to 2, and the new rows replace the list instead of
							// extending it.
							if (isRefreshFlag) {
								refreshLayout.refreshFinish(0);
								page.setCurrentPage(1);
								isRefreshFlag = false;
								wareHouseAll.clear();
								if (findGoodsCount == page.getPageSize()) {
									listView.finishLoading(3);
								} else {
									listView.finishLoading(2);
								}
							}
							// A reply of exactly page-size rows is taken to mean more may follow.
							// With a page size of 10 and currentPage 2, ten rows move currentPage
							// to 3 and allow loading, while nine rows end loading with code 2.
							if (findGoodsCount == page.getPageSize()) {
								page.setCurrentPage(page.getCurrentPage()+1);
								isLoader = true;
								
								if (isLoaderFlag) {
									listView.finishLoading(3);
									isLoaderFlag= false;
								}
								
							} else {
								isLoader = false;
								
								if (isLoaderFlag) {
									listView.finishLoading(2);
									isLoaderFlag= false;
								}
							}

							if (findGoodsCount > 0) {
								wareHouseAll.addAll(friendVo);
								// The adapter is created on the first non-empty reply and reused
								// afterwards.
								if (mAdapter == null) {
									mAdapter = new BackAplAdapter(getActivity(), wareHouseAll);
									listView.setAdapter(mAdapter);
								} else {
									mAdapter.notifyDataSetChanged();
								}
							}
							// The empty view replaces the list whenever no rows have accumulated,
							// including after a refresh that returned none.
							if (wareHouseAll != null && wareHouseAll.size() > 0) {
                                refreshLayout.setVisibility(View.VISIBLE);
                                emptyview.setVisibility(View.GONE);
                            } else {
                                refreshLayout.setVisibility(View.GONE);
                                emptyview.setVisibility(View.VISIBLE);
                            }
						} else {
							// A reply that fails checkSuccess finishes the pending widgets the
							// same way as a network failure, but shows no toast.
							refreshFailureRequestView();
							if (TextUtils.equals(wareHouseReply.getReturnCode(),
									"5555")) {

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
	// 刷新失败
	private void refreshFailureRequestView() {
		// Each flag is cleared as its widget is finished, so a later reply does not finish it a
		// second time; a refresh ends with code 1 and a load with code 4.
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
