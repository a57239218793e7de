/*
 * Shows the gas stations passed in the intent as markers on a Baidu map, tracks the device
 * position and plans a driving route to a tapped station. onCreate centres and zooms the map, adds
 * the markers once, starts location updates and creates the route search. The location listener
 * keeps currentLoc fresh, and a marker tap stores endLoc and opens a bottom dialog. Its go-here
 * button starts a driving search from currentLoc to endLoc, and the result replaces any earlier
 * route overlay. onDestroy stops location, destroys the search and map view and recycles the
 * marker bitmap.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.ralrito.client.business.nearby.vo.NearbyGasStationVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.SelectDialog;

import java.util.List;

/**
 * 附近加油站地图
 * Shows the stations of extra "nearbyvos" as markers (centred on "lat"/"lng" when "isCenter") and
 * plans a driving route from the current position to a tapped marker. Copy of
 * LogisticsCompanyMapActivity; the markers are drawn once instead of on every location fix.
 */
public class GasStationMapActivity extends BaseActivity implements
		BaiduMap.OnMarkerClickListener, OnGetRoutePlanResultListener {

	private BaiduMap mBaiduMap;
	private MapView mMapView;
	private ImageButton back;
	private LocationClient mLocClient;
	private List<NearbyGasStationVo> nearbyGasStationVos;
	/**
	 * Latest position from the location listener; it stays null until the first fix, and while
	 * null no route can be planned.
	 */
	private LatLng currentLoc;
	/**
	 * Destination of the last tapped marker, read by the next driving search.
	 */
	private LatLng endLoc;
	private SelectDialog dialog;
	/**
	 * Icon shared by every station marker, recycled once in onDestroy.
	 */
	private BitmapDescriptor bd;
	private RoutePlanSearch mSearch;
	/**
	 * Route currently drawn; it is removed before each new search so only one route shows.
	 */
	private DrivingRouteOverlay overlay;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logisticscompanymap);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.gasstation);
		// The caller must pass this list, because it is used below without a null check.
		nearbyGasStationVos = (List<NearbyGasStationVo>) getIntent().getSerializableExtra("nearbyvos");
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		ImageView switchflag = (ImageView) findViewById(R.id.switchflag);
		switchflag.setOnClickListener(this);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();

		// 地图中心：传入的当前位置，否则第一个加油站
		LatLng center = null;
		if (getIntent().getBooleanExtra("isCenter", false)) {
			// Missing lat or lng extras default to 0.0, so isCenter has to come with both
			// coordinates.
			center = new LatLng(getIntent().getDoubleExtra("lat", 0.0), getIntent().getDoubleExtra("lng", 0.0));
		} else if (!nearbyGasStationVos.isEmpty()) {
			center = position(nearbyGasStationVos.get(0));
		}
		if (center != null) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(center).build()));
		}
		int count = nearbyGasStationVos.size();
		// Zoom steps out as the station count grows: up to 10 stations give zoom 16, 11 to 30 give
		// 15, and more give 14, so 25 stations give 15. It is applied after the centre, so it
		// keeps that target.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(count <= 10 ? 16 : count <= 30 ? 15 : 14));

		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory
						.fromResource(R.drawable.icon_geo)));
		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.setMyLocationEnabled(true);
		// Markers are drawn only here; location fixes move just the position dot.
		addOverlay();
		initLocation();
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
	}

	private LatLng position(NearbyGasStationVo vo) {
		// Coordinates arrive as strings and are parsed on each call; a null or non-numeric value
		// throws.
		return new LatLng(Double.valueOf(vo.getBdLat()), Double.valueOf(vo.getBdLng()));
	}

	/**
	 * 增加覆盖物
	 */
	private void addOverlay() {
		ImageView mark = new ImageView(getApplicationContext());
		mark.setImageResource(R.drawable.location_gasstation);
		// One bitmap built from an ImageView serves all the markers, so it needs to be recycled
		// only once.
		bd = BitmapDescriptorFactory.fromView(mark);
		for (NearbyGasStationVo vo : nearbyGasStationVos) {
			Marker marker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(position(vo)).icon(bd));
			Bundle bundle = new Bundle();
			// Each marker carries its station in a Bundle, so onMarkerClick can get it back
			// without searching the list.
			bundle.putSerializable("info", vo);
			marker.setExtraInfo(bundle);
		}
	}

	private void initLocation() {
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(new MyLocationListenner());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setAddrType("all");
		// A fix is requested every 60000 ms, so currentLoc can be up to a minute old when a route
		// is planned.
		option.setScanSpan(60000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Bundle bundle = marker.getExtraInfo();
		// Markers without extra info are ignored.
		if (bundle != null) {
			NearbyGasStationVo vo = (NearbyGasStationVo) bundle.getSerializable("info");
			endLoc = position(vo);
			showDialog(vo);
		}
		return false;
	}

	/**
	 * 显示"到这里去"
	 */
	private void showDialog(NearbyGasStationVo info) {
		View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.gotohere, null);
		Button gotohere = (Button) contentView.findViewById(R.id.gotohere);
		gotohere.setOnClickListener(this);
		TextView address = (TextView) contentView.findViewById(R.id.address);
		address.setText(info.getAddress());
		// Each tap builds a new dialog, and the field keeps the latest one so the go-here handler
		// can close it.
		dialog = new SelectDialog(this, contentView, Gravity.BOTTOM, 0);
		dialog.show();
	}

	@Override
	protected void onPause() {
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
		// Location is stopped before the map view is destroyed and set to null; the listener
		// checks mMapView for null, so a late fix is dropped.
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mSearch.destroy();
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
		// Recycled after the map view is destroyed, so no marker is still drawing it.
		bd.recycle();
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
		// Both the back arrow and the list switch close the map with the same exit animation.
		case R.id.switchflag:// 回到列表
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.gotohere:
			// Before the first fix there is no start point, so the user is told positioning failed
			// and no search is sent.
			if (currentLoc == null) {
				UniversalUtil.getInstance().showToast("对不起，定位当前位置失败！", getApplicationContext());
			} else {
				if (overlay != null) {
					overlay.removeFromMap();
				}
				// The search is asynchronous, and its result arrives in onGetDrivingRouteResult.
				mSearch.drivingSearch(new DrivingRoutePlanOption()
						.from(PlanNode.withLocation(currentLoc)).to(PlanNode.withLocation(endLoc)));
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 定位监听
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不再处理
			if (location == null || mMapView == null)
				return;
			mBaiduMap.setMyLocationData(new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build());
			currentLoc = new LatLng(location.getLatitude(), location.getLongitude());
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A null result or any error code only shows a toast; the old route was already removed,
		// so no route is drawn.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		overlay = new MyDrivingRouteOverlay(mBaiduMap);
		// Only the first route line is drawn.
		overlay.setData(result.getRouteLines().get(0));
		overlay.addToMap();
		// Moves the camera so the whole route fits on screen.
		overlay.zoomToSpan();
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
	}

	/**
	 * Draws the route line in black and supplies no start or terminal marker icon.
	 */
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return null;
		}

		@Override
		public int getLineColor() {
			return Color.BLACK;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			// The hardware back key goes through the same path as the back arrow, so it closes
			// with the same animation.
			onChildClick(back);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
