/*
 * Shows a paged list of goods records whose state array is {"4"}, fetched from the goods-list
 * endpoint. Pulling down reloads from the first page and pulling up loads the next one. onRefresh
 * and onLoad each set a mode flag and call getGoodList. Its asynchronous callback reads that flag
 * to decide whether to replace or append rows, then clears it. The fields page, isLoader and
 * matGoodsVos carry the paging state from one call to the next, and the empty view with its button
 * replaces the list whenever no rows are held.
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
import com.ralrito.logisticsinfo.adapter.PkHistoryAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.home.activity.DistributionActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class PkHistoryFragment extends BaseFragment implements
        PullableListView.OnLoadListener, PullToRefreshLayout.OnRefreshListener {
    private View emptyview;
    private Button pkBut;
    private PullableListView listView;
    private PullToRefreshLayout refreshLayout;
    private PkHistoryAdapter mAdapter;
    private Page page = new Page();
    /**
     * True from a pull-to-refresh until its reply or failure is handled. While set, the request
     * asks for page 1 and a successful reply clears the old rows.
     */
    private boolean isRefreshFlag = false;
    /**
     * Set by a load-more gesture so that the callback knows to finish the list's loading footer,
     * then cleared there.
     */
    private boolean isLoaderFlag = false;
    /**
     * Updated after each successful reply: true only when that reply held a full page, which is
     * taken as the sign that another page may exist.
     */
    private boolean isLoader;
    /**
     * All rows received since the last refresh, in the order they arrived; it is handed to the
     * adapter and grows with each loaded page.
     */
    private List<MatGoodsVo> matGoodsVos = new ArrayList<MatGoodsVo>();
    /**
     * Becomes true once the views are bound; until then lazyLoad returns at once.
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
        // An adapter kept from an earlier view is attached to the new list so the rows already
        // held show again.
        if (mAdapter != null) {
            listView.setAdapter(mAdapter);
        }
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
        // Set only after refreshLayout and the other views are bound, because lazyLoad uses them
        // once this is true.
        isPrepared = true;
        refreshLayout.setOnRefreshListener(this, true);
        return rootView;
    }

    @Override
    public void onRefresh() {
        // Refresh mode must be set before the fetch so that getGoodList asks for page 1.
        isRefreshFlag = true;
        getGoodList();
    }

    @Override
    public void onLoad() {
        isLoaderFlag = true;
        // After a short page there is nothing more to fetch, so the footer is finished at once
        // with the same code the callback uses for a short page.
        if (isLoader) {
            getGoodList();
        } else {
            listView.finishLoading(2);
        }
    }

    /**
     * Builds and sends one page request. The reply is applied later in the callback, after this
     * method has returned.
     */
    private void getGoodList() {
        FindMatGoodsRequest mebRequest = new FindMatGoodsRequest(
                12, UniversalUtil
                .getInstance().getLoginToken(getActivity()),
                UniversalUtil.getInstance().getUmengToken(),
                UniversalUtil.getInstance().getAccount(getActivity()));
        // In refresh mode page 1 is requested whatever page's counter holds; otherwise the next
        // unread page stored in page is requested.
        if (isRefreshFlag) {
            mebRequest.setCurrentPage(1);
        } else {
            mebRequest.setCurrentPage(page.getCurrentPage());
        }
        // The page size is also the full-page test in the reply: exactly this many rows means more
        // may follow.
        mebRequest.setPageDataCount(page.getPageSize());
        String stateA[] = {"4"};
        mebRequest.setStateArr(stateA);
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
                        // A reply that reports failure gets the same cleanup as a network failure:
                        // the pending indicator is finished and the held rows stay as they are.
                        if (findMatGoodsReply.checkSuccess()) {
                            List<MatGoodsVo> goodsVos = findMatGoodsReply
                                    .getMatGoodsVoList();
                            int findGoodsCount = 0;
                            // A null list counts as zero rows, so the addAll below is skipped.
                            if (goodsVos == null) {
                                findGoodsCount = 0;
                            } else {
                                findGoodsCount = goodsVos.size();
                            }
                            // Old rows are cleared only here, after a successful reply, so a
                            // failed refresh leaves the previous list on screen.
                            if (isRefreshFlag) {
                                refreshLayout
                                        .refreshFinish(0);
                                // The counter is reset to 1 before the full-page check below,
                                // which may then advance it. For example, a full first page leaves
                                // currentPage at 2, and the next onLoad requests page 2.
                                page.setCurrentPage(1);
                                isRefreshFlag = false;
                                matGoodsVos.clear();
                                if (findGoodsCount == page.getPageSize()) {
                                    listView.finishLoading(3);
                                } else {
                                    listView.finishLoading(2);
                                }
                            }

                            // Runs for both refresh and load-more replies. With a page size of 10,
                            // a load-more on page 2 that returns 10 rows moves currentPage to 3;
                            // one that returns 7 rows leaves it at 2 and turns further loads off.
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
                                // The adapter is created on the first reply that has rows and is
                                // given matGoodsVos. Later replies change that list and then only
                                // notify the adapter.
                                if (mAdapter == null) {
                                    mAdapter = new PkHistoryAdapter(
                                            getActivity(), matGoodsVos,
                                            getActivity());
                                    listView.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                            // Checked after every successful reply, so a refresh that returns
                            // nothing shows the empty view with its button in place of the list.
                            if (matGoodsVos != null && matGoodsVos.size() > 0) {
                                refreshLayout.setVisibility(View.VISIBLE);
                                emptyview.setVisibility(View.GONE);
                            } else {
                                refreshLayout.setVisibility(View.GONE);
                                emptyview.setVisibility(View.VISIBLE);
                            }

                        } else {
                            refreshFailureRequestView();
                            if (TextUtils.equals(findMatGoodsReply
                                    .getReturnCode(), "5555")) {

                            }
                        }
                    }

                    // Network-level failure: the pending indicator is finished and a toast is
                    // shown, while the rows and the page counter are left unchanged.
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
     * Finishes whichever gesture is pending with its failure code and clears its flag. A flag that
     * is not set is left alone, so with no gesture pending this does nothing.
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
        // Leaves early until the views exist and isVisible is true. After that it clears the held
        // rows, notifies the adapter and asks refreshLayout to start a refresh.
        if (!isPrepared || !isVisible) {
            return;
        }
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
     * Starts a refresh from outside the fragment. It must not be called before onCreateView has
     * run, because it uses refreshLayout directly.
     */
    public void getFragmentList() {
        refreshLayout.startRefresh();
    }
}
