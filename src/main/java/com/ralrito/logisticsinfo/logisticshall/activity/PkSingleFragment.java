/*
 * Lists goods whose state array is {"0", "1", "2"}, fetched page by page from the goods-list
 * endpoint into a pull-to-refresh list. Pulling down sets isRefreshFlag and pulling up sets
 * isLoaderFlag; both then call getGoodList. Its callback reads the flags to replace or append rows
 * and to finish the matching indicator, then clears them. The page counter moves forward only when
 * a full page arrives. When no rows are held, the list is swapped for an empty view whose button
 * opens DistributionActivity.
 */
package com.ralrito.logisticsinfo.logisticshall.activity;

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
import com.ralrito.logisticsinfo.adapter.PkSingleAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.home.activity.DistributionActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class PkSingleFragment extends BaseFragment implements PullableListView.OnLoadListener,PullToRefreshLayout.OnRefreshListener{
	private View emptyview;
	private Button pkBut;
	private PullableListView listView;
	private PullToRefreshLayout refreshLayout;
	private PkSingleAdapter mAdapter;
	private Page page=new Page();
	private boolean isRefreshFlag=false;
	private boolean isLoaderFlag=false;
	/**
	 * True only if the latest successful reply filled a whole page; onLoad fetches again only
	 * while it is true.
	 */
	private boolean isLoader;
	/**
	 * Rows gathered since the last successful refresh; the adapter is built over this list.
	 */
	private List<MatGoodsVo> matGoodsVos=new ArrayList<MatGoodsVo>();
	private boolean isPrepared;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		    View rootView =  inflater.inflate(R.layout.pksingle_fragment, container,false);
		    refreshLayout=((PullToRefreshLayout)rootView.findViewById(R.id.refresh_view));
		    listView= ((PullableListView)rootView.findViewById(R.id.content_view));
		    emptyview=rootView.findViewById(R.id.emptyview);
		    listView.setOnLoadListener(this);
		    pkBut=(Button)emptyview.findViewById(R.id.pkBut);
		    pkBut.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getActivity().startActivity(new Intent(getActivity(),DistributionActivity.class));
					getActivity().overridePendingTransition(R.anim.slide_right_in,R.anim.fixed);
				}
			});
		    // From here on lazyLoad may use the bound views.
		    isPrepared=true; 
		    refreshLayout.setOnRefreshListener(this,true);
		    return rootView;
	}
	@Override
	public void onRefresh() {
		isRefreshFlag=true;
		getGoodList();
	}

	@Override
	public void onLoad() {
		isLoaderFlag = true;
		// A short last page means no more rows, so the footer is closed without a request.
		if (isLoader) {
			getGoodList();
		} else {
			listView.finishLoading(2);
		}
	}
	
	
	/**
	 * Sends the request asynchronously; paging and list changes happen only inside the callback.
	 */
	private void getGoodList() {
		FindMatGoodsRequest mebRequest=new FindMatGoodsRequest(12,
				UniversalUtil.getInstance().getLoginToken(getActivity()),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(getActivity()));
		  // A refresh always asks for page 1; a load-more asks for the counter that the previous
		  // full reply advanced.
		  if (isRefreshFlag) {
				mebRequest.setCurrentPage(1);
			} else {
				mebRequest.setCurrentPage(page.getCurrentPage());
			}
		  mebRequest.setPageDataCount(page.getPageSize());
		  // These three states are what set this list apart from the other lists that use the same
		  // endpoint.
		  String stateA[]={"0","1","2"};
		  mebRequest.setStateArr(stateA);
		  HttpRequest httpRequest=new HttpRequest();
		  httpRequest.sendRequest(getActivity(), mebRequest,FindMatGoodsReply.class, "/mobile/needCar/findGoodsList.do" , new HttpAsyncTask.TaskCallBack() {
			
			@Override
			public void beforeTask() {
				
			}
			
			@Override
			public void successRequest(AbstractReply reply) {
				FindMatGoodsReply findMatGoodsReply=(FindMatGoodsReply)reply;
				if (findMatGoodsReply.checkSuccess()) {
					List<MatGoodsVo> goodsVos=findMatGoodsReply.getMatGoodsVoList();
					int findGoodsCount=0;
					if (goodsVos==null) {
						findGoodsCount=0;
					} else {
						findGoodsCount=goodsVos.size();
					}
				    // Rows are replaced only on a successful refresh, so a failed refresh keeps
				    // what is shown.
				    if (isRefreshFlag) {
					    refreshLayout.refreshFinish(0);
					    page.setCurrentPage(1);
						isRefreshFlag = false;
						matGoodsVos.clear();
						if (findGoodsCount == page.getPageSize()) {
							listView.finishLoading(3);
						} else {
							listView.finishLoading(2);
					    }
					}
				
				    // With a page size of 10, a refresh returning 10 rows sets the counter to 1
				    // and then 2, so the next load asks for page 2. Returning 4 rows leaves it at
				    // 1 and stops loading.
				    if (findGoodsCount == page.getPageSize()) {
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
				    if (findGoodsCount > 0) {
						matGoodsVos.addAll(goodsVos);
						// Built lazily on the first reply that has rows; after that the same
						// adapter is only notified.
						if (mAdapter == null) {
							mAdapter = new PkSingleAdapter(getActivity(),
									matGoodsVos, getActivity());
							listView.setAdapter(mAdapter);
						} else {
							mAdapter.notifyDataSetChanged();
						}
					}
					
				    // Whether the list or the empty view is shown depends on the total rows held,
				    // not on this reply alone.
				    if (matGoodsVos!=null&&matGoodsVos.size()>0) {
				    	refreshLayout.setVisibility(View.VISIBLE);
				    	emptyview.setVisibility(View.GONE);
					}else {
						refreshLayout.setVisibility(View.GONE);
						emptyview.setVisibility(View.VISIBLE);
					}
				    
				}else {
					// Handled like a network failure; the pending indicator is finished and the
					// rows are kept.
					refreshFailureRequestView();
					if (TextUtils.equals(findMatGoodsReply.getReturnCode(),
							"5555")) {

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
	
	/**
	 * Clears only the flags that are set, finishing each pending gesture with its failure code.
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
		 // Does nothing until the views exist and the fragment is visible. After that it empties
		 // the list and asks refreshLayout to start a refresh.
		 if(!isPrepared || !isVisible) {
		   return; 
		 } 
		 if (matGoodsVos!=null) {
			matGoodsVos.clear();
			if (mAdapter!=null) {
				mAdapter.notifyDataSetChanged();
			}
		}
		 if (refreshLayout!=null) {
			refreshLayout.startRefresh();
		}
	
	}
	/**
	 * Uses refreshLayout without a check, so it is valid only after onCreateView.
	 */
	public void getFragmentList(){
		refreshLayout.startRefresh();
	}
}
