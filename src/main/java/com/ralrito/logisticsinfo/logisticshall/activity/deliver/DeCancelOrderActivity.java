/*
 * Hosts two swipeable tabs of cancelled orders, pending and cancelled, over a ViewPager whose tab
 * strip is styled in setTabsValue. MyPagerAdapter hands out one cached DeStayDisposeFragment and
 * one DeStayCancelFragment, both held in activity fields. Umeng page timing for "UmTab" starts in
 * onResume and ends in onPause.
 */
package com.ralrito.logisticsinfo.logisticshall.activity.deliver;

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
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.view.PagerSlidingTabStrip;

public class DeCancelOrderActivity extends FragmentActivity {
	private ImageButton back;
	private ViewPager pager;
	private TextView title_tv;
	private PagerSlidingTabStrip tabs;
	private DisplayMetrics dm;
	private DeStayDisposeFragment disposeFragment;
	private DeStayCancelFragment cancelFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_cancel_order);
		back = (ImageButton) findViewById(R.id.back);
		// The display metrics are kept so that setTabsValue can turn dp and sp sizes into pixels.
		dm = getResources().getDisplayMetrics();
		pager = (ViewPager) findViewById(R.id.pager);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("取消的订单");
		// A limit of 2 covers both pages, so neither tab's fragment is released while the other
		// tab is shown.
		pager.setOffscreenPageLimit(2);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		tabs.setViewPager(pager);

		// Sizes are converted with the screen metrics. For example, the 1 dp underline and
		// indicator become 2 px at a density of 2, and the (int) casts drop any fraction.
		setTabsValue();

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DeCancelOrderActivity.this.finish();
				overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			}
		});

	}

	/**
	 * 对PagerSlidingTab其各项属性进行赋值。
	 */
	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		tabs.setShouldExpand(true);
		// 设置Tab的分割线颜色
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

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so each visible stretch of this screen is timed under
		// the same page name.
		MobclickAgent.onPageStart("UmTab");
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UmTab");
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {

		/**
		 * The order of titles fixes the tab order, and getItem's positions 0 and 1 must match it.
		 */
		private final String[] titles = {"待处理", "已取消"};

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
			switch (position) {
			case 0:
				// Each fragment is created once and kept in an activity field, so later calls for
				// the same position return the same instance. Positions other than 0 and 1 return
				// null, but getCount keeps them from being asked for.
				if (disposeFragment == null) {
					disposeFragment = new DeStayDisposeFragment();
				}
				return disposeFragment;
			case 1:
				if (cancelFragment == null) {
					cancelFragment = new DeStayCancelFragment();
				}
				return cancelFragment;
			default:
				break;
			}
			return null;
		}

	}
}
