/*
 * Shows a paged list of defriend records fetched from the server, where pull-to-refresh and
 * load-more both go through one request method. onRefresh and onLoad each set their own flag and
 * then call infoMebDefriend. That method builds the query from the logged-in account and asks for
 * the page held in page. On reply, the flags decide how the refresh or loading indicator is
 * closed. Rows pile up in wareHouseAll, which the adapter shares, so later pages are appended and
 * a successful refresh clears the list first. refreshFailureRequestView clears whichever flag is
 * set when a reply is not successful or the call fails.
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
import com.ralrito.logisticsinfo.adapter.BackSogoAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class SogoFragment extends Fragment implements
		PullableListView.OnLoadListener, PullToRefreshLayout.OnRefreshListener{
	private PullToRefreshLayout 				refreshLayout;
	private PullableListView 					listView;
	/**
	 * Backing list handed to the adapter. The adapter is created once; after that, updates change
	 * this same list and then call notifyDataSetChanged.
	 */
	private List<MebDefriendVo> 				wareHouseAll;
	private BackSogoAdapter 					mAdapter;
	/**
	 * True only when the last successful reply filled a whole page, so another page may exist;
	 * onLoad checks it before sending a request.
	 */
	private boolean								isLoader;
	private Page page = new Page();
	/**
	 * Together with isLoaderFlag, records which gesture started the pending request; the success
	 * and failure handlers read it and clear it.
	 */
	private boolean isRefreshFlag = false;
	private boolean  isLoaderFlag = false;
	private View emptyview;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.industry, container, false);
		wareHouseAll = new ArrayList<MebDefriendVo>();
		refreshLayout	= (PullToRefreshLayout)rootView.findViewById(R.id.refresh_view);
		listView = (PullableListView)rootView.findViewById(R.id.content_view);
		emptyview=rootView.findViewById(R.id.emptyview);
		listView.setOnLoadListener(this);
		refreshLayout.setOnRefreshListener(this,true);
		return rootView;
	}
	
	@Override
	public void onRefresh() {
		isRefreshFlag = true;
		infoMebDefriend();
	}

	@Override
	public void onLoad() {
		isLoaderFlag = true;
		// When the last page came back short, no request is sent and the loading footer is closed
		// at once.
		if (isLoader) {
			infoMebDefriend();
		} else {
			listView.finishLoading(2);
		}
	}
	/**查询拉黑列表*/
	private void infoMebDefriend() {
		MebDefriendPaginationRequest wareHouseRequest = new MebDefriendPaginationRequest(
				12, UniversalUtil.getInstance()
						.getLoginToken(getActivity()),
				UniversalUtil.getInstance().getUmengToken(),				
				UniversalUtil.getInstance().getAccount(getActivity()));
		MebDefriendQueryVo mebDefriendQueryVo = new MebDefriendQueryVo();		
		String accountType =UniversalUtil.getInstance().getAccountType(getActivity());
		String user = UniversalUtil.getInstance().getUser(
				getActivity());	
		HttpRequest httpRequest = new HttpRequest();
		// The query's account id comes from the stored user JSON, which is parsed into a different
		// type for each account type; for any other account type no id is set.
		if("2".equals(accountType)){
			MebConsignerVo mebConsignerVo=(MebConsignerVo)UniversalUtil.getInstance().string2Bean(
					MebConsignerVo.class, user);
			mebDefriendQueryVo.setDefriendAccountId(mebConsignerVo.getMebAcc().getId());
		}else  if("3".equals(accountType)){
			MebInfoVo mebInfoVo=(MebInfoVo)UniversalUtil.getInstance().string2Bean(
					MebInfoVo.class, user);
			mebDefriendQueryVo.setDefriendAccountId(mebInfoVo.getMebAcc().getId());
		}
		mebDefriendQueryVo.setBeDefriendClientType("2");			
		wareHouseRequest.setMebDefriendQueryVo(mebDefriendQueryVo);		
		// A refresh asks for page 1 but leaves page alone, so a failed refresh keeps the current
		// paging position.
		if (isRefreshFlag) {
			//刷新时重新从第一页开始
			wareHouseRequest.setCurrentPage(1);//当前 页
		}else{
			wareHouseRequest.setCurrentPage(page.getCurrentPage());//当前页
		}
		wareHouseRequest.setPageDataCount(page.getPageSize());//加载条数
		httpRequest.sendRequest(getActivity(), wareHouseRequest,
				MebDefriendPaginationReply.class,
				"/mobile/mmebDefr/pageInfoMebDefriend.do", new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {

					}

					@Override
					public void successRequest(AbstractReply reply) {
						MebDefriendPaginationReply wareHouseReply = (MebDefriendPaginationReply) reply;
						if (wareHouseReply.checkSuccess()) {
							List<MebDefriendVo>  friendVo = JSON
									.parseArray(wareHouseReply.getItems()
											.toString(),
											MebDefriendVo.class);
							// A null parse result counts as zero rows.
							int findGoodsCount = friendVo == null ?0 : friendVo.size();
							// On refresh, reset to page 1 and clear the collected rows before the
							// append below, so a refresh replaces the list instead of adding to
							// it.
							if (isRefreshFlag) {
								refreshLayout.refreshFinish(0);
								page.setCurrentPage(1);
								isRefreshFlag = false;
								wareHouseAll.clear();
								if (findGoodsCount == page.getPageSize()) {
									listView.finishLoading(3);	
								} else{
									listView.finishLoading(2);	
								}
							}
							// A full page advances currentPage. For example, with a page size of
							// 10 and 10 rows returned after a refresh, currentPage goes from 1 to
							// 2 and the next load asks for page 2; with 7 rows it stays put and
							// isLoader turns false.
							if (findGoodsCount == page.getPageSize()) {// 本页已满，可能还有更多
								page.setCurrentPage(page.getCurrentPage()+1);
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
								wareHouseAll.addAll(friendVo);					
								// The adapter is built on the first non-empty result and reused
								// after that.
								if (mAdapter == null) {
									mAdapter = new BackSogoAdapter(
											getActivity(), wareHouseAll);
									listView.setAdapter(mAdapter);
								} else {
									mAdapter.notifyDataSetChanged();
								}
							} 
							// The empty view replaces the list whenever no rows have been
							// collected, for example when the first request returns zero rows.
							if (wareHouseAll != null&& wareHouseAll.size() > 0) {
								refreshLayout.setVisibility(View.VISIBLE);
								emptyview.setVisibility(View.GONE);
							} else {
								refreshLayout.setVisibility(View.GONE);
								emptyview.setVisibility(View.VISIBLE);
							}
						} else {
							// A reply that is not successful closes the indicators the same way a
							// network failure does.
							refreshFailureRequestView();
							if (TextUtils.equals(
									wareHouseReply.getReturnCode(),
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

	//刷新 请求 失败 还原之前状态
	private void refreshFailureRequestView(){
		// Clears only the flags that are set, so each indicator is closed once; page and
		// wareHouseAll are left as they were.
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
