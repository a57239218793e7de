/*
 * Provides a shared base for activities: it registers each one with the application's activity
 * stack on create and removes it on destroy, reports page start and end to Umeng analytics on
 * resume and pause, and filters rapid repeat clicks before handing them to subclasses. It also
 * parses bundled XML assets with SAX handlers into protected lists for the pickers. For vehicles
 * and goods types it preselects the first parsed entry into the current name and code fields. Each
 * list stays null until its init method parses successfully.
 */
package com.ralrito.logisticsinfo;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.ralrito.logisticsinfo.entity.Day;
import com.ralrito.logisticsinfo.entity.District;
import com.ralrito.logisticsinfo.entity.GoodsType;
import com.ralrito.logisticsinfo.entity.Province;
import com.ralrito.logisticsinfo.entity.VehicleLength;
import com.ralrito.logisticsinfo.entity.VehicleType;
import com.ralrito.logisticsinfo.view.wheel.XmlParserCarTimeHandler;
import com.ralrito.logisticsinfo.view.wheel.XmlParserGoodsHandler;
import com.ralrito.logisticsinfo.view.wheel.XmlParserHandler;
import com.ralrito.logisticsinfo.view.wheel.XmlParserVehicleHandler;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
	
	
	/**匹配时间区间**/
	protected List<Day> dayList;
	/**类型缓存**/
	protected List<GoodsType> goodsTypeList;
	/**
	 * Time in milliseconds of the last click passed to onChildClick; 0 means none since the last
	 * resume.
	 */
	private long lastClickTime=0L;
	/**整个市名称**/
	protected String mCurrentCityName;
	/**货源类型**/
	protected String mCurrentGoodsName;
	/**货源类型编码**/
	protected String mCurrentGoodsCode;
	/**发布货源区县名称**/
	protected String mCurrentDistrictName = "";
	/**
	 * The zip codes start as empty strings, while the matching names start null.
	 */
	protected String mCurrentZipCode = "";
	protected String mCurrentCityZipCode = "";
	protected String mCurrentProviceName;
	protected String mCurrentProviceZipCode = "";
	
	
	protected List<Province> provinceList = null;

	/**匹配车辆类型编码**/
	protected String mVehicleTypeCode = "";
	/**匹配车辆长度编码**/
	protected String mVehicleLengthCode = "";
	/**匹配车辆类型名称**/
	protected String mVehicleTypeName;
	/**匹配车辆长度名称**/
	protected String mVehicleLengthName;
	/**车辆类型列表**/
	protected List<VehicleType> vehicleTypeList = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the removal in onDestroy, so each created activity leaves the stack again
		// when it is destroyed.
		BaseApplication.instance.addActivity2Stack(BaseActivity.this);;
	}

	public BaseActivity() {
		super();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.instance.removeActivityFromStack(BaseActivity.this);
	}

	/**
	 * Receives each click that onClick lets through, so subclasses handle clicks here instead of
	 * overriding onClick.
	 */
	public abstract void onChildClick(View view);


	@Override
	public void onClick(View v) {
		// Ignored clicks do not update lastClickTime, so the 300 ms window is always measured from
		// the last accepted click.
		if (isFastClick()) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		onChildClick(v);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// With the timestamp cleared, the gap equals the current clock value, so the first click
		// after resuming always passes.
		lastClickTime = 0L;
		// Every subclass reports the same fixed page name.
		MobclickAgent.onPageStart("AnalyticsBase");
		MobclickAgent.onResume(BaseActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AnalyticsBase");
		MobclickAgent.onPause(BaseActivity.this);
	}

	private boolean isFastClick() {
		long timeInterval = System.currentTimeMillis() - lastClickTime;
		// For example, an accepted click at 1000 ms followed by one at 1250 ms gives a gap of 250,
		// which is dropped. A click at 1300 ms gives 300 and passes. A zero or negative gap also
		// passes.
		if (timeInterval < 300 && timeInterval > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 初始化省市数据
	 */
	protected void initProvinceDatas() {
		AssetManager asset = this.getAssets();
		try {
			// Any failure, such as a missing asset or malformed XML, is caught below and leaves
			// provinceList unchanged.
			InputStream input = asset.open("province_data.xml");
			// 创建一个解析xml的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 解析xml
			SAXParser parser = spf.newSAXParser();
			XmlParserHandler handler = new XmlParserHandler();
			parser.parse(input, handler);
			input.close();
			// 获取解析出来的数据
			provinceList = handler.getDataList();

		} catch (Throwable e) {
			// Errors are only printed, so callers must allow for provinceList still being null.
			e.printStackTrace();
		}
	}
	
	/**
	 * 创建全部区选项
	 */
	public District createDistrict() {
		// Builds a standalone option with an empty zipcode that is not taken from the parsed
		// province data.
		District allDistricts = new District();
		allDistricts.name = "全部";
		allDistricts.zipcode = "";
		return allDistricts;
	}
	
	/**
	 * 初始化车辆数据
	 */
	protected void initVehicleDatas() {
		AssetManager asset = this.getAssets();
		try {
			InputStream input = asset.open("vehicle_data.xml");
			// 创建一个解析xml的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 解析xml
			SAXParser parser = spf.newSAXParser();
			XmlParserVehicleHandler handler = new XmlParserVehicleHandler();
			parser.parse(input, handler);
			input.close();
			// 获取解析出来的数据
			vehicleTypeList = handler.getDataList();
			// The first vehicle type becomes the default selection. On an empty list or a failed
			// parse, the codes keep their empty defaults and the names keep their earlier values.
			if(vehicleTypeList != null && !vehicleTypeList.isEmpty()) {
				mVehicleTypeName = vehicleTypeList.get(0).vehicleName;
				mVehicleTypeCode = vehicleTypeList.get(0).code;
				List<VehicleLength> vehicleLengthList = vehicleTypeList.get(0).vehicleLengths;
				// Only the type is preselected when that type has no lengths.
				if(vehicleLengthList != null && !vehicleLengthList.isEmpty()) {
					mVehicleLengthName = vehicleLengthList.get(0).vehicleLength;
					mVehicleLengthCode = vehicleLengthList.get(0).code;
				}
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化货源类型数据
	 */
	protected void initGoodsTypeDatas() {
		AssetManager asset = this.getAssets();
		try {
			InputStream input = asset.open("goodstype_data.xml");
			// 创建一个解析xml的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 解析xml
			SAXParser parser = spf.newSAXParser();
			XmlParserGoodsHandler handler = new XmlParserGoodsHandler();
			parser.parse(input, handler);
			input.close();
			// 获取解析出来的数据
			goodsTypeList = handler.getDataList();
			// The first goods type becomes the default selection; if none were parsed, the current
			// name and code are left as they were.
			if(goodsTypeList != null && !goodsTypeList.isEmpty()) {
				mCurrentGoodsName = goodsTypeList.get(0).name;
				mCurrentGoodsCode = goodsTypeList.get(0).code;
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化日期数据
	 */
	protected void initDayDatas() {
		AssetManager asset = this.getAssets();
		try {
			// On failure, dayList keeps its previous value, which is null if it was never loaded.
			InputStream input = asset.open("cartime_data.xml");
			// 创建一个解析xml的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 解析xml
			SAXParser parser = spf.newSAXParser();
			XmlParserCarTimeHandler handler = new XmlParserCarTimeHandler();
			parser.parse(input, handler);
			input.close();
			// 获取解析出来的数据
			dayList = handler.getDataList();

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
}
