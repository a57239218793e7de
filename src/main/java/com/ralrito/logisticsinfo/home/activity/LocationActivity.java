/*
 * Lets the user pick a province, city and district on three linked wheels in a bottom dialog, add
 * an optional detail address, and hand the result back to the calling screen through setResult.
 * Alternatively, the user can tap a past shipping address fetched from the server, which returns
 * start and end data together. The mCurrent* name and zip fields, and provinceList, are inherited
 * from BaseActivity. The wheel callbacks write those fields, onCreate may pre-fill them, and
 * commit reads them. The province data is loaded at the start of onCreate because showDialog
 * builds its wheels from provinceList.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.reply.FindHistoryAddrReply;
import com.ralrito.client.business.match.goods.request.FindHistoryAddrRequest;
import com.ralrito.client.business.match.goods.vo.HistoryAddrVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.HistoryShippingAddressAdapter;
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
 * 选择地址
 */
public class LocationActivity extends BaseActivity implements
		OnWheelChangedListener, AdapterView.OnItemClickListener {

	/**
	 * Besides its own click, onKeyDown passes this button to onChildClick so that the hardware
	 * back key exits with the same animation.
	 */
	private ImageButton back;

	/**
	 * Filled by the dialog's finish button or by the modify pre-fill; commit validates only this
	 * text.
	 */
	private TextView location_tv;
	private RelativeLayout locationlayout;

	/**
	 * These views are inflated again on every showDialog, so they stay null until the dialog first
	 * opens and afterwards point at the latest dialog, which is the one onChanged compares
	 * against.
	 */
	private View selectAddressView;
	private WheelView province_wv;
	private WheelView city_wv;
	private WheelView district_wv;
	private Button cancel_btn;
	private Button finish_btn;

	/**
	 * A new dialog is created on each open; the cancel and finish cases close the most recent one.
	 */
	private SelectDialog selectDialog;

	private EditText detaillocation_et;
	// 提交
	private Button commit_btn;

	/**
	 * Stays null until a reply with return code "0000" arrives, and onItemClick does nothing while
	 * it is null or empty.
	 */
	private List<HistoryAddrVo> historyAddrVoList;
	private ListView historyshippingaddress_lv;

	private HistoryShippingAddressAdapter adater;

	private LoadingDialog loadingDialog;
	/**
	 * "startpoint" or "endpoint" selects the extra keys commit uses; any other value makes commit
	 * return only the three zip extras.
	 */
	private String positiontype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location);

		initProvinceDatas();
		findById();
		setListener();

		Intent data = getIntent();
		// Must exist before doGethHistoryShippingAddress, because beforeTask shows it.
		loadingDialog = new LoadingDialog(this, R.string.netloading);
		positiontype = data.getStringExtra("positiontype");
		// Only "modify" pre-fills the fields and the region's zips, under the keys commit returns;
		// any other or missing "type" leaves them empty, so commit is refused until a region is
		// picked from the wheels.
		if ("modify".equals(data.getStringExtra("type"))) {
			location_tv.setText(data.getStringExtra("address"));
			detaillocation_et.setText(data.getStringExtra("detailaddress"));
			mCurrentProviceZipCode = data.getStringExtra("provicezip");
			mCurrentCityZipCode = data.getStringExtra("cityzip");
			mCurrentZipCode = data.getStringExtra("districtzip");
		}

		// Runs after the pre-fill, so the history list loads on both new and modify entries.
		doGethHistoryShippingAddress();
	}

	/**
	 * 获取历史发货地址
	 */
	private void doGethHistoryShippingAddress() {

		// The login token, push token and account all come from UniversalUtil.
		FindHistoryAddrRequest findHistoryAddrRequest = new FindHistoryAddrRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(
						getApplicationContext()),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(
						getApplicationContext()));
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, findHistoryAddrRequest,
				FindHistoryAddrReply.class, "/mobile/needCar/findHistoryAddr.do",
				new HttpAsyncTask.TaskCallBack() {

					// The loading dialog is shown before the request and cancelled in both the
					// success and the failure path.
					@Override
					public void beforeTask() {
						loadingDialog.show();
					}

					@Override
					public void successRequest(AbstractReply response) {
						loadingDialog.cancel();
						FindHistoryAddrReply reply = (FindHistoryAddrReply) response;
						// Any other return code leaves the list unset and shows no message, so the
						// history ListView simply stays empty.
						if (TextUtils.equals("0000",
								reply.getReturnCode())) {

							historyAddrVoList = reply.getHistoryAddrVoList();

							if (historyAddrVoList != null
									&& historyAddrVoList.size() > 0) {
								adater = new HistoryShippingAddressAdapter(
										LocationActivity.this,
										historyAddrVoList);
								historyshippingaddress_lv.setAdapter(adater);
							}
						}

					}

					// A network failure shows only a toast; the user can still pick a region from
					// the wheels.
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
	 * The wheel and dialog button listeners are added in showDialog instead, since those views do
	 * not exist until the dialog is inflated.
	 */
	private void setListener() {
		back.setOnClickListener(this);
		locationlayout.setOnClickListener(this);
		commit_btn.setOnClickListener(this);
		historyshippingaddress_lv.setOnItemClickListener(this);

	}

	@SuppressLint("CutPasteId")
	private void findById() {
		back = (ImageButton) findViewById(R.id.back);
		location_tv = (TextView) findViewById(R.id.location);
		locationlayout = (RelativeLayout) findViewById(R.id.locationlayout);
		detaillocation_et = (EditText) findViewById(R.id.detaillocation);
		commit_btn = (Button) findViewById(R.id.commit);
		historyshippingaddress_lv = (ListView) findViewById(R.id.historyshippingaddress);
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {

		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.locationlayout:
			showDialog();
			break;
		// Closing here keeps any names and zips the wheels already wrote while scrolling; only
		// location_tv is left unchanged.
		case R.id.cancel:
			selectDialog.cancel();
			break;
		// The three names are joined with no separator, for example "A" + "B" + "C" gives "ABC".
		case R.id.finish:
			selectDialog.cancel();
			String location = mCurrentProviceName + mCurrentCityName
					+ mCurrentDistrictName;
			location_tv.setText(location);
			break;
		case R.id.commit:
			// Only the displayed region text is checked; the zip fields are the pre-filled ones or
			// whatever the wheels last held.
			if (TextUtils.isEmpty(location_tv.getText().toString())) {
				UniversalUtil.getInstance().showToast("请选择省/市/区",
						getApplicationContext());
				return;
			}
			Intent data = new Intent();
			if ("startpoint".equals(positiontype)) {
				data.putExtra("startaddress", location_tv.getText().toString());

				// The trimmed detail text is stored; blank input becomes "".
				data.putExtra(
						"startdetailaddress",
						TextUtils.isEmpty(detaillocation_et.getText()
								.toString().trim()) ? "" : detaillocation_et
								.getText().toString().trim());
			} else if ("endpoint".equals(positiontype)) {
				data.putExtra("endaddress", location_tv.getText().toString());
				data.putExtra(
						"enddetailaddress",
						TextUtils.isEmpty(detaillocation_et.getText()
								.toString().trim()) ? "" : detaillocation_et
								.getText().toString().trim());
			}
			// These are added whatever positiontype is, under the same keys that onCreate reads
			// for modify.
			data.putExtra("provicezip", mCurrentProviceZipCode);
			data.putExtra("cityzip", mCurrentCityZipCode);
			data.putExtra("districtzip", mCurrentZipCode);

			// The result must be set before finish so the caller receives it.
			setResult(RESULT_OK, data);
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);

			break;
		}
	}

	/**
	 * 显示弹窗
	 */
	private void showDialog() {

		// 选择地址
		selectAddressView = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.selectaddress, null);
		// 控件
		province_wv = (WheelView) selectAddressView
				.findViewById(R.id.province);
		// All five lookups target the freshly inflated view, not the activity layout.
		city_wv = (WheelView) selectAddressView.findViewById(R.id.city);
		district_wv = (WheelView) selectAddressView.findViewById(R.id.district);
		cancel_btn = (Button) selectAddressView.findViewById(R.id.cancel);
		finish_btn = (Button) selectAddressView.findViewById(R.id.finish);
		// 添加change事件
		province_wv.addChangingListener(this);
		// 添加change事件
		city_wv.addChangingListener(this);
		// 添加change事件
		district_wv.addChangingListener(this);
		// 添加点击事件
		cancel_btn.setOnClickListener(this);
		finish_btn.setOnClickListener(this);
		// Only the province wheel gets its adapter here; updateCities supplies the city and
		// district adapters.
		province_wv.setViewAdapter(new ObjectWheelAdapter<>(this,
				provinceList));
		// 设置可见条目数量
		province_wv.setVisibleItems(7);
		city_wv.setVisibleItems(7);
		district_wv.setVisibleItems(7);
		// Seeds the names and zips from the current wheel positions right away. Pressing finish
		// without scrolling therefore yields the shown province together with its first city and
		// that city's first district.
		updateCities();

		selectDialog = new SelectDialog(this, selectAddressView, Gravity.BOTTOM);
		selectDialog.show();

	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateAreas() {
		// Reads the current province and city indices, resets the district wheel to index 0 and
		// stores that district, so every city needs at least one district or get(0) throws.
		int pCurrent = city_wv.getCurrentItem();
		List<City> citys = provinceList.get(province_wv.getCurrentItem()).citys;
		mCurrentCityName = citys.get(pCurrent).name;
		mCurrentCityZipCode = citys.get(pCurrent).zipcode;
		List<District> districts = citys.get(pCurrent).districts;
		district_wv
				.setViewAdapter(new ObjectWheelAdapter<District>(this,
						districts));
		district_wv.setCurrentItem(0);
		mCurrentDistrictName = districts.get(district_wv.getCurrentItem()).name;
		mCurrentZipCode = districts.get(district_wv.getCurrentItem()).zipcode;
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		// Writes the province name and zip, shows that province's cities at index 0, and then
		// calls updateAreas, so a province change cascades down to the district.
		mCurrentProviceName = provinceList.get(province_wv.getCurrentItem()).name;
		mCurrentProviceZipCode = provinceList.get(province_wv.getCurrentItem()).zipcode;
		List<City> cities = provinceList.get(province_wv.getCurrentItem()).citys;
		city_wv.setViewAdapter(new ObjectWheelAdapter<City>(this, cities));
		city_wv.setCurrentItem(0);
		updateAreas();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Each branch matches by identity against the current dialog's wheels.
		if (wheel == province_wv) {
			updateCities();
		} else if (wheel == city_wv) {
			updateAreas();
		} else if (wheel == district_wv) {
			// The district branch reads the new index from newValue instead of asking the wheel.
			List<City> citys = provinceList
					.get(province_wv.getCurrentItem()).citys;
			List<District> districts = citys.get(city_wv.getCurrentItem()).districts;
			mCurrentDistrictName = districts.get(newValue).name;
			mCurrentZipCode = districts.get(newValue).zipcode;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed (true) after being handled as a back-button click; every other
		// key goes to the superclass.
		boolean result = true;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			onChildClick(back);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped entry returns start and end data together, flagged with isItemClick, and
		// positiontype is not consulted.
		if (historyAddrVoList != null && historyAddrVoList.size() > 0) {
			Intent data = new Intent();
			data.putExtra("isItemClick", true);
			// Empty or null area names and addresses are sent as "".
			data.putExtra(
					"startaddress",
					TextUtils.isEmpty(historyAddrVoList.get(position)
							.getStartAreaName()) ? "" : historyAddrVoList.get(
							position).getStartAreaName());

			data.putExtra(
					"startdetailaddress",
					TextUtils.isEmpty(historyAddrVoList.get(position)
							.getStartAddress()) ? "" : historyAddrVoList.get(
							position).getStartAddress());

			data.putExtra(
					"endaddress",
					TextUtils.isEmpty(historyAddrVoList.get(position)
							.getEndAreaName()) ? "" : historyAddrVoList.get(
							position).getEndAreaName());
			data.putExtra(
					"enddetailaddress",
					TextUtils.isEmpty(historyAddrVoList.get(position)
							.getEndAddress()) ? "" : historyAddrVoList.get(
							position).getEndAddress());
			// 历史地址对应的省市区的邮政编码
			data.putExtra("startprovicezip", historyAddrVoList.get(position)
					.getStartProvice());
			data.putExtra("startcityzip", historyAddrVoList.get(position)
					.getStartCity());
			data.putExtra("startdistrictzip", historyAddrVoList.get(position)
					.getStartCounty());
			data.putExtra("endprovicezip", historyAddrVoList.get(position)
					.getEndProvice());
			data.putExtra("endcityzip", historyAddrVoList.get(position)
					.getEndCity());
			data.putExtra("enddistrictzip", historyAddrVoList.get(position)
					.getEndCounty());
			setResult(RESULT_OK, data);
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);

		}
	}

}
