/*
 * Hosts four tabbed pages of orders in a ViewPager bound to a PagerSlidingTabStrip: grabbed,
 * awaiting confirmation, awaiting evaluation and finished. The starting tab is read from
 * SharedPerferencesUtil. The pager adapter keeps each page's fragment in a field of the activity.
 * onResume uses those fields to make the confirm or evaluate page reload its list when the stored
 * refresh flag is 1. Page start and end are reported to Umeng analytics under the name "UmTab".
 */
package com.ralrito.logisticsinfo.logisticshall.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;
import com.ralrito.logisticsinfo.BaseFragment;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.util.SharedPerferencesUtil;
import com.ralrito.logisticsinfo.view.PagerSlidingTabStrip;

public class PickingActivity extends FragmentActivity {
	private PagerSlidingTabStrip tabs;
	private DisplayMetrics dm;
	private ViewPager pager;
	/**
	 * These four fields stay null until the pager creates or restores the matching page through
	 * getItem or instantiateItem.
	 */
	private PkSingleFragment singleFragment;
	private PkConfirmFragment confirmFragment;
	private PkEvaluateFragment evaluateFragment;
	private PkHistoryFragment historyFragment;
	private ImageButton back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picking);

		// The saved tab index is only applied at the end of onCreate, after the adapter and tabs
		// are attached. ViewPager clamps an out-of-range index into 0..3.
		int currentItem = SharedPerferencesUtil.readCurrentItem(this);

		dm = getResources().getDisplayMetrics();
		pager = (ViewPager) findViewById(R.id.pager);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			}
		});

		// With four pages, a limit of 3 keeps every built page alive from any position, so the
		// cached fragments stay attached while the user switches tabs.
		pager.setOffscreenPageLimit(3);

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		tabs.setViewPager(pager);
		// 设置Tab的属性
		setTabsValue();
		pager.setCurrentItem(currentItem);

	}

	/**
	 * 对PagerSlidingTabStrip的各项属性进行赋值。
	 */
	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		tabs.setShouldExpand(true);
		// 设置Tab的分割线的颜色
		tabs.setDividerColor(Color.parseColor("#c3c3c3"));
		// 设置Tab底部线的高度
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		// 设置Tab Indicator的高度
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));

		// 设置Tab标题文字的大小
		tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 14, dm));
		// 设置Tab Indicator的颜色
		tabs.setIndicatorColor(Color.parseColor("#ffa400"));
		// 设置选中Tab文字的颜色
		tabs.setSelectedTextColor(Color.parseColor("#fba30b"));
		// 取消点击Tab时的背景色
		tabs.setTabBackground(0);
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {

		/**
		 * The title order must match the switch positions below: 0 single, 1 confirm, 2 evaluate,
		 * 3 history.
		 */
		private final String[] titles = { "已抢单", "待确定", "待评价", "已完结" };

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

			// Positions outside 0..3 would return null, but getCount limits the pager to the four
			// titles.
			BaseFragment baseFragment = null;
			switch (position) {
			case 0:
				// Each page fragment is created lazily once and then reused on later calls for the
				// same position.
				if (singleFragment == null) {
					singleFragment = new PkSingleFragment();
				}
				baseFragment = singleFragment;
				break;
			case 1:
				if (confirmFragment == null) {
					confirmFragment = new PkConfirmFragment();
				}
				baseFragment = confirmFragment;
				break;
			case 2:
				if (evaluateFragment == null) {
					evaluateFragment = new PkEvaluateFragment();
				}
				baseFragment = evaluateFragment;
				break;
			case 3:
				if (historyFragment == null) {
					historyFragment = new PkHistoryFragment();
				}
				baseFragment = historyFragment;
				break;
			}
			return baseFragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Restored fragments skip getItem, so the fields are also set from here.
			Object item = super.instantiateItem(container, position);
			// The casts assume the fragment restored at each position has the same type that
			// getItem builds for it.
			switch (position) {
			case 0:
				singleFragment = (PkSingleFragment) item;
				break;
			case 1:
				confirmFragment = (PkConfirmFragment) item;
				break;
			case 2:
				evaluateFragment = (PkEvaluateFragment) item;
				break;
			case 3:
				historyFragment = (PkHistoryFragment) item;
				break;
			}
			return item;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The refresh flag lives in shared preferences and is read through the same readRefresh
		// call that PkAllOrderActivity uses.
		int isRefresh = SharedPerferencesUtil.readRefresh(this);
		int index = pager.getCurrentItem();
		
		// Only tabs 1 and 2 react to the flag, and it is reset to 0 only when one of them reloads.
		// On tab 0 or 3 the flag stays 1 for a later resume.
		if(1 == index){
			if(confirmFragment != null){
				if(1 == isRefresh) {
					confirmFragment.getFragmentList();
					SharedPerferencesUtil.saveRefresh(this, 0);
				}
			}
		}
		if (2 == index) {
			if (evaluateFragment != null) {
				if (1 == isRefresh) {
					evaluateFragment.getFragmentList();
					SharedPerferencesUtil.saveRefresh(this, 0);
				}
			}
		}
		
		// This call is paired with onPageEnd in onPause so that each visible period of the page is
		// reported as one span.
		MobclickAgent.onPageStart("UmTab");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UmTab");
		
	}

	/**
	 * This back-key handling mirrors the back button's click listener: it finishes with the same
	 * animation and consumes the event.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 按下键盘上返回按钮
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
