/*
 * Shows a paged goods list with pull-to-refresh, fetched from /mobile/needCar/findGoodsList.do
 * with state filter {"5"} and stateExtend "1". A pull-down (onRefresh) or a scroll to the end
 * (onLoad) sets a flag and calls getGoodList. The reply callback reads those flags to decide which
 * gesture to finish, then resets them and updates the page counter, the isLoader gate and
 * matGoodsVos. When no rows are held, the refresh layout is hidden and an empty view is shown,
 * whose button opens DistributionActivity.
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
import com.ralrito.logisticsinfo.adapter.PkConfirmAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.home.activity.DistributionActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class PkConfirmFragment extends BaseFragment implements PullableListView.OnLoadListener, PullToRefreshLayout.OnRefreshListener {
    private PullableListView   listView;
    private PullToRefreshLayout refreshLayout;
    private PkConfirmAdapter   mAdapter;
    /**
     * Next page to request: a refresh resets it to 1 and each full-page reply moves it on by one.
     */
    private Page               page          = new Page();
    /**
     * isPrepared keeps lazyLoad idle until onCreateView has found the views. The two flags mark
     * which gesture awaits a reply. isLoader starts false, so a load before any full page has
     * arrived sends no request.
     */
    private boolean            isPrepared;
    private boolean            isRefreshFlag = false;
    private boolean            isLoaderFlag  = false;
    private boolean            isLoader;
    private View               emptyview;
    private Button pkBut;
    /**
     * Rows behind the adapter: a refresh clears them and each successful reply appends to them.
     */
    private List<MatGoodsVo> matGoodsVos = new ArrayList<MatGoodsVo>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pkhistory_fragment, container, false);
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
        refreshLayout.setOnRefreshListener(this, true);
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
        // isLoader is true only if the last successful reply filled a whole page; otherwise the
        // gesture ends at once with code 2 and nothing is sent.
        if (isLoader) {
            getGoodList();
        } else {
            listView.finishLoading(2);
        }
    }

    /**
     * A refresh always asks for page 1; a load asks for the stored page, which the previous full
     * reply already advanced.
     */
    private void getGoodList(){
        FindMatGoodsRequest mebRequest = new FindMatGoodsRequest(12, UniversalUtil.getInstance().getLoginToken(getActivity()), UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(getActivity()));
        if (isRefreshFlag) {
            mebRequest.setCurrentPage(1);
        } else {
            mebRequest.setCurrentPage(page.getCurrentPage());
        }
        mebRequest.setPageDataCount(page.getPageSize());
        String[] stateA={"5"};
        mebRequest.setStateExtend("1");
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
                    // A null list counts as zero items.
                    int findGoodsCount = goodsVos == null ? 0 : goodsVos.size();
                    // Old rows are cleared before the new ones are appended, and the page is set
                    // to 1 before the full-page check below, so a full first page leaves
                    // currentPage at 2 for the next load.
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
                        // With page size P, a reply of P items on page 2 moves currentPage to 3
                        // and allows loading; fewer than P items keeps the page and blocks further
                        // loads.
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
                    // An empty reply leaves the rows untouched. The adapter is built on the first
                    // non-empty reply from matGoodsVos; after that each reply only notifies it.
                    if (findGoodsCount > 0) {
                        matGoodsVos.addAll(goodsVos);
                        if (mAdapter == null) {
                            mAdapter = new PkConfirmAdapter(getActivity(), matGoodsVos);
                            listView.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    // Covers a refresh that returned nothing, since the clear above has emptied
                    // the list.
                    if(matGoodsVos != null && matGoodsVos.size()>0){
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyview.setVisibility(View.GONE);
                    }else{
                        refreshLayout.setVisibility(View.GONE);
                        emptyview.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The page counter is not touched on failure, so the next load asks for the
                    // same page again.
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
     * Ends whichever gesture is pending with the codes this failure path uses, 1 for refresh and 4
     * for load, and clears its flag.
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
     * Rows are cleared and the adapter notified before startRefresh, so stale rows are not shown
     * while page 1 reloads.
     */
    @Override
    protected void lazyLoad() {
        if(isPrepared && isVisible){
            if(matGoodsVos !=null){
                matGoodsVos.clear();
                if(mAdapter!=null){
                    mAdapter.notifyDataSetChanged();
                }
            }
            if(refreshLayout!=null){
                refreshLayout.startRefresh();
            }
        }
    }

    /**
     * refreshLayout is assigned in onCreateView, so this must not be called before that.
     */
    public void getFragmentList(){
        refreshLayout.startRefresh();
    }
}
