/*
 * Lists goods fetched from the goods-list endpoint with state-extend "0", in place of a state
 * array, shown through RobFailAdapter inside the pkhistory_fragment layout. A pull-to-refresh
 * reloads from page 1 and a pull-up fetches the next page. The handlers only set a mode flag and
 * call getGoodList. Its callback clears or appends rows, advances the page counter on full pages
 * and finishes the matching indicator. An empty result shows an empty view whose button opens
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
import com.ralrito.logisticsinfo.adapter.RobFailAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.home.activity.DistributionActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class RobFailFragment extends BaseFragment implements
        PullableListView.OnLoadListener, PullToRefreshLayout.OnRefreshListener {
    private View emptyview;
    private Button pkBut;
    private PullableListView listView;
    private PullToRefreshLayout refreshLayout;
    private RobFailAdapter mAdapter;
    private Page page = new Page();
    /**
     * Marks a refresh in flight. It decides that page 1 is requested and that old rows are
     * dropped, but only once a successful reply arrives.
     */
    private boolean isRefreshFlag = false;
    /**
     * Marks a load-more in flight, so that the callback or the failure path finishes the list
     * footer and resets the flag.
     */
    private boolean isLoaderFlag = false;
    /**
     * Holds whether the latest successful reply was a full page; it gates further load-more
     * requests.
     */
    private boolean isLoader;
    /**
     * Accumulated rows shared with the adapter; they are cleared on a successful refresh and by
     * lazyLoad.
     */
    private List<MatGoodsVo> matGoodsVos = new ArrayList<MatGoodsVo>();
    /**
     * Guards lazyLoad from running before onCreateView has bound the views.
     */
    private boolean isPrepared;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pkhistory_fragment,
                container, false);
        refreshLayout = ((PullToRefreshLayout) rootView
                .findViewById(R.id.refresh_view));
        listView = ((PullableListView) rootView.findViewById(R.id.content_view));
        emptyview = rootView.findViewById(R.id.emptyview);
        listView.setOnLoadListener(this);
        pkBut = (Button) emptyview.findViewById(R.id.pkBut);
        pkBut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().startActivity(
                        new Intent(getActivity(), DistributionActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_right_in,
                        R.anim.fixed);
            }
        });
        // Must follow the view lookups, since lazyLoad uses refreshLayout once this is true.
        isPrepared = true;
        refreshLayout.setOnRefreshListener(this, true);
        return rootView;
    }

    @Override
    public void onRefresh() {
        // The flag is set before the call because getGoodList reads it to choose page 1.
        isRefreshFlag = true;
        getGoodList();
    }

    @Override
    public void onLoad() {
        isLoaderFlag = true;
        // No request is sent after a short page; the footer is finished directly with the code
        // used for "no more rows".
        if (isLoader) {
            getGoodList();
        } else {
            listView.finishLoading(2);
        }
    }

    /**
     * Sends one page request; the callback runs later and applies the result to the shared fields.
     */
    private void getGoodList() {
        FindMatGoodsRequest mebRequest = new FindMatGoodsRequest(
                12, UniversalUtil
                .getInstance().getLoginToken(getActivity()),
                UniversalUtil.getInstance().getUmengToken(),
                UniversalUtil.getInstance().getAccount(getActivity()));
        // Filters by this state-extend value; unlike the other lists on this endpoint, no state
        // array is set.
        mebRequest.setStateExtend("0");
        // Refresh always restarts at page 1; a load-more uses the page that the last full reply
        // advanced to.
        if (isRefreshFlag) {
            mebRequest.setCurrentPage(1);
        } else {
            mebRequest.setCurrentPage(page.getCurrentPage());
        }
        // The same page size is compared with the reply's row count to tell whether more pages may
        // exist.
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
                        // When the reply reports failure, the rows stay and only the pending
                        // indicator is finished.
                        if (findMatGoodsReply.checkSuccess()) {
                            List<MatGoodsVo> goodsVos = findMatGoodsReply
                                    .getMatGoodsVoList();
                            int findGoodsCount = 0;
                            // A missing list is treated as zero rows, which leads to the
                            // short-page branch and skips the append.
                            if (goodsVos == null) {
                                findGoodsCount = 0;
                            } else {
                                findGoodsCount = goodsVos.size();
                            }
                            // Old rows are dropped only after a successful refresh, never before
                            // the request, so failures keep the current list.
                            if (isRefreshFlag) {
                                refreshLayout
                                        .refreshFinish(0);
                                // The counter is reset here and may be advanced just below. For
                                // example, a full refresh page leaves it at 2, so the next
                                // load-more asks for page 2.
                                page.setCurrentPage(1);
                                isRefreshFlag = false;
                                matGoodsVos.clear();
                                // The footer state after a refresh follows from whether the first
                                // page was full.
                                if (findGoodsCount == page.getPageSize()) {
                                    listView.finishLoading(3);
                                } else {
                                    listView.finishLoading(2);
                                }
                            }

                            // Shared by refresh and load-more replies. With a page size of 10, a
                            // load-more on page 3 returning 10 rows moves the counter to 4, while
                            // 6 rows leaves it at 3 and stops later loads.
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
                            // Only non-empty replies touch the list or the adapter; an empty
                            // load-more changes only the paging state.
                            if (findGoodsCount > 0) {
                                matGoodsVos.addAll(goodsVos);
                                // The first reply with rows builds the adapter over matGoodsVos;
                                // after that, changes to that list are followed by a notify call.
                                if (mAdapter == null) {
                                    mAdapter = new RobFailAdapter(
                                            getActivity(), matGoodsVos,
                                            getActivity());
                                    listView.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                            // Decided from all rows held, so a refresh with no results shows the
                            // empty view and hides the list.
                            if (matGoodsVos != null && matGoodsVos.size() > 0) {
                                refreshLayout.setVisibility(View.VISIBLE);
                                emptyview.setVisibility(View.GONE);
                            } else {
                                refreshLayout.setVisibility(View.GONE);
                                emptyview.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Same cleanup as a network failure, finishing whichever indicator is
                            // pending.
                            refreshFailureRequestView();
                            if (TextUtils.equals(findMatGoodsReply
                                    .getReturnCode(), "5555")) {

                            }
                        }
                    }

                    // On a network failure the pending indicator is finished and a toast is shown;
                    // the paging state and the rows stay as they were.
                    @Override
                    public void failureRequest() {
                        refreshFailureRequestView();
                        UniversalUtil.getInstance().showToast(
                                R.string.failurerequest,
                                BaseApplication.instance.getApplicationContext());
                    }
                });
    }

    /**
     * Finishes each pending gesture with its failure code and clears its flag; it does nothing
     * when neither is set.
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
        // Nothing happens before the views exist or while the fragment is not visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        // Held rows are cleared and the adapter is notified before the refresh is started, so
        // stale rows are not shown meanwhile.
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
     * Public way to start a refresh. It uses refreshLayout directly, so onCreateView must have run
     * first.
     */
    public void getFragmentList() {
        refreshLayout.startRefresh();
    }
}
