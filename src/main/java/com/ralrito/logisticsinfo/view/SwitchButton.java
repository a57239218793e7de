/*
 * Toggle drawn entirely in onDraw: a rounded track colored by the checked state, with a white knob
 * at the right end when on and the left end when off. The view is its own click listener, so a
 * click flips the state, redraws and notifies the listener, while setChecked changes the state
 * silently.
 */
package com.ralrito.logisticsinfo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换开/关状态并通知监听；用画布画出圆角底框和圆形滑块。
 */
public class SwitchButton extends View implements View.OnClickListener {

	private static final int COLOR_ON = 0xFFFBA30B;
	private static final int COLOR_OFF = 0xFFDDDDDD;

	private boolean checked = false;
	private OnChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Setting another OnClickListener from outside would replace this one and stop the
		// toggling.
		setClickable(true);
		setOnClickListener(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Default size is 52 by 30 dp plus padding, e.g. 104 by 60 px at density 2; resolveSize
		// applies EXACTLY and AT_MOST limits from the parent.
		int w = resolveSize((int) (52 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int h = resolveSize((int) (30 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float right = getWidth() - getPaddingRight();
		float bottom = getHeight() - getPaddingBottom();
		float h = bottom - top;
		// Nothing is drawn if the padding leaves no room.
		if (h <= 0 || right <= left) {
			return;
		}
		// 底框
		paint.setColor(checked ? COLOR_ON : COLOR_OFF);
		rect.set(left, top, right, bottom);
		// A corner radius of half the height makes both ends semicircles.
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);
		// 滑块：开在右边，关在左边
		float r = h / 2 - 2;
		float cx = checked ? right - h / 2 : left + h / 2;
		paint.setColor(0xFFFFFFFF);
		canvas.drawCircle(cx, top + h / 2, r, paint);
	}

	@Override
	public void onClick(View v) {
		checked = !checked;
		invalidate();
		if (listener != null) {
			listener.onChange(this, checked);
		}
	}

	/** 设置状态，不通知监听 */
	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			invalidate();
		}
	}

	public boolean isChecked() {
		return checked;
	}

	public void setOnChangeListener(OnChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * 状态改变监听
	 */
	public interface OnChangeListener {
		void onChange(SwitchButton sb, boolean checkState);
	}
}
