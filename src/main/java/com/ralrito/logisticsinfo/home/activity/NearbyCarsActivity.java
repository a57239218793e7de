/*
 * Finds the device location, shows its address, asks the server for cars near that point and lists
 * them. The location client polls every 10 seconds, but the listener is unregistered at the first
 * fix that has an address, so doRequest runs once per screen. A "0000" reply fills the list and
 * shows the switch icon. The switch icon opens NearbyCarsMapActivity with all drivers, and a list
 * item opens it with only that driver. Both pass the located point as the map centre.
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
import com.ralrito.client.business.match.goods.reply.FindBoundsCarsReply;
import com.ralrito.client.business.match.goods.request.FindBoundsCarsRequest;
import com.ralrito.client.business.match.goods.vo.BoundsVo;
import com.ralrito.client.business.match.goods.vo.DriverVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.nearby.returncode.NearbyLogisticsReturnCode;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.AccurateFindCarAdapter;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 附近车源列表
 */
public class NearbyCarsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ImageButton back;
	private TextView currentlocadd;
	private LinearLayout locsuccess;
	private LinearLayout locfailure;
	private ListView listview;
	/**
	 * Null until a successful reply, so the switch icon does nothing before then.
	 */
	private List<DriverVo> driverVos;
	private ImageView switchflag;
	private LoadingDialog loadingDialog;
	private AccurateFindCarAdapter adapter;
	/**
	 * Set just before doRequest, so it is never null once driverVos has been filled.
	 */
	private LatLng ll;
	// 定位相关
	private LocationClient mLocClient;
	private MyLocationListenner myListener = new MyLocationListenner();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logisticscompany);
		findById();
		setListener();
		// Created before initLocation, because a fix can lead to doRequest, whose callbacks show
		// and cancel this dialog.
		loadingDialog = new LoadingDialog(this, R.string.netloading);
		initLocation();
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
		// 每10秒定位一次
		int span = 10000;
		option.setScanSpan(span);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * 接收位置信息，定位和详细位置信息
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A failed or address-less fix only switches to the failure panel; the listener stays
			// registered, so a later fix can still succeed.
			if (location == null) {
				locfailure.setVisibility(View.VISIBLE);
				locsuccess.setVisibility(View.GONE);
				return;
			}
			if (location.hasAddr()) {
				// Unregistering before the request means later fixes cannot start duplicate
				// searches.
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

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * 获取附近车源信息
	 */
	private void doRequest(LatLng ll) {
		// 构建请求
		FindBoundsCarsRequest findBoundsCarsRequest = new FindBoundsCarsRequest(
				12, UniversalUtil.getInstance()
						.getLoginToken(this), UniversalUtil.getInstance()
						.getUmengToken(), UniversalUtil.getInstance()
						.getAccount(this));
		BoundsVo boundsVo = new BoundsVo();
		// Coordinates are sent as the decimal strings of the doubles.
		boundsVo.setLat(String.valueOf(ll.latitude));
		boundsVo.setLng(String.valueOf(ll.longitude));
		findBoundsCarsRequest.setBoundsVo(boundsVo);
		String accountType = UniversalUtil.getInstance().getAccountType(this);
		String user = UniversalUtil.getInstance().getUser(this);
		// The account id stays 0 unless the account type is "2" or "3"; in those cases the stored
		// user string is parsed into the matching object and its MebAcc id is used.
		int accountId = 0;
		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance()
					.string2Bean(MebConsignerVo.class, user);
			accountId = mebConsignerVo.getMebAcc().getId();
		} else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(
					MebInfoVo.class, user);
			accountId = mebInfoVo.getMebAcc().getId();
		}
		findBoundsCarsRequest.setAccountId(accountId);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, findBoundsCarsRequest,
				FindBoundsCarsReply.class, "/mobile/needCar/findBoundsCars.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
						// The loading dialog is shown before the request; both the success and the
						// failure paths cancel it.
						loadingDialog.show();
					}

					@Override
					public void successRequest(AbstractReply reply) {
						loadingDialog.cancel();
						FindBoundsCarsReply findBoundsCarsReply = (FindBoundsCarsReply) reply;
						String returnCode = findBoundsCarsReply.getReturnCode();
						// "0000" fills the list, "5555" is ignored silently, and any other code
						// shows the message that messageMap holds for it.
						if (TextUtils.equals("0000",
								returnCode)) {
							switchflag.setVisibility(View.VISIBLE);
							driverVos = findBoundsCarsReply.getDriverVos();
							adapter = new AccurateFindCarAdapter(driverVos, NearbyCarsActivity.this);
							listview.setAdapter(adapter);
						} else if (!TextUtils.equals(returnCode,
								"5555")) {
							NearbyLogisticsReturnCode nearbyLogisticsReturnCode = new NearbyLogisticsReturnCode();
							String errorMsg = (String) NearbyLogisticsReturnCode.messageMap
									.get(returnCode);
							UniversalUtil.getInstance().showToast(errorMsg,
									NearbyCarsActivity.this);
						}
					}

					@Override
					public void failureRequest() {
						loadingDialog.cancel();
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance
										.getApplicationContext());
					}
				});

	}

	/**
	 * activity销毁时做相关操作
	 */
	@Override
	protected void onDestroy() {
		// Location polling runs until here, even after the listener was unregistered.
		super.onDestroy();
		// 退出时销毁定位
		mLocClient.stop();
	}

	private void setListener() {
		back.setOnClickListener(this);
		switchflag.setOnClickListener(this);
		listview.setOnItemClickListener(this);
	}

	private void findById() {
		back = (ImageButton) findViewById(R.id.back);
		TextView logisticscompanytitle = (TextView) findViewById(R.id.logisticscompanytitle);
		logisticscompanytitle.setText(R.string.nearbycars);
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
			if (driverVos == null)
				return;
			Intent intent = new Intent(NearbyCarsActivity.this,
					NearbyCarsMapActivity.class);
			// The whole result list goes to the map screen under the same key that onItemClick
			// uses for a single driver.
			intent.putExtra("nearbyvos", (Serializable) driverVos);
			if (ll != null) {
				intent.putExtra("lat", ll.latitude);
				intent.putExtra("lng", ll.longitude);
				intent.putExtra("isCenter", true);
			}
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			break;

		default:
			break;
		}
	}

	/**
	 * 手机按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_BACK)) {
			onChildClick(back);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DriverVo driverVo = (DriverVo) parent.getItemAtPosition(position);
		// Wrapping the one driver in a list lets the map screen read "nearbyvos" the same way for
		// both entry points.
		List<DriverVo> driverVoList = new ArrayList<DriverVo>();
		driverVoList.add(driverVo);
		Intent intent = new Intent(NearbyCarsActivity.this,
				NearbyCarsMapActivity.class);
		intent.putExtra("nearbyvos", (Serializable) driverVoList);
		if (ll != null){
			intent.putExtra("lat", ll.latitude);
			intent.putExtra("lng", ll.longitude);
			intent.putExtra("isCenter", true);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
	}
}
