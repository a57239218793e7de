/*
 * Looks up the device's city once, then turns each edit of the search box into a Baidu
 * address-suggestion query limited to that city, and shows the returned suggestions in the list.
 * The city field is the shared state. The location listener writes it from the first fix that
 * carries an address, and afterTextChanged reads it. While city is still empty, a toast is shown
 * instead of a query. onCreate starts location before any text can be typed, and onDestroy
 * releases both the suggestion search and the location client.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.SuggestionInfoAdapter;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.EditTextWithDel;
import com.ralrito.logisticsinfo.view.LoadingDialog;

import java.util.List;

public class SearchAddressActivity extends BaseActivity implements EditTextWithDel.AddSearchTextChangedListener, AdapterView.OnItemClickListener{
	private SuggestionSearch mSuggestionSearch;
	private LocationClient mLocClient;
	private MyLocationListenner myListener = new MyLocationListenner();
	private LoadingDialog loadingDialog;
	private ListView listview;
	
	private EditTextWithDel searchaddr_et;
	private String city;
	/**
	 * Each non-null result replaces the list adapter with a new one over the returned suggestions;
	 * a null result, or one without suggestions, leaves the previous list on screen.
	 */
	OnGetSuggestionResultListener listener =new OnGetSuggestionResultListener() {
		@Override
		public void onGetSuggestionResult(SuggestionResult result) {
			if (result != null&& result.getAllSuggestions()!=null) {
				List<SuggestionResult.SuggestionInfo>  suggestlist=result.getAllSuggestions();
				listview.setAdapter(new SuggestionInfoAdapter(suggestlist, SearchAddressActivity.this));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchaddress);
		initLocation();
		
		loadingDialog = new LoadingDialog(this, R.string.netloading);
		searchaddr_et=(EditTextWithDel) findViewById(R.id.searchaddr);
		searchaddr_et.setAddSearchTextChangedListener(this);
		listview=(ListView) findViewById(R.id.addresslist);
		listview.setOnItemClickListener(this);
		// Replies to requestSuggest are delivered only through the listener attached on the next
		// line, which fills the list.
		mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
	}
	
	/**
     * 在指定城市内请求地址联想结果
     * 
     * @param city
     * @param keyword
     */
    private void requestSuggest(String city,String keyword) {
        mSuggestionSearch
                .requestSuggestion(
                		new SuggestionSearchOption().keyword(keyword)
                				.city(city));
    }

	@Override
	public void onChildClick(View v) {
		
	}

	@Override
	public void afterTextChanged() {
		// Leading and trailing spaces are trimmed, so "  dock " queries "dock"; text that is empty
		// after trimming sends nothing and leaves the current list unchanged.
		String searchaddr=searchaddr_et.getText().toString().trim();
		if(!TextUtils.isEmpty(searchaddr)){//不为空
			// city stays empty until a fix with an address arrives, so typing before then only
			// shows the relocation toast.
			if(TextUtils.isEmpty(city)){
				UniversalUtil.getInstance().showToast("定位失败，请重新定位",SearchAddressActivity.this);
			}else {
				requestSuggest(city,searchaddr);
			}
		}
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The suggestion search is released here, and the location client started in initLocation
		// is stopped.
		mSuggestionSearch.destroy();
		mLocClient.stop();
	}
	
	private void initLocation() {
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		// 1000 * 10 ms asks for a fix every 10 seconds; the client keeps running at that rate
		// until onDestroy stops it, even after the listener has been removed.
		option.setScanSpan(1000 * 10);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}
	
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes without address data are skipped because getCity needs them, and isFinishing
			// keeps a late callback from writing into an activity that is closing.
			if (location == null || !location.hasAddr())
				return;
			if (isFinishing())
				return;
			// Removing the listener after the first usable fix means city is set once, and later
			// fixes never change it.
			mLocClient.unRegisterLocationListener(myListener);
			city=location.getCity();
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	
	
}
