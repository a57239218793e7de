/*
 * Hosts two goods lists as tabs of a ViewPager with a PagerSlidingTabStrip: the pushed-goods
 * fragment at position 0 and the specified-goods fragment at position 1. onCreate records the
 * activity's simple class name in BaseApplication, and onDestroy clears it to an empty string.
 * Each onResume saves order "0" through SharedPerferencesUtil. The back button and the back key
 * both finish with the slide-out animation.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.BaseFragmentActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.fragment.PushGoodsFragment;
import com.ralrito.logisticsinfo.fragment.SpecifiedGoodsFragment;
import com.ralrito.logisticsinfo.util.SharedPerferencesUtil;
import com.ralrito.logisticsinfo.view.PagerSlidingTabStrip;

/**
 * 货主推送的货源功能Aty
 */
public class PushGoodsActivity extends BaseFragmentActivity {

	private PagerSlidingTabStrip tabs;
	private DisplayMetrics dm;
	private ViewPager pager;
	private PushGoodsFragment pushGoodsFragment;
	private SpecifiedGoodsFragment specifiedGoodsFragment;
	private ImageButton back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pushgoods);
		// Marks this screen as the current one in BaseApplication; onDestroy resets it.
		BaseApplication.instance.setLocation(getClass().getSimpleName());
		findById();
		setTabsValue();
	}

	/** 控件id */
	private void findById() {
		back=(ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		dm = getResources().getDisplayMetrics();
		pager = (ViewPager) findViewById(R.id.pager);
		// With only two pages, a limit of 2 keeps both fragments alive while the user switches
		// tabs.
		pager.setOffscreenPageLimit(2);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		// The adapter is set before tabs.setViewPager, because the strip reads its titles and
		// count from the pager's adapter.
		pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		pager.setCurrentItem(0);
		tabs.setViewPager(pager);
	}
	
	/** 给导航栏赋值 */
	private void setTabsValue() {
		tabs.setShouldExpand(true);
		tabs.setDividerColor(Color.parseColor("#c3c3c3"));
		// Converts density-independent sizes to pixels. At density 2.0, the 1dp underline becomes
		// 2px, and the 16sp text becomes 32px when scaledDensity is also 2.0.
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, dm));
		tabs.setIndicatorColor(Color.parseColor("#ffa400"));
		tabs.setSelectedTextColor(Color.parseColor("#fba30b"));
		tabs.setTabBackground(0);
	}
	
	/** 按钮的点击事件 */
	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		default:
			break;
		}
	}
	
	/** 处理后退键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			onChildClick(back);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/** 退出时清空当前界面标记 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.instance.setLocation("");
	}
	
	
	@Override
	protected void onResume() {
		
		// Runs on every return to this screen, not only on first start.
		SharedPerferencesUtil.saveOrder(this, "0");
		super.onResume();
	}
	
	/** 自定义ViewPager适配器 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		/**
		 * The array order sets both the tab count and which getItem case fills each tab.
		 */
		private final String[] titles = { "推送货源", "指定货源" };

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
				// Fragments are cached in the activity's fields, so later getItem calls return the
				// same instance. Positions outside 0 and 1 return null, but getCount keeps the
				// pager within that range.
				if (pushGoodsFragment == null) {
					pushGoodsFragment = new PushGoodsFragment();
				}
				fragment = pushGoodsFragment;
				break;
			case 1:
				if (specifiedGoodsFragment == null) {
					specifiedGoodsFragment = new SpecifiedGoodsFragment();
				}
				fragment = specifiedGoodsFragment;
				break;
			default:
				break;
			}
			return fragment;
		}

	}
}
