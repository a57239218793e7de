/*
 * Picker that draws an offscreen vertical LinearLayout of adapter views built around currentItem,
 * shifted by scrollingOffset, under edge shadows and two lines that frame the centre slot. Drags
 * and fling frames go through doScroll, which changes currentItem whenever the offset passes half
 * an item and notifies listeners through changeCurrent. Flings run on a Scroller pumped by
 * animationStep posts; when a fling stops or reaches an end, justify runs a second scroll that
 * brings the offset back to 0. Adapter changes and setters mark the items dirty, so they are
 * rebuilt on the next measure or draw.
 */
package com.ralrito.logisticsinfo.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.ralrito.logisticsinfo.view.wheel.OnWheelChangedListener;
import com.ralrito.logisticsinfo.view.wheel.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列适配器给出的项目，中间一项为当前项（上下两条线标出，两端有渐隐阴影）。
 * 手指拖动或快速滑动后停在某一项上；当前项改变时通知 OnWheelChangedListener。
 */
public class WheelView extends View {

	/** 当前项文字颜色 */
	private static final int CURRENT_TEXT_COLOR = 0xFF222222;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	/**
	 * 0 means unknown; getItemHeight then uses 40 dp.
	 */
	private int itemHeight = 0;

	/** 内容相对于当前项的偏移（像素），正数表示向下拖 */
	private int scrollingOffset = 0;
	/**
	 * Tells animationStep whether it is in the fling phase or the settle-back phase.
	 */
	private boolean isJustifying = false;
	/**
	 * The Scroller reports absolute positions from 0, so each frame's delta is taken against the
	 * previous one stored here.
	 */
	private int lastScrollY;
	private float lastTouchY;

	/** 绘制用的项目布局（不加入视图树） */
	private LinearLayout itemsLayout;
	/**
	 * Adapter index of the first view in itemsLayout; it can be negative near the start, where
	 * empty items fill the slots.
	 */
	private int firstItem;
	private boolean itemsDirty = true;

	private int lineColor = 0xFFCCCCCC;
	private final Paint linePaint = new Paint();
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	private Scroller scroller;
	private GestureDetector gestureDetector;
	/**
	 * Listeners are notified in the order they were added.
	 */
	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidateWheel();
		}

		@Override
		public void onInvalidated() {
			invalidateWheel();
		}
	};

	/**
	 * Each frame feeds the Scroller's movement to doScroll and reposts while the scroll runs and
	 * no end is reached; an ended fling leads to justify, and an ended justify leads to
	 * finishScrolling.
	 */
	private final Runnable animationStep = new Runnable() {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			// 到达两端时不再继续惯性滚动
			if (more && !scroller.isFinished() && !atEdge()) {
				post(this);
			} else if (!isJustifying) {
				scroller.forceFinished(true);
				justify();
			} else {
				scroller.forceFinished(true);
				finishScrolling();
			}
		}
	};

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The fling starts at 0 with bounds of ±Integer.MAX_VALUE, so only friction or
				// atEdge stops it; lastScrollY is reset to match that start.
				lastScrollY = 0;
				int max = 0x7FFFFFFF;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -max, max);
				isJustifying = false;
				removeCallbacks(animationStep);
				post(animationStep);
				return true;
			}
		});
		// Turning off long press means a held finger is not reported as a long press.
		gestureDetector.setIsLongpressEnabled(false);
		linePaint.setStrokeWidth(2);
		// Fades from nearly opaque white at the edges to transparent toward the middle.
		setShadowColor(0xEFFFFFFF, 0x0CFFFFFF, 0x00FFFFFF);
	}

	/** 设置适配器 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		// Unregistering the old adapter stops its data changes from rebuilding this wheel.
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (this.viewAdapter != null) {
			this.viewAdapter.registerDataSetObserver(dataObserver);
		}
		invalidateWheel();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	/** 设置可见项目数 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		invalidateWheel();
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项；下标有效且与原来不同时通知改变监听。
	 */
	public void setCurrentItem(int index) {
		// With no adapter or an out-of-range index nothing changes; otherwise any partial drag
		// offset is dropped, and the same index only redraws without notifying.
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		if (index < 0 || index >= viewAdapter.getItemsCount()) {
			return;
		}
		scrollingOffset = 0;
		if (index != currentItem) {
			changeCurrent(index);
		} else {
			invalidate();
		}
	}

	/**
	 * Listeners run synchronously, so a drag across three items notifies three times, each time
	 * with neighbouring indexes.
	 */
	private void changeCurrent(int index) {
		int old = currentItem;
		currentItem = index;
		itemsDirty = true;
		invalidate();
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	/** 当前项上下两条线的颜色 */
	public void setLineColor(int color) {
		lineColor = color;
		invalidate();
	}

	/** 上下阴影的渐变颜色（从边缘到中间） */
	public void setShadowColor(int start, int middle, int end) {
		// The same colors serve both shadows, with the bottom one reversed so both fade toward the
		// centre.
		int[] colors = new int[] { start, middle, end };
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
		invalidate();
	}

	/** 数据或设置改变后重建项目 */
	public void invalidateWheel() {
		// Clearing itemHeight makes the next prepareItems read it again from the rebuilt first
		// view.
		itemsDirty = true;
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	private int itemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/** 按当前项重新生成可见范围内的项目视图 */
	private void buildItems() {
		if (itemsLayout == null) {
			itemsLayout = new LinearLayout(getContext());
			itemsLayout.setOrientation(LinearLayout.VERTICAL);
		}
		itemsLayout.removeAllViews();
		itemsDirty = false;
		if (viewAdapter == null) {
			return;
		}
		int count = itemsCount();
		// Builds one extra item beyond the visible half on each side; with visibleItems 5 and
		// currentItem 4, half is 3 and views 1 through 7 are built.
		int half = visibleItems / 2 + 1;
		firstItem = currentItem - half;
		for (int i = firstItem; i <= currentItem + half; i++) {
			// Indexes outside 0..count-1 use the adapter's empty item, keeping the slot spacing at
			// both ends.
			View view = i >= 0 && i < count ? viewAdapter.getItem(i, null, itemsLayout)
					: viewAdapter.getEmptyItem(null, itemsLayout);
			// A blank TextView keeps the slot when the adapter returns null.
			if (view == null) {
				view = new TextView(getContext());
			}
			// Only the current item's text is recolored; because changeCurrent marks items dirty,
			// the color follows each change of current item.
			if (i == currentItem && view instanceof TextView) {
				((TextView) view).setTextColor(CURRENT_TEXT_COLOR);
			}
			itemsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/** 生成（如需要）并按给定宽度测量、排布项目 */
	private void prepareItems(int width) {
		if (itemsDirty || itemsLayout == null) {
			buildItems();
		}
		// Exact width and unspecified height give each view its natural height; the layout is
		// placed at 0,0 because it is only drawn, never attached.
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
		// The first built view's height is used for every slot.
		if (itemsLayout.getChildCount() > 0 && itemsLayout.getChildAt(0).getMeasuredHeight() > 0) {
			itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
		}
	}

	private int getItemHeight() {
		if (itemHeight > 0) {
			return itemHeight;
		}
		return (int) (40 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int hPadding = getPaddingLeft() + getPaddingRight();
		if (itemsDirty || itemsLayout == null) {
			buildItems();
		}
		// Measures first without limits to get the natural width, resolves it against the spec,
		// then measures the items again at that width.
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int width = resolveSize(itemsLayout.getMeasuredWidth() + hPadding, widthMeasureSpec);
		prepareItems(width - hPadding);
		// For example, 80 px items with 5 visible give 400 px plus vertical padding.
		int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		if (itemsCount() > 0) {
			prepareItems(width - getPaddingLeft() - getPaddingRight());
			int ih = getItemHeight();
			// Centres the current item's view: with height 400, item height 80 and current three
			// views in, top is 160 - 240 = -80, which puts the current view at 160.
			float top = (height - ih) / 2f - (currentItem - firstItem) * ih + scrollingOffset;
			canvas.save();
			// The item layout is taller than the view, so drawing is clipped to the view's bounds.
			canvas.clipRect(0, 0, width, height);
			canvas.translate(getPaddingLeft(), top);
			itemsLayout.draw(canvas);
			canvas.restore();
		}
		// Shadows and lines are drawn even when there are no items.
		int ih = getItemHeight();
		int lineTop = (height - ih) / 2;
		int lineBottom = lineTop + ih;
		// 两端阴影
		topShadow.setBounds(0, 0, width, lineTop);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, lineBottom, width, height);
		bottomShadow.draw(canvas);
		// 当前项的上下两条线
		linePaint.setColor(lineColor);
		canvas.drawLine(0, lineTop, width, lineTop, linePaint);
		canvas.drawLine(0, lineBottom, width, lineBottom, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled or empty wheel still consumes touches but never scrolls.
		if (!isEnabled() || itemsCount() == 0) {
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			// DOWN stops any fling or settle in progress and asks the parent not to intercept, so
			// a scrolling parent cannot take the drag.
			scroller.forceFinished(true);
			removeCallbacks(animationStep);
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int delta = (int) (event.getY() - lastTouchY);
			if (delta != 0) {
				// Advancing by the whole-pixel delta instead of setting the raw y keeps fractional
				// movement from being lost between events.
				lastTouchY += delta;
				doScroll(delta);
			}
			break;
		}
		// On UP, a true result from the detector is taken to mean a fling has started, so the
		// release does not settle; CANCEL always settles.
		boolean flung = gestureDetector.onTouchEvent(event) && event.getActionMasked() == MotionEvent.ACTION_UP;
		int action = event.getActionMasked();
		if ((action == MotionEvent.ACTION_UP && !flung && scroller.isFinished())
				|| action == MotionEvent.ACTION_CANCEL) {
			justify();
		}
		return true;
	}

	/** 滚动 delta 像素：偏移超过半项时切换当前项，两端最多拖出半项 */
	private void doScroll(int delta) {
		int ih = getItemHeight();
		int count = itemsCount();
		scrollingOffset += delta;
		while (scrollingOffset > ih / 2 && currentItem > 0) {
			scrollingOffset -= ih;
			changeCurrent(currentItem - 1);
		}
		while (scrollingOffset < -ih / 2 && currentItem < count - 1) {
			scrollingOffset += ih;
			changeCurrent(currentItem + 1);
		}
		if (currentItem == 0 && scrollingOffset > ih / 2) {
			scrollingOffset = ih / 2;
		}
		if (currentItem == count - 1 && scrollingOffset < -ih / 2) {
			scrollingOffset = -ih / 2;
		}
		invalidate();
	}

	/**
	 * True once the offset is held at an end, which ends the fling early.
	 */
	private boolean atEdge() {
		int half = getItemHeight() / 2;
		return (currentItem == 0 && scrollingOffset >= half)
				|| (currentItem == itemsCount() - 1 && scrollingOffset <= -half);
	}

	/** 滚回到当前项正中 */
	private void justify() {
		// Already centred, so only the finishing reset is needed.
		if (scrollingOffset == 0) {
			finishScrolling();
			return;
		}
		lastScrollY = 0;
		isJustifying = true;
		// Scrolls by -scrollingOffset over 300 ms; with an offset of 30 the Scroller runs from 0
		// to -30 and doScroll brings the offset to 0.
		scroller.startScroll(0, 0, 0, -scrollingOffset, 300);
		removeCallbacks(animationStep);
		post(animationStep);
	}

	private void finishScrolling() {
		isJustifying = false;
		// Forcing the offset to 0 clears any residue left by rounded scroll steps.
		scrollingOffset = 0;
		invalidate();
	}
}
