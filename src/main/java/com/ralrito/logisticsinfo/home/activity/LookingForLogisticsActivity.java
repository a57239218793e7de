/*
 * Lets the user search for logistics companies by name and by a start and end address, and lists
 * companies the server returns as recommended or recently used. onCreate prepares the address
 * data, adds an extra first district to each named city, and requests the company list while a
 * loading dialog shows. Tapping the start or end row opens a bottom dialog of three linked wheels;
 * the listener methods keep the mCurrent* selection in step with the wheels, and Finish copies it
 * into the from* or to* fields. Search sends the name and both addresses to LogisticsListActivity,
 * and an OK result clears every input.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.base.AbstractReturnCodeConstant;
import com.ralrito.client.business.meb.mebacc.reply.MebInfosReply;
import com.ralrito.client.business.meb.mebacc.request.MebInfosRequest;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.meb.mebacc.vo.MebRunLineVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.LogisticsListAdapter;
import com.ralrito.logisticsinfo.entity.City;
import com.ralrito.logisticsinfo.entity.District;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.EditTextWithDel;
import com.ralrito.logisticsinfo.view.LoadingDialog;
import com.ralrito.logisticsinfo.view.SelectDialog;
import com.ralrito.logisticsinfo.view.WheelView;
import com.ralrito.logisticsinfo.view.wheel.ObjectWheelAdapter;
import com.ralrito.logisticsinfo.view.wheel.OnWheelChangedListener;

import java.util.List;

@SuppressWarnings("deprecation")
public class LookingForLogisticsActivity extends BaseActivity implements
		OnWheelChangedListener {
	private EditTextWithDel logisticsname;
	private TextView startpoint, endpoint;
	private Button search;
	private ImageButton back;
	/**
	 * Confirmed start address and its codes, copied from the mCurrent* selection when Finish is
	 * tapped after the start row; an empty string means no start address was chosen.
	 */
	private String fromProviceName = "", fromCityName = "",
			fromDistrictName = "";
	private String fromProviceZipCode = "", fromCityZipCode = "",
			fromZipCode= "";
	/**
	 * Confirmed end address and its codes, filled the same way after the end row and sent
	 * alongside the start fields on Search.
	 */
	private String toProviceName = "", toCityName = "", toDistrictName = "";
	private String toProviceZipCode = "", toCityZipCode = "",
			toZipCode = "";
	private RelativeLayout startpointlayout, endpointlayout;
	private WheelView province_wv;// 省
	private WheelView city_wv;// 市、州
	private WheelView district_wv;// 县、镇
	private Button finish_btn;// 完成(选择按钮)
	private Button cancel_btn;// 取消按钮

	/**
	 * Holds "startpoint" or "endpoint" to record which row opened the dialog, so the Finish
	 * handler knows which set of fields to fill.
	 */
	private String clickFalg;
	private SelectDialog selectDialog;
	private View selectAddressView;
	private TextView logisticstype;
	private ListView logisticsList;
	private View emptyView;
	private LogisticsListAdapter adapter;
	private LoadingDialog loadingDialog;//刷新数据时，显示对话框
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lookingforlogistics);
		//解析地址
        initProvinceDatas();
        // Records this screen's class name with the application; onDestroy resets it to an empty
        // string.
        BaseApplication.instance.setLocation(this.getClass().getSimpleName());
		// Built before initView because the request started there shows this dialog in beforeTask.
		loadingDialog = new LoadingDialog(this, R.string.netloading);
		findById();
		setListener();
		initView();
	}

	private void initView() {
		for (int i = 0; i < provinceList.size(); i++) {
			List<City> cityNames = provinceList.get(i).citys;
			for (int j = 0; j < cityNames.size(); j++) {
				if (!TextUtils.isEmpty(cityNames.get(j).name.toString())) {
					List<District> districtNames = cityNames.get(j).districts;
					// Inserts a new district at index 0 of each named city's list, so updateAreas,
					// which resets the district wheel to item 0, selects this entry by default.
					// Running this twice would insert a second copy, because the lists are changed
					// in place.
					districtNames.add(0, createDistrict());
				}
			}
		}
		doRequest();
	}

	private void setListener() {
		back.setOnClickListener(this);
		search.setOnClickListener(this);
		startpointlayout.setOnClickListener(this);
		endpointlayout.setOnClickListener(this);
	}

	private void findById() {
		back = (ImageButton) findViewById(R.id.back);
		logisticsList = (ListView) findViewById(R.id.logisticsList);
		logisticstype = (TextView) findViewById(R.id.logisticstype);
		emptyView = (View) findViewById(R.id.emptyView);
		logisticsname = (EditTextWithDel) findViewById(R.id.logisticsname);
		startpoint = (TextView) findViewById(R.id.startpoint);
		startpointlayout = (RelativeLayout) findViewById(R.id.startpointlayout);
		endpoint = (TextView) findViewById(R.id.endpoint);
		endpointlayout = (RelativeLayout) findViewById(R.id.endpointlayout);
		search = (Button) findViewById(R.id.search);
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.startpointlayout:
			showDialog();
			// The flag is set after the dialog opens, which is safe because Finish can only be
			// tapped later.
			clickFalg = "startpoint";
			break;
		case R.id.endpointlayout:
			showDialog();
			clickFalg = "endpoint";
			break;
		case R.id.finish:
			selectDialog.cancel();
			String address = null;
			// A district named 全部 covers the whole city, so only province and city are joined:
			// province A and city B give "AB", while district C would give "ABC".
			if ("全部".equals(mCurrentDistrictName)) {
				address = mCurrentProviceName + mCurrentCityName;
			} else {
				address = mCurrentProviceName + mCurrentCityName
						+ mCurrentDistrictName;
			}
			if ("startpoint".equals(clickFalg)) {
				startpoint.setText(address);
				fromProviceName = mCurrentProviceName;
				fromCityName = mCurrentCityName;
				fromDistrictName = mCurrentDistrictName;
				fromProviceZipCode = mCurrentProviceZipCode;
				fromCityZipCode = mCurrentCityZipCode;
				fromZipCode= mCurrentZipCode;
			} else if ("endpoint".equals(clickFalg)) {
				endpoint.setText(address);
				toProviceName = mCurrentProviceName;
				toCityName = mCurrentCityName;
				toDistrictName = mCurrentDistrictName;
				toProviceZipCode = mCurrentProviceZipCode;
				toCityZipCode = mCurrentCityZipCode;
				toZipCode = mCurrentZipCode;
			}
			break;
		case R.id.cancel:
			selectDialog.cancel();
			break;
		case R.id.search: {
			String searchContent = logisticsname.getText().toString().trim();
			// The toast appears only when all three inputs are empty, so a search with just an end
			// address still proceeds, sending empty start fields.
			if (TextUtils.isEmpty(searchContent)
					&& TextUtils.isEmpty(startpoint.getText().toString())
					&& TextUtils.isEmpty(endpoint.getText().toString())) {
				UniversalUtil.getInstance().showToast("请输入搜索内容", this);
				break;
			}
			MebRunLineVo mebRunLineVo = new MebRunLineVo();
			mebRunLineVo.setFromProvinceName(fromProviceName);
			mebRunLineVo.setFromCityName(fromCityName);
			mebRunLineVo.setFromCountryName(fromDistrictName);
			mebRunLineVo.setFromProvinceCode(fromProviceZipCode);
			mebRunLineVo.setFromCityCode(fromCityZipCode);
			mebRunLineVo.setFromCountryCode(fromZipCode);
			mebRunLineVo.setToProvinceName(toProviceName);
			mebRunLineVo.setToCityName(toCityName);
			mebRunLineVo.setToCountryName(toDistrictName);
			mebRunLineVo.setToProvinceCode(toProviceZipCode);
			mebRunLineVo.setToCityCode(toCityZipCode);
			mebRunLineVo.setToCountryCode(toZipCode);
			Intent intent = new Intent(this, LogisticsListActivity.class);
			intent.putExtra("searchContent", searchContent);
			intent.putExtra("mebRunLineVo", mebRunLineVo);
			// Request code 1001 is matched in onActivityResult to clear the form.
			startActivityForResult(intent, 1001);
			overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the search screen resets the form; any other result keeps the
		// entered name and addresses for another try.
		if (resultCode == RESULT_OK && requestCode == 1001) {
			logisticsname.setText("");
			startpoint.setText("");
			endpoint.setText("");
			fromProviceName = "";
			fromCityName = "";
			fromDistrictName = "";
			fromProviceZipCode = "";
			fromCityZipCode = "";
			fromZipCode= "";
			toProviceName = "";
			toCityName = "";
			toDistrictName = "";
			toProviceZipCode = "";
			toCityZipCode = "";
			toZipCode = "";
		}

	}
	
	/**
	 * Reads the city under the city wheel from the given list, loads that city's districts into
	 * the district wheel and resets it to item 0, so the stored district always matches the city.
	 * The district list must not be empty, since item 0 is read straight away.
	 */
	private void updateAreas(List<City> cityNames) {
        // 设置当前选中的地区名
        mCurrentCityName = cityNames.get(city_wv.getCurrentItem()).name;
        mCurrentCityZipCode = cityNames.get(city_wv.getCurrentItem()).zipcode;
        List<District> districtNames = cityNames.get(city_wv.getCurrentItem()).districts;
		district_wv.setViewAdapter(new ObjectWheelAdapter<District>(this,
				districtNames));
		district_wv.setCurrentItem(0);
		mCurrentDistrictName = districtNames.get(district_wv.getCurrentItem()).name;
		mCurrentZipCode = districtNames.get(district_wv.getCurrentItem()).zipcode;
    }
	
    /**
     * 根据当前的省，更新市WheelView的信息
     */
	private void updateCities() {
        mCurrentProviceName = provinceList.get(province_wv.getCurrentItem()).name;
        mCurrentProviceZipCode = provinceList.get(province_wv.getCurrentItem()).zipcode;
		List<City> cityNames = provinceList.get(province_wv.getCurrentItem()).citys;
		if (cityNames != null && cityNames.size() > 0) {
			city_wv.setViewAdapter(new ObjectWheelAdapter<City>(this, cityNames));
			city_wv.setCurrentItem(0);
			updateAreas(cityNames);
		}
    }
	
	/**
	 * 弹出地址选择对话框
	 */
	private void showDialog() {
		selectAddressView = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.selectaddress, null);
		province_wv = (WheelView) selectAddressView.findViewById(R.id.province);
		province_wv.setLineColor(getResources().getColor(R.color.white));
		city_wv = (WheelView) selectAddressView.findViewById(R.id.city);
		city_wv.setLineColor(getResources().getColor(R.color.white));
		district_wv = (WheelView) selectAddressView.findViewById(R.id.district);
		district_wv.setLineColor(getResources().getColor(R.color.white));
		cancel_btn = (Button) selectAddressView.findViewById(R.id.cancel);
		finish_btn = (Button) selectAddressView.findViewById(R.id.finish);

		province_wv.addChangingListener(this);
		city_wv.addChangingListener(this);
		district_wv.addChangingListener(this);
		cancel_btn.setOnClickListener(this);
		finish_btn.setOnClickListener(this);
		// 设置可见条目数量
		province_wv.setViewAdapter(new ObjectWheelAdapter<>(this,
				provinceList));
		province_wv.setVisibleItems(7);
		city_wv.setVisibleItems(7);
		district_wv.setVisibleItems(7);
		updateCities();
		selectDialog = new SelectDialog(this, selectAddressView, Gravity.BOTTOM);
		selectDialog.show();
	}
	
	/**
	 * 市、州,县、镇Wheel滚动事件
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == province_wv) {
			updateCities();
		} else if (wheel == city_wv) {
			// The province wheel has not moved, so the city list is read again from its current
			// province.
			updateAreas(provinceList.get(province_wv.getCurrentItem()).citys);
		} else if (wheel == district_wv) {
			List<City> cityNames = provinceList.get(province_wv.getCurrentItem()).citys;
			List<District> districtNames = cityNames.get(city_wv.getCurrentItem()).districts;
			// Uses newValue from the event to pick the district, where the other branches read the
			// wheel's current item.
			mCurrentDistrictName = districtNames.get(newValue).name;
			mCurrentZipCode = districtNames.get(newValue).zipcode;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击系统的后退键
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			// Sends the hardware back key through the back button's handler, so it gets the same
			// closing animation, and returns true so the default back handling does not also run.
			onChildClick(back);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	 private void doRequest() {
		 // The request takes the number 12 together with the login token, the push token and the
		 // account from UniversalUtil.
		 MebInfosRequest mebInfosRequest = new MebInfosRequest(12,
					UniversalUtil.getInstance().getLoginToken(
							this), UniversalUtil.getInstance()
							.getUmengToken(), UniversalUtil.getInstance().getAccount(this));
		 HttpRequest httpRequest = new HttpRequest();
		 httpRequest.sendRequest( this, mebInfosRequest, MebInfosReply.class,
					"/mobile/mebacc/findIsRecomment.do", new HttpAsyncTask.TaskCallBack() {
						@Override
						public void successRequest(AbstractReply reply) {
							loadingDialog.cancel();
							MebInfosReply mebInfosReply = (MebInfosReply) reply;
							String returnCode = mebInfosReply.getReturnCode();
							if (TextUtils.equals("0000",
									returnCode)) {
								// Turns the reply's items into MebInfoVo objects with fastjson by
								// parsing their string form.
								List<MebInfoVo> mebInfosVo = JSON.parseArray(mebInfosReply
										.getItems().toString(), MebInfoVo.class);
								String type = mebInfosReply.getType();
								// A type of "0" labels the list as recommended companies and "1"
								// as recently used ones; any other type leaves the label as it
								// was.
								if(TextUtils.equals(type, "0")){
									logisticstype.setText("推荐物流公司");
								}else if(TextUtils.equals(type, "1")){
									logisticstype.setText("最近合作物流公司");
								}
								// An empty or missing list hides the ListView and shows emptyView,
								// and a non-empty list does the opposite; each success builds a
								// new adapter.
								if (mebInfosVo != null && mebInfosVo.size() > 0) {
									logisticsList.setVisibility(View.VISIBLE);
									emptyView.setVisibility(View.GONE);
									adapter = new LogisticsListAdapter(
											LookingForLogisticsActivity.this,
											mebInfosVo);
									logisticsList.setAdapter(adapter);
								} else {
									logisticsList.setVisibility(View.GONE);
									emptyView.setVisibility(View.VISIBLE);
								}
							} else if (!TextUtils.equals(
									returnCode, "5555")) {
								String msg = AbstractReturnCodeConstant.messageMap
										.get(returnCode);
								UniversalUtil.getInstance()
										.showToast(msg, LookingForLogisticsActivity.this);
							}
						}

						@Override
						public void failureRequest() {
							// The failure toast uses the application context.
							loadingDialog.cancel();
							UniversalUtil.getInstance()
									.showToast(R.string.failurerequest,
											BaseApplication.instance.getApplicationContext());// 网络请求失败提示
						}

						@Override
						public void beforeTask() {
							loadingDialog.show();
						}
					});
	}
	 
	   @Override
		protected void onDestroy() {
			super.onDestroy();
			BaseApplication.instance.setLocation("");
		}
}
