/*
 * Screen for picking a route's start and end points and then either saving the route to the server
 * or handing it back to the calling screen. onCreate loads the region data, binds the views, and
 * reads the mode, title, list position and (in edit mode) the existing route from the intent.
 * Tapping the start or end row opens a province/city/district wheel dialog and records which end
 * was tapped. Wheel changes keep the current names and codes in shared fields, and the finish
 * button copies them into the matching from- or to- fields of mebRunLineVo. The submit button
 * checks that both ends are filled, then calls the server when isRequestNet is set and otherwise
 * returns the route as an activity result.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.reply.MebRunLineReply;
import com.ralrito.client.business.meb.mebacc.request.MebRunLineRequest;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;
import com.ralrito.client.business.meb.mebacc.vo.MebRunLineVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.entity.City;
import com.ralrito.logisticsinfo.entity.District;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.LoadingDialog;
import com.ralrito.logisticsinfo.view.SelectDialog;
import com.ralrito.logisticsinfo.view.WheelView;
import com.ralrito.logisticsinfo.view.wheel.ObjectWheelAdapter;
import com.ralrito.logisticsinfo.view.wheel.OnWheelChangedListener;

import java.util.List;

/**
 * 添加线路
 */
public class AddLineActivity extends BaseActivity implements OnWheelChangedListener {
	private ImageButton back_ib;//返回按钮
	private TextView title_tv;//标题
	private RelativeLayout startpointlayout;//起点
	private RelativeLayout endpointlayout;//终点
	private TextView startpoint_tv;//起点的地点
	private TextView endpoint_tv;//终点的地点
	private TextView kilometers_tv;//公里
	private TextView peoples_tv;//几个人
	private Button immediateadd_btn;//立即添加
	private boolean isRequestNet;//是否发送网络请求
	private String type;//1代表添加 2代表修改
	private View selectAddressView;
	private String clickFalg;//点击过 startpoint 点过endpoint的标记
	private Button cancel_btn;   
	private Button finish_btn;
	private WheelView province_wv;
	private WheelView city_wv;
	private WheelView district_wv;
	private SelectDialog selectDialog;
	/**
	 * Collects the chosen start and end names and codes; in edit mode it is replaced by the route
	 * passed in the intent, so that route's id is kept for the update request.
	 */
	private MebRunLineVo mebRunLineVo = new MebRunLineVo();
	/**
	 * Not used in this screen; it is returned unchanged in the result so the caller can tell which
	 * row was edited.
	 */
	private int position;//当前列表位置
	private LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addline);
		// Must run before initView, which walks provinceList, and findById must run before
		// setListener and initView because both use the bound views.
		initProvinceDatas();
		findById();
		setListener();
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// Puts a district from createDistrict at index 0 of every city with a non-empty name, so
		// wheel position 0 is that entry. For example, districts [A, B] become [X, A, B].
		for (int i = 0; i < provinceList.size(); i++) {
			//省
			List<City> cityNames = provinceList.get(i).citys;
			for (int j = 0; j < cityNames.size(); j++) {
				//市
				if(!TextUtils.isEmpty(cityNames.get(j).name.toString())){
					//判断市是否为空
					List<District> districtNames = cityNames.get(j).districts;//区
					District district = createDistrict();
					districtNames.add(0, district);
				}
			}
		}
		Intent intent = getIntent();
		String titles = intent.getStringExtra("title");
		type = intent.getStringExtra("type");
		isRequestNet = intent.getBooleanExtra("isRequestNet", false);
		title_tv.setText(titles);
		position = intent.getIntExtra("position", 0);
		
		if(TextUtils.equals(type, "1")){
			//添加行程线路
			immediateadd_btn.setText(R.string.immediateadd);
		}else if(TextUtils.equals(type, "2")){
			//修改行程线路
			immediateadd_btn.setText(R.string.immediatemodify);
			// In edit mode both text rows are prefilled from the passed route, so submit's
			// empty-text checks pass without reopening the dialog.
			mebRunLineVo = (MebRunLineVo) intent.getSerializableExtra("location");
			startpoint_tv.setText(new StringBuilder(String.valueOf(mebRunLineVo.getFromProvinceName())).append(mebRunLineVo.getFromCityName()).append(mebRunLineVo.getFromCountryName()).toString());
			endpoint_tv.setText(new StringBuilder(String.valueOf(mebRunLineVo.getToProvinceName())).append(mebRunLineVo.getToCityName()).append(mebRunLineVo.getToCountryName()).toString());
		}
		loadingDialog = new LoadingDialog(this, R.string.netloading);
		// Only the literal figures between the font tags are coloured; the text on either side
		// comes from string resources.
		kilometers_tv.setText(Html.fromHtml(new StringBuilder(String.valueOf(getResources().getString(R.string.kilometers_one))).append("<font color=#5bb7f4>").append("1650.6").append("</font>").append(getResources().getString(R.string.kilometers_two)).toString()));
		peoples_tv.setText(Html.fromHtml(new StringBuilder(String.valueOf(getResources().getString(R.string.peoples_one))).append("<font color=#5bb7f4>").append("5").append("</font>").append(getResources().getString(R.string.peoples_two)).toString()));
		
	}
	
	
	/**
	 * Updates the district wheel
	 */
	private void updateAreas(List<City> cityNames) {
		// Reads the city at the city wheel's current item, then resets the district wheel to item
		// 0 and takes that district's name and code.
		mCurrentCityName = cityNames.get(city_wv.getCurrentItem()).name;
		mCurrentCityZipCode = cityNames.get(city_wv.getCurrentItem()).zipcode;
		List<District> districtNames = cityNames.get(city_wv.getCurrentItem()).districts;
		district_wv.setViewAdapter(new ObjectWheelAdapter<District>(this, districtNames));
		district_wv.setCurrentItem(0);
		// A district named "全部" gives an empty district name, so the location text becomes just
		// province plus city, while its zipcode is still stored.
		if("全部".equals(districtNames.get(district_wv.getCurrentItem()).name)){
			mCurrentDistrictName = "";
		}else{
			mCurrentDistrictName = districtNames.get(district_wv.getCurrentItem()).name;
		}
		mCurrentZipCode = districtNames.get(district_wv.getCurrentItem()).zipcode;
	}

	/**
	 * Updates the city wheel
	 */
	private void updateCities() {
		// Reads the province at the province wheel's current item. If that province has no cities,
		// the city and district wheels and their current values are left as they were.
		mCurrentProviceName = provinceList.get(province_wv.getCurrentItem()).name;
		mCurrentProviceZipCode = provinceList.get(province_wv.getCurrentItem()).zipcode;
		List<City> cityNames = provinceList.get(province_wv.getCurrentItem()).citys;
		if(cityNames != null && cityNames.size() > 0){
			city_wv.setViewAdapter(new ObjectWheelAdapter<City>(this, cityNames));
			city_wv.setCurrentItem(0);
			// Cascades so that the city and district values always match the province just chosen.
			updateAreas(cityNames);
		}
	}

	/**
	 * 监听
	 */
	private void setListener() {
		// The activity itself is the listener, and clicks reach onChildClick.
		back_ib.setOnClickListener(this);
		startpointlayout.setOnClickListener(this);
		endpointlayout.setOnClickListener(this);
		immediateadd_btn.setOnClickListener(this);
		
	}

	/**
	 * 初始化UI组件
	 */
	private void findById() {
		back_ib = (ImageButton) findViewById(R.id.back);
		startpointlayout = (RelativeLayout) findViewById(R.id.startpointlayout);
		endpointlayout = (RelativeLayout) findViewById(R.id.endpointlayout);
		kilometers_tv = (TextView) findViewById(R.id.kilometers);
		title_tv = (TextView) findViewById(R.id.addline);
		startpoint_tv = (TextView) findViewById(R.id.startpoint);
		endpoint_tv = (TextView) findViewById(R.id.endpoint);
		peoples_tv = (TextView) findViewById(R.id.peoples);
		immediateadd_btn = (Button) findViewById(R.id.immediateadd);
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
				break;
			case R.id.startpointlayout:
				// The flag is set after the dialog opens, but it is read only when finish is
				// pressed, so the order does not matter.
				showDialog();
				clickFalg = "startpoint";
				break;
			case R.id.endpointlayout:
				showDialog();
				clickFalg = "endpoint";
				break;
			case R.id.finish:
				selectDialog.cancel();
				// String.valueOf makes the builder start from the province name. For example,
				// province P, city C and district D give "PCD".
				String locationString = new StringBuilder(String.valueOf(mCurrentProviceName)).append(mCurrentCityName).append(mCurrentDistrictName).toString();
				if("startpoint".equals(clickFalg)){
					//点击的起点的地方
					startpoint_tv.setText(locationString);
					mebRunLineVo.setFromProvinceName(mCurrentProviceName);
					mebRunLineVo.setFromCityName(mCurrentCityName);
					mebRunLineVo.setFromCountryName(mCurrentDistrictName);
					mebRunLineVo.setFromProvinceCode(mCurrentProviceZipCode);
					mebRunLineVo.setFromCityCode(mCurrentCityZipCode);
					mebRunLineVo.setFromCountryCode(mCurrentZipCode);
				}else if("endpoint".equals(clickFalg)){
					//点击的终点的地方
					endpoint_tv.setText(locationString);
					mebRunLineVo.setToProvinceName(mCurrentProviceName);
					mebRunLineVo.setToCityName(mCurrentCityName);
					mebRunLineVo.setToCountryName(mCurrentDistrictName);
					mebRunLineVo.setToProvinceCode(mCurrentProviceZipCode);
					mebRunLineVo.setToCityCode(mCurrentCityZipCode);
					mebRunLineVo.setToCountryCode(mCurrentZipCode);
				}
				break;
			case R.id.immediateadd:
				// Validation checks the visible text, not mebRunLineVo.
				if(TextUtils.isEmpty(startpoint_tv.getText().toString())){
					UniversalUtil.getInstance().showToast("请选择起点", getApplicationContext());
				}else if(TextUtils.isEmpty(endpoint_tv.getText().toString())){
					UniversalUtil.getInstance().showToast("请选择终点", getApplicationContext());
				}else{
					// Without a network request, the whole route object, together with the
					// position and type from the intent, goes back to the caller.
					if(isRequestNet){
						//需要网络请求时提交到服务器
						doAddOrUpdateLine();
					}else{
						//否则直接返回数据
						Intent intent = new Intent();
						intent.putExtra("position", position);
						intent.putExtra("type", type);
						intent.putExtra("location", mebRunLineVo);
						setResult(RESULT_OK, intent);
						finish();
						overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
					}
				}
				break;
			case R.id.cancel:
				selectDialog.cancel();
				break;
		}
	}
	/**
	 * 添加或者修改线路
	 */
	private void doAddOrUpdateLine() {
		// The request carries the account and the tokens that UniversalUtil provides.
		MebRunLineRequest mebRunLineRequest = new MebRunLineRequest(12, UniversalUtil.getInstance().getLoginToken(getApplicationContext()), UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(getApplicationContext()));
		// Only the twelve location fields and the id are copied into a fresh object, so this
		// object is exactly what is sent.
		MebRunLineVo mebRunLineVo2 = new MebRunLineVo();
		mebRunLineVo2.setFromProvinceName(mebRunLineVo.getFromProvinceName());
		mebRunLineVo2.setFromCityName(mebRunLineVo.getFromCityName());
		mebRunLineVo2.setFromCountryName(mebRunLineVo.getFromCountryName());
		mebRunLineVo2.setFromProvinceCode(mebRunLineVo.getFromProvinceCode());
		mebRunLineVo2.setFromCityCode(mebRunLineVo.getFromCityCode());
		mebRunLineVo2.setFromCountryCode(mebRunLineVo.getFromCountryCode());
		mebRunLineVo2.setToProvinceName(mebRunLineVo.getToProvinceName());
		mebRunLineVo2.setToCityName(mebRunLineVo.getToCityName());
		mebRunLineVo2.setToCountryName(mebRunLineVo.getToCountryName());
		mebRunLineVo2.setToProvinceCode(mebRunLineVo.getToProvinceCode());
		mebRunLineVo2.setToCityCode(mebRunLineVo.getToCityCode());
		mebRunLineVo2.setToCountryCode(mebRunLineVo.getToCountryCode());
		mebRunLineVo2.setId(mebRunLineVo.getId());
		mebRunLineRequest.setMebRunLineVo(mebRunLineVo2);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, mebRunLineRequest, MebRunLineReply.class, "/mobile/mebrunline/updRunLine.do", new HttpAsyncTask.TaskCallBack() {
			
			@Override
			public void beforeTask() {
				// The dialog shown here is closed in both the success and the failure callbacks.
				loadingDialog.show();
			}
			
			@Override
			public void successRequest(AbstractReply reply) {
				loadingDialog.cancel();
				MebRunLineReply mebRunLineReply = (MebRunLineReply) reply;
				String code = mebRunLineReply.getReturnCode();
				// On success the result is set with no data, so the caller gets only RESULT_OK.
				if ("0000".equals(code)) {
					setResult(RESULT_OK);
					finish();
				} else if (TextUtils.equals(code, "5555")){
					// 5555 不提示
				}else {
					// An instance is created, then the static messageMap is read for the text that
					// matches the return code.
					new MebAccReturnCode();
					String message = MebAccReturnCode.messageMap.get(code);
					UniversalUtil.getInstance().showToast(message, getApplicationContext());
				}
			}
			
			@Override
			public void failureRequest() {
				loadingDialog.cancel();
				// The toast uses the application context from BaseApplication.instance.
				UniversalUtil.getInstance().showToast(R.string.failurerequest, BaseApplication.instance.getApplicationContext());
			}
		});
	}

	/**
	 * 显示三级联动
	 */
	private void showDialog() {
		// Each call inflates a new view and reassigns the wheel and button fields, so onChanged's
		// identity checks and the finish and cancel handlers refer to the latest dialog.
		selectAddressView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.selectaddress, null);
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
		province_wv.setViewAdapter(new ObjectWheelAdapter<>(this, provinceList));
		province_wv.setVisibleItems(7);
		city_wv.setVisibleItems(7);
		district_wv.setVisibleItems(7);
		// Fills the city and district wheels and the current values from the province wheel's
		// starting item, so pressing finish without scrolling uses the first entries.
		updateCities();
		// A new dialog is created each time, and selectDialog always points to the one currently
		// shown.
		selectDialog = new SelectDialog(this, selectAddressView, Gravity.BOTTOM);
		selectDialog.show();
	}
	/**
	 * 返回事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isFalg;
		// Only the back key's down action is routed to the same handler as the back button, which
		// gives the same slide-out animation, and the event is reported as handled.
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					onChildClick(back_ib);
					isFalg = true;
					break;
				default:
					isFalg = super.onKeyDown(keyCode, event);
					break;
			}
		}else{
			isFalg = super.onKeyDown(keyCode, event);
		}
		return isFalg;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change rebuilds the city and district wheels, and a city change rebuilds only
		// the district wheel.
		if(wheel == province_wv){
			updateCities();
		}else if(wheel == city_wv){
			updateAreas(provinceList.get(province_wv.getCurrentItem()).citys);
		}else if(wheel == district_wv){
			List<City> cityNames = provinceList.get(province_wv.getCurrentItem()).citys;
			List<District> districtNames = cityNames.get(city_wv.getCurrentItem()).districts;
			// Uses newValue rather than the wheel's current item, applying the same "全部" to
			// empty-name rule as updateAreas.
			if("全部".equals(districtNames.get(newValue).name)){
				mCurrentDistrictName = "";
			}else{
				mCurrentDistrictName = districtNames.get(newValue).name;
			}
			mCurrentZipCode = districtNames.get(newValue).zipcode;
		}
	}
}
