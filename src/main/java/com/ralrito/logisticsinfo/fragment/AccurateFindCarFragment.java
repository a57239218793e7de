/*
 * Shows a paged, pull-to-refresh list of DriverVo results for a car search whose route codes,
 * coordinates, car type and sort key come from the fragment arguments. Pull-down (onRefresh) and
 * scroll-to-end (onLoad) both go through doRequest, which builds a FindCarsRequest and posts it to
 * /mobile/needCar/findCars.do. The reply callback appends the parsed drivers to the list that the
 * adapter shares, moves the Page forward only when a full page arrives, and switches between the
 * list and an empty view. isRefreshFlag and isLoaderFlag record which gesture is pending, so that
 * its widget is finished on success or on failure.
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
import com.ralrito.client.business.match.goods.constant.FindCardsConstant;
import com.ralrito.client.business.match.goods.reply.FindCarsReply;
import com.ralrito.client.business.match.goods.request.FindCarsRequest;
import com.ralrito.client.business.match.goods.returncode.AddGoodsReturnCode;
import com.ralrito.client.business.match.goods.vo.BoundsVo;
import com.ralrito.client.business.match.goods.vo.DriverVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.AccurateFindCarAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.home.activity.AccurateFindCarActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 找车 -- 精准找车片段
 *
 */
public class AccurateFindCarFragment extends Fragment implements PullableListView.OnLoadListener,
		PullToRefreshLayout.OnRefreshListener {

	private PullableListView listView;
	private PullToRefreshLayout refreshLayout;
	/**
	 * Shared with the adapter by reference: a refresh clears it, each successful page appends to
	 * it, and the adapter is told through notifyDataSetChanged.
	 */
	private List<DriverVo> accurateFindCars;

	/**
	 * Set by onRefresh and cleared once a reply or failure is handled; while it is set the request
	 * asks for page 1 and the reply replaces the list.
	 */
	private boolean isRefreshFlag = false;
	private boolean isLoaderFlag = false;
	/**
	 * True only after a reply filled a whole page, so more data may exist; onLoad sends no request
	 * while it is false.
	 */
	private boolean isLoader;
	/**
	 * Holds the next page number to request and the page size sent to the server.
	 */
	private Page page;
	private AccurateFindCarAdapter adapter;
	private BoundsVo bounds;
	private View emptyview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.accuratefindcarfragment, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		accurateFindCars = new ArrayList<DriverVo>();
		refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		listView = (PullableListView) view.findViewById(R.id.content_view);
		emptyview = (View)view.findViewById(R.id.emptyview);
		listView.setOnLoadListener(this);
		page = new Page();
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
		// isLoaderFlag is set even when no request goes out; the else branch closes the footer at
		// once because the last reply was short.
		if (isLoader) {
			doRequest();
		} else {
			listView.finishLoading(2);
		}
	}

	private void doRequest() {
		// The arguments must hold the route codes, coordinates, car type and orderByStr; a null
		// bundle fails on the first getString.
		Bundle bundle = this.getArguments();

		FindCarsRequest findCarsRequest = new FindCarsRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(getActivity()),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(getActivity()));

		findCarsRequest.setStartProvice(bundle.getString("startProviceZipCode"));// 出发省代码
		findCarsRequest.setStartCity(bundle.getString("startCityZipCode"));// 出发市代码
		findCarsRequest.setEndProvice(bundle.getString("endProviceZipCode"));// 目的地省代码
		findCarsRequest.setEndCity(bundle.getString("endCityZipCode"));// 目的地市代码
		
		// 区域对象
		BoundsVo boundsVo = new BoundsVo();
		boundsVo.setLat(bundle.getString("releaseLat"));// 发布车源的纬度
		boundsVo.setLng(bundle.getString("releaseLng"));// 发布车源的经度
		String orderByStr = bundle.getString("orderByStr");
		// Later pages of the distance sort (ORDERBY_3) reuse the sub-bounds from the previous reply
		// so the server continues the same area. A missing orderByStr argument would throw here.
		if (orderByStr.equals(FindCardsConstant.ORDERBY_3) && page.getCurrentPage() > 1) {
			if (bounds != null) {
				boundsVo.setSubLatfrom(bounds.getSubLatfrom());
				boundsVo.setSubLatto(bounds.getSubLatto());
				boundsVo.setSubLngfrom(bounds.getSubLngfrom());
				boundsVo.setSubLngto(bounds.getSubLngto());
			}
		}
		findCarsRequest.setBoundsVo(boundsVo);
		
		findCarsRequest.setCarType(bundle.getString("mVehicleTypeCode"));// 车型编码
		findCarsRequest.setOrderbyStr(bundle.getString("orderByStr"));// 排序
		// The server returns at most this many items, and the reply handler compares the count it
		// gets with this size to decide whether another page exists.
		findCarsRequest.setPageDataCount(page.getPageSize());

		// When logged out setAccountId is never called; a logged-in account type other than "2" or
		// "3" sends 0.
		if (UniversalUtil.getInstance().isLogin(getActivity())) {
			String account = UniversalUtil.getInstance().getUser(getActivity());
			int accountId = 0;
			// The stored user text is parsed as MebConsignerVo for type "2" and as MebInfoVo for
			// type "3"; both give the id through getMebAcc().
			if ("2".equals(UniversalUtil.getInstance().getAccountType(getActivity()))) {
				MebConsignerVo consigner = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(
						MebConsignerVo.class, account);
				accountId = consigner.getMebAcc().getId();
			} else if ("3".equals(UniversalUtil.getInstance().getAccountType(getActivity()))) {
				MebInfoVo meb = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, account);
				accountId = meb.getMebAcc().getId();
			}
			findCarsRequest.setAccountId(accountId);
		}

		// 当前页面
		if (isRefreshFlag) {
			findCarsRequest.setCurrentPage(1);// 将当前页的序号交给服务端，由服务端维护页面数据
		} else {
			findCarsRequest.setCurrentPage(page.getCurrentPage());// 将当前页的序号交给服务端，由服务端维护页面数据
		}

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(getActivity(), findCarsRequest, FindCarsReply.class, "/mobile/needCar/findCars.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {

					}

					@Override
					public void successRequest(AbstractReply reply) {
						// Skips the reply if the fragment is no longer attached, where its views
						// and the cast to AccurateFindCarActivity would not be usable.
						if (getActivity() != null) {

							FindCarsReply findCarsReply = (FindCarsReply) reply;
							if (findCarsReply.checkSuccess()) {
								// Kept for the next ORDERBY_3 page request.
								bounds = findCarsReply.getBoundsVo();
								// getItems() is turned into text and parsed again by fastjson into
								// DriverVo objects; a null result counts as zero items.
								List<DriverVo> findCarList = (List<DriverVo>) JSON.parseArray(findCarsReply.getItems().toString(), DriverVo.class);
								int count = findCarList == null ? 0 : findCarList.size();
								// 刷新请求，重新装载数据
								if (isRefreshFlag) {
									// The reset to page 1 comes before the paging step below, so a
									// full first page leaves currentPage at 2.
									refreshLayout.refreshFinish(0);
									page.setCurrentPage(1);
									isRefreshFlag = false;
									accurateFindCars.clear();
									if (count == page.getPageSize()) {
										listView.finishLoading(3);
									} else {
										listView.finishLoading(2);
									}
								}

								// Example with a page size of 10: ten items move currentPage from
								// 1 to 2 and set isLoader, so the next onLoad asks for page 2;
								// seven items leave currentPage alone and clear isLoader.
								if(count == page.getPageSize()){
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
								
								if(count > 0){
									accurateFindCars.addAll(findCarList);
									// The adapter is built once, on the first non-empty reply,
									// around the same list; later replies only notify it.
									if(adapter == null){
										adapter = new AccurateFindCarAdapter(accurateFindCars, (AccurateFindCarActivity)getActivity());
										listView.setAdapter(adapter);
									}else{
										adapter.notifyDataSetChanged();
									}
								}
								// Visibility follows the whole list, not this reply: an empty
								// refresh shows emptyview, while an empty later page keeps the
								// earlier items on screen.
								if(accurateFindCars != null && accurateFindCars.size() > 0){
									refreshLayout.setVisibility(View.VISIBLE);
									emptyview.setVisibility(View.GONE);
								}else{
									refreshLayout.setVisibility(View.GONE);
									emptyview.setVisibility(View.VISIBLE);
								}
							} else {
								refreshFailureRequestView();
								// Return code "5555" gives no toast; any other code is looked up
								// in AddGoodsReturnCode.messageMap for the message.
								if (!TextUtils.equals(findCarsReply.getReturnCode(), "5555")) {
									AddGoodsReturnCode returnCode = new AddGoodsReturnCode();
									String rtnMsg = returnCode.messageMap.get(findCarsReply.getReturnCode());
									UniversalUtil.getInstance().showToast(rtnMsg, getActivity());
								}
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
	 * 
	 * 请求失败时，刷新界面
	 * 
	 */
	private void refreshFailureRequestView() {
		// Each widget is finished only if its gesture is pending, and its flag is cleared so that
		// a later reply cannot finish it a second time.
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
