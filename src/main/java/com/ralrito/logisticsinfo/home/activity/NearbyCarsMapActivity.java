/*
 * Shows nearby drivers, passed in under the extra nearbyvos, as markers on a Baidu map and tracks
 * the device on the same map. onCreate wires the views and may center the map on a point from the
 * intent. It then picks a zoom from the driver count, builds one icon per driver in initOverlay,
 * places the markers in addOverlay and starts the location client. Each location fix moves the
 * location dot and recenters the map. Tapping a marker reads the driver back from the marker's
 * bundle and opens an info window with a call button. onDestroy stops location and releases the
 * map and the icons.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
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
import com.ralrito.client.business.match.goods.vo.DriverVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.util.UniversalUtil;

import java.util.ArrayList;
import java.util.List;

public class NearbyCarsMapActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private TextView title;
	private ImageButton back;
	private ImageView switchflag;
	/**
	 * Drivers from the starting intent; index i here matches the icon at index i in bds and the
	 * i-th marker added.
	 */
	private List<DriverVo> driverVos;
	private LocationClient mLocClient;
	private MyLocationListenner myListener = new MyLocationListenner(); // 新建一个定位的监听
	private InfoWindow mInfoWindow;
	/**
	 * One descriptor per driver, filled before any marker is placed and recycled in onDestroy.
	 */
	private List<BitmapDescriptor> bds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logisticscompanymap);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.nearbycars);
		// The extra must be present, because driverVos.size() is called below with no null check.
		driverVos = (List<DriverVo>) getIntent().getSerializableExtra(
				"nearbyvos");
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		switchflag = (ImageView) findViewById(R.id.switchflag);
		switchflag.setOnClickListener(this);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// 设置地图中心
		setCenter();
		int count = driverVos.size();
		// Fewer drivers get a closer zoom: up to 10 drivers give zoom 16, 11 to 30 give 15, and
		// more give 14; for example, 25 drivers give zoom 15.
		if (count <= 10) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
		} else if (count <= 30) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
		} else {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14));
		}
		// The location layer draws the device in normal mode with icon_geo as its marker, and the
		// true flag turns on a direction arrow.
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory
						.fromResource(R.drawable.icon_geo)));
		mBaiduMap.setOnMarkerClickListener(this);
		initOverlay();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// Once started, every fix recenters the map on the device, replacing the center chosen by
		// setCenter.
		initLocation();
	}

	private void setCenter() {
		// Without isCenter set to true the map keeps its default target; lat and lng fall back to
		// 0 only when isCenter is true but they are absent.
		boolean isCenter = getIntent().getBooleanExtra("isCenter", false);
		if (isCenter) {
			// 设置地图中心点
			double lat = getIntent().getDoubleExtra("lat", 0);
			double lng = getIntent().getDoubleExtra("lng", 0);
			LatLng cenpt = new LatLng(lat, lng);
			MapStatus mMapStatus = new MapStatus.Builder().target(cenpt)
					.build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(mMapStatus);
			mBaiduMap.setMapStatus(mMapStatusUpdate);
		}
	}

	private void initOverlay() {
		bds = new ArrayList<BitmapDescriptor>();
		// Each driver gets its own descriptor made from an ImageView showing location_selected, so
		// bds ends with exactly driverVos.size() entries.
		for (int i = 0; i < driverVos.size(); i++) {
			ImageView mark = new ImageView(getApplicationContext());
			mark.setImageResource(R.drawable.location_selected);
			BitmapDescriptor bd = BitmapDescriptorFactory.fromView(mark);
			bds.add(bd);
		}
		// Must run after bds is filled, since addOverlay looks up the icons by the same index.
		addOverlay();
	}

	private void addOverlay() {
		for (int i = 0; i < driverVos.size(); i++) {
			DriverVo driverVo = driverVos.get(i);
			// Coordinates arrive as strings; Double.valueOf throws NumberFormatException for text
			// that is not a number, which stops the loop.
			LatLng ll = new LatLng(Double.valueOf(driverVo.getCarLat()),
					Double.valueOf(driverVo.getCarLng()));
			OverlayOptions oo = new MarkerOptions().position(ll).icon(
					bds.get(i));
			Marker marker = (Marker) (mBaiduMap.addOverlay(oo));
			// The driver travels with its marker in the extra bundle under info, which
			// onMarkerClick reads back.
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", driverVo);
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
		// Requests a fix every 60000 ms with GPS allowed; address type all asks for address
		// details with each fix.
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
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// The heading is fixed at 100 rather than read from the fix, and the accuracy is the
			// reported radius.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			LatLng cenpt = new LatLng(location.getLatitude(),
					location.getLongitude());
			// Because this runs on every fix, a user who pans away is pulled back to the device at
			// each interval.
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(cenpt);
			mBaiduMap.setMapStatus(u);
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Markers without extra info are ignored; those added by addOverlay all carry a bundle.
		Bundle bundle = marker.getExtraInfo();
		if (bundle != null) {
			DriverVo driverVo = (DriverVo) bundle.getSerializable("info");
			showInfoWindow(driverVo);
		}
		return false;
	}

	private void showInfoWindow(final DriverVo driverVo) {
		LatLng ll = new LatLng(Double.valueOf(driverVo.getCarLat()),
				Double.valueOf(driverVo.getCarLng()));
		// Centers on the tapped driver first, then anchors the window at the same point.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
		// 生成在地图中显示InfoWindow的视图
		View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.carsinfowidow, null);
		Button constact=(Button) contentView.findViewById(R.id.constact);
		constact.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty or null phone shows a toast; otherwise a dialog shows the number, and
				// only its second button places the call.
				if (TextUtils.isEmpty(driverVo.getPhone())) {
					UniversalUtil.getInstance().showToast("对不起，您拨打的电话为空",NearbyCarsMapActivity.this);
				} else {
					UniversalUtil.getInstance().showDialog(NearbyCarsMapActivity.this, "司机电话", driverVo.getPhone(), "取消", "呼叫", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							String telNumber=driverVo.getPhone();
							// ACTION_CALL dials the number at once rather than opening the dialer.
							Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + telNumber));
							startActivity(intent);
						};
					});
				}
			}
		});
		View infowindowlayout=contentView.findViewById(R.id.infowindowlayout);
		// Tapping anywhere on the window layout closes the window.
		infowindowlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 隐藏InfoWindow
				mBaiduMap.hideInfoWindow();
			}
		});
		TextView name=(TextView) contentView.findViewById(R.id.name);
		name.setText(driverVo.getDriverName());
		
		TextView vehicletype=(TextView) contentView.findViewById(R.id.vehicletype);
		// Type and length names are joined with no separator.
		vehicletype.setText(driverVo.getCarTypeName()+driverVo.getCarLengthName());
		
		ImageView checkFlag=(ImageView) contentView.findViewById(R.id.identityauthentication);
		ImageView checkBusFlag=(ImageView) contentView.findViewById(R.id.carauthentication);
		
		// Both badges follow the same idcarCheck value: they are shown only when it equals 1, and
		// otherwise set to GONE so they take no space.
		if ("1".equals(driverVo.getIdcarCheck())) {
			checkFlag.setVisibility(View.VISIBLE);
			checkBusFlag.setVisibility(View.VISIBLE);
		} else {
			checkFlag.setVisibility(View.GONE);
			checkBusFlag.setVisibility(View.GONE);
		}
		
		TextView vehicleloc=(TextView) contentView.findViewById(R.id.vehicleloc);
		vehicleloc.setText(driverVo.getCarAddress());
		
		// 创建InfoWindow
		mInfoWindow = new InfoWindow(contentView, ll, -65);
		// 显示InfoWindow
		mBaiduMap.showInfoWindow(mInfoWindow);
	}
	
	@Override
	protected void onPause() {
		// The map view must be paused and resumed along with the activity.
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
		// Stops fixes first, then the layer and the map view; setting mMapView to null makes any
		// later listener call return early.
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
		// 标记图标可能尚未创建
		if (bds != null) {
			for (BitmapDescriptor bd : bds) {
				bd.recycle();
			}
		}
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		// Both buttons finish with the same slide-left exit animation.
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.switchflag:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_BACK)) {
			// The back key goes through onChildClick so it plays the same exit animation;
			// returning true consumes the event.
			onChildClick(back);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
