/*
 * Shows a map of nearby logistics entries passed in by the intent, tracks the device location, and
 * plans a driving route from the current fix to a tapped entry. Intent extras choose the start
 * view: "isItemClick" centres on the first entry and draws markers at once, while "isCenter"
 * centres on given coordinates. Otherwise each location fix recentres the map, and the first fix
 * draws the markers. Tapping a marker stores its position in endLoc and opens a bottom dialog; its
 * button starts a driving search from currentLoc. The result is drawn as a route overlay that
 * replaces the previous one.
 */
package com.ralrito.logisticsinfo.home.activity;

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
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.ralrito.client.business.nearby.vo.NearbyLogisticsVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.SelectDialog;

import java.util.ArrayList;
import java.util.List;

public class InfoDepartMapActivity extends BaseActivity implements
		BaiduMap.OnMarkerClickListener, OnGetRoutePlanResultListener {

	private TextView title;

	private MapView mMapView;
	private ImageButton back;

	private BaiduMap mBaiduMap;

	private LocationClient mLocClient;
	private MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Last received location fix; stays null until the first fix, and route planning is refused
	 * while it is null.
	 */
	private LatLng currentLoc;

	private RoutePlanSearch mSearch = null;
	/**
	 * Destination of the next route search, set by the most recent marker tap before the dialog
	 * opens.
	 */
	private LatLng endLoc;

	private List<NearbyLogisticsVo> nearbyLogisticsVos;

	/**
	 * One marker icon per entry, index-aligned with nearbyLogisticsVos. It stays null until
	 * markers are drawn, and the location listener checks that null to draw them only once.
	 */
	private List<BitmapDescriptor> bds;

	private SelectDialog dialog;

	private ImageView switchflag;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logisticscompanymap);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.infopart);
		nearbyLogisticsVos = (List<NearbyLogisticsVo>) getIntent()
				.getSerializableExtra("nearbyvos");
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		switchflag = (ImageView) findViewById(R.id.switchflag);
		switchflag.setOnClickListener(this);

		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// 设置中心点
		setCenter();
		// The zoom depends on the entry count: up to 10 gives 16, 11 to 30 gives 15, and more
		// gives 14. For example, 25 entries zoom to 15, so more entries give a wider view.
		int count = nearbyLogisticsVos.size();
		// 缩放倍率
		if (count <= 10) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16f));
		} else if (count <= 30) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15f));
		} else {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14f));
		}

		// The true flag turns on the direction arrow in the location layer, drawn with the
		// icon_geo image.
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true,
				BitmapDescriptorFactory.fromResource(R.drawable.icon_geo)));

		mBaiduMap.setOnMarkerClickListener(this);

		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		initLocation();

		// 路线规划
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
	}

	private void setCenter() {
		// In the item-click case the markers are drawn here and the map is pinned to the first
		// entry's coordinates. The location listener then skips recentring for this case.
		if (getIntent().getBooleanExtra("isItemClick", false)) {
			// 设置一般覆盖物
			initOverlay();
			NearbyLogisticsVo nearbyLogisticsVo = nearbyLogisticsVos.get(0);
			LatLng ll = new LatLng(Double.valueOf(nearbyLogisticsVo.getBdLat()),
					Double.valueOf(nearbyLogisticsVo.getBdLng()));
			MapStatus mMapStatus = new MapStatus.Builder().target(ll).build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(mMapStatus);
			mBaiduMap.setMapStatus(mMapStatusUpdate);
		} else {
			boolean isCenter = getIntent().getBooleanExtra("isCenter", false);
			if (isCenter) {
				// Both coordinates default to 0 if the caller sets isCenter without lat or lng.
				double lat = getIntent().getDoubleExtra("lat", 0);
				double lng = getIntent().getDoubleExtra("lng", 0);
				LatLng cenpt = new LatLng(lat, lng);
				// 定义地图状态
				MapStatus mMapStatus = new MapStatus.Builder().target(cenpt)
						.build();
				// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
						.newMapStatus(mMapStatus);
				// 改变地图状态
				mBaiduMap.setMapStatus(mMapStatusUpdate);
			}
		}
	}

	private void initOverlay() {
		// The icons must be built before addOverlay runs, because addOverlay reads bds.get(i) for
		// each entry i.
		bds = new ArrayList<BitmapDescriptor>();
		for (int i = 0; i < nearbyLogisticsVos.size(); i++) {
			ImageView mark = new ImageView(getApplicationContext());
			mark.setImageResource(R.drawable.location_logisticscompany);
			BitmapDescriptor bd = BitmapDescriptorFactory.fromView(mark);
			bds.add(bd);
		}
		addOverlay();
	}

	private void addOverlay() {
		for (int i = 0; i < nearbyLogisticsVos.size(); i++) {
			NearbyLogisticsVo nearbyLogisticsVo = nearbyLogisticsVos.get(i);
			LatLng ll = new LatLng(Double.valueOf(nearbyLogisticsVo.getBdLat()),
					Double.valueOf(nearbyLogisticsVo.getBdLng()));
			OverlayOptions oo = new MarkerOptions().position(ll).icon(
					bds.get(i));
			Marker marker = (Marker) mBaiduMap.addOverlay(oo);
			Bundle bundle = new Bundle();
			// Each marker carries its entry under the key "info", which onMarkerClick reads back.
			bundle.putSerializable("info", nearbyLogisticsVo);
			marker.setExtraInfo(bundle);
		}
	}

	private void initLocation() {
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all");
		// Asks the location client for a fix every 60000 ms, which is once a minute.
		option.setScanSpan(60000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Bundle bundle = marker.getExtraInfo();
		// Markers added without an extra bundle are ignored, so endLoc and the dialog change only
		// for entry markers.
		if (null != bundle) {
			NearbyLogisticsVo nearbyLogisticsVo = (NearbyLogisticsVo) bundle
					.getSerializable("info");
			LatLng ll = new LatLng(Double.valueOf(nearbyLogisticsVo.getBdLat()),
					Double.valueOf(nearbyLogisticsVo.getBdLng()));
			endLoc = ll;
			showDialog(nearbyLogisticsVo);
		}
		return false;
	}

	private void showDialog(NearbyLogisticsVo info) {
		View contentView = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.gotohere, null);
		Button gotohere = (Button) contentView.findViewById(R.id.gotohere);
		gotohere.setOnClickListener(this);
		TextView address = (TextView) contentView.findViewById(R.id.address);
		address.setText(info.getAddress());
		// A new dialog is built on every tap and kept in the field, so the gotohere click can
		// cancel the one showing.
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
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);

		mSearch.destroy();
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
		// Nulling the map view makes the location listener drop any fix that arrives after
		// destruction.
		mMapView = null;
		super.onDestroy();
		// Marker icons are recycled only if they were ever built.
		if (bds != null) {
			for (BitmapDescriptor bd : bds) {
				bd.recycle();
			}
		}
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// The heading is fixed at 100 degrees rather than taken from the fix.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 方向，顺时针0-360
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			currentLoc = new LatLng(location.getLatitude(),
					location.getLongitude());
			// When the screen was not opened from a list item, every fix recentres the map.
			if (!getIntent().getBooleanExtra("isItemClick", false)) {
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLng(currentLoc);
				mBaiduMap.setMapStatus(u);
				// The markers are drawn once; later fixes only move the map.
				if (bds == null) {
					initOverlay();
				}
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.gotohere:
			if (currentLoc == null) {
				UniversalUtil.getInstance().showToast("对不起，定位当前位置失败！",
						getApplicationContext());
				return;
			}
			// Removes the previous route before a new search, so at most one route is shown. The
			// result arrives later in onGetDrivingRouteResult.
			if (overlay != null) {
				overlay.removeFromMap();
			}
			PlanNode stNode = PlanNode.withLocation(currentLoc);
			PlanNode enNode = PlanNode.withLocation(endLoc);
			mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode)
					.to(enNode));
			if (null != dialog && dialog.isShowing()) {
				dialog.cancel();
			}
			break;
		case R.id.switchflag:
			this.finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A null result or any error code only shows a toast, and the previous route has already
		// been removed.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {

			// Only the first route line returned is drawn. The overlay is kept in the field so the
			// next search can remove it.
			overlay = new MyDrivingRouteOverlay(mBaiduMap);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();

		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult arg0) {
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult arg0) {
	}

	// 定制RouteOverly
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		/**
		 * Returning null for both the start and terminal markers leaves the route ends without pin
		 * icons.
		 */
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
			// ARGB value, so the route line is drawn fully opaque black.
			return 0xff000000;
		}
	}

	/**
	 * Route currently on the map, or null before the first successful search.
	 */
	DrivingRouteOverlay overlay;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key goes through the same handler as the back button, so the exit
		// animation matches.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			onChildClick(back);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
