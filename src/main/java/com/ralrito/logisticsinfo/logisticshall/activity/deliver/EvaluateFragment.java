/*
 * Displays a paged list of goods orders filtered by two state codes, with pull-to-refresh and
 * load-more. A refresh requests page 1 and replaces the list, while a load-more requests
 * page.getCurrentPage() and appends to it. A load-more is sent only while the previous reply
 * filled a whole page. isRefreshFlag and isLoaderFlag record which gesture is waiting, so the
 * reply or failure ends the matching indicator. When the list ends up empty, an empty view with a
 * button leading to DeliveryActivity replaces it.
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
import com.ralrito.logisticsinfo.adapter.EvaluateAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.home.activity.DeliveryActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class EvaluateFragment extends BaseFragment implements PullableListView.OnLoadListener,PullToRefreshLayout.OnRefreshListener{
	
	/**
	 * Set at the end of onCreateView; lazyLoad does nothing until it is true.
	 */
	private boolean isPrepared;
	private PullableListView listView;
	private Page page = new Page();
	private EvaluateAdapter mAdapter;
	private PullToRefreshLayout refreshLayout;
	private boolean isRefreshFlag = false;
	private boolean isLoaderFlag = false;
	/**
	 * True when the last successful reply filled a full page. onLoad sends a request only then.
	 */
	private boolean isLoader;
	private Button wantBut;
	private View emptyview;
	private List<MatGoodsVo> matGoodsVos = new ArrayList<MatGoodsVo>();

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.evaluate_fragment, container, false);
		refreshLayout = ((PullToRefreshLayout) v.findViewById(R.id.refresh_view));
		listView = ((PullableListView) v.findViewById(R.id.content_view));
		emptyview = v.findViewById(R.id.emptyview);
		listView.setOnLoadListener(this);
		
		wantBut = (Button) emptyview.findViewById(R.id.wantBut);
		wantBut.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				getActivity().startActivity(new Intent(getActivity(),DeliveryActivity.class));
				getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			}
		});
		isPrepared = true;
		refreshLayout.setOnRefreshListener(this, true);
		return v;
	}
	
	@Override
	public void onRefresh() {
		isRefreshFlag = true;
		getGoodList();
	}

	@Override
	public void onLoad() {
		// When no further page is expected, the footer is closed at once and no request is sent.
		isLoaderFlag = true;
		if (isLoader) {
			getGoodList();
		} else {
			listView.finishLoading(2);
		}
	}
	
	@SuppressWarnings("rawtypes")
	private void getGoodList() {
		FindMatGoodsRequest mebRequest = new FindMatGoodsRequest(
				12, 
				UniversalUtil.getInstance().getLoginToken(getActivity()),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(getActivity()));
		// A refresh always asks for page 1. A load-more uses the page counter that the previous
		// full reply advanced.
		if (isRefreshFlag) {
			mebRequest.setCurrentPage(1);
		} else {
			mebRequest.setCurrentPage(page.getCurrentPage());
		}
		mebRequest.setPageDataCount(page.getPageSize());
		String [] stateA = {"6","3"};
		mebRequest.setStateArr(stateA);
		
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(getActivity(), mebRequest,FindMatGoodsReply.class, "/mobile/needCar/findGoodsList.do",
				new HttpAsyncTask.TaskCallBack() {
					@Override
					public void successRequest(AbstractReply reply) {
						FindMatGoodsReply findMatGoodsReply = (FindMatGoodsReply)reply;
						if(findMatGoodsReply.checkSuccess()){
							List<MatGoodsVo> goodsVos = findMatGoodsReply.getMatGoodsVoList();
							// A null list counts as zero items.
							int findGoodsCount = goodsVos == null ? 0 :goodsVos.size();
							// A refresh reply resets the counter to 1 and clears the old rows
							// before the new rows are appended below.
							if(isRefreshFlag){
								refreshLayout.refreshFinish(0);
								page.setCurrentPage(1);
								isRefreshFlag = false;
								matGoodsVos.clear();
								//判断是否达到最大条数
								if (findGoodsCount == page.getPageSize()) {
									listView.finishLoading(3);
								} else {
									listView.finishLoading(2);
								}
							}
							
							//判断是否达到最大条数
							if (findGoodsCount == page.getPageSize()) {
								page.setCurrentPage(page.getCurrentPage() + 1);
								isLoader = true;
								// Only a pending load-more ends the footer here. After a refresh
								// the flag is false, and the footer state was already set above.
								if (isLoaderFlag) {
									listView.finishLoading(3);
									isLoaderFlag = false;
								}
							} else{
								isLoader = false;
								if (isLoaderFlag) {
									listView.finishLoading(2);
									isLoaderFlag = false;
								}
							}
							if(findGoodsCount > 0){
								matGoodsVos.addAll(goodsVos);
								// The adapter is created on the first non-empty reply. Later
								// replies append to matGoodsVos and only notify it.
								if (mAdapter == null) {
									mAdapter = new EvaluateAdapter(getActivity(), matGoodsVos, getActivity());
									listView.setAdapter(mAdapter);
								} else {
									mAdapter.notifyDataSetChanged();
								}
								
							}
							// Visibility follows the accumulated list, not the size of this reply.
							// An empty refresh therefore shows the empty view.
							if(matGoodsVos != null && matGoodsVos.size() > 0){
								refreshLayout.setVisibility(View.VISIBLE);
								emptyview.setVisibility(View.GONE);
							} else {
								refreshLayout.setVisibility(View.GONE);
								emptyview.setVisibility(View.VISIBLE);
							}
						} else {
							// A reply that fails its success check ends the pending indicators
							// just as a network failure does, but shows no toast.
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

					@Override
					public void beforeTask() {
					}
				});
	}
	
	/**
	 * Ends whichever gesture is pending with failure status and clears its flag. The rows already
	 * shown stay in place.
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
		if (matGoodsVos != null) {
			matGoodsVos.clear();
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			} 
		}
		if(refreshLayout != null){
			refreshLayout.startRefresh();
		}
	}

	/**
	 * Lets the host restart a refresh. Unlike lazyLoad it has no null check, so it must be called
	 * after onCreateView.
	 */
	public void getFragmentList() {
		refreshLayout.startRefresh();
	}
}
