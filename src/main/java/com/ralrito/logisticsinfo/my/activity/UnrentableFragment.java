/*
 * A paged list of warehouses requested with isHired "0" for the logged-in account, with
 * pull-to-refresh and load-more. A refresh always asks for page 1 and replaces the list, while
 * load-more asks for the stored page and appends. isRefreshFlag and isLoaderFlag record which
 * gesture started a request, so the reply or failure closes the matching indicator. isLoader
 * records whether the last page came back full, which decides whether load-more sends a request at
 * all. lazyLoad starts a refresh once the view exists and the fragment is visible. An empty view
 * replaces the list while nothing has been loaded.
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
import com.ralrito.logisticsinfo.adapter.UnRentableAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class UnrentableFragment extends BaseFragment implements PullableListView.OnLoadListener,PullToRefreshLayout.OnRefreshListener{
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	/**
	 * isPrepared becomes true once the views exist and guards lazyLoad; isLoader is true only
	 * after a full page, which is the only case in which onLoad sends a request.
	 */
	private boolean isPrepared,isLoader;

    /**
     * page holds the page size and the number of the next page to fetch by load-more.
     */
    private Page page=new Page();
    private boolean isRefreshFlag=false;
    private boolean isLoaderFlag = false;
    private UnRentableAdapter mAdapter;
    /**
     * wareHouseAll holds every loaded row and is the list the adapter is given, so adding to it
     * and notifying updates the screen.
     */
    private List<WareHouseVo> wareHouseAll;
    private View emptyview;
 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	          Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.industry, container, false);
		//初始化
		wareHouseAll=new ArrayList<WareHouseVo>();
		refreshLayout = ((PullToRefreshLayout) rootView.findViewById(R.id.refresh_view));
		listView = ((PullableListView) rootView.findViewById(R.id.content_view));	
		emptyview = (View) rootView.findViewById(R.id.emptyview);
		//初始化刷新事件
		listView.setOnLoadListener(this);
		isPrepared=true;
		refreshLayout.setOnRefreshListener(this,true);
		return rootView;
	}
	@Override
	public void onRefresh() {
		isRefreshFlag = true;
		getRentable();
	}

	@Override
	public void onLoad() {
		  // When the last page was short, no request is sent and the footer is closed at once.
		  isLoaderFlag = true;
		if (isLoader) {
			getRentable();
		}else{
			listView.finishLoading(2);
		}
	}
	
	/**
	 * 得到未锁库
	 */
	private void getRentable() {
		WareHouseRequest wareHouseRequest=new WareHouseRequest(12,
				UniversalUtil.getInstance().getLoginToken(getActivity()),UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(getActivity()));
		String accountType=UniversalUtil.getInstance().getAccountType(getActivity());
		String user=UniversalUtil.getInstance().getUser(getActivity());
		HttpRequest httpRequest = new HttpRequest();
		// The account id is set only for account types "2" and "3"; any other type leaves it
		// unset.
		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo=(MebConsignerVo)UniversalUtil.getInstance().string2Bean(MebConsignerVo.class,user);
			wareHouseRequest.setAccountId(mebConsignerVo.getMebAcc().getId());
		} else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo=(MebInfoVo)UniversalUtil.getInstance().string2Bean(MebInfoVo.class,user);
			wareHouseRequest.setAccountId(mebInfoVo.getMebAcc().getId());
		}
		wareHouseRequest.setIsHired("0");
		// A refresh always asks for page 1; load-more uses the stored page, which is advanced
		// after each full page.
		if (isRefreshFlag) {
			wareHouseRequest.setCurrentPage(1);
		}else{
			wareHouseRequest.setCurrentPage(page.getCurrentPage());
		}
		wareHouseRequest.setPageDataCount(page.getPageSize());
        httpRequest.sendRequest(getActivity(), wareHouseRequest,
    			WareHouseReply.class,
    			"/mobile/wareHouse/findWareHouses.do",
    			new HttpAsyncTask.TaskCallBack() {
    				@Override
    				public void beforeTask() {
    				}
    				
    				@SuppressWarnings("unused")
    				@Override
    				public void successRequest(AbstractReply reply) {
    					WareHouseReply wareHouseReply=(WareHouseReply)reply;
    					if (wareHouseReply.checkSuccess()) {
    						// The items are turned back into text and parsed as WareHouseVo; a
    						// null result counts as zero items.
    						List<WareHouseVo> houseVos=JSON.parseArray(wareHouseReply.getItems().toString(),WareHouseVo.class);
    						int findGoodsCount;
    						if (houseVos==null) {
    							findGoodsCount=0;
							}else{
								findGoodsCount = houseVos.size();
							}
    						// On a refresh the collected rows are cleared before the new page is
    						// added, and the page counter goes back to 1 before the full-page
    						// check below may advance it.
    						if (isRefreshFlag) {
								refreshLayout.refreshFinish(0);
								page.setCurrentPage(1);
								isRefreshFlag = false;
								wareHouseAll.clear();
							
								if (findGoodsCount==page.getPageSize()){
									listView.finishLoading(3);
								}else{
									listView.finishLoading(2);
								}
							}
							// If the page size is 10, a reply with 10 rows moves the current page
							// from 1 to 2 and sets isLoader; a reply with 7 clears isLoader, so
							// the next load-more ends without a request.
							if (findGoodsCount==page.getPageSize()){
								page.setCurrentPage(page.getCurrentPage()+1);
								isLoader=true;
								if (isLoaderFlag) {
									listView.finishLoading(3);
									isLoaderFlag=false;
								}
							}else{
								isLoader=false;
								if (isLoaderFlag) {
									listView.finishLoading(2);
									isLoaderFlag=false;
								}
							}
							
							// The adapter is created on the first non-empty reply and shares
							// wareHouseAll; later replies only need notifyDataSetChanged.
							if (findGoodsCount>0){
								wareHouseAll.addAll(houseVos);
								
								if (mAdapter==null) {
									mAdapter = new UnRentableAdapter(getActivity(), wareHouseAll);
									listView.setAdapter(mAdapter);
								}else{
									mAdapter.notifyDataSetChanged();	
								}								
							}
							
							//有数据时显示列表，否则显示空视图
							if (wareHouseAll !=null && wareHouseAll.size()>0) {
								refreshLayout.setVisibility(View.VISIBLE);
								emptyview.setVisibility(View.GONE);
							}else{
								refreshLayout.setVisibility(View.GONE);
								emptyview.setVisibility(View.VISIBLE);
							}
    						
						} else{
							// On a server error only the indicators are closed; the rows already
							// shown stay as they are.
							refreshFailureRequestView();
							if (TextUtils.equals(wareHouseReply.getReturnCode(),
									"5555")){

							}
						}
    				}
    				
    				@Override
    				public void failureRequest() {
    					refreshFailureRequestView();
    					UniversalUtil.getInstance().showToast(R.string.failurerequest,BaseApplication.instance.getApplicationContext());
    				}
    			});
		
		
	}
	/*刷新失败显示*/
	private void refreshFailureRequestView() {
		// refreshFinish(1) is used on failure, where a successful reply uses refreshFinish(0);
		// each flag is reset so the next reply does not close an indicator twice.
		if (isRefreshFlag) {
			isRefreshFlag=false;
			refreshLayout.refreshFinish(1);
		}
		if (isLoaderFlag) {
			isLoaderFlag=false;
			listView.finishLoading(4);
		}
	}
	@Override
	protected void lazyLoad() {
		// Returns until the view has been created and the fragment is visible.
		if(!isPrepared || !isVisible) {
            return;
		}
		//延迟加载数据
		if (wareHouseAll !=null && wareHouseAll.size()!=0) {
			wareHouseAll.clear();
		}
		if (mAdapter !=null) {
			mAdapter.notifyDataSetChanged();
		}
		refreshLayout.startRefresh();
	}
}
