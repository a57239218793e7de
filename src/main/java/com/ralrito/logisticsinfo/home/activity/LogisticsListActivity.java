/*
 * Shows a logistics list filtered by a route and a search text, and lets the user pick start and
 * end addresses in a three-wheel province, city and district dialog. onCreate loads the province
 * data and binds the views and listeners. initView then reads the route object and the search text
 * from the launching Intent and shows the first list. Confirming an address or pressing search
 * updates mebRunLineVo or searchContentStr, and replaceFragment builds a new list fragment from
 * them. The wheels and onChanged keep the mCurrent* name and code fields in step with the selected
 * items, and the finish button copies those fields into the route.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrito.client.business.meb.mebacc.vo.MebRunLineVo;
import com.ralrito.logisticsinfo.BaseFragmentActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.entity.City;
import com.ralrito.logisticsinfo.entity.District;
import com.ralrito.logisticsinfo.fragment.LogisticsListFragment;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.SelectDialog;
import com.ralrito.logisticsinfo.view.WheelView;
import com.ralrito.logisticsinfo.view.wheel.ObjectWheelAdapter;
import com.ralrito.logisticsinfo.view.wheel.OnWheelChangedListener;

import java.util.List;

/** 物流列表 */
public class LogisticsListActivity extends BaseFragmentActivity implements
		OnWheelChangedListener {

	private ImageButton back;
	private EditText searchContent;
	private RelativeLayout startpointlayout;
	private TextView startpoint;
	private RelativeLayout endpointlayout;
	private TextView endpoint;
	private Button search;

	/** 选择地址 */
	private SelectDialog selectDialog;
	/**
	 * Inflated again on every showDialog call, so the wheel and button fields point at the most
	 * recently opened dialog.
	 */
	private View selectAddressView;
	private WheelView province_wv;
	private WheelView city_wv;
	private WheelView district_wv;
	private Button cancel_btn;
	private Button finish_btn;
	/** 当前点击标识、搜索内容 */
	private String clickFalg;
	/**
	 * Changed only from the Intent or by a non-empty, trimmed search, and passed to each new list
	 * fragment.
	 */
	private String searchContentStr;

	/**
	 * Route filter read from the Intent and edited in place by the finish button; initView reads
	 * from it without a check, so the Intent must carry it.
	 */
	private MebRunLineVo mebRunLineVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: province data must exist before initView walks provinceList, and
		// views must be found before listeners are set or text is shown.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logisticslist);
		initProvinceDatas();
		findById();
		setListener();
		initView();
	}

	/**
	 * 创建<全部>地址
	 */
	private District createDistrict() {
		// An empty zipcode marks this entry as the whole city rather than a single district.
		District district = new District();
		district.name = "全部";
		district.zipcode = "";
		return district;
	}

	private void initView() {
		// Puts the whole-city entry at index 0 of each city with a non-empty name, so a district
		// wheel reset to 0 selects the whole city.
		for (int i = 0; i < provinceList.size(); i++) {
			List<City> cityNames = provinceList.get(i).citys;
			for (int j = 0; j < cityNames.size(); j++) {
				if (!TextUtils.isEmpty(cityNames.get(j).name.toString()))
					cityNames.get(j).districts.add(0, createDistrict());
			}
		}

		searchContentStr = getIntent().getStringExtra("searchContent");
		mebRunLineVo = (MebRunLineVo) getIntent().getSerializableExtra(
				"mebRunLineVo");

		if (!TextUtils.isEmpty(searchContentStr))
			searchContent.setText(searchContentStr);

		// When the district is the whole-city entry, the city name is shown instead; for example,
		// city "A" with district "全部" shows "A", while district "B" shows "B".
		if (!TextUtils.isEmpty(mebRunLineVo.getFromProvinceName())) {
			String startAddress;
			startAddress = "全部".equals(mebRunLineVo.getFromCountryName()) ? mebRunLineVo
					.getFromCityName() : mebRunLineVo.getFromCountryName();
			startpoint.setText(startAddress);
		}
		if (!TextUtils.isEmpty(mebRunLineVo.getToProvinceName())) {
			String endAddress;
			endAddress = "全部".equals(mebRunLineVo.getToCountryName()) ? mebRunLineVo
					.getToCityName() : mebRunLineVo.getToCountryName();
			endpoint.setText(endAddress);
		}

		// Loads the first list with the values taken from the Intent.
		replaceFragment();
	}

	private void setListener() {
		back.setOnClickListener(this);
		startpointlayout.setOnClickListener(this);
		endpointlayout.setOnClickListener(this);
		search.setOnClickListener(this);
	}

	private void findById() {
		back = (ImageButton) findViewById(R.id.back);
		searchContent = (EditText) findViewById(R.id.searchContent);
		startpointlayout = (RelativeLayout) findViewById(R.id.startpointlayout);
		startpoint = (TextView) findViewById(R.id.startpointtext);
		endpointlayout = (RelativeLayout) findViewById(R.id.endpointlayout);
		endpoint = (TextView) findViewById(R.id.endpointtext);
		search = (Button) findViewById(R.id.search);
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// The hardware back key also takes this path, through onKeyDown.
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.startpointlayout:
			showDialog();
			// The finish button later reads this flag to decide whether the picked address fills
			// the start fields or the end fields of the route.
			clickFalg = "startpoint";
			break;
		case R.id.endpointlayout:
			showDialog();
			clickFalg = "endpoint";
			break;
		case R.id.finish:
			selectDialog.cancel();
			// Uses the same whole-city rule as initView, so the label matches the one shown at
			// start.
			String address = "全部".equals(mCurrentDistrictName) ? mCurrentCityName
					: mCurrentDistrictName;
			if ("startpoint".equals(clickFalg)) {
				startpoint.setText(address);
				// Names and codes are copied together from the mCurrent* fields that the wheels
				// last set.
				mebRunLineVo.setFromProvinceName(mCurrentProviceName);
				mebRunLineVo.setFromCityName(mCurrentCityName);
				mebRunLineVo.setFromCountryName(mCurrentDistrictName);
				mebRunLineVo.setFromProvinceCode(mCurrentProviceZipCode);
				mebRunLineVo.setFromCityCode(mCurrentCityZipCode);
				mebRunLineVo.setFromCountryCode(mCurrentZipCode);
			} else if ("endpoint".equals(clickFalg)) {
				endpoint.setText(address);
				mebRunLineVo.setToProvinceName(mCurrentProviceName);
				mebRunLineVo.setToCityName(mCurrentCityName);
				mebRunLineVo.setToCountryName(mCurrentDistrictName);
				mebRunLineVo.setToProvinceCode(mCurrentProviceZipCode);
				mebRunLineVo.setToCityCode(mCurrentCityZipCode);
				mebRunLineVo.setToCountryCode(mCurrentZipCode);
			}
			// Every confirmed pick reloads the list, even when the address is unchanged.
			replaceFragment();
			break;
		case R.id.cancel:
			selectDialog.cancel();
			break;
		case R.id.search:
			// A blank or whitespace-only query only shows a toast and leaves the list and
			// searchContentStr unchanged.
			if (TextUtils.isEmpty(searchContent.getText().toString().trim()))
				UniversalUtil.getInstance().showToast("请输入搜索内容", LogisticsListActivity.this);
			else {
				searchContentStr = searchContent.getText().toString().trim();
				UniversalUtil.getInstance().closeSoftKeyboard(
						searchContent, LogisticsListActivity.this);
				replaceFragment();
			}
			break;
		}
	}

	/** 显示Frament */
	private void replaceFragment() {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		// A fresh fragment is created on each call, so its arguments carry the current route and
		// search text.
		LogisticsListFragment fragment = new LogisticsListFragment();
		Bundle args = new Bundle();
		args.putSerializable("mebRunLineVo", mebRunLineVo);
		args.putString("searchContent", searchContentStr);
		fragment.setArguments(args);
		ft.replace(R.id.container, fragment);
		// Commits even after the activity state has been saved, accepting that this change may be
		// lost, instead of throwing.
		ft.commitAllowingStateLoss();
	}

	/**
	 * 更新区
	 */
	private void updateAreas(List<City> cityNames) {
		// Reads the city wheel's position, so callers must set that wheel's adapter and item
		// first.
		mCurrentCityName = cityNames.get(city_wv.getCurrentItem()).name;
		mCurrentCityZipCode = cityNames.get(city_wv.getCurrentItem()).zipcode;
		List<District> districtNames = cityNames.get(city_wv.getCurrentItem()).districts;
		district_wv.setViewAdapter(new ObjectWheelAdapter<>(this,
				districtNames));
		// Resets the district to the first entry whenever the city changes, and the next two lines
		// then read that entry, usually the whole-city one.
		district_wv.setCurrentItem(0);
		mCurrentDistrictName = districtNames.get(district_wv.getCurrentItem()).name;
		mCurrentZipCode = districtNames.get(district_wv.getCurrentItem()).zipcode;
	}

	/**
	 * 更新城市
	 */
	private void updateCities() {
		mCurrentProviceName = provinceList.get(province_wv.getCurrentItem()).name;
		mCurrentProviceZipCode = provinceList.get(
				province_wv.getCurrentItem()).zipcode;
		List<City> cityNames = provinceList.get(province_wv.getCurrentItem()).citys;
		// A province with no cities leaves the city and district wheels and their mCurrent* fields
		// as they were.
		if (cityNames != null && cityNames.size() > 0) {
			city_wv.setViewAdapter(new ObjectWheelAdapter<>(this,
					cityNames));
			city_wv.setCurrentItem(0);
			updateAreas(cityNames);
		}
	}

	/** 显示 内容对话框 */
	private void showDialog() {
		// Builds a new view and new wheels on each call, so nothing from the previous dialog's
		// wheel positions carries over.
		selectAddressView = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.selectaddress, null);
		province_wv = (WheelView) selectAddressView
				.findViewById(R.id.province);
		province_wv.setLineColor(getResources().getColor(R.color.white));
		city_wv = (WheelView) selectAddressView.findViewById(R.id.city);
		city_wv.setLineColor(getResources().getColor(R.color.white));
		district_wv = (WheelView) selectAddressView
				.findViewById(R.id.district);
		district_wv.setLineColor(getResources().getColor(R.color.white));
		cancel_btn = (Button) selectAddressView.findViewById(R.id.cancel);
		finish_btn = (Button) selectAddressView.findViewById(R.id.finish);
		province_wv.addChangingListener(this);
		city_wv.addChangingListener(this);
		district_wv.addChangingListener(this);
		cancel_btn.setOnClickListener(this);
		finish_btn.setOnClickListener(this);

		province_wv.setViewAdapter(new ObjectWheelAdapter<>(this,
				provinceList));
		province_wv.setVisibleItems(7);
		city_wv.setVisibleItems(7);
		district_wv.setVisibleItems(7);
		// Fills the city and district wheels and the mCurrent* fields for the province wheel's
		// current item before the dialog appears.
		updateCities();

		selectDialog = new SelectDialog(this, selectAddressView,
				Gravity.BOTTOM);
		selectDialog.show();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Changing an upper wheel refreshes the wheels below it, cascading from province to city
		// to district.
		if (wheel == province_wv)
			updateCities();
		else if (wheel == city_wv)
			updateAreas(provinceList.get(province_wv.getCurrentItem()).citys);
		else if (wheel == district_wv) {
			List<City> cityNames = provinceList
					.get(province_wv.getCurrentItem()).citys;
			List<District> districtNames = cityNames.get(
					city_wv.getCurrentItem()).districts;
			// Uses newValue rather than reading the district wheel, and indexes the district list
			// of the currently selected city.
			mCurrentDistrictName = districtNames.get(newValue).name;
			mCurrentZipCode = districtNames.get(newValue).zipcode;
		}
	}

	/**
	 * 监听返回 根据具体情况定义
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the press of the back key is handled, not its release. Returning true consumes it,
		// so the default finish is skipped and onChildClick sets RESULT_OK and plays the exit
		// animation instead.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				onChildClick(back);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
