/*
 * Finds warehouses near the user. The first location fix stores its coordinates and triggers a
 * nearby-warehouse request, and the search button repeats that request with the trimmed keyword.
 * getRenting sends the coordinates and keyword, parses the reply items into houseVos and shows
 * them in the list. The nearby button passes houseVos, and the position when known, to
 * DepotMapActivity. It does nothing until a successful reply has filled houseVos. The activity
 * registers its class name with BaseApplication on create and clears it on destroy.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.warehouse.reply.WareHouseReply;
import com.ralrito.client.business.warehouse.request.WareHouseNearbyRequest;
import com.ralrito.client.business.warehouse.vo.WareHouseVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.SeekDepotAdapter;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.LoadingDialog;

import java.io.Serializable;
import java.util.List;

/**
 * 找仓库页面 Class
 */
public class SeekDepotActivity extends BaseActivity {

	private ImageButton seek_but;// 搜索按钮
	private EditText seek_info;// 搜索内容
	private ListView mListView;// 数据显示
	private ImageButton back;
	private Button nearby;// 附近仓库地图按钮

	/**
	 * Keyword sent with every request; it is the empty string while the search box is blank.
	 */
	private String search = "";// 搜索内容
	private SeekDepotAdapter mAdapter;
	private List<WareHouseVo> houseVos;

	/**
	 * Set from the first location fix and null before it; while null, the map page is opened
	 * without a center position.
	 */
	private LatLng ll;
	private MyLocationListenner myListener = new MyLocationListenner();
	private LocationClient mLocClient;

	private LoadingDialog loadingDialog;
	
	/**
	 * Coordinates as strings for the request body; they stay "" until the first fix, so a search
	 * made before then sends no position.
	 */
	private String releaseLat = "";// 经纬度
	private String releaseLng = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seek_depot);
		BaseApplication.instance.setLocation(getClass().getSimpleName());
		loadingDialog = new LoadingDialog(this , R.string.netloading);
		initLocation();
		initView();
	}
	/**
	 * 初始化View
	 */
	private void initView() {
		seek_info = (EditText) findViewById(R.id.seek_info);
		seek_but = (ImageButton) findViewById(R.id.seek_but);
		mListView = (ListView) findViewById(R.id.depot_list);
		nearby = (Button) findViewById(R.id.nearby);
		back = (ImageButton) findViewById(R.id.back);
		
		seek_but.setOnClickListener(this);
		nearby.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	/**
	 * 按钮点击回调
	 */
	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.seek_but:// 搜索
			// Both branches store the trimmed text, so "   " sends an empty keyword and " A1 "
			// sends "A1"; either way the list is then reloaded.
			if("".equals(seek_info.getText().toString().trim())){
				search = "";
			}else{
				search = seek_info.getText().toString().trim();
			}
			getRenting();
			break;
		case R.id.nearby:// 跳转到仓库地图页面
			if(houseVos!=null){
				Intent intent = new Intent(SeekDepotActivity.this,
						DepotMapActivity.class);
				// The list goes in as a Serializable extra; lat, lng and isCenter are added only
				// when a fix has already arrived.
				intent.putExtra("houseVos", (Serializable)houseVos);
				if(ll!=null){
					intent.putExtra("lat", ll.latitude);
					intent.putExtra("lng", ll.longitude);
					intent.putExtra("isCenter", true);
				}
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			}
			break;
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		}
	}

	/**
	 * 初始化定位
	 */
	private void initLocation() {
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		// Requests a fix every 10 seconds; the client runs until onDestroy stops it.
		option.setScanSpan(1000 * 10);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}
	
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			// After the first fix the listener is removed, so only that fix updates ll and
			// triggers an automatic request; later loads come only from the search button.
			mLocClient.unRegisterLocationListener(myListener);
			ll = new LatLng(location.getLatitude(), location.getLongitude());
			releaseLat = String.valueOf(location.getLatitude());
			releaseLng = String.valueOf(location.getLongitude());
			getRenting();
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	
	/**
	 * 网络请求仓库
	 */
	private void getRenting(){
		// The request carries the login token, the other token and the account taken from
		// UniversalUtil, plus the coordinates and keyword set below.
		WareHouseNearbyRequest wareHouseRequest = new WareHouseNearbyRequest(
				12, UniversalUtil.getInstance()
						.getLoginToken(this), UniversalUtil.getInstance()
						.getUmengToken(), UniversalUtil.getInstance()
						.getAccount(this));
		wareHouseRequest.setBdLat(releaseLat);
		wareHouseRequest.setBdLng(releaseLng);
		wareHouseRequest.setSearch(search);

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, wareHouseRequest, WareHouseReply.class,
				"/mobile/wareHouse/findWareHouseNearby.do", new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
						loadingDialog.show();
					}

					@Override
					public void successRequest(AbstractReply reply) {
						loadingDialog.cancel();
						WareHouseReply wareHouseReply = (WareHouseReply) reply;
						// On success the items are parsed into WareHouseVo objects, and both
						// houseVos and the adapter are replaced, so the map button always sends
						// the latest list.
						if (wareHouseReply.checkSuccess()) {
							houseVos = JSON.parseArray(wareHouseReply.getItems()
									.toString(), WareHouseVo.class);
							mAdapter = new SeekDepotAdapter(
									SeekDepotActivity.this, houseVos);
							mListView.setAdapter(mAdapter);
						} else {
							// A failed reply with return code "5555" is passed over silently; any
							// other failure code shows a retry toast.
							if (!TextUtils.equals(wareHouseReply.getReturnCode(),
									"5555")) {
								UniversalUtil.getInstance().showToast(
										"获取数据失败 请重试",SeekDepotActivity.this);
							}
						}
					}

					@Override
					public void failureRequest() {
						loadingDialog.cancel();
						// A transport failure shows the generic failure message through the
						// application context after closing the dialog.
						UniversalUtil.getInstance().showToast(R.string.failurerequest,BaseApplication.instance.getApplicationContext());
					}
				});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.instance.setLocation("");
		mLocClient.stop();
	}
	
	/**
	 * 事件回调
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A Back key-down finishes the activity with the same slide-out used by the back button
		// and returns true to consume the key; all other keys go to the default handling.
		boolean flag = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
