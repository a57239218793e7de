/*
 * Gives fragment activities a common base. Each instance adds itself to the application's activity
 * stack on creation and removes itself on destruction, and it reports resume and pause to Umeng
 * analytics. Clicks reach subclasses through onChildClick unless they come less than 300 ms after
 * the last accepted click. Three loaders parse bundled XML assets with SAX into province,
 * vehicle-type and goods-type lists held in protected fields. The vehicle and goods loaders also
 * copy their first entry into the current-selection fields, which subclasses read after calling
 * them.
 */
package com.ralrito.logisticsinfo;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.ralrito.logisticsinfo.entity.City;
import com.ralrito.logisticsinfo.entity.GoodsType;
import com.ralrito.logisticsinfo.entity.Province;
import com.ralrito.logisticsinfo.entity.VehicleLength;
import com.ralrito.logisticsinfo.entity.VehicleType;
import com.ralrito.logisticsinfo.view.wheel.XmlParserGoodsHandler;
import com.ralrito.logisticsinfo.view.wheel.XmlParserHandler;
import com.ralrito.logisticsinfo.view.wheel.XmlParserVehicleHandler;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {
	
	/**
	 * Time in ms of the last click passed to onChildClick. At 0 the interval is the current time,
	 * far above 300, so the next click always passes.
	 */
	private long lastClickTime = 0;

	/**省份*/
	protected String mCurrentProviceName;
	/**城市*/
	protected String mCurrentCityName;
	/**区、县*/
	protected String mCurrentDistrictName = "";
	/**区、县邮编*/
	protected String  mCurrentZipCode = "";
	/**当前城市邮编*/
	protected String mCurrentCityZipCode = "";
	/**当前省份邮编*/
	protected String mCurrentProviceZipCode = "";
	/**省份集合*/
	protected List<Province> provinceList = null;
	
	/**商品id*/
	protected String mCurrentGoodsCode;
	/**商品名称*/
	protected String mCurrentGoodsName;
	/**商品集合*/
	protected List<GoodsType> goodsTypeList;
	
	/**车型*/
	protected String mVehicleTypeName;
	/**
	 * Starts empty and stays empty if vehicle data fails to load or has no entries.
	 */
	protected String mVehicleTypeCode = "";
	/**车长*/
	protected String mVehicleLengthName;
	protected String mVehicleLengthCode = "";
	/**车型车长集合*/
	protected List<VehicleType> vehicleTypeList = null;
	
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.instance.addActivity2Stack(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.instance.removeActivityFromStack(this);
	}
	 
	 @Override
	public void onClick(View v) {
		// Only accepted clicks update lastClickTime, so rejected taps in a burst are all measured
		// against the last click that got through.
		boolean isFastClick = isFastClick();
		if(!isFastClick){
			lastClickTime = System.currentTimeMillis();
			onChildClick(v);
		}
	}
	
	public abstract void onChildClick(View v);
	
	@Override
    protected void onResume() {
        super.onResume();
        // Resetting here lets the first click after returning to the screen through, whatever was
        // tapped just before leaving.
        lastClickTime = 0;
        /**友盟统计*/
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**友盟统计*/
        MobclickAgent.onPause(this);
    }
	
	/**
	 * 判断是否快速点击
	 */
	private boolean isFastClick(){
		long currentTimeMillis = System.currentTimeMillis();
		// Example: last accepted click at 1000 and now 1250 gives 250, which is rejected as fast.
		// Now 1300 gives 300, which is not below 300 and passes. An interval of 0 or less also
		// passes.
		long timeInterval = currentTimeMillis - lastClickTime;  
	    if ( timeInterval < 300 && timeInterval > 0) {   
	        return true;   
	    }   
	    return false; 
	}
	

    /**
     * 解析省市区的XML数据
     */
    protected void initProvinceDatas() {

        AssetManager asset = this.getAssets();
        try {
            // If opening or parsing throws, the Throwable is printed and provinceList is not
            // assigned, so it stays null when never loaded before.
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
            e.printStackTrace();
        }
    }
 
    /**
    *  创建"全部"城市项
    */
	public City createCity(){
		// Each call returns a new instance with an empty zipcode.
		City city = new City();
		city.name="全部";
	    city.zipcode = "";
		return city;
	}
	
	
	/**
	 * 解析车型数据
	 */
	protected void initVehicleDatas() {
	    AssetManager asset = this.getAssets();
	    try {
	        InputStream input = asset.open("vehicle_data.xml");
	        SAXParserFactory spf = SAXParserFactory.newInstance();
	        SAXParser parser = spf.newSAXParser();
	        XmlParserVehicleHandler handler = new XmlParserVehicleHandler();
	        parser.parse(input, handler);
	        input.close();
	        vehicleTypeList = handler.getDataList();
	        
	        // Only the first vehicle type and its first length are preselected. With null or empty
	        // lists, the name and code fields keep their earlier values, and the codes are empty
	        // on a first load.
	        if(vehicleTypeList!=null && !vehicleTypeList.isEmpty()){
	        	mVehicleTypeName = vehicleTypeList.get(0).vehicleName;
	        	mVehicleTypeCode = vehicleTypeList.get(0).code;
	        	List<VehicleLength> vehicleLengthList = vehicleTypeList.get(0).vehicleLengths;
	        	if(vehicleLengthList != null && !vehicleLengthList.isEmpty()){
	        		mVehicleLengthName = vehicleLengthList.get(0).vehicleLength;
	        		mVehicleLengthCode = vehicleLengthList.get(0).code;
	        	}
	        }
	    } catch (Throwable e) {
	    	Log.i("aa", e.toString());
	        e.printStackTrace();
	    }
	}
	
	/**
	 * 解析常用货物数据
	 */
	protected void initGoodsTypeDatas(){
		AssetManager asset = this.getAssets();
	    try {
	        InputStream input = asset.open("goodstype_data.xml");
	        SAXParserFactory spf = SAXParserFactory.newInstance();
	        SAXParser parser = spf.newSAXParser();
	        XmlParserGoodsHandler handler = new XmlParserGoodsHandler();
	        parser.parse(input, handler);
	        input.close();
	        goodsTypeList = handler.getDataList();
	        // Preselects the first goods type. A null or empty list leaves the current goods name
	        // and code unchanged.
	        if(goodsTypeList!=null && !goodsTypeList.isEmpty()){
	        	mCurrentGoodsName = goodsTypeList.get(0).name;
	        	mCurrentGoodsCode = goodsTypeList.get(0).code;
	        }
	    } catch (Throwable e) {
	        e.printStackTrace();
	    }
	}
	
}
