/*
 * Shows a paged, pull-to-refresh list of goods entries whose state is "8" or "10", fetched from
 * the findGoodsList endpoint. Pull-down (onRefresh) and pull-up (onLoad) both end in getGoodList,
 * and the reply callback closes the indicator of the gesture that started it, tracked in
 * isRefreshFlag and isLoaderFlag. isLoader remembers whether the last page was full and so whether
 * more pages may be fetched. Rows build up in matGoodsVos, which the adapter shares: a refresh
 * replaces them and a load appends. An empty list shows an empty view whose button opens
 * DistributionActivity.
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
import com.ralrito.logisticsinfo.adapter.StayDisposeAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.home.activity.DistributionActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

//待处理
public class StayDisposeFragment extends BaseFragment implements  PullableListView.OnLoadListener,
PullToRefreshLayout.OnRefreshListener{
    /**
     * Becomes true at the end of onCreateView; lazyLoad waits for it so no view is touched before
     * it exists.
     */
    private boolean isPrepared;
    /**
     * True only when the last reply filled a whole page; onLoad fetches again only while it holds.
     */
    private boolean isLoader;
    private StayDisposeAdapter mAdapter;
    /**
     * Holds the next page to fetch and the page size; the page number goes up by one after each
     * full page.
     */
    private Page page = new Page();
    private Button pkBut;
    private View emptyview;
    /**
     * Marks a request started by pull-down: it forces page 1 and clears the old rows when the
     * reply succeeds.
     */
    private boolean isRefreshFlag = false;
    /**
     * Marks a pull-up in progress so its footer can be closed with the right code once the reply
     * or failure arrives.
     */
    private boolean isLoaderFlag = false;
    /**
     * Passed by reference to the adapter and never reassigned, so changes made here show up after
     * notifyDataSetChanged.
     */
    private List<MatGoodsVo> matGoodsVos = new ArrayList<MatGoodsVo>();
    private PullableListView listView;
    private PullToRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pkhistory_fragment, container, false);
        refreshLayout = ((PullToRefreshLayout) rootView.findViewById(R.id.refresh_view));
        listView = (PullableListView) rootView.findViewById(R.id.content_view);
        emptyview = rootView.findViewById(R.id.emptyview);
        listView.setOnLoadListener(this);
        // mAdapter and matGoodsVos can outlive the view. Without this, a rebuilt list would stay
        // blank, because the success path only calls setAdapter while mAdapter is null.
        if(mAdapter != null){
            listView.setAdapter(mAdapter);
        }
        pkBut = (Button) emptyview.findViewById(R.id.pkBut);
        pkBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), DistributionActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
            }
        });
        isPrepared = true;
        // Registers this fragment as the refresh layout's pull-down listener.
        refreshLayout.setOnRefreshListener(this,true);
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
        // When the last page was short, no request goes out and the footer is closed immediately
        // with 2.
        if(isLoader){
            getGoodList();
        }else {
            listView.finishLoading(2);
        }
    }

    /**
     * @description 分页查询状态为 8、10 的货源列表
     */
    private void getGoodList(){
        FindMatGoodsRequest mebRequest = new FindMatGoodsRequest(12, UniversalUtil.getInstance().getLoginToken(getActivity()),
                UniversalUtil.getInstance().getUmengToken(),UniversalUtil.getInstance().getAccount(getActivity()));
        // Asks for entries in either state "8" or "10" in one request.
        String[] stateA = new String[]{"8","10"};
        mebRequest.setStateArr(stateA);
        // A refresh always requests page 1. A load requests the stored page, which already points
        // past the last full page.
        if(isRefreshFlag){
            mebRequest.setCurrentPage(1);
        }else {
            mebRequest.setCurrentPage(page.getCurrentPage());
        }
        mebRequest.setPageDataCount(page.getPageSize());
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.sendRequest(getActivity(), mebRequest,
                FindMatGoodsReply.class, "/mobile/needCar/findGoodsList.do",
                new HttpAsyncTask.TaskCallBack() {

                    @Override
                    public void beforeTask() {

                    }

                    @Override
                    public void successRequest(AbstractReply reply) {
                        FindMatGoodsReply findMatGoodsReply = (FindMatGoodsReply) reply;
                        if (findMatGoodsReply.checkSuccess()) {
                            List<MatGoodsVo> goodsVos = findMatGoodsReply.getMatGoodsVoList();
                            int findGoodsCount = 0;
                            if (goodsVos != null) {
                                findGoodsCount = goodsVos.size();
                            }
                            // This comes before the full-page check below, so currentPage is reset
                            // to 1 and then raised to 2 when the first page is full. The old rows
                            // are cleared first, so the new page replaces them.
                            if (isRefreshFlag) {
                                //刷新数据
                                refreshLayout.refreshFinish(0);
                                page.setCurrentPage(1);
                                isRefreshFlag = false;
                                matGoodsVos.clear();
                                // After a refresh, the footer is set to 3 when the first page was
                                // full and 2 when it was short.
                                if(findGoodsCount == page.getPageSize()){
                                    listView.finishLoading(3);
                                }else {
                                    listView.finishLoading(2);
                                }

                            }
                            // Worked example with a page size of 20: a refresh returning 20 items
                            // sets currentPage to 2 and isLoader true. A pull-up then requests
                            // page 2, and if 7 items come back, isLoader becomes false and further
                            // pull-ups send nothing.
                            if (findGoodsCount == page.getPageSize()) {
                                page.setCurrentPage(page.getCurrentPage() + 1);
                                isLoader = true;
                                if(isLoaderFlag){
                                    listView.finishLoading(3);
                                    isLoaderFlag = false;
                                }
                            } else {
                                isLoader = false;
                                if(isLoaderFlag){
                                    listView.finishLoading(2);
                                    isLoaderFlag = false;
                                }
                            }
                            // An empty page adds nothing. The first non-empty result creates the
                            // adapter, and later ones only notify it.
                            if (findGoodsCount > 0) {
                                matGoodsVos.addAll(goodsVos);
                                if(mAdapter == null){
                                    mAdapter = new StayDisposeAdapter(getActivity(),matGoodsVos,getActivity());
                                    listView.setAdapter(mAdapter);
                                }else {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                            // The choice between list and empty view uses the whole accumulated
                            // list, so a short load page keeps earlier rows visible.
                            if (matGoodsVos != null && matGoodsVos.size() > 0) {
                                refreshLayout.setVisibility(View.VISIBLE);
                                emptyview.setVisibility(View.GONE);

                            } else {
                                refreshLayout.setVisibility(View.GONE);
                                emptyview.setVisibility(View.VISIBLE);
                            }
                        } else {
                            //刷新操作失败恢复
                            refreshFailureRequestView();
                            if(TextUtils.equals(findMatGoodsReply.getReturnCode(),"5555")){
                            }
                        }
                    }

                    @Override
                    public void failureRequest() {
                        //刷新操作失败恢复
                        refreshFailureRequestView();
                        // On a network failure the indicators are reset and a toast is shown. An
                        // unsuccessful server reply only resets the indicators.
                        UniversalUtil.getInstance().showToast(R.string.failurerequest,BaseApplication.instance.getApplicationContext());
                    }
                });
    }
    /**
     * 刷新操作失败恢复
     */
    private void refreshFailureRequestView(){
        // Each indicator is closed only if its gesture started this request, with 1 for refresh
        // and 4 for load. Page number and rows stay unchanged, so retrying asks for the same page.
        if (isRefreshFlag) {
            isRefreshFlag = false;
            refreshLayout.refreshFinish(1);
        }
        if(isLoaderFlag){
            isLoaderFlag = false;
            listView.finishLoading(4);
        }
    }

    @Override
    protected void lazyLoad() {
        // isVisible is inherited from BaseFragment; together with isPrepared it ensures the views
        // were created.
        if (isPrepared && isVisible) {
            if(matGoodsVos != null){
                // Drops the shown rows before the reload starts, so outdated entries do not linger
                // during the request.
                matGoodsVos.clear();
                if(mAdapter != null){
                    mAdapter.notifyDataSetChanged();
                }
            }
            if(refreshLayout != null){
                // The refresh layout drives the reload; this class sends requests only from
                // onRefresh and onLoad.
                refreshLayout.startRefresh();
            }
        }
    }

    /**
     * Public hook for forcing a reload. It does no checks, so it must only be called after
     * onCreateView has set refreshLayout.
     */
    public void getFragmentList(){
        refreshLayout.startRefresh();
    }


}
