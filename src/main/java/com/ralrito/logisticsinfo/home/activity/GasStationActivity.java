/*
 * Finds the device's position with the Baidu LocationClient, then asks the server for gas stations
 * near it and lists them. onCreate starts location updates every 10 seconds, and the listener
 * shows the failure panel until a fix that includes an address arrives. It then unregisters
 * itself, shows the address and calls doRequest once. A successful reply fills the ListView and
 * reveals switchflag; tapping switchflag opens GasStationMapActivity with the whole list, and
 * tapping a row opens it with just that station. The fields ll and nearbyGasStationVos carry the
 * fix and the result between the listener, the network callback and the click handlers.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.nearby.reply.NearbyGasStationReply;
import com.ralrito.client.business.nearby.request.NearbyLogisticsRequest;
import com.ralrito.client.business.nearby.returncode.NearbyLogisticsReturnCode;
import com.ralrito.client.business.nearby.vo.NearbyGasStationVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.GasStationAdapter;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 加油站
 */
public class GasStationActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private ImageButton back;
	private ImageView switchflag;
	private TextView currentlocadd;
	private LinearLayout locsuccess;
	private LinearLayout locfailure;
	private ListView listview;
	private GasStationAdapter adapter;
	private LoadingDialog loadingDialog;
	/**
	 * Null until a successful reply arrives; the switchflag handler relies on this and does
	 * nothing before data exists.
	 */
	private List<NearbyGasStationVo> nearbyGasStationVos;
	//定位
	private LatLng ll;
	private LocationClient mLocClient;
	private MyLocationListenner myListener = new MyLocationListenner();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The logistics company layout is reused here; findById overwrites its title with the gas
		// station string.
		setContentView(R.layout.logisticscompany);
		
		findById();
		setListener();
		loadingDialog = new LoadingDialog(GasStationActivity.this, R.string.netloading);
		
		initLocation();
	}
	
	private void initLocation() {
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setAddrType("all");// 返回的定位结果包含地址信息
		// Fixes are requested every 10000 ms, so a failed or address-less fix is followed by
		// another attempt until the listener unregisters.
		option.setScanSpan(10000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}
	
	/**
	 * 加油站请求
	 */
	private void doRequest(LatLng ll) {
		// Latitude and longitude are sent as their decimal string forms; for example, 30.5 becomes
		// "30.5".
		NearbyLogisticsRequest nearbyLogisticsRequest = new NearbyLogisticsRequest(12, UniversalUtil.getInstance().getLoginToken(this), UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(this));
		nearbyLogisticsRequest.setLat(String.valueOf(ll.latitude));
		nearbyLogisticsRequest.setLng(String.valueOf(ll.longitude));
		
		// The account type decides which class the stored user string is parsed into: "2" reads it
		// as MebConsignerVo and "3" as MebInfoVo, and both take the id from getMebAcc. Any other
		// type leaves uid at 0.
		String roleid = UniversalUtil.getInstance().getAccountType(this);
		int uid = 0;
		String user = UniversalUtil.getInstance().getUser(this);
		if ("2".equals(roleid)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
			uid = mebConsignerVo.getMebAcc().getId();
		} else if ("3".equals(roleid)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
			uid = mebInfoVo.getMebAcc().getId();
		}
		nearbyLogisticsRequest.setId(uid);
		
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(GasStationActivity.this, nearbyLogisticsRequest, NearbyGasStationReply.class,
				"/mobile/nearbyLogistics/findNearbyGasStation.do", new HttpAsyncTask.TaskCallBack() {
					@Override
					public void beforeTask() {
						loadingDialog.show();
					}
					@Override
					public void failureRequest() {
						loadingDialog.cancel();
						UniversalUtil.getInstance().showToast(R.string.failurerequest, BaseApplication.instance.getApplicationContext());
					}
					@Override
					public void successRequest(AbstractReply reply) {
						loadingDialog.cancel();
						
						NearbyGasStationReply nearbyGasStationReply = (NearbyGasStationReply) reply;
						String returnCode = nearbyGasStationReply.getReturnCode();
						// Only "0000" fills the list: the adapter is rebuilt from the reply's list
						// each time, and switchflag becomes visible so the map view can be opened.
						if (TextUtils.equals("0000", returnCode)) {
							switchflag.setVisibility(View.VISIBLE);
							
							nearbyGasStationVos = nearbyGasStationReply.getNearbyGasStationVoList();
							adapter = new GasStationAdapter(GasStationActivity.this, nearbyGasStationVos);
							listview.setAdapter(adapter);
						} else if (TextUtils.equals(returnCode, "5555")) {
							
						} else {
							// Codes other than "0000" and "5555" are mapped through
							// NearbyLogisticsReturnCode.messageMap and shown as a toast.
							NearbyLogisticsReturnCode nearbyLogisticsReturnCode = new NearbyLogisticsReturnCode();
							String msg = nearbyLogisticsReturnCode.messageMap.get(returnCode);
							UniversalUtil.getInstance().showToast(msg, GasStationActivity.this);
						}
					}
				});
	}
	
	/**
	 * 定位监听类
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null result, or one without an address, shows the failure panel and hides the
			// success one; the listener stays registered, so the next periodic fix can try again.
			if (location == null) {
				locfailure.setVisibility(View.VISIBLE);
				locsuccess.setVisibility(View.GONE);
			} else {
				if (location.hasAddr()) {// 当前已具有地址信息
					// Unregistering on the first fix that has an address means doRequest runs once
					// per screen, even though the client keeps running until onDestroy stops it.
					mLocClient.unRegisterLocationListener(myListener);
					
					ll = new LatLng(location.getLatitude(), location.getLongitude());
					
					locfailure.setVisibility(View.GONE);
					locsuccess.setVisibility(View.VISIBLE);
					currentlocadd.setText(location.getAddrStr());
					
					doRequest(ll);
				} else {
					locfailure.setVisibility(View.VISIBLE);
					locsuccess.setVisibility(View.GONE);
				}
			}
		}
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the location client started in initLocation, which is still running after the
		// listener has been unregistered.
		mLocClient.stop();
	}
	
	private void setListener() {
		back.setOnClickListener(this);
		switchflag.setOnClickListener(this);
		listview.setOnItemClickListener(this);
	}

	private void findById() {
		back = (ImageButton) findViewById(R.id.back);
		
		TextView title = (TextView) findViewById(R.id.logisticscompanytitle);
		title.setText(R.string.gasstation);
		
		currentlocadd = (TextView) findViewById(R.id.currentlocadd);
		locsuccess = (LinearLayout) findViewById(R.id.locsuccess);
		switchflag = (ImageView) findViewById(R.id.switchflag);
		locfailure = (LinearLayout) findViewById(R.id.locfailure);
		listview = (ListView) findViewById(R.id.listview);
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.switchflag:
			// Does nothing until a successful reply has stored the station list.
			if (nearbyGasStationVos != null) {
				Intent intent = new Intent(this, GasStationMapActivity.class);
				intent.putExtra("nearbyvos", (Serializable)nearbyGasStationVos);
				// The coordinates and isCenter are added only when a location fix exists;
				// otherwise the map page gets just the list.
				if (ll != null) {
					intent.putExtra("lat", ll.latitude);
					intent.putExtra("lng", ll.longitude);
					intent.putExtra("isCenter", true);
				}
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key on key-down and sends it through the back-button path so the exit
		// animation matches; other keys get default handling.
		if (event.getAction() == android.view.KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			onChildClick(back);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped station is wrapped in a one-element ArrayList, so GasStationMapActivity
		// receives a list under the same "nearbyvos" key as on the switchflag path, holding only
		// that station.
		NearbyGasStationVo nearbyGasStationVo = (NearbyGasStationVo) parent.getItemAtPosition(position);
		List<NearbyGasStationVo> nearbys = new ArrayList<NearbyGasStationVo>();
		nearbys.add(nearbyGasStationVo);
		
		Intent intent = new Intent(this, GasStationMapActivity.class);
		intent.putExtra("nearbyvos", (Serializable)nearbys);
		if (ll != null) {
			intent.putExtra("lat", ll.latitude);
			intent.putExtra("lng", ll.longitude);
			intent.putExtra("isCenter", true);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
	}
}
