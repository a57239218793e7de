/*
 * Shows a paged, pull-to-refresh list of information items of type "2" and opens a detail screen
 * when one is tapped. Pull-down calls onRefresh and pull-up calls onLoad, and both send the
 * request through getNews. getNews asks for page 1 on refresh and otherwise for
 * page.getCurrentPage, using page.getPageSize as the count. The reply handler uses isRefreshFlag
 * and isLoaderFlag to decide which indicator to finish, advances the page after a full page, and
 * appends the results to informationAll, the list the adapter shows. The empty view replaces the
 * list whenever informationAll is empty.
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

public class CarsNewFragment extends Fragment implements AdapterView.OnItemClickListener,
PullableListView.OnLoadListener,PullToRefreshLayout.OnRefreshListener{
	/**
	 * Shown instead of refreshLayout whenever informationAll has no items.
	 */
	private View emptyview;
	/**
	 * Created on the first non-empty reply with informationAll as its data, then refreshed with
	 * notifyDataSetChanged after later changes to that list.
	 */
	private NewsAdapter mAdapter;
	/** 资讯信息 */
	private List<InformationVo> informationAll;
	private PullableListView listView;
	private PullToRefreshLayout refreshLayout;
	/** 分页实体类 */
	private Page page = new Page();
	/** 是否还有更多数据可加载 */
	private boolean isLoader;
	/** 是否刷新标识 （true：刷新 false：不刷新） */
	private boolean isRefreshFlag = false;
	/** 是否加载标识 （true：加载 false：不加载） */
	private boolean isLoaderFlag = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.industry, container, false);
		informationAll = new ArrayList<InformationVo>();
		// Resetting here means a recreated view builds a new adapter on its first non-empty
		// result. onCreateView itself sends no request; getNews runs only from onRefresh or
		// onLoad.
		mAdapter = null;
		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
		listView = (PullableListView)rootView.findViewById(R.id.content_view);
		emptyview = (View)rootView.findViewById(R.id.emptyview);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(CarsNewFragment.this);
	    refreshLayout.setOnRefreshListener(CarsNewFragment.this,true);
		return rootView;
	}

	@Override
	public void onRefresh() {
		// Set before getNews so the request asks for page 1 and the reply clears the list before
		// adding the new items.
		isRefreshFlag=true;
		getNews();
		
	}

	@Override
	public void onLoad() {
		isLoaderFlag = true;
		// isLoader starts false and becomes true only after a full page arrives, so no request is
		// sent until then, and a short page stops further loads.
		if (isLoader) {
			getNews();
		} else {
			listView.finishLoading(2);
		}
	}

	// 分页查询资讯信息列表
	private void getNews() {
		final InformationRequest newsRequest = new InformationRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(this.getActivity()),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(this.getActivity()));
		newsRequest.setInformationType("2");
		if (isRefreshFlag) {
			newsRequest.setCurrentPage(1);
		} else {
			newsRequest.setCurrentPage(page.getCurrentPage());
		}
		newsRequest.setPageDataCount(page.getPageSize());
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this.getActivity(), newsRequest,
				InformationReply.class, "/mobile/information/findInformations.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {

					}

					@Override
					public void successRequest(AbstractReply reply) {
						// The fragment may be detached by the time the reply arrives, so the
						// handler stops before touching any views.
						if(getActivity()==null){
						     return;
						}
						int findGoodsCount = 0;
						InformationReply informationReply = (InformationReply) reply;

						String code = reply.getReturnCode();
						if ("0000".equals(code)) {

							// The items are converted to text and parsed with fastjson. A null
							// result counts as 0 items.
							List<InformationVo> informationVos = JSON.parseArray(informationReply.getItems().toString(), InformationVo.class);

							if (informationVos == null) {
								findGoodsCount = 0;
							} else {
								findGoodsCount = informationVos.size();
							}
							// 如果是刷新
							if (isRefreshFlag) {
								refreshLayout.refreshFinish(0);
								// Refresh restarts paging at page 1 and empties the list, so the
								// new results replace the old ones instead of being appended.
								page.setCurrentPage(1);
								isRefreshFlag = false;
								informationAll.clear();
								if (findGoodsCount == page.getPageSize()) {
									listView.finishLoading(3);
								} else {
									listView.finishLoading(2);
								}
							}

							// 满页时还有下一页可加载
							if (findGoodsCount == page.getPageSize()) {
								// Example: with a page size of 10, a refresh returning 10 items
								// moves currentPage from 1 to 2, so the next onLoad asks for page
								// 2. If only 4 items come back, isLoader becomes false and later
								// onLoad calls send nothing.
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

							// 加载
							if (findGoodsCount > 0) {
								// Appended after the page bookkeeping. The first non-empty reply
								// creates the adapter, and later replies only notify it.
								informationAll.addAll(informationVos);
								if (mAdapter == null) {
									mAdapter = new NewsAdapter(getActivity(),informationAll);
									listView.setAdapter(mAdapter);
								} else {
									// 如果是刷新或者加载更多
									mAdapter.notifyDataSetChanged();
								}
							}
						
							// Decided on the accumulated list rather than this reply, so an empty
							// later page keeps the earlier items visible.
							if (informationAll != null &&informationAll.size() > 0) {
								refreshLayout.setVisibility(View.VISIBLE);
								emptyview.setVisibility(View.GONE);
							} else {
								refreshLayout.setVisibility(View.GONE);
								emptyview.setVisibility(View.VISIBLE);
							}
						} else {
							// A reply code other than "0000" finishes whichever indicator is
							// pending with failure codes and leaves the list and page unchanged.
							refreshFailureRequestView();
							if (TextUtils.equals(informationReply.getReturnCode(),"5555")) {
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

	/** 请求数据失败 */
	private void refreshFailureRequestView() {
		// Each flag is cleared here so the next request is not treated as a refresh or load that
		// is still pending.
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
     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The tapped item's URL is passed under "news" and the title under the key "titel",
          // spelled as NewDetailsActivity must read it.
          final InformationVo inforVo = (InformationVo)parent.getItemAtPosition(position);
          Intent intent = new Intent();
          intent.setClass(getActivity(),   NewDetailsActivity.class);
          Bundle bundle = new Bundle();
          bundle.putString("news", inforVo.getUrl());
          bundle.putString("titel", "资讯");
          intent.putExtras(bundle); 
          startActivity(intent);
          getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
     }
}
