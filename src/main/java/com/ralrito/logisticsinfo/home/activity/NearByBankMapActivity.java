/*
 * Shows the points of interest passed in the intent as map markers, tracks the device location,
 * and plans a driving route from that location to a tapped marker. onCreate reads the list,
 * centres the map, zooms by list size, turns on the location layer, starts location fixes every 60
 * seconds and prepares the route search. On the item-click path the markers are drawn and the map
 * is centred on the first entry at once. On the other path each fix recentres the map on the
 * device, and the first fix draws the markers. Tapping a marker stores its position in endLoc and
 * opens an address dialog; its button asks for a driving route from currentLoc, and the result
 * replaces any earlier route overlay.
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
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.entity.PoiSearchEntity;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.SelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近网点地图
 */
public class NearByBankMapActivity extends BaseActivity implements
		BaiduMap.OnMarkerClickListener, OnGetRoutePlanResultListener {
	// 定位相关
	private LocationClient mLocClient;
	private MyLocationListenner myListener = new MyLocationListenner();
	// 百度地图控制器
	private BaiduMap mBaiduMap;
	// mMapView 地图View
	private MapView mMapView;
	private TextView title;
	private ImageButton back;
	private ImageView switchflag;
	/**
	 * Read from the "nearbyvos" extra; it must be present, since onCreate calls size() on it, and
	 * its size sets both the zoom and the marker count.
	 */
	private List<PoiSearchEntity> poiSearchList;
	/**
	 * Null until the first location fix; the gotohere button refuses to search while it is null.
	 */
	private LatLng currentLoc;
	/**
	 * The route currently drawn, kept so it can be removed before a new search.
	 */
	DrivingRouteOverlay overlay;
	private SelectDialog dialog;
	private RoutePlanSearch mSearch = null;
	/**
	 * Set only by onMarkerClick, so it holds the last tapped marker's position when the gotohere
	 * button is pressed.
	 */
	private LatLng endLoc;
	/**
	 * One icon per poiSearchList entry at the same index; it stays null until initOverlay runs,
	 * which makes it the flag that markers are already on the map.
	 */
	private List<BitmapDescriptor> bds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logisticscompanymap);
		title = (TextView) findViewById(R.id.title);
		title.setText(getIntent().getStringExtra("title"));
		poiSearchList = (List<PoiSearchEntity>) getIntent()
				.getSerializableExtra("nearbyvos");
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		switchflag = (ImageView) findViewById(R.id.switchflag);
		switchflag.setOnClickListener(this);
		// 获取地图控件引用
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// setCenter fixes the target first; the zoomTo calls below change only the zoom level, so
		// that target is kept.
		setCenter();
		// Fewer markers get a closer zoom: 8 entries give 16, 25 give 15, 40 give 14.
		int count = poiSearchList.size();
		if (count <= 10) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory
					.zoomTo(16.0f));
		} else if (count <= 30) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory
					.zoomTo(15.0f));
		} else {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory
					.zoomTo(14.0f));
		}
		// 开启定位图层
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true,
				BitmapDescriptorFactory.fromResource(R.drawable.icon_geo)));
		// Marker taps go to onMarkerClick, and route results to onGetDrivingRouteResult once
		// mSearch is set up below.
		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.setMyLocationEnabled(true);
		initLocation();
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
	}

	private void setCenter() {
		boolean isItemClick = getIntent().getBooleanExtra("isItemClick", false);
		// On this path the markers are drawn now and centred on entry 0, so the list must not be
		// empty; location fixes later will not move the map.
		if (isItemClick) {
			initOverlay();
			PoiSearchEntity poiSearchEntity = poiSearchList.get(0);
			LatLng ll = new LatLng(poiSearchEntity.poiInfo.bdLat,
					poiSearchEntity.poiInfo.bdLng);
			MapStatus mMapStatus = new MapStatus.Builder().target(ll).build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(mMapStatus);
			mBaiduMap.setMapStatus(mMapStatusUpdate);
		} else {
			// Without isCenter the map keeps its default centre until the first location fix moves
			// it.
			boolean isCenter = getIntent().getBooleanExtra("isCenter", false);
			if (isCenter) {
				// A missing coordinate falls back to 0.
				double lat = getIntent().getDoubleExtra("lat", 0);
				double lng = getIntent().getDoubleExtra("lng", 0);
				LatLng cenpt = new LatLng(lat, lng);
				MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).build();
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
						.newMapStatus(mMapStatus);
				mBaiduMap.setMapStatus(mMapStatusUpdate);
			}
		}
	}

	private void initOverlay() {
		bds = new ArrayList<BitmapDescriptor>();
		for (int i = 0; i < poiSearchList.size(); i++) {
			ImageView mark = new ImageView(getApplicationContext());
			// The icon depends only on the title extra, so every marker gets the same image; a
			// title matching none of the three strings leaves the ImageView without an image.
			if (getResources().getString(R.string.bank).equals(
					getIntent().getStringExtra("title"))) {
				mark.setImageResource(R.drawable.bank);
			} else if (getResources().getString(R.string.accommodation)
					.equals(getIntent().getStringExtra("title"))) {
				mark.setImageResource(R.drawable.accommodation);
			} else if (getResources().getString(R.string.gasstation).equals(
					getIntent().getStringExtra("title"))) {
				mark.setImageResource(R.drawable.location_gasstation);
			}
			// fromView renders the ImageView into a bitmap that the marker uses.
			BitmapDescriptor bd = BitmapDescriptorFactory.fromView(mark);
			bds.add(bd);
		}
		// addOverlay reads bds by index, so the icon list has to be filled first.
		addOverlay();
	}

	private void addOverlay() {
		// add marker overlay
		for (int i = 0; i < poiSearchList.size(); i++) {
			PoiSearchEntity poiSearchEntity = poiSearchList.get(i);
			LatLng ll = new LatLng(poiSearchEntity.poiInfo.bdLat,
					poiSearchEntity.poiInfo.bdLng);
			OverlayOptions oo = new MarkerOptions().position(ll).icon(
					bds.get(i));
			Marker marker = (Marker) (mBaiduMap.addOverlay(oo));
			Bundle bundle = new Bundle();
			// The entity stored under "info" is what onMarkerClick reads back.
			bundle.putSerializable("info", poiSearchEntity);
			marker.setExtraInfo(bundle);
		}
	}

	private void initLocation() {
		// 开启定位
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		// 打开gps
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		// 每60秒定位一次
		int scan = 60000;
		// Because the scan span is set, fixes keep arriving every 60000 ms until onDestroy stops
		// the client.
		option.setScanSpan(scan);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	public class MyLocationListenner implements BDLocationListener {

		/**
		 * Every fix updates the location layer and currentLoc. On the non-item-click path it also
		 * recenters the map, and the first one draws the markers.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location != null && mMapView != null) {
				// The direction is a constant 100, so the location icon's heading does not follow
				// the device.
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						// 此处设置开发者获取到的方向信息，顺时针0-360
						.direction(100).latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				mBaiduMap.setMyLocationData(locData);
				// Replaced on every fix, so a route always starts from the latest known position.
				currentLoc = new LatLng(location.getLatitude(), location
						.getLongitude());
				boolean isItemClick = getIntent().getBooleanExtra(
						"isItemClick", false);
				if (!isItemClick) {
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(currentLoc);
					mBaiduMap.setMapStatus(u);
					// The markers are drawn once; later fixes only move the map.
					if (bds == null) {
						initOverlay();
					}
				}
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * 标注点击事件
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		Bundle bundle = marker.getExtraInfo();
		// Markers without extra info are ignored, and the dialog is not shown for them.
		if (bundle != null) {
			PoiSearchEntity poiSearchEntity = (PoiSearchEntity) bundle
					.getSerializable("info");
			LatLng ll = new LatLng(poiSearchEntity.poiInfo.bdLat,
					poiSearchEntity.poiInfo.bdLng);
			// Kept for the gotohere button, which reads it when the route search starts.
			endLoc = ll;
			showDialog(poiSearchEntity);
		}
		return false;
	}

	/**
	 * 显示标注地址及“到这里去”窗口
	 */
	private void showDialog(PoiSearchEntity poiSearchEntity) {
		// A new content view and dialog are built on every tap; the dialog field points at the
		// latest one so gotohere can close it.
		View contentView = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.gotohere, null);
		Button gotohere = (Button) contentView.findViewById(R.id.gotohere);
		gotohere.setOnClickListener(this);
		TextView address = (TextView) contentView.findViewById(R.id.address);
		address.setText(poiSearchEntity.poiInfo.address);
		dialog = new SelectDialog(this, contentView, Gravity.BOTTOM, 0f);
		dialog.show();
	}

	@Override
	protected void onPause() {
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		mMapView.onResume();
		super.onResume();
	}

	/**
	 * activity销毁时做相关操作
	 */
	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		// Location updates stop and route search is released before the map view is destroyed.
		mSearch.destroy();
		// MapView的生命周期与Activity同步，当activity销毁时需调用MapView.destroy()
		mMapView.onDestroy();
		// Setting it to null makes the listener's mMapView check drop any fix that arrives after
		// destroy.
		mMapView = null;
		super.onDestroy();
		// bds is still null if the markers were never drawn, for example when no fix arrived on
		// the non-item-click path.
		if (bds != null) {
			for (BitmapDescriptor bd : bds)
				bd.recycle();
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
			// The search needs a start point, so nothing is searched until at least one fix has
			// set currentLoc.
			if (currentLoc == null) {
				UniversalUtil.getInstance().showToast("对不起，定位当前位置失败！",
						getApplicationContext());
				return;
			}
			// Only one route is shown at a time; the old one is cleared before asking for a new
			// one.
			if (overlay != null)
				overlay.removeFromMap();
			PlanNode stNode = PlanNode.withLocation(currentLoc);
			PlanNode enNode = PlanNode.withLocation(endLoc);
			mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode)
					.to(enNode));
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			break;
		// The switch icon leaves the screen the same way the back button does.
		case R.id.switchflag:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;

		default:
			break;
		}
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A null result and an error result both show the toast; only a NO_ERROR result is drawn,
		// and the first returned route line is used.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		if (result == null) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			overlay = new MyDrivingRouteOverlay(mBaiduMap);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult arg0) {
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult arg0) {
	}

	/**
	 * Draws the route with no start or end markers, since both getters return null, and as an
	 * opaque black line, 0xFF000000 in ARGB.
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
			return 0XFF000000;
		}
	}

	/**
	 * 手机按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// The back key is handled like the on-screen back button, with the same exit animation,
		// and the event is consumed.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_BACK)) {
			onChildClick(back);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
