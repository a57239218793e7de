/*
 * Finds the device's position with the Baidu location client, shows its address, then asks the
 * server for nearby logistics companies at that point and lists them. onCreate binds the views and
 * listeners and starts location. The first fix that carries an address unregisters the listener,
 * stores the coordinates in ll and calls doRequest, whose reply fills nearbyLogisticsVos and the
 * adapter. The switch button and list rows open InfoDepartMapActivity with companies and, when
 * known, the stored coordinates. Because ll and nearbyLogisticsVos are set asynchronously, the
 * click handlers check them for null before use.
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
import com.ralrito.client.business.nearby.reply.NearbyLogisticsReply;
import com.ralrito.client.business.nearby.request.NearbyLogisticsRequest;
import com.ralrito.client.business.nearby.returncode.NearbyLogisticsReturnCode;
import com.ralrito.client.business.nearby.vo.NearbyLogisticsVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.InfoDepartmentAdapter;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 物流公司信息
 */
public class InfoDepartmentActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ImageButton back;
	// 定位
	private LocationClient mLocClient;
	/**
	 * Created with the activity so the same instance can be registered in initLocation and later
	 * unregistered in onReceiveLocation.
	 */
	private MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Null until a fix with an address arrives; the click handlers add lat, lng and isCenter
	 * extras only once it is set.
	 */
	private LatLng ll;
	private TextView currentlocadd;
	private LinearLayout locsuccess;
	// 切换按钮
	private ImageView switchflag;
	private LoadingDialog loadingDialog;
	private ListView listview;
	/**
	 * Null until a reply with code "0000"; the switch button does nothing while it is null.
	 */
	private List<NearbyLogisticsVo> nearbyLogisticsVos;
	private InfoDepartmentAdapter adapter;
	// 失败
	private LinearLayout locfailure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infodepartment);
		// 镶嵌loading
		loadingDialog = new LoadingDialog(this, R.string.netloading);
		// Views must be looked up before setListener dereferences them and before location starts,
		// since the listener writes to those views.
		findById();
		setListener();
		// 初始化位置
		initLocation();
	}

	// 初始化位置
	private void initLocation() {
		// 定位
		mLocClient = new LocationClient(this);
		// 注册监听函数
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		// 将gps第三方的可用性设为true
		option.setOpenGps(true);
		// 设置坐标类型
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		// 设置扫描时间
		option.setScanSpan(10000);
		// With a 10000 ms span the client keeps delivering fixes every ten seconds, so failed
		// fixes are retried until a good one unregisters the listener.
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	// 网络请求
	private void doRequest(LatLng ll) {
		// The tokens and account come from stored login state, so the request carries the current
		// user's session.
		NearbyLogisticsRequest nearbyLogisticsRequest = new NearbyLogisticsRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(this),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(this));
		nearbyLogisticsRequest.setLat(String.valueOf(ll.latitude));
		nearbyLogisticsRequest.setLng(String.valueOf(ll.longitude));
		String accountType = UniversalUtil.getInstance().getAccountType(this);
		String user = UniversalUtil.getInstance().getUser(this);
		// The id stays 0 unless the account type is "2" (user text parsed as MebConsignerVo) or
		// "3" (parsed as MebInfoVo).
		int id = 0;
		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance()
					.string2Bean(MebConsignerVo.class, user);
			id = mebConsignerVo.getMebAcc().getId();
		} else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(
					MebInfoVo.class, user);
			id = mebInfoVo.getMebAcc().getId();
		}
		nearbyLogisticsRequest.setId(id);
		nearbyLogisticsRequest.setType("1");
		// 网络请求
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, nearbyLogisticsRequest,
				NearbyLogisticsReply.class,
				"/mobile/nearbyLogistics/findNearbyLogistics.do", new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
						loadingDialog.show();

					}

					@Override
					public void successRequest(AbstractReply result) {
						loadingDialog.cancel();
						NearbyLogisticsReply nearbyLogisticsReply = (NearbyLogisticsReply) result;
						String returnCode = nearbyLogisticsReply.getReturnCode();
						// On success the switch button is shown and a new adapter replaces any
						// earlier list.
						if (TextUtils.equals(
								"0000", returnCode)) {
							switchflag.setVisibility(View.VISIBLE);
							nearbyLogisticsVos = nearbyLogisticsReply
									.getNearbyLogisticsVo();
							adapter = new InfoDepartmentAdapter(
									InfoDepartmentActivity.this,
									nearbyLogisticsVos);
							listview.setAdapter(adapter);
						} else if (TextUtils.equals(
								"5555", returnCode)) {
							// 此返回码不提示
						} else {
							// 获得信息
							new NearbyLogisticsReturnCode();
							// Any other code is shown as a toast using the message mapped to it in
							// NearbyLogisticsReturnCode.
							String message = NearbyLogisticsReturnCode.messageMap
									.get(returnCode);
							UniversalUtil.getInstance().showToast(message,
									InfoDepartmentActivity.this);
						}
					}

					@Override
					public void failureRequest() {
						loadingDialog.cancel();
						// The application context is used for this toast rather than the activity.
						UniversalUtil
								.getInstance()
								.showToast(R.string.failurerequest,
										BaseApplication.instance
												.getApplicationContext());
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Stops the location client so it no longer delivers fixes after the screen is gone.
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
		back = (ImageButton) this.findViewById(R.id.back);
		currentlocadd = (TextView) this.findViewById(R.id.currentlocadd);
		locsuccess = (LinearLayout) findViewById(R.id.locsuccess);
		switchflag = (ImageView) this.findViewById(R.id.switchflag);
		locfailure = (LinearLayout) findViewById(R.id.locfailure);
		listview = (ListView) this.findViewById(R.id.listview);
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.back:
			finish();
			this.overridePendingTransition(R.anim.fixed,
					R.anim.slide_left_exit);
			break;
		// 切换
		case R.id.switchflag:
			// The whole list is passed to the map screen; lat and lng go along only once a
			// location has been fixed.
			if (nearbyLogisticsVos != null) {
				Intent intent = new Intent(this,
						InfoDepartMapActivity.class);
				intent.putExtra("nearbyvos",
						(Serializable) nearbyLogisticsVos);
				if (ll != null) {
					intent.putExtra("lat", ll.latitude);
					intent.putExtra("lng", ll.longitude);
					// 标记当前位置
					intent.putExtra("isCenter", true);
				}
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,R.anim.fixed);
			}
			break;
		default:
			break;
		}

	}

	// 返回键事件处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back-key press takes the same path as the back button, including its exit animation,
		// and returns true to consume the key; all other keys go to the default handling.
		boolean flag = true;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			onChildClick(back);
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	// 地址定位监听
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A missing fix or one without an address shows the failure panel and returns while
			// still registered, so a later periodic fix can still succeed.
			if (location == null) {
				locfailure.setVisibility(View.VISIBLE);
				locsuccess.setVisibility(View.GONE);
				return;
			}
			if (!location.hasAddr()) {
				locfailure.setVisibility(View.VISIBLE);
				locsuccess.setVisibility(View.GONE);
				return;
			}
			// 反注册监听
			mLocClient.unRegisterLocationListener(myListener);
			// 地址坐标
			ll = new LatLng(location.getLatitude(), location.getLongitude());
			locfailure.setVisibility(View.GONE);
			locsuccess.setVisibility(View.VISIBLE);
			// 地址显示
			currentlocadd.setText(location.getAddrStr());
			// 网络请求
			doRequest(ll);
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped company is wrapped in a one-element list so the map screen receives the same
		// "nearbyvos" extra as the switch button sends.
		NearbyLogisticsVo nearbyLogisticsVo = (NearbyLogisticsVo) parent
				.getItemAtPosition(position);
		List<NearbyLogisticsVo> nearbyLogisticsVos = new ArrayList<NearbyLogisticsVo>();
		nearbyLogisticsVos.add(nearbyLogisticsVo);
		Intent intent = new Intent(this, InfoDepartMapActivity.class);
		intent.putExtra("nearbyvos", (Serializable) nearbyLogisticsVos);
		if (ll != null) {
			intent.putExtra("lat", ll.latitude);
			intent.putExtra("lng", ll.longitude);
			// 标记当前位置
			intent.putExtra("isCenter", true);
		}
		// Marks the launch as coming from a row tap, which is the only difference from the
		// switch-button intent.
		intent.putExtra("isItemClick", true);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in,R.anim.fixed);
	}

}
