/*
 * Walks the user through a tutorial of eight inflated layouts, shown one at a time in a
 * FrameLayout. Each page plays a frame animation on its press image and an entrance animation on
 * its label. Tapping press removes the current page and inflates the next one, and the eighth page
 * adds an expercomplete button. Skipping, offered only on the first page, or completing writes
 * isFirstHelpGuide false to HelpGuide preferences, opens LogisticsInfoActivity and finishes. The
 * back key is swallowed the whole time.
 */
package com.ralrito.logisticsinfo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;

/**
 * 帮助用户快速发货
 *
 */
public class HelpActivity extends BaseActivity {

	private Button helpskip;
	private TextView helptitle, helplable;
	private ImageView press;
	private FrameLayout helpContainer;
	private View helpView;
	/**
	 * Page order. Each layout needs a press ImageView, and the last layout at index 7 must also
	 * contain an expercomplete button.
	 */
	private int[] viewIds = new int[]{
			R.layout.help1, R.layout.help2, R.layout.help3, R.layout.help4,
			R.layout.help5, R.layout.help6, R.layout.help7, R.layout.help8};
	/**
	 * Index into viewIds of the page on screen. It only ever increases.
	 */
	private int helpPage = 0;
	private Animation anim;
	/**帧动画*/
	private AnimationDrawable animationDrawable;
	
	private SharedPreferences helpSp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guidehelp);
		helpSp =  getSharedPreferences("HelpGuide", MODE_PRIVATE);
		addGuideHelp();
	}
	
	/**
	 * 添加帮助导向
	 */
	private void addGuideHelp(){
		anim = AnimationUtils.loadAnimation(this, R.anim.helplable);
		helptitle = (TextView) findViewById(R.id.helptitle);
		helpskip = (Button) findViewById(R.id.helpskip);
		helpskip.setOnClickListener(this);
		helpContainer = (FrameLayout) findViewById(R.id.helpcontainer);
		helptitle.setText("学习如何快速发货");
		showCurrentHelpView(helpPage, viewIds[helpPage]);
	}
	
	/**
	 * 显示当前引导页面
	 * @param helpPage
	 * @param viewId
	 */
	private void showCurrentHelpView(int helpPage, int viewId){
		helpView = LayoutInflater.from(this).inflate(viewId, null);
		press = (ImageView) helpView.findViewById(R.id.press);
		// The cast requires the press drawable to be an AnimationDrawable, or a ClassCastException
		// is thrown.
		animationDrawable = (AnimationDrawable) press.getDrawable();
		animationDrawable.start();
		helplable = (TextView) helpView.findViewById(R.id.helplable);
		helplable.startAnimation(anim);
		press.setOnClickListener(this);
		// Skip shows only on page 0. From page 1 on, the user must go through to the end.
		if(helpPage>=1){
			helpskip.setVisibility(View.GONE);
		}else{
			helpskip.setVisibility(View.VISIBLE);
		}
		// Pages 0 to 6 advance on a press tap. On page 7, press stops taking clicks, so helpPage
		// cannot reach 8, which is past the array end.
		if(helpPage<7){
			press.setClickable(true);
		}else{
			Button expercomplete = (Button) helpView.findViewById(R.id.expercomplete);
			expercomplete.setOnClickListener(this);
			press.setClickable(false);
		}
		helpContainer.addView(helpView);
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.helpskip:{
			helpSp.edit().putBoolean("isFirstHelpGuide", false).commit();
			startActivity(new Intent(this, LogisticsInfoActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			finish();}
			break;
		case R.id.press:{
			// press is cleared here and set again by showCurrentHelpView for the new page.
			if(press!=null){
				press.clearAnimation();
				press = null;
			}
			helpPage++;
			if(helpView!=null){
				// The previous page is removed first so the container holds only the current page.
				helpContainer.removeView(helpView);
			}
			showCurrentHelpView(helpPage, viewIds[helpPage]);
		}break;
		case R.id.expercomplete:{
			helpSp.edit().putBoolean("isFirstHelpGuide", false).commit();
			startActivity(new Intent(this, LogisticsInfoActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			finish();}
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 引导过程中屏蔽返回键
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			// Consuming back-key presses means the tutorial can be left only through skip or
			// complete.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
}
