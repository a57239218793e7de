/*
 * Shows the signed-in member's vehicle list as a paged, searchable list with pull-to-refresh and
 * load-more, and lets the user delete selected entries. Refresh, search-text changes and load-more
 * all go through doMyGarage. Its reply callback uses the reply's handleType to decide whether to
 * replace or extend the shared mebContacts list. It also advances currentPage, while isLoader
 * records whether another page may exist. The edit button's tag switches between "edit" and
 * "finish", which turns the add button into either an add action (AddVehicleActivity for a result)
 * or a delete of the ids the adapter has collected. List-or-empty-view visibility is recomputed
 * after every successful load and after a delete that empties the list.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.contacts.reply.MebContactsPaginationReply;
import com.ralrito.client.business.meb.contacts.reply.MebContactsRemoveReply;
import com.ralrito.client.business.meb.contacts.request.MebContactsPaginationRequest;
import com.ralrito.client.business.meb.contacts.request.MebContactsRemoveRequest;
import com.ralrito.client.business.meb.contacts.returncode.MebContactsReturnCode;
import com.ralrito.client.business.meb.contacts.vo.MebContactsVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.MyGarageAdapter;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.EditTextWithDel;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class MyGarageActivity extends BaseActivity implements PullableListView.OnLoadListener,PullToRefreshLayout.OnRefreshListener,EditTextWithDel.AddSearchTextChangedListener {
	
	private ImageButton back_ib;
	private View emptyview;
	private PullableListView listView;
	private PullToRefreshLayout refreshLayout;
	private Button addVehicle_btn,edit_btn;
	private EditTextWithDel mygarage_et;
	/**
	 * Next page to request on load-more. It starts at 1, search and refresh replies reset it to 1,
	 * and it is incremented only when a reply fills a whole page.
	 */
	private int currentPage=1;
	/**
	 * Page size sent to the server, and also the full-page test: a reply with exactly this many
	 * items means another page may follow.
	 */
	private int pageDataCount=10;
	/**
	 * True when the last successful reply was a full page; onLoad sends a request only while it is
	 * true.
	 */
	private boolean isLoader;
	private MyGarageAdapter adapter;
	/**
	 * Backing list shared with the adapter. It is cleared and refilled in place and never
	 * reassigned, so the adapter built once keeps seeing the current data.
	 */
	private List<MebContactsVo> mebContacts = new ArrayList<MebContactsVo>();
	
	/**
	 * Request code for AddVehicleActivity, matched in onActivityResult.
	 */
	public static final int ADDORMODIFYVEHICLEREQUEST=1001;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mygarage);
		
		findById();
		
		// The first page comes from the refresh layout's auto-refresh.
		setListener();
	}
	
	/**
	 * Fetches page requestPage with the current search text and merges the reply into mebContacts.
	 * Refresh and search pass 1; load-more passes currentPage. On an error reply, requestPage
	 * decides whether the refresh header or the load-more footer is finished.
	 */
	private void doMyGarage(final int requestPage) {
		//实例化请求对象
		MebContactsPaginationRequest mebContactsPaginationRequest = new MebContactsPaginationRequest(12, UniversalUtil.getInstance().getLoginToken(this), UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(this));
		
		// The stored account type selects which saved user bean the member id is read from.
		String account = UniversalUtil.getInstance().getAccountType(this);
		String userStr = UniversalUtil.getInstance().getUser(this);
		
		Integer id=null;
		//设置id
		if("2".equals(account)){
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, userStr);
			id = mebConsignerVo.getMebAcc().getId();
		}else if("3".equals(account)){
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, userStr);
			id = mebInfoVo.getMebAcc().getId();
		}
		mebContactsPaginationRequest.setId(id);
		
		//设置页码
		mebContactsPaginationRequest.setCurrentPage(requestPage);
		
		//设置搜索参数
		mebContactsPaginationRequest.setConParam(mygarage_et.getText().toString().trim());
		
		//设置每页展示的数据数量
		mebContactsPaginationRequest.setPageDataCount(pageDataCount);
		
		// The request also carries the trimmed search text, so load-more pages continue the same
		// filtered result the list is showing.
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, mebContactsPaginationRequest, MebContactsPaginationReply.class, "/mobile/mmebCont/infoContacts.do", new HttpAsyncTask.TaskCallBack() {
			
			@Override
			public void successRequest(AbstractReply abstractReply) {
				MebContactsPaginationReply mebContactsPaginationReply = (MebContactsPaginationReply) abstractReply;
				String returnCode = mebContactsPaginationReply.getReturnCode();
				// On "0000" the server's handleType tells search (230501_7), refresh (_6) and page (_5) apart.
				String handleType = mebContactsPaginationReply.getHandleType();
				//判断请求返回信息
				if(TextUtils.equals("0000", returnCode)){
					
					// Items are reparsed from their string form into MebContactsVo; a null parse
					// counts as zero items.
					List<MebContactsVo> moreMebContacts = JSON.parseArray(mebContactsPaginationReply.getItems().toString(), MebContactsVo.class);
					
					int moreMebContactsSize;
					
					if(moreMebContacts==null){
						moreMebContactsSize=0;
					}else{
						moreMebContactsSize=moreMebContacts.size();
					}
					
					// A search reply empties the list before appending, so its results replace
					// what was shown instead of extending it.
					if("230501_7".equals(handleType)){
						currentPage=1;
						mebContacts.clear();
					}
					//刷新
					if("230501_6".equals(handleType)){
						// Besides clearing like a search, a refresh closes the pull header and
						// sets the footer state from whether this page was full.
						refreshLayout.refreshFinish(0);
						currentPage=1;
						mebContacts.clear();
						if(moreMebContactsSize==pageDataCount){
							listView.finishLoading(3);
						}else{
							listView.finishLoading(2);
						}
					}
					// Example with pageDataCount 10: a refresh returning 10 items resets
					// currentPage to 1, then raises it to 2 and sets isLoader true. Returning 7
					// leaves currentPage at 1 and isLoader false, so the next onLoad finishes the
					// footer without a request.
					if(moreMebContactsSize==pageDataCount){
						currentPage++;
						isLoader=true;
						//加载
						if("230501_5".equals(handleType)){
							listView.finishLoading(3);
						}
					}else{
						isLoader=false;
						//加载
						if("230501_5".equals(handleType)){
							listView.finishLoading(2);
						}
					}
					// An empty page adds nothing. The adapter is built on the first non-empty
					// reply and only notified after that, and each time it gets isEdit(true) when
					// the edit button's tag is "finish" and false when it is "edit".
					if(moreMebContactsSize>0){
						mebContacts.addAll(moreMebContacts);
						if(adapter==null){
							adapter = new MyGarageAdapter(mebContacts,MyGarageActivity.this);
							String tag = (String) edit_btn.getTag();
							if("edit".equals(tag)){
								adapter.isEdit(false);
							}else if("finish".equals(tag)){
								adapter.isEdit(true);
							}
							listView.setAdapter(adapter);
						}else{
							String tag = (String) edit_btn.getTag();
							if("edit".equals(tag)){
								adapter.isEdit(false);
							}else if("finish".equals(tag)){
								adapter.isEdit(true);
							}
							adapter.notifyDataSetChanged();
						}
					}
					// Visibility is decided from the whole list, so an empty later page keeps
					// existing items on screen, while an empty search or refresh result shows the
					// empty view.
					if(mebContacts!=null&&mebContacts.size()>0){
						refreshLayout.setVisibility(View.VISIBLE);
						emptyview.setVisibility(View.GONE);
					}else{
						refreshLayout.setVisibility(View.GONE);
						emptyview.setVisibility(View.VISIBLE);
					}
				}else{			
					// Error text is looked up by return code in messageMap. Code "5555" still
					// finishes the header or footer but shows no toast.
					new MebContactsReturnCode();
					String msg = MebContactsReturnCode.messageMap.get(returnCode);
					// Search changes also use page 1, so a failed search finishes the refresh
					// header rather than the footer.
					if(requestPage==1){
						refreshLayout.refreshFinish(1);
					}else{
						listView.finishLoading(4);
					}
					if(!TextUtils.equals(returnCode, "5555"))UniversalUtil.getInstance().showToast(msg, MyGarageActivity.this);
				}
			}
			
			@Override
			public void failureRequest() {
				// The callback does not know which gesture started the request, so on transport
				// failure both the header and the footer are finished.
				refreshLayout.refreshFinish(1);
				listView.finishLoading(4);
			}
			
			@Override
			public void beforeTask() {
			}
		});
		
	}
	
	private void setListener(){
		back_ib.setOnClickListener(this);
		addVehicle_btn.setOnClickListener(this);
		edit_btn.setOnClickListener(this);
		listView.setOnLoadListener(this);
		mygarage_et.setAddSearchTextChangedListener(this);
		refreshLayout.setOnRefreshListener(this,true);
	}

	private void findById(){
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		back_ib=(ImageButton) findViewById(R.id.back);
		emptyview=findViewById(R.id.emptyview);
		addVehicle_btn=(Button) findViewById(R.id.addvehicle);
		mygarage_et=(EditTextWithDel) findViewById(R.id.mygarage_et);
		listView=(PullableListView) findViewById(R.id.vehiclelist);
		edit_btn=(Button) findViewById(R.id.edit);
	}
	
	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed,R.anim.slide_left_exit);
			break;
		//编辑完成
		case R.id.edit:
			// Edit mode toggles only when the adapter exists and the list is non-empty. Both
			// directions clear the adapter's selected ids, so a selection does not carry across
			// modes.
			if(adapter!=null&&mebContacts.size()>0){
				String tag = (String) edit_btn.getTag();
				if("edit".equals(tag)){
					edit_btn.setTag("finish");
					edit_btn.setText(R.string.finish);
					addVehicle_btn.setTag("delete");
					addVehicle_btn.setText(R.string.deletevehicle);
					adapter.getIds().clear();
					adapter.isEdit(true);
					adapter.notifyDataSetChanged();
				}else if("finish".equals(tag)){
					edit_btn.setTag("edit");
					edit_btn.setText(R.string.garageedit);
					addVehicle_btn.setTag("add");
					addVehicle_btn.setText(R.string.addvehicle);
					adapter.getIds().clear();
					adapter.isEdit(false);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		//添加车辆
		case R.id.addvehicle:
			
			// The add button's tag picks its role: "add" opens AddVehicleActivity for a result and
			// "delete" removes the selected vehicles. Any other tag does nothing.
			String tag = (String) addVehicle_btn.getTag();
			if("add".equals(tag)){
				startActivityForResult(new Intent(MyGarageActivity.this, AddVehicleActivity.class),ADDORMODIFYVEHICLEREQUEST);
				overridePendingTransition(R.anim.slide_right_in,R.anim.fixed);
			}else if("delete".equals(tag)){
				doDelete();
			}
			
			break;
		}
	}
	
	/**
	 * 删除
	 */
	private void doDelete() {
		//实例化请求对象
		MebContactsRemoveRequest mebContactsRemoveRequest= new MebContactsRemoveRequest(12, UniversalUtil.getInstance().getLoginToken(this), UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(this));
		
		//设置id合集
		mebContactsRemoveRequest.setIds(adapter.getIds());
		
		// Sends the adapter's selected ids to the remove endpoint; local rows are removed only
		// after a "0000" reply.
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, mebContactsRemoveRequest, MebContactsRemoveReply.class, "/mobile/mmebCont/removeMebContactsVos.do", new HttpAsyncTask.TaskCallBack() {
			
			@Override
			public void successRequest(AbstractReply abstractReply) {
				MebContactsRemoveReply mebContactsRemoveReply= (MebContactsRemoveReply) abstractReply;
				String returnCode = mebContactsRemoveReply.getReturnCode();
				//判断请求返回信息
				if(TextUtils.equals("0000", returnCode)){
					// For each deleted id, the first contact with an equal id is removed and the
					// inner scan stops; null ids are skipped. Example: ids [4, 9] against contacts
					// with ids 4, 7, 9 leaves only 7.
					List<Integer> ids = adapter.getIds();
					for(int i=0;i<ids.size();i++){
						Integer id = ids.get(i);
						for(int j=0;j<mebContacts.size();j++){
							if(id!=null&&id.equals(mebContacts.get(j).getId())){
								mebContacts.remove(mebContacts.get(j));
								break;
							}
						}
					}
					adapter.notifyDataSetChanged();
					// When the last vehicle is deleted, the empty view is shown and both buttons
					// return to their "edit"/"add" state, which leaves edit mode.
					if(mebContacts.isEmpty()){
						refreshLayout.setVisibility(View.GONE);
						emptyview.setVisibility(View.VISIBLE);
						edit_btn.setTag("edit");
						edit_btn.setText(R.string.garageedit);
						addVehicle_btn.setTag("add");
						addVehicle_btn.setText(R.string.addvehicle);
						adapter.isEdit(false);
					}
					// The selection is cleared after every successful delete, whether or not the
					// list became empty.
					adapter.getIds().clear();
				}else{
					if(!TextUtils.equals(returnCode, "5555")){
						new MebContactsReturnCode();
						String msg = MebContactsReturnCode.messageMap.get(returnCode);
						UniversalUtil.getInstance().showToast(msg, MyGarageActivity.this);
					}
				}
			}
			
			@Override
			public void failureRequest() {
				UniversalUtil.getInstance().showToast(R.string.failurerequest, MyGarageActivity.this);
			}
			
			@Override
			public void beforeTask() {
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a RESULT_OK from the add or modify screen clears the search text; other results
		// leave the list and filter as they were.
		if(resultCode==Activity.RESULT_OK){
			switch (requestCode) {
			//添加或修改车辆返回
			case ADDORMODIFYVEHICLEREQUEST:
				mygarage_et.setText("");
				break;
			}
		}
	}
	
	@Override
	public void onRefresh() {
		doMyGarage(1);
	}

	@Override
	public void onLoad() {
		// With no further page known, the footer is finished with code 2 and no network call is
		// made.
		if(isLoader){
			doMyGarage(currentPage);
		}else{
			listView.finishLoading(2);
		}
	}
	
	@Override
	public void afterTextChanged() {
		// Each completed text change reloads from page 1 with the new search text.
		doMyGarage(1);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through the back button's click path, so the exit animation matches.
		if(event.getAction()==KeyEvent.ACTION_DOWN){
			if(keyCode==KeyEvent.KEYCODE_BACK){
				onChildClick(back_ib);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
