/*
 * Shows a paged goods list with pull-to-refresh, fetched from /mobile/needCar/findGoodsList.do
 * with state filter {"3","6","7"}. onRefresh and onLoad each set their own flag and call
 * getGoodList. The reply callback reads those flags to finish the matching gesture, clears them,
 * and updates the page counter, the isLoader gate and matGoodsVos. An empty result swaps the list
 * for an empty view whose button opens DistributionActivity.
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
import com.ralrito.logisticsinfo.adapter.PkEvaluateAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.home.activity.DistributionActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class PkEvaluateFragment extends BaseFragment implements PullableListView.OnLoadListener, PullToRefreshLayout.OnRefreshListener {
    private PullableListView   listView;
    private PullToRefreshLayout refreshLayout;
    private PkEvaluateAdapter   mAdapter;
    /**
     * Page to request on the next load: reset to 1 by a refresh and advanced by one after every
     * full-page reply.
     */
    private Page               page          = new Page();
    /**
     * isPrepared stops lazyLoad from running before the views exist. isRefreshFlag and
     * isLoaderFlag record the pending gesture. isLoader is false until a full page arrives, so
     * early loads send nothing.
     */
    private boolean            isPrepared;
    private boolean            isRefreshFlag = false;
    private boolean            isLoaderFlag  = false;
    private boolean            isLoader;
    private View               emptyview;
    private Button pkBut;
    /**
     * Rows behind the adapter, cleared on refresh and appended to on each successful reply.
     */
    private List<MatGoodsVo> matGoodsVos = new ArrayList<MatGoodsVo>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pkevaluate_fragment, container, false);
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
        listView = (PullableListView) rootView.findViewById(R.id.content_view);
        emptyview = rootView.findViewById(R.id.emptyview);
        listView.setOnLoadListener(this);
        pkBut=(Button) emptyview.findViewById(R.id.pkBut);
        pkBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), DistributionActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
            }
        });
        isPrepared = true;
        refreshLayout.setOnRefreshListener(this ,true);
        return rootView;
    }

    @Override
    public void onRefresh() {
        isRefreshFlag = true;
        getGoodList();
    }

    @Override
    public void onLoad() {
        isLoaderFlag = true;
        // Only a previous full-page reply allows a request; otherwise the load gesture is closed
        // right away with code 2.
        if (isLoader) {
            getGoodList();
        } else {
            listView.finishLoading(2);
        }
    }

    /**
     * Page 1 is requested on refresh; otherwise the stored page, already advanced by the last full
     * reply.
     */
    private void getGoodList(){
        FindMatGoodsRequest mebRequest = new FindMatGoodsRequest(12, UniversalUtil.getInstance().getLoginToken(getActivity()), UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(getActivity()));
        if (isRefreshFlag) {
            mebRequest.setCurrentPage(1);
        } else {
            mebRequest.setCurrentPage(page.getCurrentPage());
        }
        mebRequest.setPageDataCount(page.getPageSize());
        String[] stateA={"3","6","7"};
        mebRequest.setStateArr(stateA);
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.sendRequest(getActivity(), mebRequest, FindMatGoodsReply.class, "/mobile/needCar/findGoodsList.do", new HttpAsyncTask.TaskCallBack() {

            @Override
            public void beforeTask() {

            }
            @Override
            public void successRequest(AbstractReply reply) {
                FindMatGoodsReply findMatGoodsReply = (FindMatGoodsReply) reply;
                if (findMatGoodsReply.checkSuccess()) {
                    List<MatGoodsVo> goodsVos = findMatGoodsReply.getMatGoodsVoList();
                    // A null list is treated as zero items.
                    int findGoodsCount = goodsVos == null ? 0 : goodsVos.size();
                    // Clearing happens before the append below, so a refresh replaces the rows.
                    // Setting page 1 before the full-page check means a full first page leaves
                    // currentPage at 2.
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
                    // A full page means there may be more to load
                    if (findGoodsCount== page.getPageSize()) {
                        // With page size P, P items returned on page 1 set currentPage to 2 and
                        // keep loading on; P-1 items leave the page alone and turn loading off.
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
                    // The adapter is made once, from matGoodsVos, on the first non-empty reply;
                    // later replies append and notify it. An empty reply changes no rows.
                    if (findGoodsCount>0) {
                        matGoodsVos.addAll(goodsVos);
                        if (mAdapter == null) {
                            mAdapter = new PkEvaluateAdapter(getActivity(), matGoodsVos,getActivity());
                            listView.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    // True after a refresh that returned nothing, because the list was cleared
                    // above.
                    if(matGoodsVos != null && matGoodsVos.size()>0){
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyview.setVisibility(View.GONE);
                    }else{
                        refreshLayout.setVisibility(View.GONE);
                        emptyview.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The page counter stays unchanged, so a retried load requests the same page.
                    refreshFailureRequestView();
                    if (TextUtils.equals(findMatGoodsReply.getReturnCode(), "5555")) {

                    }
                }
            }

            @Override
            public void failureRequest() {
                refreshFailureRequestView();
                UniversalUtil.getInstance().showToast(R.string.failurerequest, BaseApplication.instance.getApplicationContext());
            }
        });
    }
    /**
     * Finishes the pending refresh with code 1 and the pending load with code 4, clearing each
     * flag.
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
    /**
     * Needs isPrepared and the inherited isVisible. The rows are emptied and the adapter notified
     * before startRefresh, so old rows do not stay on screen during the reload.
     */
    @Override
    protected void lazyLoad() {
        if(isPrepared && isVisible){
            if(matGoodsVos != null){
                matGoodsVos.clear();
                if(mAdapter != null){
                    mAdapter.notifyDataSetChanged();
                }
            }
            if(refreshLayout != null){
                refreshLayout.startRefresh();
            }
        }
    }
    /**
     * Depends on refreshLayout, which is set in onCreateView, so it must not be called earlier.
     */
    public void getFragmentList(){
        refreshLayout.startRefresh();
    }
}
