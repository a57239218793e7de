/*
 * Lists industry news items (information type "1") in pages, with pull-to-refresh, load-more, and
 * a tap that opens an item's URL in NewDetailsActivity. It uses the same flag-driven paging as the
 * blocked-driver list: the gesture handlers set a flag and call getNews, and the callback resets
 * or advances the page, appends rows to the list shared with the adapter, and switches to the
 * empty view when nothing is loaded. Unlike that list, the callback ignores responses that arrive
 * when no activity is attached. It also treats a reply as successful only when its return code is
 * the literal "0000".
 */
package com.ralrito.logisticsinfo.my.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.appmanage.reply.InformationReply;
import com.ralrito.client.business.appmanage.request.InformationRequest;
import com.ralrito.client.business.appmanage.vo.InformationVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.NewsAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class IndustryFragment extends Fragment implements AdapterView.OnItemClickListener,PullableListView.OnLoadListener,PullToRefreshLayout.OnRefreshListener{
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	private NewsAdapter mAdapter;
	private View emptyview;
	/**
	 * The page number here is reset to 1 by a successful refresh and incremented after each full
	 * page.
	 */
	private Page page = new Page();
	private boolean isRefreshFlag = false;//下拉是否执行标志
	private boolean isLoaderFlag = false;//加载更多是否执行标志
	private boolean isLoader;//是否可以加载更多
	/**
	 * This one list is handed to NewsAdapter, so later additions show up after
	 * notifyDataSetChanged.
	 */
	private List<InformationVo> informationAll;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.industry, container, false);
		informationAll = new ArrayList<InformationVo>();
		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
		listView = (PullableListView) rootView.findViewById(R.id.content_view);
		emptyview = rootView.findViewById(R.id.emptyview);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);
		refreshLayout.setOnRefreshListener(this,true);
		return rootView;
	}

	@Override
	public void onRefresh() {
		isRefreshFlag = true;
		getNews();
	}

	@Override
	public void onLoad() {
		isLoaderFlag = true;
		// isLoader is set only by a successful response, so load-more before then just ends the
		// indicator.
		if (isLoader) {
			getNews();
		}else{
			listView.finishLoading(2);
		}
	}
	//分页查询行业资讯
	private void getNews() {
		InformationRequest request = new InformationRequest(12, UniversalUtil.getInstance().getLoginToken(getActivity()), UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(getActivity()));
		request.setInformationType("1");//信息类型
		// A refresh requests page 1 even if earlier load-mores moved the stored page forward.
		if (isRefreshFlag) {
			request.setCurrentPage(1);
		} else {
			request.setCurrentPage(page.getCurrentPage());
		}
		request.setPageDataCount(page.getPageSize());
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(getActivity(),request, InformationReply.class, "/mobile/information/findInformations.do", new HttpAsyncTask.TaskCallBack(){
			@Override
			public void successRequest(AbstractReply abstractReply) {
				// A response that arrives after the fragment is detached is dropped, and its flags
				// and indicators are left untouched.
				if (getActivity() != null ) {
					InformationReply informationReply = (InformationReply )abstractReply;
					String code = abstractReply.getReturnCode();
					if("0000".equals(code))
					{
						List<InformationVo> informationVos = JSON.parseArray(informationReply.getItems().toString(), InformationVo.class);
						int findGoodsCount = informationVos == null ? 0 : informationVos.size();
						// With a page size of 10, a refresh returning 10 items sets the page to 1,
						// and the check below then moves it to 2; returning 7 leaves it at 1 and
						// disables load-more.
						if (isRefreshFlag){
							refreshLayout.refreshFinish(0);
							page.setCurrentPage(1);
							isRefreshFlag = false;
							informationAll.clear();
							if (findGoodsCount == page.getPageSize()) {
								listView.finishLoading(3);
							}else{
								listView.finishLoading(2);//finishLoading 刷新和加载的状态设置这里不要忘记
							}
						}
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
						// An empty page adds nothing, and the adapter is created only once there
						// is at least one item.
						if (findGoodsCount > 0) {
							informationAll.addAll(informationVos);
							if (mAdapter == null) {
								mAdapter = new NewsAdapter(getActivity(), informationAll);
								listView.setAdapter(mAdapter);
							}else{
								mAdapter.notifyDataSetChanged();
							}
						}
						// After a refresh with no items the cleared list is empty, so the list is
						// hidden and the empty view is shown.
						if (informationAll == null || informationAll.size() <= 0) {
							refreshLayout.setVisibility(View.GONE);
							emptyview.setVisibility(View.VISIBLE);
						}else{
							refreshLayout.setVisibility(View.VISIBLE);
							emptyview.setVisibility(View.GONE);
						}
					}else {	
						// A non-"0000" code only ends the active indicator; no toast is shown,
						// unlike a network failure.
						refreshFailureRequestView();
						if (TextUtils.equals(informationReply.getReturnCode(), "5555")) {
						}
					}
				}
			}
			@Override
			public void beforeTask() {
			}
			@Override
			public void failureRequest() {
				refreshFailureRequestView();
				UniversalUtil.getInstance().showToast(R.string.failurerequest, BaseApplication.instance.getApplicationContext());
			}
		});
	}
	/**
	 * Resets only the flags that are set, so a failure during load-more does not touch the refresh
	 * header.
	 */
	private void refreshFailureRequestView(){
		if (isRefreshFlag) {
			isRefreshFlag = false;
			refreshLayout.refreshFinish(1);//刷新失败
		}
		if (isLoaderFlag) {
			isLoaderFlag = false;
			listView.finishLoading(4);//加载失败
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		// The item comes from the adapter at the tapped position, and its URL is passed under the
		// "news" key with a fixed title under "titel". These keys must match what the detail
		// activity reads.
		InformationVo inforVo = (InformationVo) parent.getItemAtPosition(position);
		Intent intent =new Intent();
		intent.setClass(getActivity(), NewDetailsActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("news",inforVo.getUrl());
		bundle.putString("titel","资讯");
		intent.putExtras(bundle);
		startActivity(intent);
		// The slide-in animation is applied to the host activity right after the new activity is
		// started.
		getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
	}
}
