/*
 * Text field that shows a delete icon as its right compound drawable only while it is focused and
 * not empty, and clears its text when a touch ends on that icon. The icon state is recomputed
 * after each text change, on each focus change and once at construction. An optional
 * AddSearchTextChangedListener receives onTextChanged and afterTextChanged from the internal
 * watcher.
 */
package com.ralrito.logisticsinfo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ralrito.logisticsinfo.R;

/**
 * 带删除图标的输入框：获得焦点且有内容时右侧显示删除图标，点击图标清空内容。
 */
public class EditTextWithDel extends EditText {

	private Drawable delDrawable;
	private AddSearchTextChangedListener addSearchTextChangedListener;

	public EditTextWithDel(Context context) {
		super(context);
		init();
	}

	public EditTextWithDel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Bounds must be set because setCompoundDrawables draws with the drawable's existing
		// bounds, unlike the WithIntrinsicBounds variant.
		delDrawable = getResources().getDrawable(R.drawable.delete);
		if (delDrawable != null) {
			delDrawable.setBounds(0, 0, delDrawable.getIntrinsicWidth(), delDrawable.getIntrinsicHeight());
		}
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateDelIcon();
				if (addSearchTextChangedListener != null) {
					addSearchTextChangedListener.onTextChanged(s, start, before, count);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (addSearchTextChangedListener != null) {
					addSearchTextChangedListener.afterTextChanged();
				}
			}
		});
		updateDelIcon();
	}

	/** 有焦点且有内容时显示删除图标，否则隐藏 */
	private void updateDelIcon() {
		Drawable[] ds = getCompoundDrawables();
		// Keeps the left, top and bottom drawables and replaces only the right one.
		Drawable right = (isFocused() && length() > 0) ? delDrawable : null;
		setCompoundDrawables(ds[0], ds[1], right, ds[3]);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateDelIcon();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// 点在删除图标的区域内就清空内容
			int x = (int) event.getX();
			// The icon lies between the right padding and the total right padding, which includes
			// the drawable; e.g. width 300, total right padding 60 and right padding 10 mean x
			// from 241 to 289 clears.
			if (x > getWidth() - getTotalPaddingRight() && x < getWidth() - getPaddingRight()) {
				// setText runs the watcher, which hides the icon and notifies the listener.
				setText("");
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	public void setAddSearchTextChangedListener(AddSearchTextChangedListener listener) {
		this.addSearchTextChangedListener = listener;
	}

	/**
	 * 文字变化监听
	 */
	public interface AddSearchTextChangedListener {
		void afterTextChanged();

		void onTextChanged(CharSequence s, int start, int before, int count);
	}
}
