/*
 * Shows a paged list of drivers that the logged-in account has blocked, with pull-to-refresh and
 * load-more. onRefresh and onLoad each set a flag and call infoMebDefriend, which builds the query
 * from the stored login user and posts it. The response callback reads those flags to decide
 * whether to restart at page 1, clear the list and which finishLoading state to report. It then
 * appends the new rows to the list shared with the adapter and switches between the list and the
 * empty view. A full page of results marks that more may exist and advances the stored page
 * number.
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
import com.ralrito.logisticsinfo.adapter.BackDriverAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class DriverFragment extends Fragment implements PullableListView.OnLoadListener,PullToRefreshLayout.OnRefreshListener{
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	private BackDriverAdapter mAdapter;
	private View emptyview;
	/**
	 * Holds the page number the next load-more asks for and the page size; the number only moves
	 * forward after a successful full page.
	 */
	private Page page = new Page();
	private boolean isRefreshFlag = false;//下拉是否执行标志
	private boolean isLoaderFlag = false;//加载更多是否执行标志
	/**
	 * Starts false, so a load-more gesture before any successful response ends at once without a
	 * request.
	 */
	private boolean isLoader;//是否可以加载更多
	/**
	 * The adapter gets this same list object, so appending here and calling notifyDataSetChanged
	 * updates the rows shown.
	 */
	private List<MebDefriendVo> wareHouseAll;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.industry, container, false);
		wareHouseAll = new ArrayList<MebDefriendVo>();
		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
		listView = (PullableListView) rootView.findViewById(R.id.content_view);
		emptyview = rootView.findViewById(R.id.emptyview);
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
		// A further page is requested only if the last successful response filled a whole page.
		if (isLoader) {
			infoMebDefriend();
		}else{
			listView.finishLoading(2);
		}
	}
	//分页查询已拉黑的司机
	private void infoMebDefriend() {
		MebDefriendPaginationRequest wareHouseRequest = new MebDefriendPaginationRequest(12,UniversalUtil.getInstance().getLoginToken(getActivity()), UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(getActivity()));
		MebDefriendQueryVo mebDefriendQueryVo = new MebDefriendQueryVo();
		String accountType= UniversalUtil.getInstance().getAccountType(getActivity()); 
		String user = UniversalUtil.getInstance().getUser(getActivity());
		HttpRequest httpRequest= new HttpRequest();
		// Type "2" stores the user as a MebConsignerVo and type "3" as a MebInfoVo; for any other
		// type no defriend account id is set on the query.
		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
			mebDefriendQueryVo.setDefriendAccountId(mebConsignerVo.getMebAcc().getId());
		}else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
			mebDefriendQueryVo.setDefriendAccountId(mebInfoVo.getMebAcc().getId());
		}
		mebDefriendQueryVo.setBeDefriendClientType("1");
		wareHouseRequest.setMebDefriendQueryVo(mebDefriendQueryVo);
		// A refresh always asks for page 1; the stored page is reset only when the refresh
		// succeeds, so a failed refresh keeps the old paging state.
		if (isRefreshFlag) {
			wareHouseRequest.setCurrentPage(1);
		} else {
			wareHouseRequest.setCurrentPage(page.getCurrentPage());
		}
		wareHouseRequest.setPageDataCount(page.getPageSize());
		httpRequest.sendRequest(getActivity(), wareHouseRequest, MebDefriendPaginationReply.class, "/mobile/mmebDefr/pageInfoMebDefriend.do", new HttpAsyncTask.TaskCallBack() {

			@Override
			public void successRequest(AbstractReply abstractReply) {
				MebDefriendPaginationReply wareHouseReply=(MebDefriendPaginationReply)abstractReply;
				if (wareHouseReply.checkSuccess() ) {
					// A null parse result counts as zero rows, which later means the list is not
					// extended and isLoader becomes false.
					List<MebDefriendVo> friendVo = JSON.parseArray(wareHouseReply.getItems().toString(), MebDefriendVo.class);
					int findGoodsCount = friendVo == null ? 0 : friendVo.size();
					// This runs before the shared full-page check below, so with a page size of 10
					// a refresh returning 10 rows sets the page to 1 and then to 2, and the next
					// load-more asks for page 2.
					if (isRefreshFlag){
						refreshLayout.refreshFinish(0);
						page.setCurrentPage(1);
						isRefreshFlag = false;
						wareHouseAll.clear();
						if (findGoodsCount == page.getPageSize()) {
							listView.finishLoading(3);
						}else{
							listView.finishLoading(2);//finishLoading 刷新和加载的状态设置这里不要忘记
						}
					}
					// A short page, for example 4 rows with a page size of 10, leaves the page
					// number alone and stops further load-more requests.
					if (findGoodsCount == page.getPageSize()) {
						page.setCurrentPage(page.getCurrentPage()+1);
						isLoader = true;
						if (isLoaderFlag) {
							listView.finishLoading(3);
							isLoaderFlag = false;
						}
					}else{
						isLoader = false;
						if (isLoaderFlag) {
							listView.finishLoading(2);
							isLoaderFlag = false;
						}
					}
					if (findGoodsCount > 0) {
						wareHouseAll.addAll(friendVo);
						// The adapter is built on the first non-empty result and bound to
						// wareHouseAll; later results only notify it.
						if (mAdapter == null) {
							mAdapter = new BackDriverAdapter(getActivity(), wareHouseAll);
							listView.setAdapter(mAdapter);
						}else{
							mAdapter.notifyDataSetChanged();
						}
					}
					// Because a refresh clears the list first, a refresh that returns no rows
					// hides the list and shows the empty view.
					if (wareHouseAll == null || wareHouseAll.size() <= 0) {
						refreshLayout.setVisibility(View.GONE);
						emptyview.setVisibility(View.VISIBLE);
					}else{
						refreshLayout.setVisibility(View.VISIBLE);
						emptyview.setVisibility(View.GONE);
					}
				}else {	
					// On a server-side failure only the running refresh or load indicator is
					// closed; the rows and page number stay as they were.
					refreshFailureRequestView();
					if (TextUtils.equals(wareHouseReply.getReturnCode(), "5555")) {
					}
				}
			}
			@Override
			public void beforeTask() {
			}
			@Override
			public void failureRequest() {	
				// A network failure closes the indicators the same way and shows a toast through
				// the application context.
				refreshFailureRequestView();
				UniversalUtil.getInstance().showToast(R.string.failurerequest, BaseApplication.instance.getApplicationContext());
			}
		});
	}
	/**
	 * Clears whichever operation flag is set and ends that indicator, so the next pull or load
	 * starts from a clean state.
	 */
	private void refreshFailureRequestView(){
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
