/*
 * Shows the user's warehouses as two swipeable tabs, with a button that opens the rent-out form
 * for a new warehouse. onCreate registers the activity itself as click listener on the rent-out
 * and back views, and onChildClick handles clicks by those views' ids. It binds a pager to the tab
 * strip and styles the strip. Tab 0 holds an UnrentableFragment titled 我发布的 and tab 1 a
 * RentableFragment titled 已出租的.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.content.Intent;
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
import android.widget.TextView;

import com.ralrito.client.business.warehouse.vo.WareHouseVo;
import com.ralrito.logisticsinfo.BaseFragment;
import com.ralrito.logisticsinfo.BaseFragmentActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.home.activity.RentDepotActivity;
import com.ralrito.logisticsinfo.view.PagerSlidingTabStrip;

/** 
 * @ClassName: DepotActivity 
 * @Description: 仓库管理activity
 */
public class DepotActivity extends BaseFragmentActivity {
	private TextView rent_out;
	private DisplayMetrics dm;
	private PagerSlidingTabStrip tabs;
	private RentableFragment rentable;//可出租仓库
	private UnrentableFragment unrentable;//不可出租仓库
	private ImageButton back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.depot);
		rent_out = (TextView) findViewById(R.id.rent_out);
		rent_out.setOnClickListener(this);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		// Kept so setTabsValue can convert dp and sp sizes to pixels, so it must be set before
		// setTabsValue runs.
		dm = getResources().getDisplayMetrics();
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// With only two pages, a limit of 2 keeps the page that is not showing alive, so swiping
		// back does not rebuild it.
		pager.setOffscreenPageLimit(2);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		FragmentPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		// The adapter is set first so the strip can read page titles from it.
		tabs.setViewPager(pager);
		setTabsValue();
	}

	/**
	 * @Title: setTabsValue 
	 * @Description: 设置tab的属性
	 */
	private void setTabsValue() {
		tabs.setShouldExpand(true);
		tabs.setDividerColor(Color.parseColor("#c3c3c3"));
		// One dp in pixels, truncated by the cast: a density of 2.0 gives 2 px, and 1.5 gives 1
		// px.
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		// 设置Tab底部线的高度
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		// 设置Tab标题文字的大小
		tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm));
		// 设置Tab Indicator的颜色
		tabs.setIndicatorColor(Color.parseColor("#ffa400"));
		// 设置选中Tab文字的颜色
		tabs.setSelectedTextColor(Color.parseColor("#fba30b"));
		// 取消点击Tab时的背景色
		tabs.setTabBackground(0);
	}

	
	public class MyPagerAdapter extends FragmentPagerAdapter{
		private final String[] titles = { "我发布的", "已出租的"};
		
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
			// Each fragment is created once and then cached in an activity field, so later calls
			// for the same position return the same instance. getCount is 2, so the null default
			// case is never reached.
			BaseFragment fragment = null;
			switch (position) {
				case 0:
					if(unrentable == null){
						unrentable = new UnrentableFragment();
					}
					fragment = unrentable;
					break;
				case 1:
					if(rentable == null){
						rentable = new RentableFragment();
					}
					fragment = rentable;
					break;
				default:
					break;
			}
			return fragment;
		}
		
	}
	
	/**
	 * 按键事件*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onKeyDown = false;
		// Only the press of Back is handled. It closes with the slide exit animation and returns
		// true so the key goes no further. Every other key goes to the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(R.anim.fixed,
					R.anim.slide_left_exit);
			onKeyDown = true;
		} else {
			onKeyDown = super.onKeyDown(keyCode, event);
		}
		return onKeyDown;
	}
	
	/**
	 * 	点击事件
	 */
	@Override
	public void onChildClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rent_out:// 出租仓库
			// An empty warehouse record flagged "add" is passed as the serializable extra
			// "voItem".
			WareHouseVo houseVos=new WareHouseVo();
			houseVos.setFlag("add");
			intent = new Intent(this,RentDepotActivity.class);
			Bundle bundles = new Bundle();
			bundles.putSerializable("voItem", houseVos);
			intent.putExtras(bundles);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in,R.anim.fixed);
			break;
		// Same exit and animation as the Back key.
		case R.id.back:
			this.finish();
			overridePendingTransition(R.anim.fixed,
					R.anim.slide_left_exit);
			break;
		default:
			break;
		}
	}

}
