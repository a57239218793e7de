/*
 * Shows the first-launch guide in a ViewPager: one full-screen page per drawable in image, then an
 * inflated account-type page with a start button. Tapping that button records in the FirstStart
 * preferences that the guide was seen. It then opens HelpActivity while the HelpGuide preferences
 * still mark the help tour as unseen, or LogisticsInfoActivity otherwise, and finishes this
 * activity.
 */
package com.ralrito.logisticsinfo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.GuideAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

	/** viewpager */
	private ViewPager vp;

	/** viewpager适配器 */
	private GuideAdapter adapter;

	/** viewpager界面展示集合 */
	private List<View> views;

	/** 引导图片资源 */
	private Integer[] image = new Integer[] { R.drawable.guide1 };
	
	/**判断用户是否是第一进入app*/
	private SharedPreferences sp;
	
	/**帮助用户快速发货引导页*/
	private SharedPreferences helpSp;
	
	/** 立即体验按钮 */
	private Button fastlogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		sp = getSharedPreferences(Constant.FIRSTSTART, MODE_PRIVATE);
		helpSp =  getSharedPreferences("HelpGuide", MODE_PRIVATE);
		views = new ArrayList<View>();
		for (int i = 0; i < image.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setImageDrawable(getResources().getDrawable(image[i]));
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// FIT_XY stretches each image to fill the page without keeping its aspect ratio.
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			views.add(iv);
		}
		View selectAccountTypeView = LayoutInflater.from(this).inflate(R.layout.selectaccounttype, null);
		fastlogin = (Button) selectAccountTypeView.findViewById(R.id.fastlogin);
		fastlogin.setOnClickListener(this);
		// The account-type page is added after all image pages, so it is always the last page.
		views.add(selectAccountTypeView);
		adapter = new GuideAdapter(views);
		vp = (ViewPager) findViewById(R.id.viewpager);
		vp.setAdapter(adapter);
	}

	@Override
	public void onChildClick(View v) {
		if (v == fastlogin) {
			// commit() writes synchronously, so the flag is stored before the next screen opens.
			sp.edit().putBoolean("isFirst", false).commit();
			// isFirstHelpGuide defaults to true, so the help tour opens until HelpActivity writes
			// false.
			if(helpSp.getBoolean("isFirstHelpGuide", true)){
				startActivity(new Intent(this, HelpActivity.class));
			}else{
				startActivity(new Intent(this, LogisticsInfoActivity.class));
			}
			overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			finish();
		}
	}

}
