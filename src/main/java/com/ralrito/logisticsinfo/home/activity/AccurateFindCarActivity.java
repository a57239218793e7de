/*
 * Screen for searching vehicles by start city, end city, vehicle type and sort order, with results
 * shown by an AccurateFindCarFragment in the container. Wheel dialogs for province/city and
 * vehicle type write the current choice into inherited fields as the wheels turn; the finish
 * buttons copy those into the criteria fields and call replaceFragment. A Baidu LocationClient
 * supplies latitude and longitude once, and that also reloads the results. Each reload builds a
 * new fragment whose arguments carry every criterion, so the fields here are the only saved copy
 * of the search.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ralrito.client.business.match.goods.constant.FindCardsConstant;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.BaseFragmentActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.entity.City;
import com.ralrito.logisticsinfo.fragment.AccurateFindCarFragment;
import com.ralrito.logisticsinfo.view.SelectDialog;
import com.ralrito.logisticsinfo.view.WheelView;
import com.ralrito.logisticsinfo.view.wheel.ObjectWheelAdapter;
import com.ralrito.logisticsinfo.view.wheel.OnWheelChangedListener;

import java.util.List;

public class AccurateFindCarActivity extends BaseFragmentActivity implements OnWheelChangedListener, RadioGroup.OnCheckedChangeListener
{
    /**
     * 返回
     */
    private ImageButton back;
    
    /**
     * 起点布局
     */
    private RelativeLayout startpointlayout;
    
    /**
     * 起点所选城市
     */
    private TextView startpoint_tv;
    
    /**
     * 终点布局
     */
    private RelativeLayout endpointlayout;
    
    /**
     * 终点所选城市
     */
    private TextView endpoint_tv;
    
    /**
     * 车型布局
     */
    private RelativeLayout vehicletypelayout;
    
    /**
     * 车型所选
     */
    private TextView vehicletype_tv;
    
    /**
     * 综合排序布局
     */
    private RelativeLayout comprehensivesort;
    
    /**
     * 综合排序选择
     */
    private TextView sorttv;
    
    /**
     * 车辆类型选择框
     */
    private SelectDialog selectVehicleTypeDialog;
    
    /**
     * 省直辖市选择框
     */
    private SelectDialog selectDialog;
    
    /**
     * 选择省市地址布局
     */
    private View selectAddressView;
    
    private WheelView province_wv;
    
    private WheelView city_wv;
    
    private Button cancel_btn;
    
    private Button finish_btn;
    
    /**
     * 选择车型布局
     */
    private View selectVehicleView;
    
    private WheelView vehicletype_wv;
    
    private Button vehiclecancel_btn;
    
    private Button vehiclefinish_btn;
    
    /**
     * 区分地址：起点0，终点1
     */
    private int locationType;
    
    /**
     * 起点省所选的zipcode
     */
    private String startProviceZipCode;
    
    /**
     * 起点市所选的zipcode
     */
    private String startCityZipCode;
    
    /**
     * 终点省所选的zipcode
     */
    private String endProviceZipCode;
    
    /**
     * 终点市所选的zipcode
     */
    private String endCityZipCode;
    
    /**
     * 纬度
     */
    private String releaseLat;
    
    /**
     * 经度
     */
    private String releaseLng;
    
    /**
     * 定位客户端
     */
    private LocationClient mLocClient;
    
    /**
     * Created with the activity. initLocation registers it, and it unregisters itself after the
     * first non-null location.
     */
    private MyLocationListenner myListener = new MyLocationListenner();
    
    /**
     * 综合排序框
     */
    private PopupWindow pop;
    
    private RadioGroup radioGroup;
    
    /**
     * 排序类型
     */
    private String orderByStr;
    
    /**
     * Copied from the inherited mVehicleTypeCode only when the vehicle dialog's finish button is
     * pressed, so scrolling the wheel and cancelling leaves it unchanged.
     */
    private String vehicleTypeCode;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accuratefindcar);
        initProvinceDatas();
        initVehicleDatas();
        BaseApplication.instance.setLocation(getClass().getSimpleName());
        orderByStr = FindCardsConstant.ORDERBY_1;
        findById();
        setListener();
        initLocation();
        // Inserts the entry built by createCity at index 0 of every province's city list. Index 0
        // is the one updateCities selects by default, and a city named "全部" makes the finish
        // button show the province name. This runs once per onCreate, so each run adds one more
        // entry.
        for (int i = 0; i < provinceList.size(); i++)
        {
            List<City> cityNames = provinceList.get(i).citys;
            cityNames.add(0, createCity());
        }
    }
    
    private void initLocation()
    {
        // Requests coordinates in the bd09ll system with GPS enabled and a scan span of 10000 ms.
        // The listener still takes only the first fix, and the client keeps running until
        // onDestroy stops it.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setAddrType("all");
        option.setScanSpan(10000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }
    
    /**
     * 替换Fragment，重新加载
     */
    private void replaceFragment()
    {
        // Every criterion goes into the new fragment's arguments, including ones still null such
        // as the zip codes before any city is chosen. The new fragment replaces the old one in
        // R.id.container.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        AccurateFindCarFragment fragment = new AccurateFindCarFragment();
        Bundle args = new Bundle();
        args.putString("startProviceZipCode", startProviceZipCode);
        args.putString("startCityZipCode", startCityZipCode);
        args.putString("endProviceZipCode", endProviceZipCode);
        args.putString("endCityZipCode", endCityZipCode);
        args.putString("releaseLat", releaseLat);
        args.putString("releaseLng", releaseLng);
        args.putString("mVehicleTypeCode", vehicleTypeCode);
        args.putString("orderByStr", orderByStr);
        fragment.setArguments(args);
        ft.replace(R.id.container, fragment);
        // commitAllowingStateLoss lets this commit go through even after the activity's state was
        // saved, for example when the location callback arrives while the screen is in the
        // background.
        ft.commitAllowingStateLoss();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the location name set in onCreate and stops the location client so it stops
        // delivering updates after the screen is gone.
        BaseApplication.instance.setLocation("");
        mLocClient.stop();
    }
    
    private void setListener()
    {
        back.setOnClickListener(this);
        startpointlayout.setOnClickListener(this);
        endpointlayout.setOnClickListener(this);
        vehicletypelayout.setOnClickListener(this);
        findViewById(R.id.nearby).setOnClickListener(this);
        comprehensivesort.setOnClickListener(this);
    }
    
    private void findById()
    {
        back = (ImageButton)findViewById(R.id.back);
        startpointlayout = (RelativeLayout)findViewById(R.id.startpointlayout);
        startpoint_tv = (TextView)findViewById(R.id.startpointtext);
        endpointlayout = (RelativeLayout)findViewById(R.id.endpointlayout);
        endpoint_tv = (TextView)findViewById(R.id.endpointtext);
        vehicletypelayout = (RelativeLayout)findViewById(R.id.vehicletypelayout);
        vehicletype_tv = (TextView)findViewById(R.id.vehicletypetext);
        comprehensivesort = (RelativeLayout)findViewById(R.id.comprehensivesort);
        sorttv = (TextView)findViewById(R.id.sorttv);
    }
    
    /**
     * Switches on the clicked view's id; the ids include both this screen's views and the buttons
     * inside the dialogs and popup, which are registered with this activity as they are built.
     */
    @Override
    public void onChildClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
                break;
            case R.id.nearby:// 附近车辆
                startActivity(new Intent(this, NearbyCarsActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
                break;
            case R.id.startpointlayout:
                locationType = 0;
                showDialog();
                break;
            case R.id.endpointlayout:
                locationType = 1;
                showDialog();
                break;
            case R.id.vehicletypelayout:
                showVehicleTypeDialog();
                break;
            case R.id.comprehensivesort:// 综合排序
                showPopupwindow();
                break;
            case R.id.finish:
                selectDialog.cancel();
                String address;
                // For example, with province "X" and the city wheel on "全部", the label shows "X",
                // while the city zip code is still that entry's zipcode.
                if ("全部".equals(mCurrentCityName))
                {
                    address = mCurrentProviceName;
                }
                else
                {
                    address = mCurrentCityName;
                }
                if(locationType == 0)
                {
                    startProviceZipCode = mCurrentProviceZipCode;
                    startCityZipCode = mCurrentCityZipCode;
                    startpoint_tv.setText(address);
                }
                else if(locationType == 1)
                {
                    endProviceZipCode = mCurrentProviceZipCode;
                    endCityZipCode = mCurrentCityZipCode;
                    endpoint_tv.setText(address);
                }
                // The results reload after every confirmed city, even if the choice did not
                // change.
                replaceFragment();
                break;
            case R.id.cancel:
                selectDialog.cancel();
                break;
            case R.id.goodssortlayout:// 综合排序布局
                pop.dismiss();
                break;
            case R.id.vehiclecancel:
                selectVehicleTypeDialog.cancel();
                break;
            case R.id.vehiclefinish:
                selectVehicleTypeDialog.cancel();
                vehicleTypeCode = mVehicleTypeCode;
                vehicletype_tv.setText(mVehicleTypeName);
                replaceFragment();
                break;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)
        {
            // The back key is sent through the same path as the back button, so it finishes with
            // the same exit animation.
            onChildClick(back);
            handled = true;
        }
        else
        {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
    
    /**
     * 显示综合排序弹框
     */
    private void showPopupwindow()
    {
        // A new popup is inflated on every open. The two tonnage options and their divider lines
        // are hidden, leaving the comprehensive, price and distance choices.
        View sortView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.distributionsort, null);
        RadioButton tonnage = (RadioButton)sortView.findViewById(R.id.tonnage);
        tonnage.setVisibility(View.GONE);
        sortView.findViewById(R.id.line2).setVisibility(View.GONE);
        RadioButton tonnagedesc = (RadioButton)sortView.findViewById(R.id.tonnagedesc);
        tonnagedesc.setVisibility(View.GONE);
        sortView.findViewById(R.id.line3).setVisibility(View.GONE);
        pop = new PopupWindow(sortView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        radioGroup = (RadioGroup)sortView.findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(this);
        // The radio button for the current orderByStr is preselected. This fires onCheckedChanged,
        // but pop is not showing yet, so no reload happens.
        if (TextUtils.equals(FindCardsConstant.ORDERBY_1, orderByStr))
        {
            radioGroup.check(R.id.comprehensivesort);
        }
        else if (TextUtils.equals(FindCardsConstant.ORDERBY_2, orderByStr))
        {
            radioGroup.check(R.id.highprise);
        }
        else if (TextUtils.equals(FindCardsConstant.ORDERBY_3, orderByStr))
        {
            radioGroup.check(R.id.distance);
        }
        RelativeLayout layout = (RelativeLayout)sortView.findViewById(R.id.goodssortlayout);
        layout.setOnClickListener(this);
        // An alpha of 125 out of 255 makes the layout's background about half transparent over the
        // results.
        layout.getBackground().setAlpha(125);// 设置背景透明度
        // A non-null background together with focusable and outside-touchable lets touches outside
        // the popup and the back key dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.showAsDropDown((LinearLayout)findViewById(R.id.line));
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch (checkedId)
        {
            case R.id.comprehensivesort:
                orderByStr = FindCardsConstant.ORDERBY_1;
                sorttv.setText(R.string.comprehensivesort);
                break;
            case R.id.highprise:
                orderByStr = FindCardsConstant.ORDERBY_2;
                sorttv.setText(R.string.highprise);
                break;
            case R.id.distance:
                orderByStr = FindCardsConstant.ORDERBY_3;
                sorttv.setText(R.string.distanceasce);
                break;
        }
        // Only a selection made while the popup is on screen closes it and reloads the results.
        // The preselect in showPopupwindow runs before showAsDropDown, so it only updates
        // orderByStr and the label.
        if (null != pop && pop.isShowing())
        {
            pop.dismiss();
            replaceFragment();
        }
    }
    
    /**
     * 显示省市弹框
     */
    private void showDialog()
    {
        // The view and both wheels are inflated again on every open, so earlier wheel positions
        // are not carried over. updateCities then fills the city wheel for the province wheel's
        // current item.
        selectAddressView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.selectdistributionaddress, null);
        province_wv = (WheelView)selectAddressView.findViewById(R.id.province);
        province_wv.setLineColor(getResources().getColor(R.color.white));
        city_wv = (WheelView)selectAddressView.findViewById(R.id.city);
        city_wv.setLineColor(getResources().getColor(R.color.white));
        cancel_btn = (Button)selectAddressView.findViewById(R.id.cancel);
        finish_btn = (Button)selectAddressView.findViewById(R.id.finish);
        province_wv.addChangingListener(this);
        city_wv.addChangingListener(this);
        cancel_btn.setOnClickListener(this);
        finish_btn.setOnClickListener(this);
        province_wv.setViewAdapter(new ObjectWheelAdapter<>(this, provinceList));
        province_wv.setVisibleItems(7);
        city_wv.setVisibleItems(7);
        updateCities();
        selectDialog = new SelectDialog(this, selectAddressView, Gravity.BOTTOM);
        selectDialog.show();
    }
    
    /**
     * 更新市
     */
    private void updateCities()
    {
        // Called whenever the province changes; it resets the city wheel to index 0, so the stored
        // city name and zip code always match a city of the selected province.
        mCurrentProviceName = provinceList.get(province_wv.getCurrentItem()).name;
        mCurrentProviceZipCode = provinceList.get(province_wv.getCurrentItem()).zipcode;
        List<City> cityNames = provinceList.get(province_wv.getCurrentItem()).citys;
        city_wv.setViewAdapter(new ObjectWheelAdapter<>(this, cityNames));
        city_wv.setCurrentItem(0);
        mCurrentCityName = cityNames.get(city_wv.getCurrentItem()).name;
        mCurrentCityZipCode = cityNames.get(city_wv.getCurrentItem()).zipcode;
    }
    
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue)
    {
        if (wheel == province_wv)
        {
            updateCities();
        }
        else if (wheel == city_wv)
        {
            // Only the city changed, so the current province's list is read again to refresh the
            // city name and zip code without moving the province wheel.
            List<City> cityNames = provinceList.get(province_wv.getCurrentItem()).citys;
            mCurrentCityName = cityNames.get(city_wv.getCurrentItem()).name;
            mCurrentCityZipCode = cityNames.get(city_wv.getCurrentItem()).zipcode;
        }
        else if (wheel == vehicletype_wv)
        {
            updateVehicleType();
        }
    }
    
    /**
     * 显示车型选择弹框
     */
    private void showVehicleTypeDialog()
    {
        // Built again on every open like the address dialog. updateVehicleType sets the inherited
        // name and code from the wheel's current item so the finish button has a value even if the
        // wheel never moves.
        selectVehicleView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.selectdistributionvehicle, null);
        vehicletype_wv = (WheelView)selectVehicleView.findViewById(R.id.vehicletype);
        vehicletype_wv.setLineColor(getResources().getColor(R.color.white));
        vehiclecancel_btn = (Button)selectVehicleView.findViewById(R.id.vehiclecancel);
        vehiclefinish_btn = (Button)selectVehicleView.findViewById(R.id.vehiclefinish);
        vehicletype_wv.addChangingListener(this);
        vehiclecancel_btn.setOnClickListener(this);
        vehiclefinish_btn.setOnClickListener(this);
        vehicletype_wv.setViewAdapter(new ObjectWheelAdapter<>(this, vehicleTypeList));
        vehicletype_wv.setVisibleItems(7);
        updateVehicleType();
        selectVehicleTypeDialog = new SelectDialog(this, selectVehicleView, Gravity.BOTTOM);
        selectVehicleTypeDialog.show();
    }
    
    /**
     * 更新车型
     */
    private void updateVehicleType()
    {
        mVehicleTypeName = vehicleTypeList.get(vehicletype_wv.getCurrentItem()).vehicleName;
        mVehicleTypeCode = vehicleTypeList.get(vehicletype_wv.getCurrentItem()).code;
    }
    
    /**
     * 实现定位回调监听
     */
    public class MyLocationListenner implements BDLocationListener
    {
        /**
         * A null location is ignored and waits for the next scan. The first non-null fix stores
         * latitude and longitude as strings and unregisters this listener so later scans do not
         * reload.
         */
        @Override
        public void onReceiveLocation(BDLocation location)
        {
            if (location == null)
            {
                return;
            }
            else
            {
                mLocClient.unRegisterLocationListener(myListener);
                releaseLat = String.valueOf(location.getLatitude());
                releaseLng = String.valueOf(location.getLongitude());
                // The reload is skipped while the activity is finishing, so no fragment
                // transaction is started for a screen that is closing.
                if (!isFinishing())
                {
                    replaceFragment();
                }
            }
        }
        
        public void onReceivePoi(BDLocation poiLocation)
        {
            
        }
    }
}
