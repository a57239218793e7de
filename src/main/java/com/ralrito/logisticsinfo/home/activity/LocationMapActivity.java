/*
 * Lets the user pick an address on a Baidu map and submits it to the server as a new member
 * address, then hands the saved address back to the caller. The map first centres on the
 * "lat"/"lng" intent extras, and the first location fix that carries an address re-centres it.
 * Each finished pan or zoom reverse-geocodes the map centre, and typing in the search box fetches
 * suggestions within the located city. All three paths overwrite the same fields (province, city,
 * county, detail text and currentLl), so the confirm button submits whichever source wrote them
 * last.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.meb.mebaddress.reply.AddMebAddressReply;
import com.ralrito.client.business.meb.mebaddress.request.AddMebAddressRequest;
import com.ralrito.client.business.meb.mebaddress.returncode.MebAddressCode;
import com.ralrito.client.business.meb.mebaddress.vo.MebAddressVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.SuggestionInfoAdapter;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.EditTextWithDel;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选址
 */
public class LocationMapActivity extends BaseActivity implements
		OnGetGeoCoderResultListener, BaiduMap.OnMapClickListener,EditTextWithDel.AddSearchTextChangedListener,AdapterView.OnItemClickListener {
	// 定位相关
	private LatLng currentLl;
	private LocationClient mLocClient;
	/**
	 * Reverse-geocoding client whose answers arrive in onGetReverseGeoCodeResult, where they
	 * replace the pending address fields read by doRequest.
	 */
	private GeoCoder mSearch;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private Button back;
	private TextView address_tv;
	private TextView detailaddress_tv;
	private LinearLayout seaerchlayout;
	private EditTextWithDel searchKey_et;
	private EditText inputdetaiadd_et;
	private SuggestionSearch mSuggestionSearch;
	private ListView listview;
	private List<SuggestionResult.SuggestionInfo> suggestionInfos=new ArrayList<SuggestionResult.SuggestionInfo>();
	/**
	 * The listener is unregistered after its first fix that has an address, so later periodic
	 * fixes no longer move the map or overwrite the user's choice.
	 */
	private MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * These four strings, together with currentLl, hold the pending address; they start empty and
	 * are overwritten by the location listener, by reverse geocoding or by a suggestion pick.
	 */
	private String proviceName="";
	private String cityName="";
	private String countyName="";
	private String deatilAdd="";
	/**
	 * Only the location listener sets this field, and suggestion searches are refused while it is
	 * empty, so search works only after one address-bearing fix.
	 */
	private String city;
	private LinearLayout searchlayout;
	/**
	 * Holds the intent extra "type"; doRequest maps "0" to address type "1" and "1" to "2", and
	 * leaves the type unset for any other value.
	 */
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locationmap);
		
		searchlayout = (LinearLayout)this.findViewById(R.id.searchlayout);
		searchlayout.setOnClickListener(this);
		type = getIntent().getStringExtra("type");
		back=(Button)findViewById(R.id.back);
		address_tv=(TextView)findViewById(R.id.address);
		detailaddress_tv=(TextView)findViewById(R.id.detailaddress);
		searchKey_et=(EditTextWithDel)findViewById(R.id.searchkey);
		inputdetaiadd_et=(EditText)findViewById(R.id.inputdetaiadd);
		seaerchlayout=(LinearLayout)findViewById(R.id.seaerchlayout);
		//设置搜索界面背景的透明度
		seaerchlayout.getBackground().setAlpha(110);
		searchKey_et.setAddSearchTextChangedListener(this);
		findViewById(R.id.makesure).setOnClickListener(this);
		back.setOnClickListener(this);
		listview=(ListView)findViewById(R.id.addresslist);
		listview.setOnItemClickListener(this);
		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		//设置选址中心
		setCenter();
		// 放大到15级
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
		// 修改定位图标为自定义Marker样式
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory
						.fromResource(R.drawable.icon_geo)));
		//显示自己定位图标
		mBaiduMap.setMyLocationEnabled(true);
		//初始化定位
		initLocation();
		// 设置查询回调
		mSearch = GeoCoder.newInstance();
		// The geocoder must exist before the status-change listener below is registered, because
		// that listener calls it after every finished gesture.
		mSearch.setOnGetGeoCodeResultListener(this);
		// 设置地图单击回调
		mBaiduMap.setOnMapClickListener(this);
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			public void onMapStatusChangeStart(MapStatus arg0) {

			}

			public void onMapStatusChange(MapStatus arg0) {

			}

			/**
			 * 地图状态变化结束
			 * 
			 * @param arg0
			 *            地图状态改变结束后的地图状态
			 */
			public void onMapStatusChangeFinish(MapStatus arg0) {

				// 通过经纬度获取地址信息
				LatLng ptCenter = mBaiduMap.getMapStatus().target;
				// Each finished pan or zoom sends one asynchronous request for the centre point,
				// and its answer replaces the pending address.
				mSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(ptCenter));

			}
		});
		//poi检索初始化
		mSuggestionSearch = SuggestionSearch.newInstance();
		// listener is a field initialised before onCreate runs, so it is already non-null here.
		mSuggestionSearch
		.setOnGetSuggestionResultListener(listener);
	}
	// 设置中心
	private void setCenter() {
		// Missing extras default to 0, so without them the map opens at latitude 0, longitude 0
		// until a location fix arrives.
		double lat=getIntent().getDoubleExtra("lat", 0);
		double lng=getIntent().getDoubleExtra("lng", 0);
		LatLng cenpt=new LatLng(lat, lng);
		//定义地图状态，设置中心
		MapStatus mMapStatus = new MapStatus.Builder()
		.target(cenpt).build();
		//设置当前地图状态的Update对象
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);

	}
	//初始化定位
	private void initLocation() {
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// "bd09ll" is Baidu's latitude/longitude system, which matches the map, so fixes can be
		// placed on it without conversion.
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Address data is requested because the listener ignores any fix that has no address.
		option.setAddrType("all");
		// 详细地址信息
		option.setScanSpan(10000);// 10秒定位一次
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	
	@Override
	public void onChildClick(View v) {
		// Handles the back and confirm buttons; any other id falls through with no action.
		switch (v.getId()) {
		case R.id.back:
			finish();
			// The exit animation runs after finish, and the hardware back key also reaches this
			// branch through onKeyDown.
			overridePendingTransition(R.anim.fixed,
					R.anim.slide_left_exit);
			break;
		case R.id.makesure:
			doRequest();
			break;
		}
	}
	//请求服务器，添加地址
	private void doRequest() {
		// currentLl stays null until a location fix, a reverse-geocode result or a suggestion pick
		// supplies coordinates, so confirming before any of these only shows a toast.
		if (currentLl == null) {
			UniversalUtil.getInstance().showToast("请先选择地址", this);
			return;
		}
		AddMebAddressRequest addMebAddressRequest = new AddMebAddressRequest(
				12, UniversalUtil.getInstance().getLoginToken(this),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(this));
		MebAddressVo mebAddressVo=new MebAddressVo();
		if("0".equals(type)){
			mebAddressVo.setAddressType("1");
		}else if("1".equals(type)){
			mebAddressVo.setAddressType("2");
		}
		// A true "LocalDelivery" extra sends distance type "2"; a false or missing extra sends
		// "1".
		if(getIntent().getBooleanExtra("LocalDelivery", false)){
			mebAddressVo.setDistanceType("2");
		}else{
			mebAddressVo.setDistanceType("1");
		}
		//获得账户类型
		String accountType = UniversalUtil.getInstance().getAccountType(this);
		// 获得登录用户信息
		String user = UniversalUtil.getInstance().getUser(this);
		// Account types other than "2" and "3" leave accountId null, and it is sent as null.
		Integer accountId = null;
		// 获得登录用户信息
		if ("2".equals(accountType)) {
			// 委托人
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance()
					.string2Bean(MebConsignerVo.class, user);
			// 委托人ID
			accountId = mebConsignerVo.getMebAcc().getId();
		} else if ("3".equals(accountType)) {
			// 用户类型为物流商
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(
					MebInfoVo.class, user);
			accountId = mebInfoVo.getMebAcc().getId();
		}
		mebAddressVo.setMebAccId(accountId);
		mebAddressVo.setAccountType(accountType);
		mebAddressVo.setAccount(UniversalUtil.getInstance().getAccount(this));
		mebAddressVo.setProviceName(proviceName);
		mebAddressVo.setCityName(cityName);
		mebAddressVo.setCountyName(countyName);
		mebAddressVo.setLatAddress(String.valueOf(currentLl.latitude));
		mebAddressVo.setLngAddress(String.valueOf(currentLl.longitude));
		// The resolved address text is followed directly by the user's extra detail with no
		// separator, so "No. 5 X Road" plus "Room 3" becomes "No. 5 X RoadRoom 3".
		mebAddressVo.setAddressDesc(deatilAdd+inputdetaiadd_et.getText().toString().trim());
		addMebAddressRequest.setMebAddressVo(mebAddressVo);
		HttpRequest httpRequest = new HttpRequest();
		// The request is asynchronous, so the callbacks below run later, after doRequest has
		// returned.
		httpRequest.sendRequest(this, addMebAddressRequest,
				AddMebAddressReply.class, "/mobile/mebaddress/addMebAddress.do",
				new HttpAsyncTask.TaskCallBack() {
					@Override
					public void beforeTask() {

					}

					@Override
					public void successRequest(AbstractReply reply) {
						AddMebAddressReply addMebAddressReply = (AddMebAddressReply) reply;
						String code = addMebAddressReply.getReturnCode();
						// On "0000" the server's returned address goes back to the caller as the
						// "mebAddressVo" extra with RESULT_OK, and the screen closes.
						if ("0000".equals(code)) {
							UniversalUtil.getInstance().showToast("地址创建成功", LocationMapActivity.this);
							//返回添加的地址信息
							MebAddressVo mebAddressVo = addMebAddressReply.getMebAddressVo();
							Intent data=new Intent();
							data.putExtra("mebAddressVo",mebAddressVo);
							setResult(RESULT_OK, data);
							LocationMapActivity.this.finish();
						} else if (TextUtils.equals(code, "5555")) {

						} else {
							// Any other code is looked up in MebAddressCode's message map and
							// shown as a toast, and the activity stays open.
							MebAddressCode mebAddressCode = new MebAddressCode();
							String msg = mebAddressCode.messageMap.get(code);
							UniversalUtil.getInstance().showToast(msg,
									LocationMapActivity.this);
						}
					}

					@Override
					public void failureRequest() {
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance
										.getApplicationContext());
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down event of the back key is intercepted; returning true skips the default
		// handling, so the exit animation in onChildClick runs instead.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			// 监控/拦截/屏蔽返回键
			onChildClick(back);
			return true;

		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A fix with no address is dropped, and the listener stays registered until a fix with
			// an address arrives.
			if (location == null || !location.hasAddr()) {
				return;
			}
			// Callbacks are ignored while the activity is finishing, so a closing screen's views
			// are not updated.
			if (LocationMapActivity.this.isFinishing()) {
				return;
			}
			//注销监听
			mLocClient.unRegisterLocationListener(myListener);
			// This is the only place city is set, and afterTextChanged needs it before it will run
			// a search.
			city=location.getCity();
			address_tv.setText(location.getStreet()+location.getStreetNumber());
			detailaddress_tv.setText(location.getAddrStr());
			proviceName=location.getProvince();
			cityName=location.getCity();
			countyName=location.getDistrict();
			deatilAdd=location.getAddrStr();
			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			currentLl=ll;
			//设置当前位置
			MapStatusUpdate msu = MapStatusUpdateFactory
					.newLatLng(ll);
			// newLatLng moves only the centre, so the zoom set in onCreate is kept.
			mBaiduMap.setMapStatus(msu);
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	protected void onPause() {
		// The MapView lifecycle is forwarded from the activity so the map pauses and resumes with
		// it.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocClient.stop();
		// Location is stopped first, then the map view and both search clients are released; none
		// of them is used after this.
		mMapView.onDestroy();
		mSearch.destroy();
		mSuggestionSearch.destroy();
		super.onDestroy();
	}

	/**
	 * Map taps do nothing, so a location can be chosen only by panning, by search or by the
	 * location fix.
	 */
	@Override
	public void onMapClick(LatLng point) {
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// 地理编码结果回调
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newLatLng(result.getLocation());
		// This callback animates to the found location and shows its address in a toast, but
		// leaves the pending address fields unchanged.
		mBaiduMap.animateMapStatus(mapStatusUpdate);
		Toast.makeText(LocationMapActivity.this, result.getAddress(),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A failed lookup leaves the previous pending address untouched.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(LocationMapActivity.this, "抱歉，未能找到结果",
					Toast.LENGTH_LONG).show();
			return;
		}
		mBaiduMap.clear();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
				.getLocation()));
		// Street plus street number goes to the short label and the full address to the detail
		// label; province, city and district feed the submitted fields.
		ReverseGeoCodeResult.AddressComponent am = result.getAddressDetail();
		address_tv.setText(am.street+am.streetNumber);
		detailaddress_tv.setText(result.getAddress());
		proviceName=am.province;
		cityName=am.city;
		countyName=am.district;
		deatilAdd=result.getAddress();
		// currentLl takes the geocoder's returned location, which is also the new map centre set
		// above.
		currentLl=result.getLocation();
	}
	OnGetSuggestionResultListener listener=new OnGetSuggestionResultListener() {
		@Override
		public void onGetSuggestionResult(SuggestionResult res) {
			// Empty or missing results leave the previous list and its visibility as they were.
			if (res == null || res.getAllSuggestions() == null
					|| res.getAllSuggestions().size() == 0) {
				return;
			}
			seaerchlayout.setVisibility(View.VISIBLE);
			// onItemClick indexes this same list, so adapter positions match indexes here.
			suggestionInfos.clear();
			for (SuggestionResult.SuggestionInfo suggestInfo : res.getAllSuggestions()) {
				// Suggestions whose city and district join into an empty string are skipped.
				if(!TextUtils.isEmpty((suggestInfo.city+suggestInfo.district))){
					suggestionInfos.add(suggestInfo);
				}
			}
			listview.setAdapter(new SuggestionInfoAdapter(suggestionInfos, LocationMapActivity.this));
		}
	};
	@Override
	public void afterTextChanged() {
		String searchaddr = searchKey_et.getText().toString().trim();
		// Blank or whitespace-only input sends no request.
		if (!TextUtils.isEmpty(searchaddr)) {
			if (TextUtils.isEmpty(city)) {
				UniversalUtil.getInstance().showToast("定位失败，请重新定位", this);
			} else {
				requestSuggest(searchaddr, city);
			}
		}
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		seaerchlayout.setVisibility(View.GONE);
		UniversalUtil.getInstance().closeSoftKeyboard(searchKey_et, this);
		// position indexes the filtered list built in onGetSuggestionResult.
		SuggestionResult.SuggestionInfo suggestionInfo=suggestionInfos.get(position);
		address_tv.setText(suggestionInfo.key);
		detailaddress_tv.setText(suggestionInfo.city+suggestionInfo.district+suggestionInfo.key);
		// A suggestion supplies no province here, so the province is cleared rather than kept from
		// an earlier source.
		proviceName="";
		cityName=suggestionInfo.city;
		countyName=suggestionInfo.district;
		// City, district and key are joined with no separators, so city "A", district "B" and key
		// "C" give "ABC".
		deatilAdd=suggestionInfo.city+suggestionInfo.district+suggestionInfo.key;
		LatLng ptCenter = suggestionInfo.pt;
		currentLl=ptCenter;
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ptCenter);
		mBaiduMap.setMapStatus(u);
		
	}
	private void requestSuggest(String keyword, String city) {
		// Suggestions are limited to the given city, and results arrive in the listener field.
		mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
				.keyword(keyword).city(city));
	}

}
