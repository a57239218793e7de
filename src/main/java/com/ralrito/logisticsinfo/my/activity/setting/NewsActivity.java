/*
 * Hosts two swipeable tabs, industry news and vehicle news, in a ViewPager with a
 * PagerSlidingTabStrip header. The pager adapter creates each fragment on first request and keeps
 * it in a field for reuse. Tab sizes are given in dp and sp and converted to pixels with the
 * screen's display metrics. Both the back button and the hardware back key close the screen with
 * an exit animation.
 */
package com.ralrito.logisticsinfo.my.activity.setting;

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

import com.ralrito.logisticsinfo.BaseFragmentActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.view.PagerSlidingTabStrip;

public class NewsActivity  extends BaseFragmentActivity {
	private DisplayMetrics dm;
	private PagerSlidingTabStrip tabs;
	private IndustryFragment mIndustry;//定义行业资讯
	private CarsNewFragment mCarsNew;//定义车辆资讯
	private ImageButton back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_center);
		dm = getResources().getDisplayMetrics();
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// There are only two pages, so a limit of 3 keeps both fragments alive while swiping
		// between them.
		pager.setOffscreenPageLimit(3);//默认缓存页数
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		MyPagerAdapter adapterItem = new MyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapterItem);
		// The tab strip is linked after the adapter is set, so it can read the page count and
		// titles.
		tabs.setViewPager(pager);
		// Must run after dm is assigned, because the dp and sp conversions read it.
		setTabsValue();//tab的相关设置
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);//返回按钮事件
	}

	//tab的相关设置
	private void setTabsValue() {
		tabs.setShouldExpand(true);
		tabs.setDividerColor(Color.parseColor("#c3c3c3"));
		// One dp is converted to pixels and then truncated to an int.
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 14, dm));
		tabs.setIndicatorColor(Color.parseColor("#ffa400"));
		tabs.setSelectedTextColor(Color.parseColor("#fba30b"));
		tabs.setTabBackground(0);
	}

	public class MyPagerAdapter extends FragmentPagerAdapter  {

		/**
		 * The array length sets getCount, so indices 0 and 1 line up with the cases in getItem.
		 */
		private final String[] titles = { "行业资讯", "车辆资讯"};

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
			// Positions other than 0 and 1 would return null; getCount keeps requests inside that
			// range.
			Fragment fragment = null;
			switch (position) {
				case 0:
					// The cached field lets a repeated getItem call reuse the existing fragment
					// instead of creating another one.
					if (mIndustry == null) {
						mIndustry = new IndustryFragment();
					}
					fragment = mIndustry;
					break;
				case 1:
					if (mCarsNew == null) {
						mCarsNew = new CarsNewFragment();
					}
					fragment = mCarsNew;	
					break;
			}
			return fragment;
		}
	}

	//物理返回键关闭页面并播放退出动画
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {  
			if (keyCode == KeyEvent.KEYCODE_BACK) {   
				finish();
				overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
				return true;   
			} 
		}  
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
			// Closes with the same exit animation as the hardware back key.
			case R.id.back:	
				finish();
				overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
				break;
		}
	}
}
