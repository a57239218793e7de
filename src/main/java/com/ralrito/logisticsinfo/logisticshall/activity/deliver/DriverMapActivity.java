/*
 * Shows a goods order's driving route and the driver's position on a Baidu map. After reading the
 * goods id from the launching intent, it fetches the order's coordinates from the server. The
 * first reply stores them in coordVo, starts the location client and requests a driving route from
 * the start point to the end point, which onGetDrivingRouteResult then draws. A handler timer
 * repeats the same fetch every 90 seconds to refresh coordVo. The location listener places the
 * my-location icon at coordVo's driver coordinates, not at the device's own position, and
 * onDestroy stops both the location client and the timer.
 */
package com.ralrito.logisticsinfo.logisticshall.activity.deliver;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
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
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.reply.MatGoodsCoordVoReply;
import com.ralrito.client.business.match.goods.request.MatGoodsCoordVoRequest;
import com.ralrito.client.business.match.goods.vo.MatGoodsCoordVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;

public class DriverMapActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener,OnGetRoutePlanResultListener {
	
	private LocationClient mLocClient;
	private MyLocationListenner myListener = new MyLocationListenner();
	private LatLng currentLoc;//起点位置
	private LatLng endLoc;//目的位置
	
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private RoutePlanSearch mSearch = null;
	/**
	 * Latest coordinates reply. It is set by the first fetch, replaced by each non-null poll, and
	 * read by the location listener for the driver position.
	 */
	private MatGoodsCoordVo coordVo = null;
	private Long goodsId;
	DrivingRouteOverlay overlay;//路线规划
	private ImageButton back;//返回按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver_map);
		
		// The new Bundle is discarded at once. The extras must be non-null here, and a missing id
		// reads as 0.
		Bundle bundle = new Bundle();
		bundle = getIntent().getExtras();
		goodsId = bundle.getLong("id");
		// Starts the only fetch that also requests a route. The runnable posted one second later
		// only refreshes coordinates, and then repeats every 90 seconds.
		drowLine(goodsId);
		handler.postDelayed(runnable, 1000);
		
		back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
		
		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// 设置缩放登记
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
		// NORMAL mode keeps the camera still while the custom driver icon moves to whatever
		// position the listener passes to setMyLocationData.
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
			MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory
			.fromResource(R.drawable.driverloc_map)));
		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.setMyLocationEnabled(true);
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// An ambiguous start or end address leaves the map without a route.
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义，通过以下接口获取建议查询信息 result.getSuggestAddrInfo()
			return;
		}
		// Only the first returned route line is drawn, and any other error code draws nothing.
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			overlay = new MyDrivingRouteOverlay(mBaiduMap);
			overlay.setData((DrivingRouteLine) result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}
	
	/**
	 * Requests GPS-enabled updates in bd09ll coordinates every 60 s. Each update supplies only its
	 * accuracy radius, because the listener takes latitude and longitude from coordVo.
	 */
	private void initLocation() {
		// Each successful poll calls this again: the previous client is stopped before a new one
		// starts, so only the one in mLocClient runs.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setScanSpan(60 * 1000);// 设置发起定位请求的间隔时间为60000ms
		mLocClient.setLocOption(option);
		mLocClient.start();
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
		if (mLocClient != null) {
			mLocClient.stop();
		}
		// My-location display is switched off and the route search released before the map view
		// itself is destroyed.
		mBaiduMap.setMyLocationEnabled(false);
		mSearch.destroy();
		mMapView.onDestroy();
		mMapView = null;
		// Removing the runnable stops the 90-second poll, so no later reply restarts the location
		// client after the activity is gone.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}
	
	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		}
	}
	
	/**
	 * Routes the hardware back key through the same path as the back button, so both finish with
	 * the slide-left exit animation. Returning true consumes the key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: 
				onChildClick(back);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		
		/**
		 * Combines the update's accuracy radius and a fixed heading of 100 with the driver
		 * latitude and longitude strings from coordVo, parsed as doubles. Updates start only from
		 * initLocation, which runs only after a non-null coordVo has been stored.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(100).latitude(Double.parseDouble(coordVo.getDriverLat()))
				.longitude(Double.parseDouble(coordVo.getDriverLng())).build();
			mBaiduMap.setMyLocationData(locData);
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {}

	/**
	 * Draws the route line in blue, and its start and terminal marker hooks return null.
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
		public int getLineColor(){
			return Color.BLUE;
		}

	}

	@Override
	public boolean onMarkerClick(Marker arg0) {
		return false;
	}
	
	/**
	 * Fetches the goods' coordinates. On a successful, non-null reply it stores them, starts the
	 * location client and issues the activity's only route search. A failed request does nothing,
	 * so no route appears.
	 */
	private void drowLine(Long goodsId){
		MatGoodsCoordVoRequest matRequest = new MatGoodsCoordVoRequest(12, UniversalUtil.getInstance().getLoginToken(this),
				UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(this));
		MatGoodsCoordVo vo = new MatGoodsCoordVo();
		vo.setGoodsId(goodsId);
		matRequest.setMatGoodsCoordVo(vo);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, matRequest, MatGoodsCoordVoReply.class,"/mobile/needCar/findMatGoodsCoord.do",
				new HttpAsyncTask.TaskCallBack() {
					@Override
					public void successRequest(AbstractReply reply) {
						MatGoodsCoordVoReply logReply = (MatGoodsCoordVoReply) reply;
						if (logReply.checkSuccess()) {
							coordVo = logReply.getMatGoodsCoordVo();
							if(coordVo != null){
								initLocation();
								// Coordinates arrive as strings. Double.parseDouble throws on a
								// null or non-numeric value.
								currentLoc = new LatLng(Double.parseDouble(coordVo.getStartLat()),Double.parseDouble(coordVo.getStartLng()));
								endLoc = new LatLng(Double.parseDouble(coordVo.getEndLat()),Double.parseDouble(coordVo.getEndLng()));
								PlanNode stNode = PlanNode.withLocation(currentLoc);
								PlanNode enNode = PlanNode.withLocation(endLoc);
								mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
							}
						} else {
							if (TextUtils.equals(logReply.getReturnCode(),"5555")) {
							}
						}
					}

					@Override
					public void failureRequest() {}

					@Override
					public void beforeTask() {}
				});
	}
	
	
	Handler handler = new Handler();
	/**
	 * Self-rescheduling poll: each run sends a fetch and queues itself again 90 000 ms later. This
	 * continues until onDestroy removes it.
	 */
	Runnable runnable = new Runnable() { 
	    @Override 
	    public void run() { 
	    	findGoodsDesc(goodsId);
	        handler.postDelayed(this, 90000);
	        Log.i("aa","定时任务启动");
	    } 
	};
	
	/**
	 * Sends the same request as drowLine but issues no route search. A null payload keeps the
	 * previous coordVo. A non-null one replaces coordVo and restarts the location client through
	 * initLocation.
	 */
	private void findGoodsDesc(Long goodsId) {
		MatGoodsCoordVoRequest matRequest = new MatGoodsCoordVoRequest(12, UniversalUtil.getInstance().getLoginToken(this),
				UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(this));
		MatGoodsCoordVo vo = new MatGoodsCoordVo();
		vo.setGoodsId(goodsId);
		matRequest.setMatGoodsCoordVo(vo);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, matRequest, MatGoodsCoordVoReply.class,"/mobile/needCar/findMatGoodsCoord.do",
				new HttpAsyncTask.TaskCallBack() {
					@Override
					public void successRequest(AbstractReply reply) {
						MatGoodsCoordVoReply logReply = (MatGoodsCoordVoReply) reply;
						if (logReply.checkSuccess()) {
							MatGoodsCoordVo polled = logReply.getMatGoodsCoordVo();
							if(polled != null){
								coordVo = polled;
								initLocation();
							}
						} else {
							if (TextUtils.equals(logReply.getReturnCode(),"5555")) {
							}
						}
					}

					@Override
					public void failureRequest() {}

					@Override
					public void beforeTask() {}
				});
		
	}
}
