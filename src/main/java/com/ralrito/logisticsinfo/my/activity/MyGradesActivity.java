/*
 * Shows the signed-in member's grade name and a paged list of account log entries, with
 * pull-to-refresh and load-more. initView reads the grade from the stored user bean and wires the
 * listeners. onRefresh and onLoad set isRefreshFlag or isLoaderFlag and call doAccountLog. Its
 * reply callback reads those flags to choose which widget to finish and whether to restart at page
 * 1, then clears them. Paging state lives in a Page object that advances only when a reply fills a
 * whole page, and mLogAll is the list shared with the adapter.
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
 * 我的等级
 *
 */
public class MyGradesActivity extends BaseActivity implements PullableListView.OnLoadListener,PullToRefreshLayout.OnRefreshListener{

	private ImageButton back;
	private Button rulesof_seniority;
	private TextView level;
	private String accountType="";
	
	private PullableListView listView;
	private PullToRefreshLayout refreshLayout;
	private View emptyview;
	/**
	 * Accumulated log entries shared with GradeAdapter; cleared in place on refresh and appended
	 * on each non-empty page.
	 */
	List<MebAccAccountLogVo> mLogAll;
	/**
	 * Holds the next page to request and the page size, which is used both in requests and as the
	 * full-page test.
	 */
	private Page page=new Page();
	private GradeAdapter mAdapter;
	// 登陆用户
	private MebConsignerVo mebConsignerVo;
	private MebInfoVo mebInfoVo;
	private MebAccAccountVo mAccountVo;
	//下拉刷新
	private boolean isRefreshFlag=false;
	//上拉加载
	private boolean isLoader;
	/**
	 * isRefreshFlag and isLoaderFlag mark which gesture started the pending request and are reset
	 * once its reply or failure is handled. isLoader instead records whether another page may
	 * exist.
	 */
	private boolean isLoaderFlag=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// accountType is read before initView, which chooses the user bean type from it.
		accountType=UniversalUtil.getInstance().getAccountType(MyGradesActivity.this);
		setContentView(R.layout.my_grades);
		initView();
	}

	@Override
	public void onRefresh() {
		isRefreshFlag=true;
		doAccountLog();
	}

	
	@Override
	public void onLoad() {
		isLoaderFlag=true;
		// If the last reply was a short page, the footer is finished with code 5 and no request is
		// sent.
		if (isLoader) {
			doAccountLog();
		} else {
			listView.finishLoading(5);
		}
	}
	
	
	private void initView() {
		mLogAll = new ArrayList<MebAccAccountLogVo>();
		rulesof_seniority = (Button) findViewById(R.id.rulesof_seniority);
		level = (TextView) findViewById(R.id.level);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		listView = (PullableListView) findViewById(R.id.content_view);
		emptyview = findViewById(R.id.emptyview);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		listView.setOnLoadListener(this);
		refreshLayout.setOnRefreshListener(this,true);
		rulesof_seniority.setOnClickListener(this);
		String userStr = UniversalUtil.getInstance().getUser(MyGradesActivity.this);
		// Account type "2" reads the grade from MebConsignerVo and "3" from MebInfoVo; for any
		// other type the grade label and mAccountVo stay unset.
		if ("2".equals(accountType)) {
			mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, userStr);
			mAccountVo=mebConsignerVo.getMebAcc().getMebAccAccountVo();
			level.setText(mAccountVo.getAccountGradeName());
		} else if ("3".equals(accountType)) {
			mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, userStr);
			mAccountVo=mebInfoVo.getMebAcc().getMebAccAccountVo();
			level.setText(mAccountVo.getAccountGradeName());
		}
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			overridePendingTransition(R.anim.fixed,R.anim.slide_left_exit);
			break;
		case R.id.rulesof_seniority:
			Intent intent = new Intent(MyGradesActivity.this, GradeActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in,R.anim.fixed);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds one page request, from page 1 when a refresh is pending and otherwise from page's
	 * current page.
	 */
	private void doAccountLog() {
		MebAccAccountLogRequest mebAccRequest = new MebAccAccountLogRequest(12,
				UniversalUtil.getInstance().getLoginToken(getApplicationContext()),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(getApplicationContext()));
		if(isRefreshFlag){
			mebAccRequest.setCurrentPage(1);
		}else{
			mebAccRequest.setCurrentPage(page.getCurrentPage());
		}
		mebAccRequest.setPageDataCount(page.getPageSize());
		MebAccAccountLogVo mLogVo = new MebAccAccountLogVo();
		// The log filter always sends account type "2", independent of the member's accountType.
		mLogVo.setAccountType("2");
		mebAccRequest.setMebAccAccountLogVo(mLogVo);

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, mebAccRequest, MebAccAccountLogReply.class,
				"/mobile/mebacc/findAccountLog.do", new HttpAsyncTask.TaskCallBack() {

					@Override
					public void successRequest(AbstractReply abstractReply) {
						MebAccAccountLogReply mebAccReply= (MebAccAccountLogReply) abstractReply;
						String code = mebAccReply.getReturnCode();
						if (TextUtils.equals("0000", code)) {
							List<MebAccAccountLogVo> mLogVos = mebAccReply.getMebAccAccountLogVo();
							int findGoodsCount;
							if (mLogVos == null) {
								findGoodsCount=0;
							}else{
								findGoodsCount=mLogVos.size();
							}
							//刷新成功
							if(isRefreshFlag){
								// A refresh resets paging to 1 and drops the old entries before
								// the new page is appended. Example: a full refresh page sets page
								// 1 here, then the full-page branch below raises it to 2 and sets
								// isLoader.
								refreshLayout.refreshFinish(0);
								//分页
								page.setCurrentPage(1);
								isRefreshFlag=false;
								mLogAll.clear();
								if(findGoodsCount==page.getPageSize()){
									listView.finishLoading(3);
								}else{
									listView.finishLoading(5);
								}
							}
							// A full page means more may follow, so the page advances; a short
							// page stops further loads until the next refresh.
							if (findGoodsCount == page.getPageSize()) {
								page.setCurrentPage(page.getCurrentPage() + 1);
								isLoader=true;
								if(isLoaderFlag){
									listView.finishLoading(3);
									isLoaderFlag=false;
								}
							} else {
								isLoader=false;
								//加载
								if(isLoaderFlag){
									listView.finishLoading(5);
									isLoaderFlag=false;
								}
							}
							
							// The adapter is created on the first non-empty reply and only
							// notified afterwards, since mLogAll is updated in place.
							if(findGoodsCount>0){
								mLogAll.addAll(mLogVos);
								if (mAdapter == null) {
									mAdapter = new GradeAdapter(MyGradesActivity.this, mLogAll);
									listView.setAdapter(mAdapter);
								}else{
									mAdapter.notifyDataSetChanged();
								}	
							}
							
							// Visibility depends on the accumulated list, so an empty refresh
							// shows the empty view while an empty later page keeps what is shown.
							if (mLogAll != null && mLogAll.size() > 0) {
								refreshLayout.setVisibility(View.VISIBLE);
								emptyview.setVisibility(View.GONE);
							}else{
								refreshLayout.setVisibility(View.GONE);
								emptyview.setVisibility(View.VISIBLE);
							}
						}else{
							//刷新加载失败
							refreshFailureRequestView();
							// Any non-"0000" reply finishes whichever gesture is pending; "5555"
							// gets no further handling, and no message is shown here for any code.
							if(TextUtils.equals(code, "5555")){
								
							}
						}
					}

					@Override
					public void failureRequest() {
						//刷新加载失败
						refreshFailureRequestView();
						// Transport failures also show a generic toast through the application
						// context.
						UniversalUtil.getInstance().showToast(R.string.failurerequest,
								BaseApplication.instance.getApplicationContext());
					}

					@Override
					public void beforeTask() {
					}
				});

	}

	/**
	 * Finishes only the widgets whose flags are set, with failure codes 1 and 4, and clears those
	 * flags.
	 */
	private void refreshFailureRequestView() {
		if(isRefreshFlag){
			isRefreshFlag=false;
			refreshLayout.refreshFinish(1);
		}
		if(isLoaderFlag){
			isLoaderFlag=false;
			listView.finishLoading(4);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen with the same exit animation as the back button.
		if(event.getAction()==KeyEvent.ACTION_DOWN){
			if(keyCode==KeyEvent.KEYCODE_BACK){
				this.finish();
				overridePendingTransition(R.anim.fixed,R.anim.slide_left_exit);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
