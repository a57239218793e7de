/*
 * Shows logistics companies from the nearbyvos intent extra on a Baidu map and draws a driving
 * route from the user to a tapped company. In item-click mode onCreate draws the markers and
 * centers on the first company. Otherwise it centers on the lat/lng passed in; every location fix,
 * about each 60 s, recenters on the user, and the markers are drawn on the first fix. Fixes keep
 * currentLoc, while marker taps store endLoc and open a bottom dialog. The dialog's gotohere
 * button starts a RoutePlanSearch, and its callback draws the route overlay.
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
import com.ralrito.client.business.nearby.vo.NearbyLogisticsVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.SelectDialog;

import java.util.ArrayList;
import java.util.List;

public class LogisticsCompanyMapActivity extends BaseActivity implements
		BaiduMap.OnMarkerClickListener, OnGetRoutePlanResultListener {

	private TextView title;
	private BaiduMap mBaiduMap;
	private MapView mMapView;
	private ImageButton back;
	private LocationClient mLocClient;
	/**
	 * Read by index in setCenter and addOverlay, so bds must be built from this same list in the
	 * same order.
	 */
	private List<NearbyLogisticsVo> nearbyLogisticsVos;
	/**
	 * Updated on every fix and null until the first one; while null, gotohere shows a toast
	 * instead of searching.
	 */
	private LatLng currentLoc;
	/**
	 * Set by a marker tap just before the dialog offering gotohere opens, so the route ends at the
	 * company last tapped.
	 */
	private LatLng endLoc;
	private MyLocationListenner myListener = new MyLocationListenner();
	private SelectDialog dialog;
	/**
	 * Null until initOverlay runs; the listener uses this to tell that markers are not drawn yet.
	 */
	private List<BitmapDescriptor> bds;
	// 浏览路线节点相关
	private RoutePlanSearch mSearch = null; // 搜索模块，也可去掉地图模块独立使用
	private ImageView switchflag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logisticscompanymap);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.logisticscompany);
		nearbyLogisticsVos = (List<NearbyLogisticsVo>) getIntent()
				.getSerializableExtra("nearbyvos");
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		switchflag = (ImageView) findViewById(R.id.switchflag);
		switchflag.setOnClickListener(this);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		setCenter();
		// Requires the nearbyvos extra. The zoom follows the count: up to 10 companies gives zoom
		// 16, 11 to 30 gives 15, and more gives 14. For example, 25 companies give zoom 15. This
		// runs after setCenter and changes only the zoom, not the center.
		int count = nearbyLogisticsVos.size();
		if (count <= 10) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
		} else if (count <= 30) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
		} else {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14));
		}

		// The position dot uses NORMAL mode, direction enabled and the icon_geo bitmap; its data
		// comes from setMyLocationData in the listener.
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory
						.fromResource(R.drawable.icon_geo)));
		mBaiduMap.setOnMarkerClickListener(this);
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		initLocation();
		// The activity itself receives the route results, in onGetDrivingRouteResult.
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
	}

	private void setCenter() {
		// Item-click mode treats the first list entry as the company to center on; its coordinates
		// are parsed with Double.valueOf, which throws NumberFormatException on non-numeric text.
		boolean isItemClick = getIntent().getBooleanExtra("isItemClick", false);
		if (isItemClick) {
			initOverlay();
			NearbyLogisticsVo nearbyLogisticsVo = nearbyLogisticsVos.get(0);
			LatLng ll = new LatLng(
					Double.valueOf(nearbyLogisticsVo.getBdLat()),
					Double.valueOf(nearbyLogisticsVo.getBdLng()));
			MapStatus mMapStatus = new MapStatus.Builder().target(ll).build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(mMapStatus);
			mBaiduMap.setMapStatus(mMapStatusUpdate);
		} else {
			boolean isCenter = getIntent().getBooleanExtra("isCenter", false);
			if (isCenter) {
				// The 0.0 defaults apply only if isCenter arrives without lat/lng; the list screen
				// always sends the three together.
				double lat = getIntent().getDoubleExtra("lat", 0.0);
				double lng = getIntent().getDoubleExtra("lng", 0.0);
				LatLng cenpt = new LatLng(lat, lng);
				MapStatus mMapStatus = new MapStatus.Builder().target(cenpt)
						.build();
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
						.newMapStatus(mMapStatus);
				mBaiduMap.setMapStatus(mMapStatusUpdate);
			}
		}
	}

	/**
	 * 增加覆盖物
	 */
	private void initOverlay() {
		// bds holds one descriptor per company in the same order, since addOverlay reads them by
		// index.
		bds = new ArrayList<BitmapDescriptor>();
		for (int i = 0; i < nearbyLogisticsVos.size(); i++) {
			// The same drawable is wrapped into a fresh descriptor for each company.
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
			LatLng ll = new LatLng(
					Double.valueOf(nearbyLogisticsVo.getBdLat()),
					Double.valueOf(nearbyLogisticsVo.getBdLng()));
			// 构建MarkerOption，用于在地图上添加Marker
			OverlayOptions oo = new MarkerOptions().position(ll).icon(
					bds.get(i));
			// The VO is attached under the key info, which onMarkerClick reads back to find the
			// tapped company.
			Marker marker = (Marker) mBaiduMap.addOverlay(oo);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", nearbyLogisticsVo);
			marker.setExtraInfo(bundle);
		}
	}

	private void initLocation() {
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();

		option.setOpenGps(true);
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
		option.setAddrType("all");// 返回的定位结果包含地址信息
		// Updates come every 60 seconds; each one recenters the map outside item-click mode.
		option.setScanSpan(60000);// 设置发起定位请求的间隔时间为60000ms
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// 获取marker中的数据数据
		Bundle bundle = marker.getExtraInfo();
		// Only markers carrying a bundle are treated as companies.
		if (bundle != null) {
			NearbyLogisticsVo nearbyLogisticsVo = (NearbyLogisticsVo) bundle
					.getSerializable("info");
			LatLng ll = new LatLng(
					Double.valueOf(nearbyLogisticsVo.getBdLat()),
					Double.valueOf(nearbyLogisticsVo.getBdLng()));
			this.endLoc = ll;
			showDialog(nearbyLogisticsVo);
		}
		return false;
	}

	/**
	 * 显示可以选择的模块
	 * 
	 * @param info
	 */
	private void showDialog(NearbyLogisticsVo info) {
		View contentView = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.gotohere, null);
		// The button's id is one of the cases handled in onChildClick, which starts the route
		// search.
		Button gotohere = (Button) contentView.findViewById(R.id.gotohere);
		gotohere.setOnClickListener(this);
		TextView address = (TextView) contentView.findViewById(R.id.address);
		address.setText(info.getAddress());
		dialog = new SelectDialog(this, contentView, Gravity.BOTTOM, 0);
		dialog.show();
	}

	@Override
	protected void onPause() {
		// The MapView is paused and resumed along with the activity.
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
		// Location updates stop and the position layer is turned off before the search module and
		// the map view are released.
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mSearch.destroy();
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
		// 覆盖物可能尚未创建
		if (bds != null) {
			for (BitmapDescriptor bd: bds) {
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
			// With no fix there is no start point, so only a toast is shown.
			if (currentLoc == null) {
				UniversalUtil.getInstance().showToast("对不起，定位当前位置失败！",
						getApplicationContext());
			} else {
				// The previous route is removed so that only one route is on the map at a time.
				if (overlay != null) {
					overlay.removeFromMap();
				}
				PlanNode stNode = PlanNode.withLocation(currentLoc);
				PlanNode enNode = PlanNode.withLocation(endLoc);
				// The search runs asynchronously, and its result arrives in
				// onGetDrivingRouteResult.
				mSearch.drivingSearch((new DrivingRoutePlanOption())
						.from(stNode).to(enNode));
				// The dialog is closed only when a search has actually been started.
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
			}
			break;
		case R.id.switchflag:		
			// The switch icon leaves this screen, the same way the back button does.
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		default:
			break;
		}
	}

	/**
	 * 监听函数，有新位置的时候，格式化成字符串，输出到屏幕中
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// The direction is fixed at 100 whatever way the device faces, and the accuracy radius
			// comes from the fix.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			currentLoc = new LatLng(location.getLatitude(),
					location.getLongitude());

			boolean isItemClick = getIntent().getBooleanExtra("isItemClick",
					false);
			// In item-click mode the map stays on the company, whose marker setCenter already
			// drew; fixes only move the position dot and update currentLoc.
			if (isItemClick) {
			} else {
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

	/**
	 * The route now on the map; null until the first successful search, and removed before the
	 * next search.
	 */
	DrivingRouteOverlay overlay;

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A null result or any error shows a toast and returns, so only NO_ERROR results get past
		// this point.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Only the first route line is drawn, and zoomToSpan fits the map to it.
			overlay = new MyDrivingRouteOverlay(mBaiduMap);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

	}

	/**
	 * Supplies null start and terminal marker descriptors and a black line color to the base
	 * overlay.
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

		/**
		 * 修改路线颜色
		 */
		@Override
		public int getLineColor() {
			return Color.BLACK;
		}

	}
	/*
	 * 重写返回按钮或者物理按键的反应
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handled like the back button: the activity finishes with the exit animation.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_BACK)) {
			onChildClick(back);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
