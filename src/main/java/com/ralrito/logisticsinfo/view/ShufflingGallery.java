/*
 * Gallery that moves its selection forward on a repeating timer and passes selection and click
 * positions to its own single-method listeners. startTimer posts autoTask after autoInterval; each
 * run selects the next item, wrapping to 0, and reposts itself while timerRunning is true. Lifting
 * a finger restarts the countdown, and a fling moves by at most one item instead of scrolling
 * freely.
 */
package com.ralrito.logisticsinfo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * 自动轮播的 Gallery：每隔一段时间翻到下一张，最后一张之后回到第一张。
 * 位置都是适配器中的真实下标。
 */
@SuppressWarnings("deprecation")
public class ShufflingGallery extends Gallery {

	/** 默认轮播间隔（毫秒） */
	private int autoInterval = 5000;
	/**
	 * Bound to the main looper, so autoTask runs on the UI thread whichever thread starts the
	 * timer.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Checked inside autoTask, so a run that starts after cancelTimer neither moves the selection
	 * nor reposts itself.
	 */
	private boolean timerRunning = false;
	private ItemChange itemChange;
	private OnItemClick onItemClick;

	private final Runnable autoTask = new Runnable() {
		@Override
		public void run() {
			if (!timerRunning) {
				return;
			}
			showNext();
			handler.postDelayed(this, autoInterval);
		}
	};

	public ShufflingGallery(Context context) {
		super(context);
		init();
	}

	public ShufflingGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ShufflingGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// The Gallery's own selected and click listeners feed ItemChange and OnItemClick; setting
		// either AdapterView listener from outside replaces these.
		setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (itemChange != null) {
					itemChange.change(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (onItemClick != null) {
					onItemClick.click(position);
				}
			}
		});
	}

	/** 翻到下一张，到末尾后回到第 0 张 */
	private void showNext() {
		// With count 3 and item 2 selected, next is 3 and wraps to 0; with 0 or 1 items nothing
		// happens.
		int count = getCount();
		if (count <= 1) {
			return;
		}
		int next = getSelectedItemPosition() + 1;
		if (next >= count) {
			next = 0;
		}
		setSelection(next, true);
	}

	/** 设置轮播间隔（毫秒） */
	public void setAutoInterval(int interval) {
		// Only later posts use the new interval; a task already waiting keeps its old delay.
		this.autoInterval = interval;
	}

	/** 开启轮播定时器（已开启的会重新计时） */
	public void startTimer() {
		// Cancelling first means repeated calls never queue two tasks.
		cancelTimer();
		timerRunning = true;
		handler.postDelayed(autoTask, autoInterval);
	}

	/** 关闭轮播定时器 */
	public void cancelTimer() {
		timerRunning = false;
		handler.removeCallbacks(autoTask);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 手指操作时重新计时，避免刚滑动完就自动翻页
		if (timerRunning && event.getAction() == MotionEvent.ACTION_UP) {
			handler.removeCallbacks(autoTask);
			handler.postDelayed(autoTask, autoInterval);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 每次滑动只翻一张：向左滑到下一张，向右滑到上一张
		int count = getCount();
		if (count > 0 && e1 != null && e2 != null) {
			// A leftward fling from item 2 selects 3; targets outside 0..count-1 are ignored, so
			// the ends stay put, and returning true skips Gallery's own fling scrolling.
			int pos = getSelectedItemPosition() + (e2.getX() < e1.getX() ? 1 : -1);
			if (pos >= 0 && pos < count) {
				setSelection(pos, true);
			}
		}
		return true;
	}

	public void setOnItemChanged(ItemChange itemChange) {
		this.itemChange = itemChange;
	}

	public void setOnItemClick(OnItemClick onItemClick) {
		this.onItemClick = onItemClick;
	}

	/** 当前位置改变 */
	public interface ItemChange {
		void change(int position);
	}

	/** 点击某一张 */
	public interface OnItemClick {
		void click(int position);
	}
}
