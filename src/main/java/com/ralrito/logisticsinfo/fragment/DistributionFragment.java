/*
 * Shows a paged, pull-to-refresh list of FindGoodsVo goods entries for a search whose route codes,
 * coordinates, car type and sort key come from the fragment arguments. onRefresh and onLoad both
 * call doRequest, which builds a FindGoodsRequest and posts it to
 * /mobile/needCar/findGoodsForLogisticsApp.do. On success the parsed items go into the
 * distributions list that the adapter shares, the Page moves on only after a full page, and either
 * the list or the empty view is shown. isRefreshFlag and isLoaderFlag mark the pending gesture so
 * that its widget is closed on success or on failure.
 */
package com.ralrito.logisticsinfo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.constant.FindGoodsConstant;
import com.ralrito.client.business.match.goods.reply.FindGoodsReply;
import com.ralrito.client.business.match.goods.request.FindGoodsRequest;
import com.ralrito.client.business.match.goods.returncode.AddGoodsReturnCode;
import com.ralrito.client.business.match.goods.vo.BoundsVo;
import com.ralrito.client.business.match.goods.vo.FindGoodsVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.DistributionAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.home.activity.DistributionActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 找货 -- 分布图Fragment
 */
public class DistributionFragment extends Fragment implements PullableListView.OnLoadListener,
		PullToRefreshLayout.OnRefreshListener {

	private PullableListView listView;
	private PullToRefreshLayout refreshLayout;
	/**
	 * Shared with DistributionAdapter by reference; a refresh clears it and each successful page
	 * appends to it.
	 */
	private List<FindGoodsVo> distributions;

	/**
	 * While true the request asks for page 1, the bounds reuse is skipped and the reply replaces
	 * the list.
	 */
	private boolean isRefreshFlag = false;
	private boolean isLoaderFlag = false;
	/**
	 * Set only by a full-page reply; when false, onLoad closes the footer without calling
	 * doRequest.
	 */
	private boolean isLoader;
	private Page page;
	private DistributionAdapter adapter;
	private BoundsVo bounds;
	private View emptyview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.distributionfragment, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		distributions = new ArrayList<FindGoodsVo>();
		refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		listView = (PullableListView) view.findViewById(R.id.content_view);
		page = new Page();
		emptyview = (View)view.findViewById(R.id.emptyview);
		listView.setOnLoadListener(this);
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
		if (isLoader) {
			doRequest();
		} else {
			listView.finishLoading(2);
		}
	}

	/**
	 * 
	 * 查询货源信息
	 * 
	 */
	private void doRequest() {
		// Starts at 0 and is always sent, so a logged-out user or an account type other than "2"
		// or "3" sends 0.
		Integer accountId = 0;
		if (UniversalUtil.getInstance().isLogin(getActivity())) {
			String type = UniversalUtil.getInstance().getAccountType(getActivity());
			String loginName = UniversalUtil.getInstance().getUser(getActivity());
			// The stored user text is parsed into MebConsignerVo or MebInfoVo by account type;
			// both give the id through getMebAcc().
			if ("2".equals(type)) {
				// 当前登录账号为货主
				MebConsignerVo consigner = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, loginName);
				accountId = consigner.getMebAcc().getId();
			} else if ("3".equals(type)) {
				// 当前登录账号为企业
				MebInfoVo meb = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, loginName);
				accountId = meb.getMebAcc().getId();
			}
		}

		// The arguments must hold the route codes, releaseLat/releaseLng, mVehicleTypeCode and
		// orderByStr; a missing orderByStr fails at the equals call below.
		Bundle bundle = this.getArguments();

		FindGoodsRequest findGoodsRequest = new FindGoodsRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(getActivity()),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(getActivity()));
		
		findGoodsRequest.setStartProvice(bundle.getString("startProviceZipCode"));// 出发省代码
		findGoodsRequest.setStartCity(bundle.getString("startCityZipCode"));// 出发市代码
		findGoodsRequest.setEndProvice(bundle.getString("endProviceZipCode"));// 目的地省代码
		findGoodsRequest.setEndCity(bundle.getString("endCityZipCode"));// 目的地市代码
	
		// 区域对象
		BoundsVo boundsVo = new BoundsVo();
		boundsVo.setLat(bundle.getString("releaseLat"));// 纬度
		boundsVo.setLng(bundle.getString("releaseLng"));// 经度
		String orderByStr = bundle.getString("orderByStr");
		// Only for the ORDERBY_5 sort, and only for page 2 onward outside a refresh, are the
		// sub-bounds from the previous reply sent back; a refresh sends only lat/lng.
		if (orderByStr.equals(FindGoodsConstant.ORDERBY_5) && !isRefreshFlag && page.getCurrentPage() > 1) {
			if (bounds != null) {
				boundsVo.setSubLatfrom(bounds.getSubLatfrom());
				boundsVo.setSubLatto(bounds.getSubLatto());
				boundsVo.setSubLngfrom(bounds.getSubLngfrom());
				boundsVo.setSubLngto(bounds.getSubLngto());
			}
		}
		findGoodsRequest.setBoundsVo(boundsVo);

		findGoodsRequest.setCarType(bundle.getString("mVehicleTypeCode"));// 车型编码
		findGoodsRequest.setOrderbyStr(bundle.getString("orderByStr"));// 排序
		findGoodsRequest.setAccountId(accountId);
		// The reply handler compares the item count with this same size to decide whether another
		// page exists.
		findGoodsRequest.setPageDataCount(page.getPageSize());
		
		// 当前页面
		if (isRefreshFlag) {
			findGoodsRequest.setCurrentPage(1);// 服务端维护页面数据
		} else {
			findGoodsRequest.setCurrentPage(page.getCurrentPage());// 服务端维护页面数据
		}

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(getActivity(), findGoodsRequest, FindGoodsReply.class,
				"/mobile/needCar/findGoodsForLogisticsApp.do", new HttpAsyncTask.TaskCallBack() {

			@Override 
			public void beforeTask() {

			}

			@Override
			public void successRequest(AbstractReply reply) {
				// Skips the reply once the fragment is detached, since the views and the cast to
				// DistributionActivity need the activity.
				if (getActivity() != null) {

					FindGoodsReply findGoodsReply = (FindGoodsReply) reply;
					if (findGoodsReply.checkSuccess()) {
						// Saved for the next ORDERBY_5 page request.
						bounds = findGoodsReply.getBoundsVo();
						// The items are turned into text and parsed by fastjson into FindGoodsVo
						// objects; a null result counts as zero.
						List<FindGoodsVo> findGoodsVog = (List<FindGoodsVo>) JSON.parseArray(findGoodsReply.getItems().toString(), FindGoodsVo.class);
						int count = findGoodsVog == null ? 0 : findGoodsVog.size();
						// 刷新请求，重新装载数据
						if (isRefreshFlag) {
							refreshLayout.refreshFinish(0);
							// Page is reset to 1 before the paging step below, so a full first
							// page leaves currentPage at 2.
							page.setCurrentPage(1);
							isRefreshFlag = false;
							distributions.clear();
							if (count == page.getPageSize()) {
								listView.finishLoading(3);
							} else {
								listView.finishLoading(2);
							}
						}

						// Example with a page size of 10: ten items move currentPage from 2 to 3
						// and keep isLoader true; four items leave currentPage at 2 and set
						// isLoader false, ending further loads.
						if (count == page.getPageSize()) {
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

						if (count > 0) {
							distributions.addAll(findGoodsVog);
							// Built once, around the same list, on the first non-empty reply;
							// later replies only call notifyDataSetChanged.
							if (adapter == null) {
								adapter = new DistributionAdapter((DistributionActivity) getActivity(),distributions);
								listView.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
						}
						// Decided by the whole list, not this reply, so only an empty result after
						// a refresh (or on the first load) shows emptyview.
						if(distributions != null && distributions.size() > 0){
							refreshLayout.setVisibility(View.VISIBLE);
							emptyview.setVisibility(View.GONE);
						}else{
							refreshLayout.setVisibility(View.GONE);
							emptyview.setVisibility(View.VISIBLE);
						}
					} else {
						// An unsuccessful reply only closes the pending widgets; the list, page
						// and bounds stay as they were.
						refreshFailureRequestView();
						// Code "5555" gives no toast; other codes are looked up in
						// AddGoodsReturnCode.messageMap.
						if (!TextUtils.equals(findGoodsReply.getReturnCode(), "5555")) {
							AddGoodsReturnCode returnCode = new AddGoodsReturnCode();
							String rtnMsg = returnCode.messageMap.get(findGoodsReply.getReturnCode());
							UniversalUtil.getInstance().showToast(rtnMsg, getActivity());
						}
					}
				}
			}

			@Override
			public void failureRequest() {
				refreshFailureRequestView();
				// Uses the application context rather than getActivity() for the toast.
				UniversalUtil.getInstance().showToast(R.string.failurerequest,
						BaseApplication.instance.getApplicationContext());
			}
		});
	}

	/**
	 * 
	 * 请求失败时，刷新界面
	 * 
	 */
	private void refreshFailureRequestView() {
		// Finishes only the widget whose gesture is pending and clears its flag so that it is not
		// finished twice.
		if ((isRefreshFlag)) {
			isRefreshFlag = false;
			refreshLayout.refreshFinish(1);
		}
		if (isLoaderFlag) {
			isLoaderFlag = false;
			listView.finishLoading(4);
		}
	}
}
