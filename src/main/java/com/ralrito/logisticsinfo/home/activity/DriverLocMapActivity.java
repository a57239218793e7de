/*
 * Shows the driver location received from DriverLocActivity. The address is formatted into the
 * driverloc string resource, and a marker is placed at the Baidu latitude and longitude, which
 * arrive as strings and are parsed with Double.valueOf. Pressing know returns RESULT_OK, and the
 * caller then clears its phone field.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.ralrito.client.business.stationlocation.vo.StationLocationVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;

/**
 * 司机位置地图展示页
 */
public class DriverLocMapActivity extends BaseActivity {
	private Button know;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private StationLocationVo stationLocationVo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driverlocmap);
		
		// The key must match the extra name DriverLocActivity uses when it starts this page.
		stationLocationVo = (StationLocationVo) getIntent().getSerializableExtra("stationLocationVo");
		
		TextView textView = (TextView) findViewById(R.id.location);
		textView.setText(String.format(getResources().getString(R.string.driverloc), stationLocationVo.getAddress()));
		
		know = (Button) findViewById(R.id.know);
		know.setOnClickListener(this);
		
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// Zoom is set first and the map is then centred on the marker, so the point opens at zoom
		// level 16.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16.0f));
		
		LatLng ll = new LatLng(Double.valueOf(stationLocationVo.getBdLat()), Double.valueOf(stationLocationVo.getBdLng()));
		OverlayOptions ooA = new MarkerOptions().position(ll).icon(BitmapDescriptorFactory.fromResource(R.drawable.drivercurloc));
		mBaiduMap.addOverlay(ooA);
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
	}
	
	@Override
	public void onChildClick(View v) {
		if (v == know) {
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(R.anim.portrait_fixed, R.anim.slide_top_exit);
		}
	}
}
