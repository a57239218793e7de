/*
 * Shows a paged list of promotions, with pull-down refresh and pull-up loading. Both gestures call
 * getNews and are told apart by isRefreshFlag and isLoaderFlag. A refresh requests page 1, and a
 * load requests the page stored in page. The success callback replaces or extends promotionAll,
 * advances the page only when a full page arrives, and sets isLoader so that later pull-ups send a
 * request only while more pages may remain. Tapping an item opens NewDetailsActivity with the
 * promotion's URL.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.appmanage.reply.PromotionReply;
import com.ralrito.client.business.appmanage.request.PromotionRequest;
import com.ralrito.client.business.appmanage.vo.PromotionVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.EventAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.my.activity.setting.NewDetailsActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**活动列表
 * @ClassName: EventActivity 
 */
public class EventActivity extends BaseActivity implements AdapterView.OnItemClickListener ,PullableListView.OnLoadListener ,PullToRefreshLayout.OnRefreshListener{
	private ImageButton back;
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	private View emptyview;
	/**
	 * False until a full page has been received, so a pull-up before that sends no request.
	 */
	private boolean isLoader;
	private EventAdapter mAdapter;
	private Page page = new Page();
	private boolean isRefreshFlag = false;
	private boolean isLoaderFlag = false;
	/**
	 * Shared with the adapter, so changing this list and then notifying the adapter updates the
	 * view.
	 */
	private List<PromotionVo> promotionAll ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event);
		promotionAll = new ArrayList<PromotionVo>();
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		listView = (PullableListView) findViewById(R.id.content_view);
		emptyview = findViewById(R.id.emptyview);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);
		refreshLayout.setOnRefreshListener(this, true);
	}

	/* 下拉刷新
	 */
	@Override
	public void onRefresh() {
		isRefreshFlag = true;
		getNews();
	}
	
	/* 上拉加载
	 */
	@Override
	public void onLoad() {
		isLoaderFlag = true;
		// When the last response was short, loading is finished with 2 at once and the server is
		// not called.
		if(isLoader){
			getNews();
		}else {
			listView.finishLoading(2);
		}
		
	}
	/**
	 * 获取数据*/
	private void getNews() {
		PromotionRequest request = new PromotionRequest(12,
				UniversalUtil.getInstance().getLoginToken(this), UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(this));
		
		// A refresh always starts again from page 1, whatever page has been reached.
		if(isRefreshFlag){
			request.setCurrentPage(1);
		}else {
			request.setCurrentPage(page.getCurrentPage());
		}
		request.setPageDataCount(page.getPageSize());
		
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(EventActivity.this, request, PromotionReply.class, "/mobile/promotion/findPromotions.do",
				new HttpAsyncTask.TaskCallBack() {
					
					@Override
					public void successRequest(AbstractReply result) {
						/**
						 * 获取活动信息*/
						PromotionReply informationReply = (PromotionReply) result;
						String code = result.getReturnCode(); // 后台回执码
						// 根据后台状态码来判断
						if ("0000".equals(code)) {
							// The items are converted to text and parsed into PromotionVo objects.
							// A null result counts as size 0 on the next line.
							List<PromotionVo> informationVos = JSON.parseArray(informationReply.getItems().toString(),
									PromotionVo.class);
							int objectSize = informationVos==null?0:informationVos.size();
							// For a refresh, the page is reset to 1 and the accumulated list is
							// cleared before the new items are appended, so the refresh replaces
							// the contents.
							if(isRefreshFlag){
								refreshLayout.refreshFinish(0);
								page.setCurrentPage(1);
								isRefreshFlag = false;
								promotionAll.clear();
								if (objectSize == page.getPageSize()) {
									listView.finishLoading(3);
								} else {
									listView.finishLoading(2);
								}
								
							}
							// With a page size of 10, a refresh that returns 10 items moves the
							// page from 1 to 2 and sets isLoader. The next pull-up then requests
							// page 2. If that returns 4, the page stays at 2, isLoader becomes
							// false, and later pull-ups make no request.
							if (objectSize == page.getPageSize()) {
								page.setCurrentPage(page.getCurrentPage() + 1);
								isLoader = true;
								if(isLoaderFlag){
									listView.finishLoading(3);
									isLoaderFlag = false;
								}
							}else {
								isLoader = false;
								if(isLoaderFlag){
									listView.finishLoading(2);
									isLoaderFlag = false;
								}
							}
							if(objectSize > 0){
								promotionAll.addAll(informationVos);
								// The adapter is created on the first non-empty result and wraps
								// promotionAll itself. After that, notifying it is enough.
								if (mAdapter == null) {
									mAdapter = new EventAdapter(EventActivity.this, promotionAll);
									listView.setAdapter(mAdapter);
								} else {
									mAdapter.notifyDataSetChanged();
								}
							}
							// Whether the list or the empty view shows depends on the total
							// gathered so far, not on this response alone.
							if (promotionAll!=null&&promotionAll.size() > 0) {
								refreshLayout.setVisibility(View.VISIBLE);
								emptyview.setVisibility(View.GONE);
							} else {
								refreshLayout.setVisibility(View.GONE);
								emptyview.setVisibility(View.VISIBLE);
							}
						} else { // 加载数据失败的布局
							// A code other than "0000" is handled like a failed request: any
							// pending refresh or load is finished with its failure status.
							refreshFailureRequestView();
							if (TextUtils.equals(informationReply.getReturnCode(),
									"5555")) {
							}
						}
					}
					
					@Override
					public void beforeTask() {
					}
					
					@Override
					public void failureRequest() {
						// Network failures also show a toast, using the application context.
						refreshFailureRequestView();
						UniversalUtil.getInstance().showToast(R.string.failurerequest,
								BaseApplication.instance.getApplicationContext());
					}
				});
		
	}
	/**
	 * 数据失败时显示的布局*/
	private void refreshFailureRequestView() {
		// Each pending flag is cleared on its own because both may be set at once, and clearing
		// them means the next gesture starts fresh.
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
	 * 按键事件*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onKeyDown = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(R.anim.fixed,
					R.anim.slide_left_exit);
			onKeyDown = true;
		} else {
			onKeyDown = super.onKeyDown(keyCode, event);
		}
		return onKeyDown;
	}
	
	/**
	 * 	点击事件
	 */
	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			overridePendingTransition(R.anim.fixed,
					R.anim.slide_left_exit);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is taken from the adapter through the parent view. Its URL goes under the extra
		// "news" and the page title under "titel".
		PromotionVo inforVo=(PromotionVo)parent.getItemAtPosition(position);
		//查看详情
		Intent intent = new Intent();
		intent.setClass(EventActivity.this, NewDetailsActivity.class);
		Bundle b = new Bundle();
		b.putString("news", inforVo.getUrl());
		b.putString("titel", "活动详情");
		intent.putExtras(b);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in,R.anim.fixed);
	}
	
}
