/*
 * Shows the signed-in account's contacts in a pull-to-refresh list, fetched page by page from the
 * server and filtered by the search box text. The pull-down gesture and the search button set
 * isRefreshFlag and call getUser_2, which then asks for page 1. Reaching the list's end sets
 * isLoaderFlag and asks for the next page, but only when isLoader says the previous page came back
 * full. The reply callback resets the page counter, appends rows to mebContacts (shared with the
 * adapter), ends whichever indicator was pending and clears the flags. A successful return from
 * the add-contact screen starts the refresh layout's refresh again.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.contacts.reply.MebContactsPaginationReply;
import com.ralrito.client.business.meb.contacts.request.MebContactsPaginationRequest;
import com.ralrito.client.business.meb.contacts.vo.MebContactsVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.ContactAdapter;
import com.ralrito.logisticsinfo.entity.Page;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class ContactActivity extends BaseActivity implements PullableListView.OnLoadListener, PullToRefreshLayout.OnRefreshListener{
	
	private ImageButton back;
	private EditText infoSeek;
	private ImageButton search;
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	private View emptyview;

	private ContactAdapter mAdapter;
	private Button addUser;
	/**
	 * Backing list handed to mAdapter; it is cleared on every page-1 reply and appended to in
	 * place, so the adapter only needs notifyDataSetChanged.
	 */
	private List<MebContactsVo> mebContacts = new ArrayList<MebContactsVo>();
	/**
	 * Holds the next page number to request and the page size that decides whether another page
	 * may exist.
	 */
	private Page page = new Page();
	/**
	 * True from a refresh or search until its reply or failure; it makes getUser_2 ask for page 1
	 * and makes the reply drop the old rows.
	 */
	private boolean isRefreshFlag = false;
	/**
	 * Set on every successful reply: true only when the reply held exactly a page size of items.
	 */
	private boolean isLoader;
	/**
	 * True while a load-more from onLoad is pending, so the reply or failure knows to end the
	 * list's loading state.
	 */
	private boolean isLoaderFlag = false;
	/**
	 * Request code that onActivityResult matches to recognise the add-contact screen's result.
	 */
	private final int ADDUSER = 10;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact);
		addUser = (Button) findViewById(R.id.add_user);
		addUser.setOnClickListener(this);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		infoSeek = (EditText) findViewById(R.id.info_seek);
		search = (ImageButton) findViewById(R.id.search);
		search.setOnClickListener(this);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		listView = (PullableListView) findViewById(R.id.vehiclelist);
		emptyview = findViewById(R.id.emptyview);
		listView.setOnLoadListener(this);
		refreshLayout.setOnRefreshListener(this, true); 
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean isCallReturn = false;
		// The back key finishes with the same exit animation as the back button and consumes the
		// event.
		if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			overridePendingTransition(R.anim.fixed,R.anim.slide_left_exit);
			isCallReturn = true;
		}else{
			isCallReturn = super.onKeyDown(keyCode, event);
		}
		return isCallReturn;
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed,R.anim.slide_left_exit);
			break;
		case R.id.add_user:

			Intent intent = new Intent(this,AddContactActivity.class);
			Bundle bundles = new Bundle();
			bundles.putString("type", "add");
			intent.putExtras(bundles);
			// Started for a result so that adding a contact can trigger a refresh in
			// onActivityResult.
			startActivityForResult(intent, ADDUSER);
			overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			break;
		case R.id.search:
			// Searching restarts from page 1 with whatever text is in the box now.
			isRefreshFlag = true;
			getUser_2();
			break;
		}
	}


	@Override
	public void onRefresh() {
		isRefreshFlag = true;
		getUser_2();
	}

	@Override
	public void onLoad() {
		isLoaderFlag = true;

		// When the last reply was short there is nothing more to fetch, so loading ends at once
		// without a request.
		if (isLoader) {
			getUser_2();
		} else {
			listView.finishLoading(2);
		}
	}

	private void getUser_2() {

		MebContactsPaginationRequest mebRequest = new MebContactsPaginationRequest(12, UniversalUtil.getInstance().getLoginToken(this),
				UniversalUtil.getInstance().getUmengToken(),UniversalUtil.getInstance().getAccount(this));
		String accountType = UniversalUtil.getInstance().getAccountType(this);
		String user = UniversalUtil.getInstance().getUser(this);
		Integer accountId = null;
		// The account id comes from the stored user JSON, parsed as MebConsignerVo for type "2" or
		// MebInfoVo for type "3"; any other type sends a null id.
		if("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
			accountId = mebConsignerVo.getMebAcc().getId();
		}
		else if("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
			accountId = mebInfoVo.getMebAcc().getId();
		}

		mebRequest.setId(accountId);
		mebRequest.setConParam(infoSeek.getText().toString().trim());
		// A refresh asks for page 1 without touching the counter; the counter is reset only when
		// the reply arrives.
		if (isRefreshFlag) {
			mebRequest.setCurrentPage(1);
		} else {
			mebRequest.setCurrentPage(page.getCurrentPage());
		}
		mebRequest.setPageDataCount(page.getPageSize());

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(ContactActivity.this, mebRequest, MebContactsPaginationReply.class, "/mobile/mmebCont/infoContacts.do", new HttpAsyncTask.TaskCallBack() {
			@Override
			public void successRequest(AbstractReply abstractReply) {
				MebContactsPaginationReply  wareHouseReply = (MebContactsPaginationReply)abstractReply;
				if(wareHouseReply.checkSuccess()){
					List<MebContactsVo> contactsVos = JSON.parseArray(wareHouseReply.getItems().toString(), MebContactsVo.class);

					int findGoodsCount;
					// A null parse result counts as zero rows, so the code below adds nothing.
					if (contactsVos == null) {
						findGoodsCount = 0;
					} else {
						findGoodsCount = contactsVos.size();
					}

					// The page-1 reply resets the counter and clears the old rows before this page
					// is appended below.
					if (isRefreshFlag) {
						refreshLayout.refreshFinish(0);
						page.setCurrentPage(1);
						isRefreshFlag = false;
						mebContacts.clear();
						if (findGoodsCount == page.getPageSize()) {
							listView.finishLoading(3);
						} else {
							listView.finishLoading(2);
						}
					}

					// A full page advances the counter. If the page size were 10, a page-1 reply
					// with 10 items sets currentPage to 2 and isLoader to true. A reply with 7
					// items sets isLoader false, so onLoad stops requesting.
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

					// The adapter is created on the first non-empty reply and bound to
					// mebContacts; later replies only notify it.
					if (findGoodsCount > 0) {
						mebContacts.addAll(contactsVos);
						if (mAdapter == null) {
							mAdapter = new ContactAdapter(ContactActivity.this, mebContacts);
							listView.setAdapter(mAdapter);
						} else {
							mAdapter.notifyDataSetChanged();
						}
					}
					// The empty view replaces the list whenever no rows remain, for example when a
					// refresh returns nothing.
					if(mebContacts != null && mebContacts.size()>0) {
						refreshLayout.setVisibility(View.VISIBLE);
						emptyview.setVisibility(View.GONE);
					} else {
						refreshLayout.setVisibility(View.GONE);
						emptyview.setVisibility(View.VISIBLE);
					}
				}else{
					// Any non-success reply ends the pending refresh or load and clears its flag.
					refreshFailureRequestView();
					if (TextUtils.equals(wareHouseReply.getReturnCode(), "5555")) {

					}
				}
			}

			@Override
			public void failureRequest() {
				// A network failure ends both indicators whether or not one was pending; the
				// helper then clears whichever flag was set.
				refreshLayout.refreshFinish(1);
				listView.finishLoading(4);
				refreshFailureRequestView();
				UniversalUtil.getInstance().showToast(R.string.failurerequest, BaseApplication.instance.getApplicationContext());

			}

			@Override
			public void beforeTask() {

			}
		});
	}

	/**
	 * 请求数据失败时
	 */
	private void refreshFailureRequestView() {
		// Each flag is cleared so the next request is not mistaken for a refresh or a load-more.
		if (isRefreshFlag) {
			isRefreshFlag = false;
			refreshLayout.refreshFinish(1);
		}
		if(isLoaderFlag) {
			isLoaderFlag = false;
			listView.finishLoading(4);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The list refreshes only when the add screen returned RESULT_OK together with a true
		// "finish" extra.
		if (requestCode == ADDUSER && resultCode == RESULT_OK) {
			// 刷新列表
			if(data != null) {
				boolean doRequest = data.getBooleanExtra("finish", false);
				if(doRequest) {
					refreshLayout.startRefresh();
				}
			}
		}
	}
}
