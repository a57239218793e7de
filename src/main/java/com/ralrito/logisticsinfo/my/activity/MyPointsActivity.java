/*
 * Lists the member's account log as a paged, pull-to-refresh list under a header showing the
 * current points score. onRefresh and onLoad both lead to doAccountLog, which posts a paged
 * request; its success callback updates the shared page counter, the accumulated list mLogAll and
 * the adapter. isRefreshFlag and isLoaderFlag record which gesture is pending, so the callback
 * finishes the matching widget and then clears the flag. isLoader records whether the last page
 * came back full; onLoad checks it before it asks for more. Buttons open the points shop and the
 * rules screen, and back closes the screen.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.reply.MebAccAccountLogReply;
import com.ralrito.client.business.meb.mebacc.request.MebAccAccountLogRequest;
import com.ralrito.client.business.meb.mebacc.vo.MebAccAccountLogVo;
import com.ralrito.client.business.meb.mebacc.vo.MebAccAccountVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.GradeAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ACTION 我的等级
 * 
 */
public class MyPointsActivity extends BaseActivity implements PullableListView.OnLoadListener,PullToRefreshLayout.OnRefreshListener {

	private MebInfoVo mebInfoVo;
	private MebConsignerVo mebConsignerVo;
	private Button rulesof_seniority;
	private ImageButton back;
	private TextView level;
	private MebAccAccountVo mAccountVo;
	private TextView regulation;
	private String accountType = "";
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	private View emptyview;
	private GradeAdapter mAdapter;
	/**
	 * True only after a page came back exactly full, meaning another page may exist; onLoad checks
	 * it before it sends a request.
	 */
	private boolean isLoader;
	/**
	 * Holds the next page number to request, plus the page size used both to build the request and
	 * to judge whether a reply was full.
	 */
	private Page page = new Page(); 
	private boolean isRefreshFlag = false;
	private boolean isLoaderFlag = false;
	/**
	 * Every row loaded so far; the adapter is built on this same list, so changes to it appear
	 * after notifyDataSetChanged.
	 */
	List<MebAccAccountLogVo> mLogAll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_points);
		this.mebConsignerVo = new MebConsignerVo();
		this.mebInfoVo = new MebInfoVo();
		this.accountType = UniversalUtil.getInstance().getAccountType(this);
		initView();
	}
	@Override
	public void onRefresh() {
		isRefreshFlag = true;
		doAccountLog();
	    
		
	}
	@Override
	public void onLoad() {
		// The flag is set even when no request follows, and the else branch ends the loading state
		// directly.
		this.isLoaderFlag = true;
		if(this.isLoader){
			doAccountLog();
		}else{
			this.listView.finishLoading(5);
		}
	}

	private void initView() {
		this.mLogAll = new ArrayList<MebAccAccountLogVo>();
		this.rulesof_seniority = (Button) findViewById(R.id.rulesof_seniority);
		this.level = (TextView) findViewById(R.id.level);
		
		this.refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		this.listView = (PullableListView) findViewById(R.id.content_view);
		this.emptyview = findViewById(R.id.emptyview);
		this.listView.setOnLoadListener(this);
		this.refreshLayout.setOnRefreshListener(this, true);

		this.level = (TextView) findViewById(R.id.level);
		this.rulesof_seniority = (Button) findViewById(R.id.rulesof_seniority);
		this.regulation = (TextView) findViewById(R.id.regulation);
		this.back = (ImageButton) findViewById(R.id.back);
		this.back.setOnClickListener(this);
		this.regulation.setOnClickListener(this);
		// 积分兑礼品
		this.rulesof_seniority.setOnClickListener(this);
		String user = UniversalUtil.getInstance().getUser(this);
		// The header shows the score from whichever record matches the account type; other types
		// leave it unset and mAccountVo null.
		if ("2".equals(this.accountType)) {
			this.mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance()
					.string2Bean(MebConsignerVo.class, user);
			this.mAccountVo = mebConsignerVo.getMebAcc().getMebAccAccountVo();
			this.level.setText(""+mAccountVo.getAccountScore());
		} else if ("3".equals(this.accountType)) {
			this.mebInfoVo = (MebInfoVo) UniversalUtil.getInstance()
					.string2Bean(MebInfoVo.class, user);
			this.mAccountVo = mebInfoVo.getMebAcc().getMebAccAccountVo();
			this.level.setText(""+mAccountVo.getAccountScore());
		}

	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.rulesof_seniority:
			// 点击跳到积分商城页面
			startActivity(new Intent(MyPointsActivity.this,
					ShoppingActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			break;
		case R.id.regulation:
			// 点击跳到等级规则页面
			startActivity(new Intent(MyPointsActivity.this,
					RegulationActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			break;
		default:
			break;
		}

	}

	/** 得到账户日志 */
	private void doAccountLog(){
		MebAccAccountLogRequest mebAccRequest = new MebAccAccountLogRequest(
				12, UniversalUtil
						.getInstance().getLoginToken(getApplicationContext()),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(getApplicationContext()));
		// A refresh always asks for page 1, while a load asks for the page counter's current
		// value.
		if(this.isRefreshFlag){
			mebAccRequest.setCurrentPage(1);
		}else{
			mebAccRequest.setCurrentPage(this.page.getCurrentPage());
		}
		mebAccRequest.setPageDataCount(this.page.getPageSize());
		MebAccAccountLogVo mLogVo = new MebAccAccountLogVo();
		// The log query sends an otherwise empty filter object carrying only this account-type
		// value.
		mLogVo.setAccountType("1");
		mebAccRequest.setMebAccAccountLogVo(mLogVo);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, mebAccRequest, MebAccAccountLogReply.class,
				"/mobile/mebacc/findAccountLog.do", new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {

					}

					@Override
					public void successRequest(AbstractReply reply) {
						MebAccAccountLogReply mebAccReply = (MebAccAccountLogReply) reply;
						String code = mebAccReply.getReturnCode();
						if (TextUtils.equals("0000",code)) {
							List<MebAccAccountLogVo> mLogVos = mebAccReply.getMebAccAccountLogVo();
							
							// A null list counts as zero rows, so the size checks below never
							// throw on a missing list.
							int findGoodsCount = mLogVos == null ? 0 :mLogVos.size();
							// On refresh the counter resets to 1 and the old rows are cleared
							// before the new ones are added, so a refresh replaces the list
							// instead of adding to it.
							if(isRefreshFlag){
								refreshLayout.refreshFinish(0);
								page.setCurrentPage(1);
								isRefreshFlag = false;
								mLogAll.clear();
								if(findGoodsCount == page.getPageSize()){
									listView.finishLoading(3);
								}else{
									listView.finishLoading(5);
								}
							}
							// Worked example: with a page size of 10, a refresh that returns 10
							// rows sets the page to 1 and then here to 2, so the next load asks
							// for page 2. A reply of 7 rows leaves the page unchanged and sets
							// isLoader false, so later loads stop at onLoad.
							if(findGoodsCount == page.getPageSize()){
								page.setCurrentPage(page.getCurrentPage()+1);
								isLoader = true;
								if(isLoaderFlag){
									listView.finishLoading(3);
									isLoaderFlag = false;
								}
							}else{
								isLoader = false;
								if(isLoaderFlag){
									listView.finishLoading(5);
									isLoaderFlag = false;
								}
							}
							if(findGoodsCount > 0){
								mLogAll.addAll(mLogVos);
								// The adapter is created on the first non-empty reply and only
								// notified after that. A reply with zero rows leaves the list
								// untouched, apart from the clearing done by a refresh.
								if(mAdapter == null){
									mAdapter = new GradeAdapter(MyPointsActivity.this, mLogAll);
									listView.setAdapter(mAdapter);
								}else{
									mAdapter.notifyDataSetChanged();
								}
							}
							// When the accumulated list is empty, the list area is hidden in
							// favour of the empty view, for example after a refresh returns no
							// rows.
							if(mLogAll != null && mLogAll.size() > 0){
								refreshLayout.setVisibility(View.VISIBLE);
								emptyview.setVisibility(View.GONE);
							}else{
								refreshLayout.setVisibility(View.GONE);
								emptyview.setVisibility(View.VISIBLE);
							}
						}else{
							// A reply code other than "0000" is handled like a failed request: any
							// pending refresh or load is ended and its flag cleared.
							refreshFailureRequestView();
							if (TextUtils.equals(code,
									"5555")) {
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
	 * This ends only the gesture that is pending, using a different code from the success path,
	 * and resets its flag so a later reply does not finish it again.
	 */
	private void refreshFailureRequestView(){
		if(isRefreshFlag){
			isRefreshFlag = false;
			refreshLayout.refreshFinish(1);
		}
		if(isLoaderFlag){
			isLoaderFlag = false;
			listView.finishLoading(4);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_BACK)) {
			this.finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


}
