/*
 * Shows a paged, pull-to-refresh list of goods fetched from the server for the single state "9".
 * When that list is empty, it shows an empty view whose button opens DeliveryActivity instead.
 * onRefresh and onLoad each set a flag and call getGoodList, which sends a FindMatGoodsRequest.
 * The reply callback reads those flags to choose a page, clear or extend the list, finish the
 * refresh header or the load footer, and record whether another page may exist. matGoodsVos is the
 * one list the adapter displays, so it is changed in place and then announced with
 * notifyDataSetChanged. lazyLoad and getFragmentList start a refresh through refreshLayout, which
 * exists only after onCreateView has run.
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
import com.ralrito.logisticsinfo.adapter.DeStayCancelAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.home.activity.DeliveryActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class DeStayCancelFragment extends BaseFragment implements PullableListView.OnLoadListener,
        PullToRefreshLayout.OnRefreshListener {

    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    private DeStayCancelAdapter mAdapter;
    /**
     * Set in onCreateView; lazyLoad does nothing until it is true.
     */
    private boolean isPrepared;
    private Page page = new Page();
    /**
     * True while a pull-to-refresh request is outstanding; the reply uses it to reset to page 1
     * and replace the list.
     */
    private boolean isRefreshFlag = false;
    /**
     * True while a load-more request is outstanding; the reply or refreshFailureRequestView clears
     * it after finishing the footer.
     */
    private boolean isLoaderFlag = false;
    /**
     * Whether the last reply held a full page, so a further page may exist; onLoad sends nothing
     * while it is false.
     */
    private boolean isLoader;
    /**
     * Never reassigned, because the adapter holds this same instance.
     */
    private List<MatGoodsVo> matGoodsVos = new ArrayList<MatGoodsVo>();
    private View emptyview;
    private Button wantBut;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.history_fragment, container, false);
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
        listView = (PullableListView) rootView.findViewById(R.id.content_view);
        emptyview = (View) rootView.findViewById(R.id.emptyview);
        listView.setOnLoadListener(this);
        // The button is looked up inside the empty view, which is shown only when no goods are
        // listed.
        wantBut = (Button) emptyview.findViewById(R.id.wantBut);
        wantBut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), DeliveryActivity.class));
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
        // After a short page there is nothing more to fetch, so the footer is finished at once
        // with code 2, the same code the reply handler uses for a short page.
        if (isLoader) {
            getGoodList();
        } else {
            listView.finishLoading(2);
        }
    }

    private void getGoodList() {
        FindMatGoodsRequest mebRequest = new FindMatGoodsRequest(12, UniversalUtil.getInstance()
                .getLoginToken(getActivity()), UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance()
                .getAccount(getActivity()));
        // Only state "9" is queried here; DeStayDisposeFragment calls the same endpoint with other
        // states.
        String[] stateA = {"9"};
        mebRequest.setStateArr(stateA);
        // A refresh always asks for page 1 whatever the counter holds; load-more asks for the
        // counter, which advances only after a full page.
        if (isRefreshFlag) {
            mebRequest.setCurrentPage(1);
        } else {
            mebRequest.setCurrentPage(page.getCurrentPage());
        }
        mebRequest.setPageDataCount(page.getPageSize());
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.sendRequest(getActivity(), mebRequest, FindMatGoodsReply.class, "/mobile/needCar/findGoodsList.do",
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
                            if (goodsVos == null) {
                                findGoodsCount = 0;
                            } else {
                                findGoodsCount = goodsVos.size();
                            }
                            // With a page size of 10, a refresh returning 10 items sets the
                            // counter to 1 here and to 2 below, and sets isLoader true. A
                            // following load-more for page 2 that returns 4 items sets isLoader
                            // false, so the next onLoad sends nothing.
                            if (isRefreshFlag) {
                                refreshLayout.refreshFinish(0);
                                page.setCurrentPage(1);
                                isRefreshFlag = false;
                                // Clearing before the addAll below makes a refresh replace the old
                                // rows rather than append to them.
                                matGoodsVos.clear();
                                if (findGoodsCount == page.getPageSize()) {
                                    listView.finishLoading(3);
                                } else {
                                    listView.finishLoading(2);
                                }
                            }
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
                            // Skipping the append when the count is 0 also avoids calling addAll
                            // on a null list; the adapter is created on the first non-empty
                            // result.
                            if (findGoodsCount > 0) {
                                matGoodsVos.addAll(goodsVos);
                                if (mAdapter == null) {
                                    mAdapter = new DeStayCancelAdapter(getActivity(), matGoodsVos, getActivity());
                                    listView.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                            // An empty list hides the whole refresh layout and shows the empty
                            // view, so the user can no longer pull to refresh from here.
                            if (matGoodsVos == null || matGoodsVos.size() <= 0) {
                                refreshLayout.setVisibility(View.GONE);
                                emptyview.setVisibility(View.VISIBLE);
                            } else {
                                refreshLayout.setVisibility(View.VISIBLE);
                                emptyview.setVisibility(View.GONE);
                            }

                        } else {
                            // A server-side failure resets the header and footer but, unlike
                            // failureRequest, shows no toast.
                            refreshFailureRequestView();
                            if (TextUtils.equals(findMatGoodsReply.getReturnCode(), "5555")) {
                            }
                        }
                    }

                    @Override
                    public void failureRequest() {
                        refreshFailureRequestView();
                        UniversalUtil.getInstance().showToast(R.string.failurerequest,
                                BaseApplication.instance.getApplicationContext());
                    }
                });
    }

    /**
     * 刷新或加载更多请求失败时调用(控件状态调整)
     */
    private void refreshFailureRequestView() {
        // Each flag is cleared as its widget is finished (codes 1 and 4), so a later reply does
        // not act on a stale request.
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

        // isVisible is inherited from BaseFragment; both checks keep this from touching views
        // before they exist.
        if (!isPrepared || !isVisible) {
            return;
        }

        // Old rows are removed and the adapter notified before the refresh starts, so stale goods
        // are not shown while it runs.
        if (matGoodsVos != null) {
            matGoodsVos.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        if (refreshLayout != null) {
            refreshLayout.startRefresh();
        }

    }

    /**
     * 默认加载数据
     */
    public void getFragmentList() {
        // refreshLayout is assigned in onCreateView, so this may only be called after the view is
        // created.
        refreshLayout.startRefresh();
    }

}
