/*
 * Finds the device location, asks the server for goods near it and lists them. initLocation starts
 * the location client. The first fix that carries an address shows that address, stops listening
 * and calls doRequest, which posts the coordinates with the account id and shows the loading
 * dialog until the reply arrives. A success reply fills the list and reveals the map switch. The
 * switch opens NearbyGoodsMapActivity with the whole list for a result that replaces the list
 * contents, while tapping a row opens the map with that one item only.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.reply.FindBoundsGoodsReply;
import com.ralrito.client.business.match.goods.request.FindBoundsGoodsRequest;
import com.ralrito.client.business.match.goods.vo.BoundsVo;
import com.ralrito.client.business.match.goods.vo.FindGoodsVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.nearby.returncode.NearbyLogisticsReturnCode;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.DistributionAdapter;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 附近货源
 */
public class NearbyGoodsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ImageButton back;
	private TextView currentlocadd;
	private LinearLayout locsuccess;
	private ImageView switchflag;
	private LinearLayout locfailure;
	private ListView listview;
	/**
	 * Request code that ties onActivityResult to the map opened from the switch flag.
	 */
	private final int MAPREQUESTCODE = 1001;
	private LocationClient mLocClient;
	private MyLocationListenner myListener = new MyLocationListenner();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logisticscompany);
		findById();
		setListener();
		// Created before location starts because the callbacks in doRequest show and cancel it.
		loadingDialog = new LoadingDialog(this, R.string.netloading);
		initLocation();
	}

	private void initLocation() {
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all");
		// Asks for a fix every 10000 ms, so failed attempts are retried until a fix with an
		// address arrives.
		option.setScanSpan(10000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix or one without an address shows the failure view; the listener stays
			// registered so a later fix can still succeed.
			if (location == null) {
				locfailure.setVisibility(View.VISIBLE);
				locsuccess.setVisibility(View.GONE);
			} else {
				if (location.hasAddr()) {
					// 取消监听
					mLocClient.unRegisterLocationListener(myListener);
					// Kept in the field ll so the map switch can pass it on as the center.
					ll = new LatLng(location.getLatitude(),
							location.getLongitude());
					locfailure.setVisibility(View.GONE);
					locsuccess.setVisibility(View.VISIBLE);
					String address = location.getAddrStr();
					currentlocadd.setText(address);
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

	private DistributionAdapter adapter;
	private LoadingDialog loadingDialog;
	private List<FindGoodsVo> findGoodsVos;
	private LatLng ll;

	private void doRequest(LatLng ll) {

		// The request carries the fixed value 12 plus the login token, the push token and the
		// account, all taken from UniversalUtil.
		FindBoundsGoodsRequest findBoundsGoodsRequest = new FindBoundsGoodsRequest(
				12, UniversalUtil.getInstance().getLoginToken(this),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(this));
		BoundsVo boundsVo = new BoundsVo();
		// Latitude and longitude are sent in their decimal string form.
		boundsVo.setLat(ll.latitude + "");
		boundsVo.setLng(ll.longitude + "");
		findBoundsGoodsRequest.setBoundsVo(boundsVo);
		String accountType = UniversalUtil.getInstance().getAccountType(this);
		// accountId stays 0 unless accountType is 2 or 3; each of those parses the stored user
		// string into a different class to reach the same mebAcc id.
		int accountId = 0;
		String user = UniversalUtil.getInstance().getUser(this);
		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil
					.getInstance().string2Bean(MebConsignerVo.class, user);
			accountId = mebConsignerVo.getMebAcc().getId();
		} else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance()
					.string2Bean(MebInfoVo.class, user);
			accountId = mebInfoVo.getMebAcc().getId();
		}
		findBoundsGoodsRequest.setAccountId(accountId);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, findBoundsGoodsRequest,
				FindBoundsGoodsReply.class,
				"/mobile/needCar/findBoundsGoods.do", new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
						loadingDialog.show();
					}

					@Override
					public void successRequest(AbstractReply reply) {
						// Both success and failure cancel the dialog shown in beforeTask.
						loadingDialog.cancel();
						FindBoundsGoodsReply findBoundsGoodsReply = (FindBoundsGoodsReply) reply;
						String returnCode = findBoundsGoodsReply
								.getReturnCode();
						// Only 0000 fills the list; switchflag stays hidden until then, so the map
						// cannot be opened without data.
						if (TextUtils.equals("0000", returnCode)) {
							switchflag.setVisibility(View.VISIBLE);
							findGoodsVos = findBoundsGoodsReply.getGoodsVos();
							adapter = new DistributionAdapter(
									NearbyGoodsActivity.this, findGoodsVos);
							listview.setAdapter(adapter);
						} else if (TextUtils.equals(returnCode, "5555")) {// 5555 不提示
						} else {
							// Any other code is turned into text through the messageMap of
							// NearbyLogisticsReturnCode and shown as a toast.
							NearbyLogisticsReturnCode logisticsReturnCode = new NearbyLogisticsReturnCode();
							String msg = logisticsReturnCode.messageMap
									.get(returnCode);
							UniversalUtil.getInstance().showToast(msg,
									NearbyGoodsActivity.this);
						}
					}

					@Override
					public void failureRequest() {
						loadingDialog.cancel();
						UniversalUtil
								.getInstance()
								.showToast(
										R.string.failurerequest,
										BaseApplication.instance
												.getApplicationContext());
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the client started in initLocation, which keeps running after its listener is
		// removed.
		mLocClient.stop();
	}

	private void setListener() {
		back.setOnClickListener(this);
		switchflag.setOnClickListener(this);
		listview.setOnItemClickListener(this);
	}

	private void findById() {
		back = (ImageButton) findViewById(R.id.back);
		((TextView) findViewById(R.id.logisticscompanytitle)).setText(R.string.nearbygoods);
		currentlocadd = (TextView) findViewById(R.id.currentlocadd);
		locsuccess = (LinearLayout) findViewById(R.id.locsuccess);
		switchflag = (ImageView) findViewById(R.id.switchflag);
		locfailure = (LinearLayout) findViewById(R.id.locfailure);
		listview = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only the map opened by the switch flag, and that map opens only when
		// findGoodsVos is non-null, so clear is reached only with a loaded list.
		if (requestCode == MAPREQUESTCODE && resultCode == RESULT_OK) {
			List<FindGoodsVo> findGoodsList = (List<FindGoodsVo>) data
					.getSerializableExtra("nearbyvos");
			Log.i("aa", JSON.toJSONString(findGoodsList));
			// The list is refilled in place, so findGoodsVos stays the same object that was passed
			// to the adapter, and the adapter is then told to redraw.
			findGoodsVos.clear();
			findGoodsVos.addAll(findGoodsList);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			// 左右切换动画
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.switchflag:
			// Ignored until a success reply has set findGoodsVos.
			if (findGoodsVos != null) {
				// 地图模式
				Intent intent = new Intent(this, NearbyGoodsMapActivity.class);
				intent.putExtra("nearbyvos", (Serializable) findGoodsVos);
				// The center extras lat, lng and isCenter are added only after a location fix has
				// set ll.
				if (null != ll) {
					intent.putExtra("lat", ll.latitude);
					intent.putExtra("lng", ll.longitude);
					intent.putExtra("isCenter", true);
				}
				// Started for a result, which onActivityResult matches by MAPREQUESTCODE.
				startActivityForResult(intent, MAPREQUESTCODE);
				// 右左切换动画
				overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_BACK)) {
			// The back key reuses onChildClick so it gets the same exit animation; returning true
			// consumes the event.
			onChildClick(back);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FindGoodsVo findGoodsVo = (FindGoodsVo) parent
				.getItemAtPosition(position);
		// Wraps the tapped item in a one-element list so the map gets the same extra type as the
		// full-list path; started without a result, so onActivityResult never sees it.
		List<FindGoodsVo> findGoodsList=new ArrayList<FindGoodsVo>();
		findGoodsList.add(findGoodsVo);
		// 地图模式
		Intent intent = new Intent(this, NearbyGoodsMapActivity.class);
		intent.putExtra("nearbyvos", (Serializable) findGoodsList);
		startActivity(intent);
		// 右左切换动画
		overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
	}

}
