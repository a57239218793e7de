/*
 * Shows the warehouses passed in the intent extra "houseVos" as markers on a Baidu map and draws a
 * driving route from the device to a tapped warehouse. onCreate sets up the map, an optional fixed
 * centre, the location client and a route search. The location listener keeps currentLoc current
 * and draws the markers on its first fix. A marker tap stores endLoc and opens an address sheet,
 * whose button starts the driving search; the result callback then draws the route overlay. A
 * route can only start from a real position once at least one fix has set currentLoc.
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
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.ralrito.client.business.warehouse.vo.WareHouseVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.view.SelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：仓库地图主界面
 */
public class DepotMapActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener,OnGetRoutePlanResultListener  {

	//--------------------------布局UI
	private MapView mMapView;
	/**
	 * Map controller taken from mMapView; every overlay, status update and location-layer call
	 * goes through it.
	 */
	private BaiduMap mBaiduMap;

	private ImageButton back;
	/**
	 * Sheet for the most recent marker tap; it is replaced on each tap and cancelled once a route
	 * is requested.
	 */
	private SelectDialog dialog;

	//--------------------------定位SDK的核心类
	private LocationClient mLocClient;

	//--------------------------定位所用
	private MyLocationListenner myListener = new MyLocationListenner();

	//--------------------------数据实体
	private List<WareHouseVo> wareHouseVos;
	/**
	 * One icon per warehouse, in the same order as wareHouseVos, since addOverlay reads it by
	 * index. It stays null until the first fix, which is how the listener draws markers only once.
	 * onDestroy recycles it.
	 */
	private List<BitmapDescriptor> bds;

	private RoutePlanSearch mSearch = null; // 检索模块，路线规划模块的引用
	/**
	 * Route currently on the map; it is removed before each new search so only one route shows.
	 */
	DrivingRouteOverlay overlay;
	/**
	 * Latest device position, overwritten on every fix and used as the route's start node.
	 */
	private LatLng currentLoc;

	/**
	 * Destination taken from the last tapped marker.
	 */
	private LatLng endLoc;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.depot_map);
		// Unchecked cast: the extra must hold a serializable List of WareHouseVo, because
		// initOverlay reads its size on the first fix.
		wareHouseVos = (List<WareHouseVo>) getIntent().getSerializableExtra("houseVos");
		//----------------------------地图初始化---------------------------
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// Runs before the zoom below, which changes only the zoom level and keeps any centre set
		// here.
		setCenter();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14F));
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory
				.fromResource(R.drawable.icon_geo)));
		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.setMyLocationEnabled(true);
		// Started last because the listener writes into mBaiduMap, which must already be
		// configured.
		initLocation();


		mSearch = RoutePlanSearch.newInstance();
		// Results of drivingSearch arrive asynchronously in onGetDrivingRouteResult.
		mSearch.setOnGetRoutePlanResultListener(this);


		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
	}

	private void setCenter() {
		// If isCenter is true but lat or lng is absent, the default 0 is used for it. The location
		// listener checks the same extra so that it does not move away from this centre.
		boolean isCenter = getIntent().getBooleanExtra("isCenter", false);
		if (isCenter) {
			double lat = getIntent().getDoubleExtra("lat", 0);
			double lng = getIntent().getDoubleExtra("lng", 0);
			LatLng cenpt = new LatLng(lat, lng);
			MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
			mBaiduMap.setMapStatus(mMapStatusUpdate);
		}

	}

	/**
	 * Every icon is built from the same drawable through an ImageView. bds must be filled before
	 * addOverlay runs, which takes icon i for warehouse i.
	 */
	private void initOverlay() {
		bds = new ArrayList<BitmapDescriptor>();
		for (int i = 0; i < wareHouseVos.size(); i++) {
			ImageView mark = new ImageView(getApplicationContext());
			mark.setImageResource(R.drawable.depot_map_img);
			BitmapDescriptor bd = BitmapDescriptorFactory.fromView(mark);
			bds.add(bd);
		}
		addOverlay();
	}

	private void addOverlay() {
		for (int i = 0; i < wareHouseVos.size(); i++) {
			WareHouseVo wareHouseVo = wareHouseVos.get(i);
			// bdLat and bdLng are strings parsed with Double.valueOf, so a null value throws
			// NullPointerException and a non-numeric one throws NumberFormatException.
			LatLng ll = new LatLng(Double.valueOf(wareHouseVo.getBdLat()), Double.valueOf(wareHouseVo.getBdLng()));
			OverlayOptions oo = new MarkerOptions().position(ll).icon(bds.get(i));
			Marker marker = (Marker) mBaiduMap.addOverlay(oo);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", wareHouseVo);
			// onMarkerClick reads this WareHouseVo back under the key "info".
			marker.setExtraInfo(bundle);
		}
	}


	// 定位初始化
	private void initLocation() {
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		// bd09ll latitude/longitude, the coordinate system the Baidu map uses to place the
		// location layer.
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all");
		// A fix is requested every 60000 ms; the first fix centres the map (unless a centre was
		// requested) and draws the warehouse markers.
		option.setScanSpan(60000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// mMapView is set to null in onDestroy, so fixes that arrive after teardown are
			// dropped here.
			if (location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			currentLoc = new LatLng(location.getLatitude(), location.getLongitude());
			// The markers are drawn once; later fixes only update the location layer.
			if (bds == null) {
				if (!getIntent().getBooleanExtra("isCenter", false)) {
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(currentLoc);
					mBaiduMap.setMapStatus(u);
				}
				initOverlay();
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

	/**
	 * marker点击事件
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Markers without a bundle are ignored; markers from addOverlay always carry one.
		Bundle bundle = marker.getExtraInfo();
		if (bundle != null) {
			WareHouseVo nearbyGasStationVo = (WareHouseVo) bundle.getSerializable("info");
			LatLng ll = new LatLng(Double.valueOf(nearbyGasStationVo.getBdLat()), Double.valueOf(nearbyGasStationVo.getBdLng()));
			// Stored before the sheet opens because the "gotohere" click reads it when it builds
			// the end node.
			endLoc = ll;
			showDialog(nearbyGasStationVo);
		}
		// Returning false does not consume the click, so the map's default marker handling still
		// runs.
		return false;
	}

	private void showDialog(WareHouseVo info) {
		View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.gotohere, null);
		Button gotohere = (Button) contentView.findViewById(R.id.gotohere);
		gotohere.setOnClickListener(this);
		TextView address = (TextView) contentView.findViewById(R.id.address);
		address.setText(info.getAddress());
		dialog = new SelectDialog(this, contentView, Gravity.BOTTOM, 0F);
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
		// Location is stopped before mMapView is nulled. The marker icons are recycled only after
		// the map is destroyed, so no live overlay still draws them.
		mLocClient.stop(); // 关闭定位服务
		mBaiduMap.setMyLocationEnabled(false); // 关闭定位图层
		mSearch.destroy();
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
		if (bds != null) {
			for (BitmapDescriptor bd : bds) {
				bd.recycle();
			}
		}
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.gotohere:
			// Clears the previous route so that a second search does not stack overlays.
			if (overlay != null) {
				overlay.removeFromMap();
			}
			// currentLoc is set only by a location fix, so before the first fix it is null here.
			PlanNode stNode = PlanNode.withLocation(currentLoc);
			PlanNode enNode = PlanNode.withLocation(endLoc);
			mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			break;
		default:
			break;
		}
	}

	// 定制RouteOverly
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			// Null start and terminal markers leave the choice of icon to DrivingRouteOverlay.
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return null;
		}

		public int getLineColor() {
			// Opaque black in ARGB form: alpha 0xff, red, green and blue all 0.
			return 0xff000000;
		}
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A null result or any error code shows a "sorry, no result found" toast and draws
		// nothing.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			overlay = new MyDrivingRouteOverlay(mBaiduMap);
			// Only the first returned route line is drawn.
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			// Moves and zooms the camera so that the whole route fits on screen.
			overlay.zoomToSpan();
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key finishes with the same exit animation as the on-screen back
		// button.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
