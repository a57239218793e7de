/*
 * Lets the user choose a province, city and district on three linked wheels, enter a detail
 * address, and submit it to the server as a new address for the signed-in account. The "type"
 * extra ("0" for a sending/start address, "1" for a receiving/end address) and the "LocalDelivery"
 * extra choose the title, the hint, the address and distance types, and whether the detail text is
 * required. Wheel changes cascade from province to city to district: each step resets the lower
 * wheels to their first item and updates the mCurrent names and zip codes that doRequest sends. On
 * a "0000" reply the address, labelled with the selected names, is returned to the caller through
 * setResult.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.meb.mebaddress.reply.AddMebAddressReply;
import com.ralrito.client.business.meb.mebaddress.request.AddMebAddressRequest;
import com.ralrito.client.business.meb.mebaddress.returncode.MebAddressCode;
import com.ralrito.client.business.meb.mebaddress.vo.MebAddressVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.entity.City;
import com.ralrito.logisticsinfo.entity.District;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.WheelView;
import com.ralrito.logisticsinfo.view.wheel.ObjectWheelAdapter;
import com.ralrito.logisticsinfo.view.wheel.OnWheelChangedListener;

import java.util.List;

public class CreateNewAddressActivity extends BaseActivity
		implements OnWheelChangedListener {
	private ImageButton back;						//返回
	private TextView title_tv;						//标题
	private Button makesure;						//确定按钮
	private WheelView province_wv;	//省份
	private WheelView city_wv;		//城市
	private WheelView district_wv;		//地区(县)
	private EditText detaillocation_et;	//详细地址
	/**
	 * Value of the "type" extra; any value other than "0" or "1" leaves the title unchanged and
	 * the address type unset.
	 */
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createnewaddress);
		// The call order matters: provinceList is read in initView, and both setListener and
		// initView need the views that findById binds.
		initProvinceDatas();
		findById();
		setListener();
		initView();

	}
	private void initView() {
		type = getIntent().getStringExtra("type");
		if("0".equals(type)) {// 发货（起点)地址
			if (getIntent().getBooleanExtra("LocalDelivery", false)) {
				title_tv.setText("新建发货地址");
				detaillocation_et.setHint("请输入详细发货地址");
			} else {
				title_tv.setText(R.string.createnewstartaddress);
				detaillocation_et.setHint("请输入详细起点地址，选填项");
			}
		} else if("1".equals(type)) {// 收货（终点）地址
			if (getIntent().getBooleanExtra("LocalDelivery", false)) {
				title_tv.setText("新建收货地址");
				detaillocation_et.setHint("请输入详细收货地址");
			} else {
				title_tv.setText(R.string.createnewendaddress);
				detaillocation_et.setHint("请输入详细终点地址，选填项");
			}

		}

		province_wv.setViewAdapter(new ObjectWheelAdapter<>(this, provinceList));
		// 设置可见条目数量
		province_wv.setVisibleItems(7);
		city_wv.setVisibleItems(7);
		district_wv.setVisibleItems(7);

		// Inserts the entry from createDistrict at index 0 of every city's district list, skipping
		// cities with an empty name, so each district wheel starts with that extra row. This runs
		// before any district adapter is built.
		for(int i = 0; i < provinceList.size() ; i++) {
			List<City> cityNames = provinceList.get(i).citys;
			for(int j = 0; j < cityNames.size(); j++) {

				if(!TextUtils.isEmpty(cityNames.get(j).name.toString())) {
					List<District> districtNames = cityNames.get(j).districts;
					districtNames.add(0, createDistrict());
				}
			}
		}

		// Fills the city and district wheels for the initially selected province.
		updateCities();
	}

	private void updateAreas() {

		// Reads the current province and city positions, stores the city's name and zip code, then
		// swaps in that city's districts and moves the wheel back to the first row.
		List<City> cityNames = provinceList.get(province_wv.getCurrentItem()).citys;
		mCurrentCityName = cityNames.get(city_wv.getCurrentItem()).name;
		mCurrentCityZipCode = cityNames.get(city_wv.getCurrentItem()).zipcode;
		List<District> districtNames = cityNames.get(city_wv.getCurrentItem()).districts;

		district_wv.setViewAdapter(new ObjectWheelAdapter<>(this,districtNames));

		district_wv.setCurrentItem(0);
		// A district named "全部" is stored as an empty name so it adds nothing to the address
		// label, but its zip code is still kept for the request.
		if("全部".equals(districtNames.get(district_wv.getCurrentItem()).name)) {
			mCurrentDistrictName = "";
		} else {
			mCurrentDistrictName = districtNames.get(district_wv.getCurrentItem()).name;
		}
		mCurrentZipCode = districtNames.get(district_wv.getCurrentItem()).zipcode;

	}

	private void updateCities() {

		// Stores the province name and zip code, resets the city wheel to its first city, then
		// calls updateAreas so the district wheel follows. For example, moving from province 3 to
		// province 5 selects province 5's first city and that city's first district.
		mCurrentProviceName = provinceList.get(province_wv.getCurrentItem()).name;
		mCurrentProviceZipCode = provinceList.get(province_wv.getCurrentItem()).zipcode;

		List<City> cityNames = provinceList.get(province_wv.getCurrentItem()).citys;

		city_wv.setViewAdapter(new ObjectWheelAdapter<>(this, cityNames));
		city_wv.setCurrentItem(0);

		updateAreas();
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == province_wv) {
			// 当省份变化时触发的事件
			updateCities();
		} else if (wheel == city_wv) {
			//当城市变化时出发的事件
			updateAreas();
		} else if (wheel == district_wv) {

			// The district branch reads newValue rather than getCurrentItem, applying the same
			// "全部" rule as updateAreas.
			List<City> cityNames = provinceList.get(province_wv.getCurrentItem()).citys;
			List<District> districtNames = cityNames.get(city_wv.getCurrentItem()).districts;
			if("全部".equals(districtNames.get(newValue).name)) {
				mCurrentDistrictName = "";
			} else {
				mCurrentDistrictName = districtNames.get(newValue).name;
			}
			mCurrentZipCode = districtNames.get(newValue).zipcode;
		}
	}
	private void setListener() {
		back.setOnClickListener(this);
		makesure.setOnClickListener(this);

		/******************地区选择***********************************/
		province_wv.addChangingListener(this);
		city_wv.addChangingListener(this);
		district_wv.addChangingListener(this);
	}
	private void findById() {
		back = (ImageButton)findViewById(R.id.back);
		title_tv = (TextView)findViewById(R.id.title);
		makesure = (Button)findViewById(R.id.makesure);
		/*****************地区选择**********************************/
		province_wv = (WheelView) findViewById(R.id.province);
		province_wv.setShadowColor(0xEFFFFFFF, 0x0CFFFFFF, 0x003FFFFF);
		city_wv = (WheelView) findViewById(R.id.city);
		city_wv.setShadowColor(0xEFFFFFFF, 0x0CFFFFFF, 0x003FFFFF);
		district_wv = (WheelView) findViewById(R.id.district);
		district_wv.setShadowColor(0xEFFFFFFF, 0x0CFFFFFF, 0x003FFFFF);
		detaillocation_et = (EditText)findViewById(R.id.detaillocation);

	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				overridePendingTransition(R.anim.fixed,R.anim.slide_left_exit);
				break;
			case R.id.makesure:

				// For local delivery the detail address is required. Otherwise it is optional and
				// may be sent empty, and for a type other than "0" or "1" even the local-delivery
				// check lets an empty value through.
				if (getIntent().getBooleanExtra("LocalDelivery", false)) {
					String detailadd = detaillocation_et.getText().toString().trim();
					if (TextUtils.isEmpty(detailadd)) {
						if("0".equals(type)) {
							UniversalUtil.getInstance().showToast("请输入详细发货地址", this);
							return;
						} else if("1".equals(type)) {
							UniversalUtil.getInstance().showToast("请输入详细收货地址", this);
							return;
						}
					}
				}

				doRequest();
				break;
		}

	}
	/**
	 * 新建地址请求
	 */
	private void doRequest() {
		AddMebAddressRequest addMebAddressRequest = new AddMebAddressRequest(12, UniversalUtil.getInstance().getLoginToken(this),
				UniversalUtil.getInstance().getUmengToken(),UniversalUtil.getInstance().getAccount(this));
		MebAddressVo mebAddressVo = new MebAddressVo();
		// Request codes are mapped here: type "0" becomes address type "1", type "1" becomes "2",
		// and the distance type is "2" for local delivery and "1" otherwise.
		if("0".equals(type)) {
			mebAddressVo.setAddressType("1");
		} else if("1".equals(type)) {
			mebAddressVo.setAddressType("2");
		}

		if (getIntent().getBooleanExtra("LocalDelivery", false)) {
			mebAddressVo.setDistanceType("2");
		} else {
			mebAddressVo.setDistanceType("1");
		}

		String accountType = UniversalUtil.getInstance().getAccountType(this);
		String user = UniversalUtil.getInstance().getUser(this);
		Integer accountId = null;
		// The account id is derived the same way as for the contact list; an account type other
		// than "2" or "3" sends a null id.
		if("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
			accountId = mebConsignerVo.getMebAcc().getId();
		}
		else if("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
			accountId = mebInfoVo.getMebAcc().getId();
		}

		mebAddressVo.setMebAccId(accountId);
		mebAddressVo.setAccountType(accountType);
		mebAddressVo.setAccount(UniversalUtil.getInstance().getAccount(this));

		// The server receives zip codes for the province, city and county, not their names.
		mebAddressVo.setProvice(mCurrentProviceZipCode);
		mebAddressVo.setCity(mCurrentCityZipCode);
		mebAddressVo.setCounty(mCurrentZipCode);
		mebAddressVo.setAddressDesc(detaillocation_et.getText().toString().trim());
		addMebAddressRequest.setMebAddressVo(mebAddressVo);

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(CreateNewAddressActivity.this, addMebAddressRequest, AddMebAddressReply.class, "/mobile/mebaddress/addMebAddress.do", new HttpAsyncTask.TaskCallBack() {

			@Override
			public void successRequest(AbstractReply abstractReply) {

				AddMebAddressReply addMebAddressReply = (AddMebAddressReply) abstractReply;
				String code = addMebAddressReply.getReturnCode();
				// On success the label joins the three stored names. For example, province "A",
				// city "B" and a "全部" district give "AB", because the district name is empty.
				if("0000".equals(code)) {
					UniversalUtil.getInstance().showToast("地址创建成功", CreateNewAddressActivity.this);
					Intent intent = new Intent();
					mebAddressVo.setAddressLabel(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
					intent.putExtra("mebAddressVo", mebAddressVo);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					// Other codes except "5555" are looked up in MebAddressCode.messageMap and
					// shown, and the screen stays open so the user can try again.
					if (!TextUtils.equals(code, "5555")) {
						MebAddressCode mebAddressCode = new MebAddressCode();
						String message = mebAddressCode.messageMap.get(code);
						UniversalUtil.getInstance().showToast(message, CreateNewAddressActivity.this);
					}
				}

			}

			@Override
			public void failureRequest() {
				// A network failure only shows a toast and leaves the entered data in place for a
				// retry.
				UniversalUtil.getInstance().showToast(R.string.failurerequest, BaseApplication.instance.getApplicationContext());

			}

			@Override
			public void beforeTask() {

			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isCallReturn = false;
		if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){

			// The back key goes through the back-button handler, so both exits share the same
			// finish and animation.
			onChildClick(back);
			isCallReturn = true;
		}else{
			isCallReturn = super.onKeyDown(keyCode, event);
		}
		return isCallReturn;
	}

}
