/*
 * Shows a two-tab screen whose pages are fragments in a ViewPager, with a PagerSlidingTabStrip
 * bound to that pager for the tab headers. onCreate inflates the layout, wires the back button,
 * installs the adapter, binds the strip to the pager and then styles the strip through
 * setTabsValue, which reads the display metrics captured earlier in onCreate. The adapter creates
 * the two fragments lazily and stores them in the activity's fields. The back button and the
 * hardware back key both close the screen with the same exit animation.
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

public class BackListActivity extends BaseFragmentActivity {

	/**
	 * Fragment instances cached on the activity; getItem creates each one on first request and
	 * hands back the stored instance afterwards.
	 */
	private AplFragment aplFragment;
	 private DriverFragment driverFragment;
	 /**
	  * Screen metrics used by setTabsValue to convert dp and sp values into pixels.
	  */
	 private DisplayMetrics dm;
	 private PagerSlidingTabStrip tabs;
	 private ImageButton back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backlist);
		
		// setTabsValue reads dm, so dm is assigned here before that call at the end of onCreate.
		dm = getResources().getDisplayMetrics();
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		back = (ImageButton) findViewById(R.id.back);
		// The activity is passed as the click listener, and the back case is handled in
		// onChildClick.
		back.setOnClickListener(this);
		// A limit of 3 is more than the two pages, so both pages are kept alive once created
		// rather than torn down when swiped away.
		pager.setOffscreenPageLimit(3);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        
        // The adapter is set first, and the styling in setTabsValue is applied after the strip is
        // bound.
        tabs.setViewPager(pager);
        setTabsValue();
	}

	 /**
     * 对PagerSlidingTabStrip的各项属性进行赋值。
     */
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        tabs.setShouldExpand(true);
        // 设置Tab的分割线颜色
        tabs.setDividerColor(Color.parseColor("#c3c3c3"));
        // 设置Tab底部线的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, dm));
        // 设置Tab Indicator的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, dm));
        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                14, dm));
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(Color.parseColor("#ffa400"));
        // 设置选中Tab文字的颜色
        tabs.setSelectedTextColor(Color.parseColor("#fba30b"));
        tabs.setTabBackground(0);
    }
	@Override
	public void onChildClick(View v) {
		 switch (v.getId()) {
         case R.id.back:
        	   finish();
   	       // Called right after finish so that this exit animation applies to the close.
   	       overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
             break;
         default:
             break;
     }
	}
	
	 /**
     * PagerAdapter
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Tab titles ("logistics company", "driver"). Their length gives the page count, and
         * positions 0 and 1 match the two cases in getItem.
         */
        private final String[] titles = { "物流公司", "司机" };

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
        	 // Stays null for any position other than 0 or 1, which cannot be requested while
        	 // getCount returns 2.
        	 Fragment fragment = null;
             switch (position) {
             case 0:
                 // The field check keeps one instance per page, even if getItem is called again
                 // for the same position.
                 if (aplFragment == null) {
                	 aplFragment = new AplFragment();
                 }
                 fragment = aplFragment;
                 break;
             case 1:
                 if (driverFragment == null) {
                	 driverFragment = new DriverFragment();
                 }
                 fragment = driverFragment;
                 break;

             default:
                 break;
             }
             return fragment;
        }
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a key-down of the back key is consumed, returning true without calling super; every
        // other key goes to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == event.KEYCODE_BACK) {
                finish();
                overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
