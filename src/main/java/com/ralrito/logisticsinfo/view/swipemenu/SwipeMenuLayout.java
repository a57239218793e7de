/*
 * Row container for SwipeMenuListView that holds the content view at full width with the menu
 * strip laid out just past its right edge, so scrolling the container by up to mMenuWidth slides
 * the menu into view. The constructor builds one view per SwipeMenuItem, adds up their widths into
 * mMenuWidth, and wires each click to report this layout and the item index to the list view.
 * swipeTo follows a drag directly, while openMenu and closeMenu animate through a Scroller that
 * computeScroll advances on each frame.
 */
package com.ralrito.logisticsinfo.view.swipemenu;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.List;

/**
 * 一行的容器：左边是适配器给出的内容视图，右边紧接着是菜单视图；
 * 向左滚动本容器即露出菜单。
 */
public class SwipeMenuLayout extends FrameLayout {

	private View mContentView;
	private final LinearLayout mMenuView;
	private final SwipeMenu mMenu;
	private final SwipeMenuListView mListView;
	private final Scroller mScroller;
	/**
	 * Sum of the item widths, complete only after the constructor's loop, which is why the menu
	 * strip is added after it.
	 */
	private int mMenuWidth;
	/**
	 * Row position stored for the list view; it changes only through setPosition.
	 */
	private int mPosition;
	/**
	 * Set as soon as an open or close starts, not when it ends; swipeTo does not change it.
	 */
	private boolean mOpen = false;

	public SwipeMenuLayout(View contentView, SwipeMenu menu, SwipeMenuListView listView) {
		super(listView.getContext());
		mMenu = menu;
		mListView = listView;
		mScroller = new Scroller(getContext());
		mMenuView = new LinearLayout(getContext());
		mMenuView.setOrientation(LinearLayout.HORIZONTAL);
		List<SwipeMenuItem> items = menu.getMenuItems();
		for (int i = 0; i < items.size(); i++) {
			addMenuItemView(items.get(i), i);
		}
		addView(mMenuView, new LayoutParams(mMenuWidth, ViewGroup.LayoutParams.MATCH_PARENT));
		// The content goes in at index 0, ahead of the menu strip in child order.
		setContentView(contentView);
	}

	/** 为菜单项生成视图：背景上居中显示图标和标题 */
	private void addMenuItemView(SwipeMenuItem item, final int index) {
		LinearLayout itemView = new LinearLayout(getContext());
		itemView.setOrientation(LinearLayout.VERTICAL);
		itemView.setGravity(Gravity.CENTER);
		// A null background leaves the button with no background.
		itemView.setBackground(item.getBackground());
		if (item.getIcon() != null) {
			ImageView iv = new ImageView(getContext());
			iv.setImageDrawable(item.getIcon());
			itemView.addView(iv);
		}
		if (!TextUtils.isEmpty(item.getTitle())) {
			TextView tv = new TextView(getContext());
			tv.setText(item.getTitle());
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
			tv.setTextColor(item.getTitleColor());
			itemView.addView(tv);
		}
		itemView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// index is the item's place in the menu list when this layout was built.
				mListView.onMenuItemClick(SwipeMenuLayout.this, index);
			}
		});
		mMenuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
		mMenuWidth += item.getWidth();
	}

	/** 设置（或换成）内容视图，保留其原有的高度设置 */
	public void setContentView(View contentView) {
		// Passing the current view is a no-op, so a recycled row is not removed and added again.
		if (contentView == mContentView) {
			return;
		}
		if (mContentView != null) {
			removeView(mContentView);
		}
		mContentView = contentView;
		ViewGroup.LayoutParams lp = contentView.getLayoutParams();
		// Keeps the content's own height and forces its width to MATCH_PARENT; a content height of
		// 120 stays 120.
		int height = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
		addView(contentView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
	}

	public View getContentView() {
		return mContentView;
	}

	public SwipeMenu getMenu() {
		return mMenu;
	}

	public int getMenuWidth() {
		return mMenuWidth;
	}

	public int getPosition() {
		return mPosition;
	}

	public void setPosition(int position) {
		mPosition = position;
	}

	public boolean isOpen() {
		return mOpen;
	}

	/** 拖动时跟随手指，范围 0..菜单宽度 */
	public void swipeTo(int x) {
		mScroller.forceFinished(true);
		// With a menu width of 200, x 250 becomes 200 and x -10 becomes 0; any running animation
		// is stopped first.
		scrollTo(Math.max(0, Math.min(x, mMenuWidth)), 0);
	}

	public void openMenu() {
		mOpen = true;
		smoothScrollTo(mMenuWidth);
	}

	public void closeMenu() {
		mOpen = false;
		smoothScrollTo(0);
	}

	/** 立即关闭（行被复用时） */
	public void closeMenuNow() {
		mOpen = false;
		mScroller.forceFinished(true);
		scrollTo(0, 0);
	}

	private void smoothScrollTo(int x) {
		// Starting from the current scrollX lets a partly dragged row continue from where it is,
		// over 200 ms.
		mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
		// The invalidate causes a draw, which calls computeScroll and drives the animation.
		invalidate();
	}

	@Override
	public void computeScroll() {
		// While the Scroller is running, each frame scrolls to its current x and requests another
		// frame.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height comes from the content, and width from the spec unless it is UNSPECIFIED; the
		// menu strip is measured to exactly mMenuWidth by the content height.
		measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? mContentView.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
		int height = mContentView.getMeasuredHeight();
		mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		mContentView.layout(0, 0, width, height);
		// The menu sits just right of the visible width, off screen until scrollX is greater than
		// 0.
		mMenuView.layout(width, 0, width + mMenuWidth, height);
	}
}
