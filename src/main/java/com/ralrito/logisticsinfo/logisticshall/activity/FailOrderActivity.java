/*
 * Shows the user's unsuccessful orders in three swipeable tabs (pending, cancelled, failed grab)
 * joined to a PagerSlidingTabStrip. The inner adapter creates each tab's fragment on first request
 * and caches it in the activity's fields. setTabsValue styles the strip using the display metrics
 * read in onCreate, so those metrics must be read first. Umeng page tracking starts in onResume
 * and ends in onPause. The back button and back key both finish with a slide animation.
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
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;
import com.ralrito.logisticsinfo.BaseFragment;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.view.PagerSlidingTabStrip;

/**
 * 竞价失败的订单
 *
 */
public class FailOrderActivity extends FragmentActivity {
	private PagerSlidingTabStrip tabs;
	private DisplayMetrics dm;
	private ViewPager pager;

	private ImageButton back;
	private StayDisposeFragment disposeFragment;
	private StayCancelFragment cancelFragment;
	private RobFailFragment robfailFragment;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.de_cancel_order);

		back = (ImageButton) findViewById(R.id.back);

		// setTabsValue converts dp and sp sizes with these metrics, so they are read before it
		// runs.
		dm = getResources().getDisplayMetrics();

		pager = (ViewPager) findViewById(R.id.pager);

		// With three pages, a limit of 2 keeps every page's fragment alive once built, whichever
		// tab is shown.
		pager.setOffscreenPageLimit(2);

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

		pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

		// The adapter is set first because the strip builds its tabs from the pager's adapter and
		// page titles.
		tabs.setViewPager(pager);

		setTabsValue();

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
				overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);

			}
		});

	}

	/**
	 * 对PagerSlidingTabStrip的各项属性进行赋值。
	 */
	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		tabs.setShouldExpand(true);
		// 设置Tab分割线的颜色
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

	/**
	 * Titles and fragments share positions 0 to 2, and the title array's length fixes the page
	 * count.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {

		private final String[] titles = { "待处理", "已取消", "抢单失败" };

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

		/**
		 * Each fragment is built once and then reused from the activity's field. Positions outside
		 * 0 to 2 return null, but getCount limits requests to 0 to 2.
		 */
		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				if (disposeFragment == null) {
					disposeFragment = new StayDisposeFragment();
				}
				return disposeFragment;
			case 1:
				if (cancelFragment == null) {
					cancelFragment = new StayCancelFragment();
				}
				return cancelFragment;
			case 2:
				if (robfailFragment == null) {
					robfailFragment = new RobFailFragment();
				}
				return robfailFragment;
			}
			return null;
		}
	}

	/**
	 * Starts the "UmTab" page timing, which the onPause call with the same name ends.
	 */
	protected void onResume() {
		super.onResume();
		//友盟
		MobclickAgent.onPageStart("UmTab");  //统计页面
		
	}
	public void onPause() {
		super.onPause();
		
		//友盟统计
		MobclickAgent.onPageEnd("UmTab");
	}

	/**
	 * 手机返回键退出
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flag = false;

		// Only the back key's down event finishes with the slide animation and is consumed; all
		// other keys go to the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			flag = true;

		} else {

			flag = super.onKeyDown(keyCode, event);

		}

		return flag;

	}

}
