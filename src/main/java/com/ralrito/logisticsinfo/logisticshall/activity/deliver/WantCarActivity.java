/*
 * Hosts a ViewPager of four tabs, each backed by one cached fragment, under a styled tab strip
 * with a back button. MyPagerAdapter creates the fragments in getItem and also stores them in
 * instantiateItem, so the activity's fields point at the fragments the pager actually shows. On
 * create, the pager opens at the tab index read from SharedPerferencesUtil. On each resume, a
 * stored refresh value of 1 makes the visible tab's fragment reload, and the value is then reset
 * to 0. onResume and onPause also bracket an analytics page named "UmTab".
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
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;
import com.ralrito.logisticsinfo.BaseFragment;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.util.SharedPerferencesUtil;
import com.ralrito.logisticsinfo.view.PagerSlidingTabStrip;

public class WantCarActivity extends FragmentActivity {
    private PagerSlidingTabStrip tabs;
    private DisplayMetrics dm;
    private ViewPager pager;
    private ImageButton back;
    private SingleFragment singleFragment;
    private ConfirmFragment confirmFragment;
    private EvaluateFragment evaluateFragment;
    private HistoryFragment historyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.want_car);
        // Read first but applied only at the end, after the adapter is set, so the pager has pages
        // to move to.
        int currentItem = SharedPerferencesUtil.readCurrentItem(this);
        back = (ImageButton) findViewById(R.id.back);
        // Must be read before setTabsValue, which converts the dp and sp sizes with these metrics.
        dm = getResources().getDisplayMetrics();
        pager =(ViewPager) findViewById(R.id.pager);
        // With four pages and a limit of 4, every page stays attached once created, so no tab's
        // view is torn down when switching.
        pager.setOffscreenPageLimit(4);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        setTabsValue();
        back.setOnClickListener(new View.OnClickListener() {      //返回
            @Override
            public void onClick(View v) {
                // The transition is overridden right after finish, so the closing uses the fixed
                // and slide-left-exit animations.
                finish();
                overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
            }
        });

        // 根据之前viewpager的位置来显示位置
        pager.setCurrentItem(currentItem);

    }

    /**  类说明：ViewPager适配  */
	public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Array order fixes the tab order; getItem and instantiateItem rely on the same positions
         * 0 to 3.
         */
        private final String[] titles = { "待抢单","待确定", "待评价", "已完结" };


        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // Gives 4, so the pager only asks for positions 0 through 3; any other position would
            // leave getItem returning null.
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;

            // Each fragment is created once and kept in an activity field, so a repeated request
            // for a position returns the same instance.
            switch (position) {
                case 0:
                    if (singleFragment == null) {
                        singleFragment = new SingleFragment();
                    }
                    fragment = singleFragment;
                    break;
                case 1:
                    if (confirmFragment == null) {
                        confirmFragment = new ConfirmFragment();
                    }
                    fragment = confirmFragment;
                    break;
                case 2:
                    if (evaluateFragment == null) {
                        evaluateFragment = new EvaluateFragment();
                    }
                    fragment = evaluateFragment;
                    break;
                case 3:
                    if (historyFragment == null) {
                        historyFragment = new HistoryFragment();
                    }
                    fragment = historyFragment;
                    break;
            }

            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Restored fragments skip getItem, so the fields are also set from here.
            Object item = super.instantiateItem(container, position);
            // The casts depend on positions matching the order used in getItem; changing the tab
            // order means changing both switches.
            switch (position) {
                case 0:
                    singleFragment = (SingleFragment) item;
                    break;
                case 1:
                    confirmFragment = (ConfirmFragment) item;
                    break;
                case 2:
                    evaluateFragment = (EvaluateFragment) item;
                    break;
                case 3:
                    historyFragment = (HistoryFragment) item;
                    break;
            }
            return item;
        }
    }

    /** 设置样式    */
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
        // A stored value of 1 asks for a reload of whichever tab is currently visible.
        int isRefresh = SharedPerferencesUtil.readRefresh(this);
        int index = pager.getCurrentItem();
        // Only the visible tab is refreshed, and the value is reset only then; if that fragment
        // field is still null, the value stays 1 for a later resume.
        if (index == 0 && singleFragment != null) {
            if(1==isRefresh){
                // getFragmentList starts the fragment's pull-to-refresh, which needs the
                // fragment's view to be created already.
                singleFragment.getFragmentList();
                SharedPerferencesUtil.saveRefresh(this,0);
            }
        } else if (1 == index && confirmFragment != null) {
            if(1==isRefresh){
                SharedPerferencesUtil.saveRefresh(this,0);
                confirmFragment.getFragmentList();
            }
        } else if (2 == index && evaluateFragment != null) {
            if(1==isRefresh) {
                SharedPerferencesUtil.saveRefresh(this,0);
                evaluateFragment.getFragmentList();
            }
        } else if (3 == index && historyFragment != null) {
            if(1==isRefresh) {
                historyFragment.getFragmentList();
                SharedPerferencesUtil.saveRefresh(this,0);
            }
        }
        // Paired with onPageEnd in onPause, so the analytics page spans the time the activity is
        // in front.
        MobclickAgent.onPageStart("UmTab");
    }
    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UmTab");
	}
    //    “回退键”（可回退到上一层）的监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean back = false;
        // A back key press on key-down closes the activity with the same animation as the back
        // button; every other key, and key-up, falls through to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK ) {

                finish();
                overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
                back = true;
            }
        }
        if (!back) {
            back = super.onKeyDown(keyCode, event);
        }
        return back;
    }
}
