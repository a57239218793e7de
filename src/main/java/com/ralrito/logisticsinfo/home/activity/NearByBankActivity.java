/*
 * Finds the device's position, then searches nearby places matching a keyword chosen by the "name"
 * extra ("bank", "accommodation" or "gasstation") and lists them with their distance from that
 * position. The first location fix that carries an address unregisters the location listener,
 * shows the address and starts one nearby search. The search answer arrives asynchronously in
 * onGetPoiResult, which turns each place into a PoiSearchEntity and appends it to poiSearchList.
 * Tapping the switch icon sends the whole list to NearByBankMapActivity, and tapping a row sends
 * only that row; both send the title and, when a fix exists, the fix coordinates. findById must
 * run before setListener, because setListener uses the views and the PoiSearch instance that
 * findById creates.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.SearchValuesAdapter;
import com.ralrito.logisticsinfo.entity.PoiInfoEntity;
import com.ralrito.logisticsinfo.entity.PoiSearchEntity;
import com.ralrito.logisticsinfo.view.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NearByBankActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, OnGetPoiSearchResultListener {
	/**
	 * In metres, so getDistance returns metres.
	 */
	private static final double EARTH_RADIUS = 6378137.0;
	private ImageButton back;

	private TextView currentlocadd;
	private LinearLayout locsuccess;
	private ImageView switchflag;
	private LinearLayout locfailure;
	private ListView listview;
	/**
	 * Set only by a successful location fix; the search that uses it starts after it is set, so
	 * result handling can read it without a null check.
	 */
	private LatLng ll;
	private LocationClient mLocClient;
	private LoadingDialog loadingDialog;
	/**
	 * A single instance is kept so that the same reference can be unregistered after the first
	 * good fix.
	 */
	private MyLocationListenner myListener = new MyLocationListenner();

	private PoiSearch mPoiSearch = null;

	private String keyword;
	/**
	 * Shared by the result handler, the list adapter and the intents to the map screen; results
	 * from every callback are appended to it.
	 */
	private List<PoiSearchEntity> poiSearchList = new ArrayList<PoiSearchEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logisticscompany);
		findById();
		setListener();

		loadingDialog = new LoadingDialog(this, R.string.netloading);

		initLocation();

	}

	private void initLocation() {

		mLocClient = new LocationClient(this); // 声明LocationClient类
		mLocClient.registerLocationListener(myListener); // 注册监听Function
		// 设置定位参数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all"); // 设置地址信息
		option.setScanSpan(10000); // 设置定位间隔
		mLocClient.setLocOption(option); // 注册定位参数
		mLocClient.start(); // 调用此方法开始定位

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the client ends its periodic location requests, and the search instance is
		// released.
		mLocClient.stop();
		mPoiSearch.destroy();
	}

	private void setListener() {
		back.setOnClickListener(this);
		switchflag.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		// Search results are delivered to this activity's onGetPoiResult and onGetPoiDetailResult.
		mPoiSearch.setOnGetPoiSearchResultListener(this);
	}

	private void findById() {

		back = (ImageButton) findViewById(R.id.back);
		TextView title_tv = (TextView) findViewById(R.id.logisticscompanytitle);
		// The same "name" extra decides both the title and the search keyword; for any other
		// value, keyword stays null.
		if ("bank".equals(getIntent().getStringExtra("name"))) {
			title_tv.setText(R.string.bank);
			keyword = "银行";
		} else if ("accommodation"
				.equals(getIntent().getStringExtra("name"))) {
			title_tv.setText(R.string.accommodation);
			keyword = "住宿";
		} else if ("gasstation".equals(getIntent().getStringExtra("name"))) {
			title_tv.setText(R.string.gasstation);
			keyword = "加油站";
		}
		currentlocadd = (TextView) findViewById(R.id.currentlocadd);
		locsuccess = (LinearLayout) findViewById(R.id.locsuccess);
		switchflag = (ImageView) findViewById(R.id.switchflag);
		locfailure = (LinearLayout) findViewById(R.id.locfailure);
		listview = (ListView) findViewById(R.id.listview);

		mPoiSearch = PoiSearch.newInstance();

	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Receive Location
			if (location == null) {
				// With no location, or an address-less one below, the listener stays registered,
				// so a later periodic callback can still succeed and switch the panels.
				locfailure.setVisibility(View.VISIBLE);
				locsuccess.setVisibility(View.GONE);

			} else {
				// The isFinishing check keeps the loading dialog from being shown on an activity
				// that is already closing.
				if (location.hasAddr() && !isFinishing()) {

					loadingDialog.show();
					// Unregistering after the first fix with an address means only one search is
					// started, even though periodic updates keep arriving.
					mLocClient.unRegisterLocationListener(myListener);

					locfailure.setVisibility(View.GONE);
					locsuccess.setVisibility(View.VISIBLE);

					ll = new LatLng(location.getLatitude(),
							location.getLongitude());
					currentlocadd.setText(location.getAddrStr());
					nearbySearch(location.getLatitude(),
							location.getLongitude());

				} else {
					locfailure.setVisibility(View.VISIBLE);
					locsuccess.setVisibility(View.GONE);
				}
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/* 搜索的结果 */
	@Override
	public void onGetPoiResult(PoiResult result) {

		// The loading dialog is cancelled before any branch, so it closes whatever the result is.
		loadingDialog.cancel();
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(NearByBankActivity.this, "未找到结果",
					Toast.LENGTH_LONG).show();

			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			List<PoiInfo> poiInfos = result.getAllPoi();

			// Each place becomes one entity holding its name, address and coordinates plus a
			// distance text in metres measured from the fix stored in ll.
			for (PoiInfo poiInfo : poiInfos) {
				PoiSearchEntity poiSearchEntity = new PoiSearchEntity();
				PoiInfoEntity poiInfoEntity = new PoiInfoEntity();
				poiInfoEntity.address = poiInfo.address;
				poiInfoEntity.name = poiInfo.name;
				poiInfoEntity.bdLat = poiInfo.location.latitude;
				poiInfoEntity.bdLng = poiInfo.location.longitude;

				poiSearchEntity.poiInfo = poiInfoEntity;

				// getDistance takes longitude before latitude, so the arguments are passed as
				// (lng, lat) pairs.
				int distance = (int) getDistance(ll.longitude, ll.latitude,
						poiInfo.location.longitude, poiInfo.location.latitude);
				poiSearchEntity.distance = String.valueOf(distance) + "米";

				poiSearchList.add(poiSearchEntity);
			}
			// The map switch is enabled only once the list holds at least one place.
			if (poiSearchList.size() > 0) {
				switchflag.setClickable(true);
				switchflag.setVisibility(View.VISIBLE);
			}
			listview.setAdapter(new SearchValuesAdapter(poiSearchList,
					NearByBankActivity.this));

			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {

			// 搜索词有歧义，需要重新设置keyword
			String strInfo = "在";
			// Builds one message listing each suggested city followed by a comma; any other error
			// code ends the method with no message.
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo += cityInfo.city;
				strInfo += ",";
			}
			strInfo += "找到结果";
			Toast.makeText(NearByBankActivity.this, strInfo, Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * Computes the great-circle distance between two points on a sphere of radius EARTH_RADIUS,
	 * with the haversine formula. Example: two points 0.01 degree of latitude apart on the same
	 * longitude give a = 0.00017453 rad, b = 0, s = 2*asin(sin(a/2)) ≈ a, and a × 6378137 ≈ 1113
	 * m.
	 */
	private double getDistance(double lng1, double lat1, double lng2,
			double lat2) {
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;
		double b = rad(lng1) - rad(lng2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		s = Math.round(s * 10000) / 10000;
		return s;
	}

	private static double rad(double d) {
		// Degrees to radians, e.g. 180 becomes π.
		return d * Math.PI / 180;
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		// Shows either an apology or the place's name and address in a short toast.
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(NearByBankActivity.this, "抱歉，未找到结果",
					Toast.LENGTH_SHORT).show();

		} else {
			Toast.makeText(NearByBankActivity.this,
					result.getName() + ": " + result.getAddress(),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 发起搜索
	 */
	public void nearbySearch(double latitude, double longitude) {

		// The search is centred on the given coordinates, uses the keyword chosen in findById, and
		// asks for a radius of 20000 and up to 50 results per page; the answer is delivered
		// asynchronously to onGetPoiResult.
		PoiNearbySearchOption o = new PoiNearbySearchOption();
		o.location(new LatLng(latitude, longitude));
		o.keyword(keyword);
		o.radius(20000);
		o.pageCapacity(50);
		mPoiSearch.searchNearby(o);
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.switchflag:
			Intent intent = new Intent(this, NearByBankMapActivity.class);
			// The whole accumulated list is passed; ArrayList is Serializable, which makes the
			// cast valid.
			intent.putExtra("nearbyvos", (Serializable) poiSearchList);

			if ("bank".equals(getIntent().getStringExtra("name"))) {
				intent.putExtra("title", getResources()
						.getString(R.string.bank));
			} else if ("accommodation".equals(getIntent().getStringExtra(
					"name"))) {
				intent.putExtra("title",
						getResources().getString(R.string.accommodation));
			} else if ("gasstation"
					.equals(getIntent().getStringExtra("name"))) {
				intent.putExtra("title", getResources().getString(
						R.string.gasstation));
			}

			// The coordinates and the centring flag are added only when a fix has been received.
			if (ll != null) {
				intent.putExtra("lat", ll.latitude);
				intent.putExtra("lng", ll.longitude);
				intent.putExtra("isCenter", true);
			}
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// The back key is routed through the back button's handler so that both exits
				// finish with the same animation.
				onChildClick(back);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast assumes the adapter's items are PoiSearchEntity objects.
		PoiSearchEntity poiSearchEntity = (PoiSearchEntity) parent
				.getItemAtPosition(position);

		// A single-entry list is sent, so the map screen receives only the tapped place.
		List<PoiSearchEntity> poiSearchEntitys = new ArrayList<PoiSearchEntity>();
		poiSearchEntitys.add(poiSearchEntity);

		Intent intent = new Intent(this, NearByBankMapActivity.class);
		intent.putExtra("nearbyvos", (Serializable) poiSearchEntitys);
		if ("bank".equals(getIntent().getStringExtra("name"))) {
			intent.putExtra("title", getResources().getString(R.string.bank));
		} else if ("accommodation".equals(getIntent().getStringExtra("name"))) {
			intent.putExtra("title",
					getResources().getString(R.string.accommodation));
		} else if ("gasstation".equals(getIntent().getStringExtra("name"))) {
			intent.putExtra("title",
					getResources().getString(R.string.gasstation));
		}

		if (ll != null) {
			intent.putExtra("lat", ll.latitude);
			intent.putExtra("lng", ll.longitude);
			intent.putExtra("isCenter", true);
		}
		// This flag marks the launch as coming from a row tap rather than from the switch icon,
		// which never sets it.
		intent.putExtra("isItemClick", true);

		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);

	}
}
