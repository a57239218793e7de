/*
 * Shows goods matching a chosen start region, end region and sort order in a DistributionFragment,
 * using the device position as an extra filter. onCreate loads the province list and adds one
 * entry to the front of each province's city list. It also starts location tracking; the first fix
 * stores the latitude and longitude, stops listening and builds the first fragment. Confirming a
 * region on the wheel dialog, or picking a sort in the popup, updates the activity's filter
 * fields. It then replaces the fragment with a new one whose arguments copy all of those fields.
 * The filter state lives only on the activity and reaches the fragment through arguments on each
 * replace.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ralrito.client.business.match.goods.constant.FindGoodsConstant;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.BaseFragmentActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.entity.City;
import com.ralrito.logisticsinfo.fragment.DistributionFragment;
import com.ralrito.logisticsinfo.view.SelectDialog;
import com.ralrito.logisticsinfo.view.WheelView;
import com.ralrito.logisticsinfo.view.wheel.ObjectWheelAdapter;
import com.ralrito.logisticsinfo.view.wheel.OnWheelChangedListener;

import java.util.List;

/**
 * 功能描述：配载
 */
public class DistributionActivity extends BaseFragmentActivity implements OnWheelChangedListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * 地区选择
	 */
	private RelativeLayout startpointlayout;
	private TextView startpoint_tv;
	private RelativeLayout endpointlayout;
	private TextView endpoint_tv;
	private RelativeLayout comprehensivesort;
	private TextView sorttv;
	/**
	 * 按钮
	 */
	private Button nearby;
	/**
	 * 返回按钮
	 */
	private ImageButton back;
	/**
	 * 对话框
	 */
	private WheelView province_wv;
	private WheelView city_wv;
	private Button cancel_btn;
	private Button finish_btn;

	private WheelView vehicletype_wv;
	private Button vehiclecancel_btn;
	private Button vehiclefinish_btn;

	private SelectDialog selectDialog;
	private SelectDialog selectVehicleTypeDialog;
	// 弹出框布局
	private View selectAddressView;
	private View selectVehicleView;
	// 弹出窗
	private PopupWindow pop;
	private RadioGroup radioGroup;
	// 标记
	private int locationType;
	// 起始地的省和市编码
	private String startProviceZipCode;
	/**
	 * Null until the user confirms a region; null values are still passed to the fragment as they
	 * are.
	 */
	private String startCityZipCode;
	// 终点地的省和市编码
	private String endProviceZipCode;
	private String endCityZipCode;
	// 定位信息
	private String releaseLat;
	/**
	 * Text forms of the first fix's latitude and longitude; both are null until that fix arrives.
	 */
	private String releaseLng;
	private String vehicleTypeCode;

	/**
	 * 排序
	 */
	private String orderByStr;
	// -------------------------------定位SDK的核心类
	private LocationClient mLocClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution);
		// Must run before the loop below, which reads provinceList.
		initProvinceDatas();
		initVehicleDatas();
		// Records this screen's simple class name on the application instance; onDestroy resets it
		// to "".
		BaseApplication.instance.setLocation(this.getClass().getSimpleName());
		// Default sort; showPopupwindow maps this value to the comprehensivesort radio button.
		orderByStr = FindGoodsConstant.ORDERBY_1;
		findById();
		setListener();
		// No fragment is created in onCreate; the first one is built when the first location fix
		// arrives.
		initLocation();
		for (int i = 0; i < provinceList.size(); i++) {
			List<City> cityNames = provinceList.get(i).citys;
			// Each province gets an extra city at index 0, which is the city updateCities selects
			// by default.
			cityNames.add(0, createCity());
		}
	}

	// 定位初始化
	private void initLocation() {
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all");
		// Fixes are requested every 10000 ms, but the listener unregisters after the first
		// non-null one.
		option.setScanSpan(10000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/*
	 * 切换Fragment
	 */
	private void replaceFragment() {
		// Each call builds a new fragment. commitAllowingStateLoss lets the location callback
		// commit even after state has been saved, where a plain commit throws
		// IllegalStateException.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		DistributionFragment fragment = new DistributionFragment();
		Bundle args = new Bundle();
		// These keys must match the keys DistributionFragment reads; releaseLat and releaseLng are
		// put twice with the same values.
		args.putString("startProviceZipCode", startProviceZipCode);
		args.putString("startCityZipCode", startCityZipCode);
		args.putString("endProviceZipCode", endProviceZipCode);
		args.putString("endCityZipCode", endCityZipCode);
		args.putString("releaseLat", releaseLat);
		args.putString("releaseLng", releaseLng);
		args.putString("mVehicleTypeCode", vehicleTypeCode);
		args.putString("orderByStr", orderByStr);
		args.putString("releaseLat", releaseLat);
		args.putString("releaseLng", releaseLng);
		fragment.setArguments(args);
		ft.replace(R.id.container, fragment);
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.instance.setLocation("");
		// Stops location updates; this also matters if no fix ever arrived and the listener is
		// still registered.
		mLocClient.stop();
	}

	private void setListener() {
		back.setOnClickListener(this);
		startpointlayout.setOnClickListener(this);
		endpointlayout.setOnClickListener(this);
		comprehensivesort.setOnClickListener(this);
		nearby.setOnClickListener(this);
	}

	private void findById() {
		// -------------筛选布局
		back = (ImageButton) findViewById(R.id.back);
		startpointlayout = (RelativeLayout) findViewById(R.id.startpointlayout);
		startpoint_tv = (TextView) findViewById(R.id.startpointtext);
		endpointlayout = (RelativeLayout) findViewById(R.id.endpointlayout);
		endpoint_tv = (TextView) findViewById(R.id.endpointtext);
		comprehensivesort = (RelativeLayout) findViewById(R.id.comprehensivesort);
		sorttv = (TextView) findViewById(R.id.sorttv);

		// ----------------
		nearby = (Button) findViewById(R.id.nearby);

	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.nearby:
			startActivity(new Intent(DistributionActivity.this, NearbyGoodsActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			break;
		case R.id.startpointlayout:
			// Marks which of the start or end fields the confirmed wheel selection will fill.
			locationType = 0;
			showDialog();
			break;
		case R.id.endpointlayout:
			locationType = 1;
			showDialog();
			break;
		case R.id.comprehensivesort:
			showPopupwindow();
			break;
		case R.id.finish:
			selectDialog.cancel();
			String address;
			// If the chosen city entry's name is the literal "全部", the label shows the province
			// name; otherwise it shows the city name. The zip codes are copied from the wheel
			// either way. Example: province X with city "全部" labels the field X and stores that
			// entry's zip code as the city code.
			if ("全部".equals(mCurrentCityName)) {
				address = mCurrentProviceName;
			} else {
				address = mCurrentCityName;
			}
			if (locationType == 0) {
				startProviceZipCode = mCurrentProviceZipCode;
				startCityZipCode = mCurrentCityZipCode;
				startpoint_tv.setText(address);
			} else if (locationType == 1) {
				endProviceZipCode = mCurrentProviceZipCode;
				endCityZipCode = mCurrentCityZipCode;
				endpoint_tv.setText(address);
			}
			// Every confirmed region refreshes the results with all current filters.
			replaceFragment();
			break;
		case R.id.cancel:
			selectDialog.cancel();
			break;
		case R.id.goodssortlayout:
			// Tapping the dimmed area of the sort popup closes it without changing the sort.
			pop.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示筛选条件
	 */
	private void showPopupwindow() {
		View sortView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.distributionsort, null);
		pop = new PopupWindow(sortView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		radioGroup = (RadioGroup) sortView.findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(this);
		// Calling check here fires onCheckedChanged while pop is not yet showing, so only the
		// label is set and no fragment refresh happens.
		if (TextUtils.equals(FindGoodsConstant.ORDERBY_1, orderByStr)) {
			radioGroup.check(R.id.comprehensivesort);
		} else if (TextUtils.equals(FindGoodsConstant.ORDERBY_2, orderByStr)) {
			radioGroup.check(R.id.highprise);
		} else if (TextUtils.equals(FindGoodsConstant.ORDERBY_3, orderByStr)) {
			radioGroup.check(R.id.tonnage);
		} else if (TextUtils.equals(FindGoodsConstant.ORDERBY_4, orderByStr)) {
			radioGroup.check(R.id.tonnagedesc);
		} else if (TextUtils.equals(FindGoodsConstant.ORDERBY_5, orderByStr)) {
			radioGroup.check(R.id.distance);
		}
		RelativeLayout layout = (RelativeLayout) sortView.findViewById(R.id.goodssortlayout);
		layout.setOnClickListener(this);
		// 125 of 255 alpha leaves the popup backdrop about half transparent.
		layout.getBackground().setAlpha(125);
		// A background combined with focusable and outside-touchable lets outside touches and the
		// back key dismiss the popup.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.showAsDropDown((LinearLayout) findViewById(R.id.line));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.comprehensivesort:
			orderByStr = FindGoodsConstant.ORDERBY_1;
			sorttv.setText(R.string.comprehensivesort);
			break;
		case R.id.highprise:
			orderByStr = FindGoodsConstant.ORDERBY_2;
			sorttv.setText(R.string.highprise);
			break;
		case R.id.tonnage:
			orderByStr = FindGoodsConstant.ORDERBY_3;
			sorttv.setText(R.string.tonnageasc);
			break;
		case R.id.tonnagedesc:
			orderByStr = FindGoodsConstant.ORDERBY_4;
			sorttv.setText(R.string.tonnagedesc);
			break;
		case R.id.distance:
			orderByStr = FindGoodsConstant.ORDERBY_5;
			sorttv.setText(R.string.distanceasce);
			break;
		default:
			break;
		}
		// The isShowing check separates a real user pick from the programmatic check in
		// showPopupwindow; only a user pick dismisses the popup and reloads.
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			replaceFragment();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key follows the same path as the on-screen back button, including its exit
			// animation.
			onChildClick(back);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// ------------------------选择地址对话框
	private void showDialog() {
		// The dialog view and both wheels are rebuilt each time. updateCities below fills the
		// current province and city fields before anything is confirmed.
		selectAddressView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.selectdistributionaddress, null);
		province_wv = (WheelView) selectAddressView.findViewById(R.id.province);
		province_wv.setLineColor(getResources().getColor(R.color.white));
		city_wv = (WheelView) selectAddressView.findViewById(R.id.city);
		city_wv.setLineColor(getResources().getColor(R.color.white));
		cancel_btn = (Button) selectAddressView.findViewById(R.id.cancel);
		finish_btn = (Button) selectAddressView.findViewById(R.id.finish);
		province_wv.addChangingListener(this);
		city_wv.addChangingListener(this);
		cancel_btn.setOnClickListener(this);
		finish_btn.setOnClickListener(this);
		province_wv.setViewAdapter(new ObjectWheelAdapter<>(this, provinceList));
		province_wv.setVisibleItems(7);
		city_wv.setVisibleItems(7);
		updateCities();
		selectDialog = new SelectDialog(this, selectAddressView, Gravity.BOTTOM, 0F);
		selectDialog.show();
	}

	private void updateCities() {
		// Example: with the province wheel at 3, provinceList[3] supplies the province name, its
		// zip code and the city list. The city wheel is then reset to 0 so that its index is valid
		// for that shorter or longer list.
		mCurrentProviceName = provinceList.get(province_wv.getCurrentItem()).name;
		mCurrentProviceZipCode = provinceList.get(province_wv.getCurrentItem()).zipcode;
		List<City> cityNames = provinceList.get(province_wv.getCurrentItem()).citys;
		city_wv.setViewAdapter(new ObjectWheelAdapter<City>(this, cityNames));
		city_wv.setCurrentItem(0);
		mCurrentCityName = cityNames.get(city_wv.getCurrentItem()).name;
		mCurrentCityZipCode = cityNames.get(city_wv.getCurrentItem()).zipcode;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Listeners are told apart by wheel identity. A province change reloads the cities, while
		// a city change updates only the city fields.
		if (wheel == province_wv) {
			updateCities();
		} else if (wheel == city_wv) {
			List<City> cityNames = provinceList.get(province_wv.getCurrentItem()).citys;
			mCurrentCityName = cityNames.get(city_wv.getCurrentItem()).name;
			mCurrentCityZipCode = cityNames.get(city_wv.getCurrentItem()).zipcode;
		} else if (wheel == vehicletype_wv) {
			updateVehicleType();
		}

	}

	// ------------------------选择车型对话框
	private void showVehicleTypeDialog() {
		selectVehicleView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.selectdistributionvehicle, null);
		vehicletype_wv = (WheelView) selectVehicleView.findViewById(R.id.vehicletype);
		vehiclecancel_btn = (Button) selectVehicleView.findViewById(R.id.vehiclecancel);
		vehiclefinish_btn = (Button) selectVehicleView.findViewById(R.id.vehiclefinish);
		vehicletype_wv.addChangingListener(this);
		vehiclecancel_btn.setOnClickListener(this);
		vehiclefinish_btn.setOnClickListener(this);
		vehicletype_wv.setViewAdapter(new ObjectWheelAdapter<>(this, vehicleTypeList));
		vehicletype_wv.setVisibleItems(7);
		updateVehicleType();
		selectVehicleTypeDialog = new SelectDialog(this, selectVehicleView, Gravity.BOTTOM);
		selectVehicleTypeDialog.show();
	}

	private void updateVehicleType() {
		mVehicleTypeName = vehicleTypeList.get(vehicletype_wv.getCurrentItem()).vehicleName;
		mVehicleTypeCode = vehicleTypeList.get(vehicletype_wv.getCurrentItem()).code;
	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null fixes are ignored. The first non-null fix unregisters the listener, so it
			// builds the fragment at most once. isFinishing prevents a transaction on an activity
			// that is already closing.
			if (location != null) {
				mLocClient.unRegisterLocationListener(myListener);
				releaseLat = String.valueOf(location.getLatitude());
				releaseLng = String.valueOf(location.getLongitude());
				if (!isFinishing()) {
					replaceFragment();
				}
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Field initialisers run before onCreate, so initLocation always registers a non-null
	 * listener.
	 */
	private MyLocationListenner myListener = new MyLocationListenner();

}
