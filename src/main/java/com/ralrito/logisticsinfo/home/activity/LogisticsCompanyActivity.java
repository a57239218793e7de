/*
 * Shows the logistics companies near the user's position. A Baidu LocationClient reports fixes to
 * MyLocationListenner. On the first fix that carries an address, the listener stops listening,
 * stores the coordinate in ll and calls doRequest. doRequest posts that coordinate and the
 * logged-in account's id to the nearby-logistics endpoint. On return code 0000 it keeps the
 * reply's list in nearbyLogisticsVos and binds it to the ListView. Both the switch icon and a tap
 * on a list row open LogisticsCompanyMapActivity with companies from that list. The position is
 * added to that call whenever ll has been set.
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
import com.ralrito.logisticsinfo.adapter.LogisticsCompanyAdapter;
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
public class LogisticsCompanyActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private ImageButton back;
	private LocationClient mLocClient;
	private TextView currentlocadd;
	private LinearLayout locsuccess;
	private ImageView switchflag;
	private LinearLayout locfailure;
	private ListView listview;
	private LogisticsCompanyAdapter adapter;
	/**
	 * Filled only by a reply with code 0000 and null before that, so the switch icon does nothing
	 * until a reply with that code arrives.
	 */
	private List<NearbyLogisticsVo> nearbyLogisticsVos;
	/**
	 * The same instance is registered in initLocation and unregistered inside its own callback, so
	 * it must stay one object for the unregister to match.
	 */
	private MyLocationListenner myListener = new MyLocationListenner();
	private LoadingDialog loadingDialog;
	/**
	 * Set from the first fix that has an address and null until then; while null, the map screen
	 * gets no lat, lng or isCenter extras.
	 */
	private LatLng ll;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logisticscompany);
		// Views are bound before setListener uses them, and loadingDialog is created before
		// initLocation, because a location fix leads to doRequest, which shows the dialog.
		findById();
		setListener();
		loadingDialog = new LoadingDialog(this, R.string.netloading);
		initLocation();
	}

	private void initLocation() {
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setScanSpan(10000);// 设置发起定位请求的间隔时间为10000ms
		mLocClient.setLocOption(option);
		// Fixes repeat every 10 s until one with an address arrives, since only that case
		// unregisters the listener.
		mLocClient.start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocClient.stop();
	}
	
	private void setListener() {
		// Both views use the activity as their click listener, and their ids are the cases handled
		// in onChildClick.
		back.setOnClickListener(this);
		switchflag.setOnClickListener(this);
		listview.setOnItemClickListener(this);
	}
	private void findById() {
		back = (ImageButton) findViewById(R.id.back);
		TextView tview = (TextView) findViewById(R.id.logisticscompanytitle);
		tview.setText(R.string.logisticscompany);
		currentlocadd = (TextView) findViewById(R.id.currentlocadd);
		locsuccess = (LinearLayout) findViewById(R.id.locsuccess);
		switchflag = (ImageView) findViewById(R.id.switchflag);
		locfailure = (LinearLayout) findViewById(R.id.locfailure);
		listview = (ListView) findViewById(R.id.listview);
	}

	/* (non-Javadoc)
	 * @see com.ralrito.logisticsinfo.BaseActivity#onChildClick(android.view.View)
	 */
	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.switchflag:
			// Before a reply with code 0000 has set the list, a tap on the switch icon has no
			// effect.
			if (nearbyLogisticsVos != null) {
				Intent intent = new Intent(this, LogisticsCompanyMapActivity.class);
				// The map screen reads this list back under the key nearbyvos.
				intent.putExtra("nearbyvos", (Serializable)nearbyLogisticsVos);
				// isCenter tells the map screen to center on lat/lng; with no fix yet these extras
				// are left out and the map keeps its default view.
				if (ll != null ) {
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
	
	/*
	 * 重写返回按钮或者物理按键的反应
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key press takes the same path as the back button, so it also plays the exit
		// animation; returning true stops the default handling.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			onChildClick(back);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * 监听函数，有新位置的时候，格式化成字符串，输出到屏幕中
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix, or a fix without an address, shows the failure panel and leaves the
			// listener registered, so a later fix can still succeed.
			if (location == null) {
				locfailure.setVisibility(View.VISIBLE);
				locsuccess.setVisibility(View.GONE);
			} else if (location.hasAddr()) {
				// Unregistering first means only the first address-bearing fix triggers a request;
				// later fixes no longer reach this listener.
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
	 * 查询周边物流公司
	 */
	private void doRequest(LatLng ll) {
		NearbyLogisticsRequest nearbyLogisticsRequest = new NearbyLogisticsRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(this),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(this));
		// The coordinates are sent as decimal strings, e.g. latitude 31.2 becomes "31.2".
		nearbyLogisticsRequest.setLat(String.valueOf(ll.latitude));
		nearbyLogisticsRequest.setLng(String.valueOf(ll.longitude));
		String accountType = UniversalUtil.getInstance().getAccountType(this);
		// For account type "2" or "3" the stored user string is parsed into the matching VO and
		// its account id is used; for any other type the id stays 0.
		int id = 0;
		String user = UniversalUtil.getInstance().getUser(this);
		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
			id = mebConsignerVo.getMebAcc().getId();
		}else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
			id = mebInfoVo.getMebAcc().getId();
		}
		nearbyLogisticsRequest.setId(id );
		nearbyLogisticsRequest.setType("2");
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, nearbyLogisticsRequest,
				NearbyLogisticsReply.class,
				"/mobile/nearbyLogistics/findNearbyLogistics.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
						// Shown before the call and cancelled in both the success and the failure
						// callback.
						loadingDialog.show();
					}

					@Override
					public void successRequest(AbstractReply reply) {
						loadingDialog.cancel();
						NearbyLogisticsReply nearbyLogisticsReply = (NearbyLogisticsReply) reply;
						String returnCode = nearbyLogisticsReply.getReturnCode();
						// Only code 0000 fills the list. Code 5555 produces no message. Any other
						// code is shown as a toast with the text that NearbyLogisticsReturnCode
						// maps it to.
						if (TextUtils.equals("0000",
								returnCode)) {
							switchflag.setVisibility(View.VISIBLE);
							// Assigning the list here also makes it non-null, which is what
							// switchflag checks before opening the map.
							nearbyLogisticsVos = nearbyLogisticsReply
									.getNearbyLogisticsVo();
							adapter = new LogisticsCompanyAdapter(
									LogisticsCompanyActivity.this,
									nearbyLogisticsVos);
							listview.setAdapter(adapter);
						} else if (TextUtils.equals("5555",
								returnCode)) {
						} else {
							NearbyLogisticsReturnCode nearbyLogisticsReturnCode = new NearbyLogisticsReturnCode();
							String failure = nearbyLogisticsReturnCode.messageMap
									.get(returnCode);
							UniversalUtil.getInstance().showToast(failure,
									LogisticsCompanyActivity.this);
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

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The tapped company is wrapped in a one-element list so the map screen gets the same
		// nearbyvos type. isItemClick makes that screen center on this company and draw its marker
		// at once.
		NearbyLogisticsVo nearbyLogisticsVo = (NearbyLogisticsVo) parent.getItemAtPosition(position);
		List<NearbyLogisticsVo> listVos = new ArrayList<NearbyLogisticsVo>();
		listVos.add(nearbyLogisticsVo);
		Intent intent = new Intent(this, LogisticsCompanyMapActivity.class);
		intent.putExtra("nearbyvos", (Serializable) listVos);
		if (ll != null) {
			intent.putExtra("lat", ll.latitude);
			intent.putExtra("lng", ll.longitude);
			intent.putExtra("isCenter", true);
		}
		intent.putExtra("isItemClick", true);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
	}
}
