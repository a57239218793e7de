/*
 * Full-screen popup showing a photo menu inflated from alert_dialog over a translucent dark
 * backdrop. The take-photo and pick-photo buttons share the caller's listener, which tells them
 * apart by view id. Cancel, or a release above the pop_layout panel, dismisses the popup.
 */
package com.ralrito.logisticsinfo.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ralrito.logisticsinfo.R;

/**
 * 从底部弹出的选择图片菜单：拍照、从相册选择、取消。
 * 拍照和相册两个按钮的点击交给调用方的监听（按 id 区分）。
 */
public class SelectPicPopupWindow extends PopupWindow {

	private View mMenuView;

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		// Inflated with a null root, so the popup's own width and height settings decide the size.
		mMenuView = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
		Button takePhoto = (Button) mMenuView.findViewById(R.id.btn_take_photo);
		Button pickPhoto = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
		Button cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		// 取消按钮只关闭弹窗
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		takePhoto.setOnClickListener(itemsOnClick);
		pickPhoto.setOnClickListener(itemsOnClick);

		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// A focusable PopupWindow receives key events such as back.
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// 半透明黑色背景
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// 点在 pop_layout 以外的区域时关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Compares the touch y with pop_layout's top, so only a release above the panel
				// closes it; returning true consumes every touch on the backdrop.
				int top = mMenuView.findViewById(R.id.pop_layout).getTop();
				if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
					dismiss();
				}
				return true;
			}
		});
	}
}
