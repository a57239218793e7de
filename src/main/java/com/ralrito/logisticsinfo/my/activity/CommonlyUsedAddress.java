/*
 * Manages saved addresses in two swipeable tabs, start addresses and end addresses, each backed by
 * a list fragment held in a field. A Baidu LocationClient started in onCreate stores the first fix
 * that has an address in currentLl. Creating an address opens a dialog to choose the delivery
 * kind. It then launches either the address form or the map picker, passing the current tab as
 * "type" and, for the map, the stored coordinates. When that screen returns RESULT_OK, the
 * fragment of the tab still showing is asked to reload its list.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.ralrito.logisticsinfo.BaseFragmentActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.fragment.EndAddressListFragment;
import com.ralrito.logisticsinfo.fragment.StartAddressListFragment;
import com.ralrito.logisticsinfo.home.activity.LocationMapActivity;
import com.ralrito.logisticsinfo.view.PagerSlidingTabStrip;
import com.ralrito.logisticsinfo.view.SelectDialog;

/**
 * 常用地址管理界面
 *
 */
public class CommonlyUsedAddress extends BaseFragmentActivity {
	private ImageButton back;
	private Button createnewaddress;
	private DisplayMetrics dm;
	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	private SelectDialog identityDialog;
	private Button continuebtn;
	private View identityView;
	private RadioGroup radioGroup;
	private StartAddressListFragment startAddressListFragment;
	private EndAddressListFragment endAddressListFragment;
	/**
	 * Request code shared by startActivityForResult and onActivityResult; results with any other
	 * code are ignored.
	 */
	private final int REQUESTCODE = 1001;
	private LocationClient mLocClient;
	private MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Stays null until the listener gets a fix with an address; until then the map picker opens
	 * without lat and lng extras.
	 */
	private LatLng currentLl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonlyusedaddress);
		initLocation();
		findById();
		setListener();
		setTabsValue();
	}

	private void initLocation() {
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		// Asks for a fix every 10000 ms in bd09ll coordinates with full address data. The client
		// keeps running until onDestroy stops it, even after the listener has unregistered itself.
		option.setScanSpan(10000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocClient.stop();
	}

	private void setListener() {
		back.setOnClickListener(this);
		createnewaddress.setOnClickListener(this);
	}

	private void findById() {
		back = (ImageButton) findViewById(R.id.back);
		createnewaddress = (Button) findViewById(R.id.createnewaddress);
		dm = getResources().getDisplayMetrics();
		pager = (ViewPager) findViewById(R.id.pager);
		// With only two pages, a limit of 2 keeps both fragments alive, so the fields used by
		// onActivityResult keep pointing at attached fragments.
		pager.setOffscreenPageLimit(2);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		pager.setCurrentItem(0);
		tabs.setViewPager(pager);
	}

	/**
	 * Converts sizes through dm, so findById must run first. For example, at a density of 2 the 1
	 * dp underline and indicator become 2 px, and at a scaled density of 2 the 16 sp text becomes
	 * 32 px.
	 */
	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		tabs.setShouldExpand(true);
		// 设置Tab的分割线颜色
		tabs.setDividerColor(Color.parseColor("#c3c3c3"));
		// 设置Tab底部线的高度
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		// 设置Tab Indicator的高度
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		// 设置Tab标题文字的大小
		tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
		// 设置Tab Indicator的颜色
		tabs.setIndicatorColor(Color.parseColor("#ffa400"));
		// 设置选中Tab文字的颜色
		tabs.setSelectedTextColor(Color.parseColor("#fba30b"));
		// 取消点击Tab时的背景色
		tabs.setTabBackground(0);
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.createnewaddress:
			showIdentityDialog();
			break;
		// Reached from the dialog's continue button, which showIdentityDialog registers with this
		// activity. The dialog is closed first, the checked radio button picks the target screen,
		// and the current tab index is passed as a string "type" extra.
		case R.id.continuebtn:
			identityDialog.cancel();
			Intent intent = null;
			if (radioGroup.getCheckedRadioButtonId() == R.id.delivery) {
				intent = new Intent(this, CreateNewAddressActivity.class);
				intent.putExtra("LocalDelivery", false);
			} else if (radioGroup.getCheckedRadioButtonId() == R.id.localdelivery) {
				intent = new Intent(this, LocationMapActivity.class);
				// Coordinates are attached only when a fix has already arrived; otherwise the
				// extras are simply absent.
				if (currentLl != null) {
					intent.putExtra("lat", currentLl.latitude);
					intent.putExtra("lng", currentLl.longitude);
				}
				intent.putExtra("LocalDelivery", true);
			}
			// 0是起点地址，1是终点地址
			int currentPosition = pager.getCurrentItem();
			if (currentPosition == 0) {
				intent.putExtra("type", "0");
			} else if (currentPosition == 1) {
				intent.putExtra("type", "1");
			}
			startActivityForResult(intent, REQUESTCODE);
			overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			break;

		default:
			break;
		}
	}

	private void showIdentityDialog() {
		// A new view and dialog are built on every call, so radioGroup and continuebtn always
		// refer to the latest dialog; the delivery option starts checked.
		identityView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.deliverytype, null);
		radioGroup = (RadioGroup) identityView.findViewById(R.id.radiogroup);
		continuebtn = (Button) identityView.findViewById(R.id.continuebtn);
		continuebtn.setOnClickListener(this);
		radioGroup.check(R.id.delivery);
		// 自定义一个属于自己的dialog
		identityDialog = new SelectDialog(this, identityView, Gravity.CENTER);
		identityDialog.show();
	}

	/**
	 * 重写startActivityForResult的回调方法onActivityResult
	 * 在onActivityResult方法中重新请求地址列表，类似于onresume方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result triggers a reload, and only the fragment of the tab selected now is
		// refreshed; the other tab keeps its current list.
		if (requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK) {
			// 0是起点地址，1是终点地址
			int currentPosition = pager.getCurrentItem();
			if (currentPosition == 0) {
				startAddressListFragment.doRequestAddress();
			} else if (currentPosition == 1) {
				endAddressListFragment.doRequestAddress();
			}
		}
	}

	/**
	 * Two fixed pages whose count and tab titles come from titles; position 0 maps to
	 * startAddressListFragment and position 1 to endAddressListFragment.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		private final String[] titles = { "起点地址", "终点地址" };

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
			case 0:
				// Reuses the existing field instance if there is one, so the activity and the
				// pager share the same fragment.
				if (startAddressListFragment == null) {
					startAddressListFragment = new StartAddressListFragment();
				}
				fragment = startAddressListFragment;
				break;
			case 1:
				if (endAddressListFragment == null) {
					endAddressListFragment = new EndAddressListFragment();
				}
				fragment = endAddressListFragment;
				break;
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Restored fragments skip getItem, so the fields are also set from here.
			Object item = super.instantiateItem(container, position);
			switch (position) {
			case 0:
				startAddressListFragment = (StartAddressListFragment) item;
				break;
			case 1:
				endAddressListFragment = (EndAddressListFragment) item;
				break;
			}
			return item;
		}
	}

	/**
	 * 获取当前位置
	 * 
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes with no address, or that arrive while the activity is finishing, are ignored
			// and leave the listener registered for the next scan.
			if (location == null)
				return;
			if (!location.hasAddr() || CommonlyUsedAddress.this.isFinishing()) {
				return;
			}
			// Unregistering after the first usable fix means currentLl holds that first position;
			// later scans no longer update it.
			mLocClient.unRegisterLocationListener(myListener);
			currentLl = new LatLng(location.getLatitude(), location.getLongitude());
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按返回键，退出当前界面
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			// Same exit path as the back button, including the slide animation; returning true
			// consumes the key.
			case KeyEvent.KEYCODE_BACK:
				onChildClick(back);
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
}
