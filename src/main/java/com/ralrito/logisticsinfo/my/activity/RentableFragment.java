/*
 * Lists warehouses requested with isHired "1" for the logged-in account, in a paged list with
 * pull-down refresh and pull-up loading. getRentable builds each request, and its callback merges
 * results into wareHouseAll, advances page and updates the refresh layout and list footer.
 * isRefreshFlag and isLoaderFlag record which gesture started the request, and isLoader records
 * whether the last page was full. refreshFailureRequestView resets both flags on failure. lazyLoad
 * starts the first refresh once the views exist and the fragment is visible.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.warehouse.reply.WareHouseReply;
import com.ralrito.client.business.warehouse.request.WareHouseRequest;
import com.ralrito.client.business.warehouse.vo.WareHouseVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.BaseFragment;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.RentableAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class RentableFragment extends BaseFragment implements PullableListView.OnLoadListener, PullToRefreshLayout.OnRefreshListener {
	private PullableListView listView; 
	private PullToRefreshLayout refreshLayout;
	private View emptyview;
	/**
	 * Set once onCreateView has found the views; lazyLoad does nothing before that.
	 */
	private boolean isPrepared;
	private Page page = new Page();//分页对象
	private boolean isRefreshFlag = false;//下拉刷新标记
	private boolean isLoaderFlag = false;//上拉加载标记
	private RentableAdapter mAdapter;
	private List<WareHouseVo> wareHouseAll;
	/**
	 * True when the last reply filled a whole page, so another page may exist; onLoad only sends a
	 * request when it is set.
	 */
	private boolean isLoader;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.industry, container, false);
		wareHouseAll = new ArrayList<>();
		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
		listView = (PullableListView) rootView.findViewById(R.id.content_view);
		emptyview = rootView.findViewById(R.id.emptyview);
		listView.setOnLoadListener(this);
		isPrepared = true;
		refreshLayout.setOnRefreshListener(this, true);
		return rootView;
	}
	@Override
	public void onRefresh() {
		isRefreshFlag = true;
		getRentable();
	}
	@Override
	public void onLoad() {
		isLoaderFlag = true;
		// With no more pages, the footer closes with state 2 at once, the same "no more content"
		// state used after a short page.
		if(isLoader){
			getRentable();
		}else{
			listView.finishLoading(2);			
		}
	}
	private void getRentable() {
		WareHouseRequest wareHouseRequest = new WareHouseRequest(12,
				UniversalUtil.getInstance().getLoginToken(getActivity()),
				UniversalUtil.getInstance().getUmengToken(), UniversalUtil
						.getInstance().getAccount(getActivity()));
		String accountType = UniversalUtil.getInstance().getAccountType(getActivity());
		String user = UniversalUtil.getInstance().getUser(getActivity());
		HttpRequest httpRequest = new HttpRequest();
		// The account id comes from the stored user JSON: type "2" parses a MebConsignerVo and
		// type "3" a MebInfoVo; any other type leaves the id unset.
		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
			wareHouseRequest.setAccountId(mebConsignerVo.getMebAcc().getId());
		} else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
			wareHouseRequest.setAccountId(mebInfoVo.getMebAcc().getId());
		}
		wareHouseRequest.setIsHired("1");
		// A refresh always asks for page 1; a load asks for page.getCurrentPage(), which already
		// points past the last loaded page.
		if (isRefreshFlag) {
			wareHouseRequest.setCurrentPage(1);
		} else {
			wareHouseRequest.setCurrentPage(page.getCurrentPage());
		}
		wareHouseRequest.setPageDataCount(page.getPageSize());
		httpRequest.sendRequest(getActivity(), wareHouseRequest,
				WareHouseReply.class, "/mobile/wareHouse/findWareHouses.do",
				new HttpAsyncTask.TaskCallBack() {
					@Override
					public void successRequest(AbstractReply absReply) {
						WareHouseReply wareHouseReply = (WareHouseReply) absReply;
						if (wareHouseReply.checkSuccess()) {
							// Items are turned back into a string with toString and parsed as a
							// WareHouseVo array; a null result counts as 0 items.
							List<WareHouseVo> houseVos = JSON.parseArray(wareHouseReply.getItems().toString(), WareHouseVo.class);
							int findGoodsCount = houseVos == null ? 0
									: houseVos.size();
							if (isRefreshFlag) {
								refreshLayout.refreshFinish(0);
								page.setCurrentPage(1);
								isRefreshFlag = false;
								// Clearing here makes a refresh replace the list rather than add
								// to it.
								wareHouseAll.clear();
								// 结束刷新之后更新上拉加载状态
								if (findGoodsCount == page.getPageSize()) {// 显示正在加载更多
									listView.finishLoading(3);
								} else {// 显示没有更多内容						
									listView.finishLoading(2);
								}
							}
							// A full page means more may follow. With a page size of 10, 10 items
							// on a refresh set currentPage to 1 and then 2 and enable loading,
							// while 7 items leave it at 1 and disable loading.
							if (findGoodsCount == page.getPageSize()) {
								page.setCurrentPage(page.getCurrentPage() + 1);
								isLoader = true;
								if (isLoaderFlag) {// 显示正在加载更多
									listView.finishLoading(3);
									isLoaderFlag = false;
								}
							} else {
								isLoader = false;
								if (isLoaderFlag) {// 显示没有更多内容
									listView.finishLoading(2);
									isLoaderFlag = false;
								}
							}
							if (findGoodsCount > 0) {
								wareHouseAll.addAll(houseVos);
								// The adapter is created once over wareHouseAll itself, so later
								// additions only need notifyDataSetChanged.
								if (mAdapter == null) {
									mAdapter = new RentableAdapter(
											getActivity(), wareHouseAll);
									listView.setAdapter(mAdapter);
								} else {
									mAdapter.notifyDataSetChanged();
								}
							} 
							// The empty view replaces the list whenever nothing has been
							// collected, including after a refresh that returned no items.
							if(wareHouseAll == null || wareHouseAll.size() <= 0){
								refreshLayout.setVisibility(View.GONE);
								emptyview.setVisibility(View.VISIBLE);
							}else{								
								refreshLayout.setVisibility(View.VISIBLE);
								emptyview.setVisibility(View.GONE);
							}
						} else {
							refreshFailureRequestView();
							if (TextUtils.equals(
									wareHouseReply.getReturnCode(), "5555")) {
							}
						}
					}
					@Override
					public void failureRequest() {
						refreshFailureRequestView();
						UniversalUtil.getInstance().showToast(R.string.failurerequest, BaseApplication.instance.getApplicationContext());
					}
					@Override
					public void beforeTask() {
					}
				});
	}
	private void refreshFailureRequestView() {
		// Only the indicator whose gesture started the request is closed: refreshFinish(1) instead
		// of the 0 used on success, and footer state 4.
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
		// isVisible is inherited from BaseFragment; both it and isPrepared must be true before any
		// request starts.
		if (!isPrepared || !isVisible) { 
			return; 
		} else {			
			// Old rows are cleared and the adapter notified so stale data is not shown while the
			// refresh runs.
			if (wareHouseAll != null && wareHouseAll.size() != 0) {
				wareHouseAll.clear();
			}
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
			refreshLayout.startRefresh();
		} 
	 } 
}
