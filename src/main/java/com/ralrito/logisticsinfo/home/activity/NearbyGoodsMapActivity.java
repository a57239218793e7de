/*
 * Shows the goods entries passed in the launching Intent as markers on a Baidu map around the
 * device's position, and lets the user grab one from a marker's info window. onCreate sets up the
 * map, an optional center and a zoom level chosen from the number of entries, then starts location
 * updates. The first location fix builds the marker icons and markers, and each marker carries its
 * entry in a Bundle. Tapping a marker opens an info window whose button sends an AddRobRequest. A
 * successful grab sets the entry's isRob to "1" and sets isDataUpdate, so leaving by the back
 * button, the flag or the back key returns the list as the result; onDestroy stops location and
 * recycles the icons.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.reply.AddRobReply;
import com.ralrito.client.business.match.goods.request.AddRobRequest;
import com.ralrito.client.business.match.goods.returncode.AddRobReturnCode;
import com.ralrito.client.business.match.goods.vo.FindGoodsVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//显示附近货源的地图
public class NearbyGoodsMapActivity extends BaseActivity implements
		BaiduMap.OnMarkerClickListener {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Created when the field is initialised, so it already exists when initLocation registers it.
	 */
	private MyLocationListenner myListener = new MyLocationListenner();
	private LocationClient mLocClient;
	private InfoWindow mInfoWindow;
	private ImageButton back;
	private ImageView switchflag;
	/**
	 * One marker icon per goods entry, at the same index as findGoodsVos. It stays null until the
	 * first location fix, which is how onReceiveLocation builds markers only once and how
	 * onDestroy knows whether there is anything to recycle.
	 */
	private List<BitmapDescriptor> bds;
	private TextView title;
	/**
	 * Read from the "nearbyvos" extra. Entries can have isRob changed after a grab, and finishAty
	 * sends this same list back.
	 */
	private List<FindGoodsVo> findGoodsVos;
	private LoadingDialog loadingDialog;
	/**
	 * Set only by a successful grab; it decides whether finishAty sets RESULT_OK with the list.
	 */
	private boolean isDataUpdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logisticscompanymap);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.nearbygoods);// 标题
		findGoodsVos = (List<FindGoodsVo>) getIntent().getSerializableExtra(
				"nearbyvos");
		back = (ImageButton) findViewById(R.id.back); // 返回
		back.setOnClickListener(this);
		switchflag = (ImageView) findViewById(R.id.switchflag);
		switchflag.setOnClickListener(this);
		loadingDialog = new LoadingDialog(this, R.string.netloading);

		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();

		// 设置地图的中心
		setCenter();

		// 设置缩放级别
		int count = findGoodsVos.size();

		// Fewer entries give a closer zoom: 8 entries zoom to 16, 25 zoom to 15 and 40 zoom to 14.
		// An empty list also gets 16.
		if (count <= 10) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16f));
		} else if (count <= 30) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15f));
		} else {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14f));
		}

		// Draws the device position with the icon_geo image. The map is recentered on each fix by
		// MyLocationListenner, not by this configuration.
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true,
				BitmapDescriptorFactory.fromResource(R.drawable.icon_geo)));

		// 设置覆盖物的监听，点击的时候有个omarker
		mBaiduMap.setOnMarkerClickListener(this);
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// Location starts last, after the map, its location layer and the marker listener are set
		// up. Each fix then recenters the map on the device and the first builds the goods markers,
		// so the first fix replaces the center chosen by setCenter.
		initLocation();
	}

	// 设置地图的中心为货源的地址
	private void setCenter() {
		// 判断是否定位地址，为true表示定位
		boolean isCenter = getIntent().getBooleanExtra("isCenter", false);
		// Without isCenter the map keeps its default center until the first fix. Missing lat or
		// lng extras fall back to 0.
		if (isCenter) {
			// 获取经纬度
			double lat = getIntent().getDoubleExtra("lat", 0);
			double lng = getIntent().getDoubleExtra("lng", 0);
			// 传入新的定位
			LatLng cenpt = new LatLng(lat, lng);
			MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).build();
			// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(mMapStatus);
			// 改变地图状态
			mBaiduMap.setMapStatus(mMapStatusUpdate);
		}
	}

	/** 初始化覆盖物 */
	private void initOverlay() {
		// Builds one descriptor per entry from the same drawable, so addOverlay can pair entry i
		// with bds.get(i). addOverlay is called only after this list is filled.
		bds = new ArrayList<BitmapDescriptor>();

		for (int i = 0; i < findGoodsVos.size(); i++) {
			ImageView mark = new ImageView(getApplicationContext());
			mark.setImageResource(R.drawable.location_goods);

			// 构建Marker图标
			BitmapDescriptor bd = BitmapDescriptorFactory.fromView(mark);
			bds.add(bd);
		}

		addOverlay();
	}

	/** 添加覆盖物 */
	private void addOverlay() {

		// Start coordinates are strings parsed with Double.valueOf, so a null or non-numeric value
		// throws here instead of skipping the entry.
		for (int i = 0; i < findGoodsVos.size(); i++) {
			FindGoodsVo findGoodsVo = findGoodsVos.get(i);
			// 定义Maker坐标点
			LatLng ll = new LatLng(Double.valueOf(findGoodsVo.getStartLat()),
					Double.valueOf(findGoodsVo.getStartLng()));

			// 构建MarkerOption，用于在地图上添加Marker
			OverlayOptions oo = new MarkerOptions().position(ll).icon(
					bds.get(i));
			// 在地图上添加Marker，并显示
			Marker marker = (Marker) mBaiduMap.addOverlay(oo);
			// Stores the entry on the marker under "info"; onMarkerClick reads it back from there
			// to build the info window.
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", findGoodsVo);
			marker.setExtraInfo(bundle);
		}
	}

	/** 初始化locationClien类 */
	private void initLocation() {
		// Asks for a fix about every 60 seconds (60000 ms) in bd09ll coordinates, the same system
		// the map uses. Each fix recenters the map on the device.
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all");
		option.setScanSpan(60000);
		mLocClient.setLocOption(option);
		mLocClient.start();

	}

	/** 覆盖物的点击监听 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Markers without extra info are ignored, and no info window is shown for them.
		Bundle bundle = marker.getExtraInfo();
		if (bundle != null) {
			FindGoodsVo findGoodsVo = (FindGoodsVo) bundle
					.getSerializable("info");
			showInfoWindow(findGoodsVo);
		}
		return false;
	}

	/** 显示货源的信息窗口 */
	private void showInfoWindow(final FindGoodsVo info) {
		// Centers the map on the entry's start point, then anchors the window 65 pixels above that
		// point (the -65 y offset).
		LatLng ll = new LatLng(Double.valueOf(info.getStartLat()),
				Double.valueOf(info.getStartLng()));
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
		View contentView = View.inflate(this, R.layout.goodsinfowidow, null);
		final Button order = (Button) contentView.findViewById(R.id.order);
		order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doOrderRequest(info, order);
			}
		});
		// 设置点击事件，点击后信息窗口消失
		contentView.findViewById(R.id.infowindowlayout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mBaiduMap.hideInfoWindow();
					}
				});

		// isRob "1" shows a grabbed, unclickable button and "0" shows an active grab button. Any
		// other value leaves the button as the layout defines it.
		if ("1".equals(info.getIsRob())) {
			order.setText(R.string.hasbeenrobbed);
			info.setIsRob("1");
			order.setClickable(false);
			order.setBackgroundResource(R.drawable.robbed_btn);
			order.setTextColor(getResources().getColor(R.color.black));
		} else if ("0".equals(info.getIsRob())) {
			order.setText(R.string.grabsingle);
			order.setClickable(true);
			order.setBackgroundResource(R.drawable.grabsingle_btn);
			order.setTextColor(getResources().getColor(R.color.white));
		}
		TextView remark = (TextView) contentView.findViewById(R.id.remark);
		remark.setText(info.getGoodsRemark());
		TextView date = (TextView) contentView.findViewById(R.id.date);
		date.setText(info.getNeedCarTime());
		mInfoWindow = new InfoWindow(contentView, ll, -65);
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	/** 抢单请求 */
	private void doOrderRequest(final FindGoodsVo findGoodsVo, final Button order) {
		// Carries the login token, push token and account kept by UniversalUtil.
		AddRobRequest addRobRequest = new AddRobRequest(12, UniversalUtil
				.getInstance().getLoginToken(this), UniversalUtil.getInstance()
				.getUmengToken(), UniversalUtil.getInstance().getAccount(this));
		String accountType = UniversalUtil.getInstance()
				.getAccountType(NearbyGoodsMapActivity.this);
		String user = UniversalUtil.getInstance().getUser(this);
		Integer accountId = null;
		String phone = "";
		// The stored user string is parsed as MebConsignerVo for account type "2" and as MebInfoVo
		// for "3". Any other type sends a null robAccountId and an empty phone.
		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance()
					.string2Bean(
							MebConsignerVo.class,
							user);
			accountId = mebConsignerVo.getMebAcc().getId();
			phone=mebConsignerVo.getPhone();
		} else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(
					MebInfoVo.class,
					user);
			accountId = mebInfoVo.getMebAcc().getId();
			phone=mebInfoVo.getPhone();
		}
		addRobRequest.setRobAccountId(accountId);
		addRobRequest.setPhone(phone);
		// AccountId is the account that owns the goods, while robAccountId set above is the
		// current user's account.
		addRobRequest.setAccountId(findGoodsVo.getAccountId());// 货源的账号id
		addRobRequest.setGoodsId(findGoodsVo.getId());
		addRobRequest.setGoodsNo(findGoodsVo.getGoodsNo());
		addRobRequest.setRobAccountType(accountType);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(NearbyGoodsMapActivity.this, addRobRequest,
				AddRobReply.class, "/mobile/needCar/addRob.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
						loadingDialog.show();
					}

					@Override
					public void successRequest(AbstractReply reply) {
						loadingDialog.cancel();
						AddRobReply addRobReply = (AddRobReply) reply;
						// On success, isDataUpdate makes finishAty return the list, the
						// application-wide isUpdateProfile flag is raised, and this window's
						// button is switched to the grabbed state.
						if (addRobReply.checkSuccess()) {
							isDataUpdate=true;
							BaseApplication.instance.isUpdateProfile = true;
							order.setClickable(false);
							order.setText(R.string.hasbeenrobbed);
							order.setBackgroundResource(R.drawable.robbed_btn);
							order.setTextColor(getResources().getColor(
									R.color.black));
							findGoodsVo.setIsRob("1");//为l表示已经抢单
							UniversalUtil.getInstance().showToast(
									R.string.grabsinglesuccess,
									NearbyGoodsMapActivity.this);
						} else {
							AddRobReturnCode addRobReturnCode = new AddRobReturnCode();
							String returnCode = addRobReply.getReturnCode();
							// Return code "5555" fails without a toast. Any other code shows the
							// message that messageMap holds for it.
							if (!TextUtils.equals(returnCode, "5555")) {
								String msg = addRobReturnCode.messageMap
										.get(returnCode);
								UniversalUtil.getInstance().showToast(
										msg,
										NearbyGoodsMapActivity.this);
							}
						}
					}

					@Override
					public void failureRequest() {
						// A failed request only closes the dialog and shows a generic failure
						// toast; the button stays clickable for another try.
						loadingDialog.cancel();
						UniversalUtil.getInstance().showToast(
								R.string.grabsinglefailure,
								NearbyGoodsMapActivity.this);
					}
				});

	}

	/** 定位结果的监听类 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null) {
				return;
			}
			// 设置定位数据, 现在只能定位经纬度
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius()) // 设置定位数据的精度信息，单位：米
					.direction(100) // 此处设置开发者获取到的方向信息，顺时针0-360
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// 定位的经纬度
			LatLng currentLoc = new LatLng(location.getLatitude(),
					location.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory
					.newLatLng(currentLoc);
			// Every fix, including the periodic ones, moves the map back to the device even if the
			// user panned away.
			mBaiduMap.setMapStatus(u);
			// 初始化覆盖物（只在第一次定位时，之后的定位不再叠加）
			if (bds == null) {
				initOverlay();
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/** onpause ,onresume,ondestroy的处理 */
	@Override
	protected void onPause() {
		// The MapView is told about pause and resume before the activity's own handling.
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
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
		// 尚未收到定位时覆盖物图标还未创建
		if (bds != null) {
			for (BitmapDescriptor bd : bds) {
				// Icons are released only after the map that used them has been destroyed.
				bd.recycle();
			}
		}
	}

	/** 按钮的点击事件 */
	@Override
	public void onChildClick(View v) {
		// Both the back button and the flag leave through finishAty, so either one returns the
		// updated list.
		switch (v.getId()) {
		case R.id.back:
			finishAty();
			break;
		case R.id.switchflag:
			finishAty();
			break;

		default:
			break;
		}
	}
	//关闭当前aty
		private void finishAty() {
			// Without a successful grab no result is set, so the caller gets the default
			// RESULT_CANCELED.
			if(isDataUpdate){
				Intent data = new Intent();
				data.putExtra("nearbyvos",(Serializable)findGoodsVos);
				setResult(RESULT_OK, data);
			}
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
		}
	

	/** 处理后退键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed through onChildClick so it also passes through finishAty;
		// returning true stops the default back handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			onChildClick(back);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
