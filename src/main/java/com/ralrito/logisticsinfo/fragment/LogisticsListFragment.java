/*
 * Lists logistics companies that match a search name and a route given in the fragment arguments,
 * loaded page by page through pull-to-refresh and load-more. Both gestures go through doRequest.
 * Shared flags record which gesture is pending, and page holds the next page number. The reply
 * handler appends rows, or clears them first after a refresh, and reports the result back to the
 * refresh layout and list. A "search again" button closes the host activity with RESULT_OK.
 */
package com.ralrito.logisticsinfo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.returncode.AddGoodsReturnCode;
import com.ralrito.client.business.meb.mebacc.reply.MebInfosReply;
import com.ralrito.client.business.meb.mebacc.request.MebInfosRequest;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.meb.mebacc.vo.MebRunLineVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.LogisticsListAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.home.activity.LogisticsListActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class LogisticsListFragment extends Fragment implements PullableListView.OnLoadListener,PullToRefreshLayout.OnRefreshListener,View.OnClickListener{
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	private LinearLayout emptyview;// 空数据提示界面
	private List<MebInfoVo> mebInfosVo;
	private LogisticsListAdapter adapter;
	private Button searchagain;
	/**
	 * Holds the page size sent with every request and the page number the next load-more asks for;
	 * each full page received advances it by one.
	 */
	private Page page;
	
	//init Flag
	private boolean isRefreshFlag = false; // 刷新使用
	/**
	 * isRefreshFlag and isLoaderFlag mark which gesture is waiting for a reply, and each is
	 * cleared when that reply or its failure is handled. isLoader is true only after a reply that
	 * came back as a full page.
	 */
	private boolean isLoader = false; // 加载允许
	private boolean isLoaderFlag = false; // 加载使用
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.logisticslistfragment, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Allocated once per view; a refresh clears this same list instead of replacing it, so an
		// adapter built over it keeps working.
		mebInfosVo = new ArrayList<MebInfoVo>();
		refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		listView = (PullableListView) view.findViewById(R.id.content_view);
		emptyview = (LinearLayout) view.findViewById(R.id.emptyview);
		searchagain = (Button) view.findViewById(R.id.searchagain);
		searchagain.setOnClickListener(this);
		listView.setOnLoadListener(this);
		page = new Page();
		// No request is sent from here; data arrives only when the refresh layout or the list
		// calls onRefresh or onLoad.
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
		// After a short page, load-more ends at once with finishLoading(2) and sends no request.
		if(isLoader){
			doRequest();
		}else{
			listView.finishLoading(2);
		}
	}
	
	private void doRequest(){
		// The arguments must hold a serializable "mebRunLineVo" and a "searchContent" string; the
		// route codes sent come from that object.
		Bundle bundle = getArguments();
		MebInfosRequest mebInfosRequest = new MebInfosRequest(12,UniversalUtil.getInstance().getLoginToken(getActivity()),
				UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(getActivity()));
		MebRunLineVo mebRunLineVo = (MebRunLineVo) bundle.getSerializable("mebRunLineVo");
		String searchContent = bundle.getString("searchContent");
		mebInfosRequest.setName(searchContent);
		mebInfosRequest.setRunLineFromProviceCode(mebRunLineVo.getFromProvinceCode());
		mebInfosRequest.setRunLineFromCityCode(mebRunLineVo.getFromCityCode());
		mebInfosRequest.setRunLineFromCountryCode(mebRunLineVo.getFromCountryCode());
		mebInfosRequest.setRunLineToProviceCode(mebRunLineVo.getToProvinceCode());
		mebInfosRequest.setRunLineToCityCode(mebRunLineVo.getToCityCode());
		mebInfosRequest.setRunLineToCountryCode(mebRunLineVo.getToCountryCode());
		mebInfosRequest.setPageDataCount(page.getPageSize());
		// A refresh always asks for page 1 whatever page holds; load-more asks for the stored
		// page.
		if (isRefreshFlag) {
			mebInfosRequest.setCurrentPage(1);
		} else {
			mebInfosRequest.setCurrentPage(page.getCurrentPage());
		}
		
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(getActivity(), mebInfosRequest,
				MebInfosReply.class, "/mobile/mebacc/findLogisticsComp.do",
				new HttpAsyncTask.TaskCallBack() {
					@Override
					public void successRequest(AbstractReply reply) {
						if (getActivity() == null) {
							return;
						}
						MebInfosReply mebInfosReply = (MebInfosReply) reply;
						if (mebInfosReply.checkSuccess()) {
							List<MebInfoVo> mebInfo = JSON.parseArray(mebInfosReply.getItems().toString(),
									MebInfoVo.class);
							int pageSize;//获取数据的条数
							if(mebInfo == null){
								pageSize = 0;
							}else{
								pageSize = mebInfo.size();
							}
							// A successful refresh resets to page 1 and empties the old rows
							// before the new ones are appended below, so the refreshed list
							// replaces the old one.
							if(isRefreshFlag){
								refreshLayout.refreshFinish(0);
								page.setCurrentPage(1);
								isRefreshFlag = false;
								mebInfosVo.clear();
								if(pageSize == page.getPageSize()){//具备加载更多的功能按钮返回3
									listView.finishLoading(3);
								}else{
									listView.finishLoading(2);
								}
							}
							// When the reply fills a page, the next page number is stored and
							// load-more stays enabled. For example, a refresh that returns a full
							// page sets the page to 1 and then to 2, so the next onLoad requests
							// page 2. A shorter reply turns load-more off.
							if(pageSize == page.getPageSize()){
								page.setCurrentPage(page.getCurrentPage()+1);
								isLoader = true;
								if(isLoaderFlag){
									listView.finishLoading(3);
									isLoaderFlag = false;
								}
							}else{
								isLoader = false;
								if(isLoaderFlag){
									listView.finishLoading(2);
									isLoaderFlag = false;
								}
							}
							// The first non-empty reply creates the adapter, which requires the
							// host to be a LogisticsListActivity because of the cast. Later
							// replies only notify it.
							if(pageSize > 0){
								mebInfosVo.addAll(mebInfo);
								if(adapter == null){
									adapter = new LogisticsListAdapter((LogisticsListActivity)getActivity(), mebInfosVo);
									listView.setAdapter(adapter);
								}else{
									adapter.notifyDataSetChanged();
								}
							}
							// The whole refresh layout is hidden when there are no rows, so the
							// empty view replaces it.
							if (mebInfosVo != null	&& mebInfosVo.size() > 0) {
								refreshLayout.setVisibility(View.VISIBLE);
								emptyview.setVisibility(View.GONE);
							} else {
								refreshLayout.setVisibility(View.GONE);
								emptyview.setVisibility(View.VISIBLE);
							}
						}else{
							// Clears the pending gesture before the toast, so the refresh or load
							// indicator stops even when the server returns an error code.
							refreshFailureRequestView();
							if(!TextUtils.equals(mebInfosReply.getReturnCode(),"5555")){
								AddGoodsReturnCode addGoodsReturnCode = new AddGoodsReturnCode();
								String message = addGoodsReturnCode.messageMap.get(mebInfosReply.getReturnCode());
								UniversalUtil.getInstance().showToast(
										message, getActivity());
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
	 * Ends only the gesture that is pending, with refreshFinish(1) or finishLoading(4), and clears
	 * its flag so the next request starts from a clean state.
	 */
	private void refreshFailureRequestView() {//刷新view的服务失败情况显示
		if (isRefreshFlag) {
			isRefreshFlag = false;
			refreshLayout.refreshFinish(1);
		}
		if (isLoaderFlag) {// 请求失败加载更多的纠错处理
			isLoaderFlag = false;
			listView.finishLoading(4);
		}
	}

	@Override
	public void onClick(View v) {
		// Ends the host activity with RESULT_OK and an exit animation, and skips this when the
		// fragment has no activity or the activity is already finishing.
		if(v == searchagain){
			Activity activity = getActivity();
	        if (activity != null && !activity.isFinishing()) {
	        	 activity.setResult(Activity.RESULT_OK);
	             activity.finish();
	             activity.overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
	        }
		}
	}

}
