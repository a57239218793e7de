/*
 * Adds swipe-out row menus to a ListView. The caller's adapter is wrapped so that every row view
 * is a SwipeMenuLayout. Its menu is built by the menu creator when a row is first created. Touch
 * handling runs in three steps. onDown records where the finger went down and which row it hit,
 * and closes any other open row. checkSwipe decides when a drag becomes a horizontal swipe, then
 * takes the gesture from the parent and from the list. onTouchEvent scrolls the row with the
 * finger and, on release, snaps it open or shut. mOpenView tracks the single open row, and the
 * adapter clears it when that row's view is recycled.
 */
package com.ralrito.logisticsinfo.view.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * 可侧滑出菜单的 ListView：每一行包在 {@link SwipeMenuLayout} 中，向左滑露出由
 * {@link SwipeMenuCreator} 生成的菜单，点击菜单项回调 {@link OnMenuItemClickListener}。
 */
public class SwipeMenuListView extends ListView {

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	/**
	 * Scaled touch slop in pixels, set by init; the horizontal distance a move must exceed before
	 * it can count as a swipe.
	 */
	private int mTouchSlop;
	/**
	 * The coordinates of the last ACTION_DOWN, which are the reference point for dx and dy on each
	 * move.
	 */
	private float mDownX;
	private float mDownY;
	/**
	 * Set by the move that passes checkSwipe and cleared on UP or CANCEL; while it is set,
	 * checkSwipe skips its tests, so later vertical drift cannot stop a swipe already under way.
	 */
	private boolean mSwiping = false;
	/**
	 * The row's scroll at the start of the gesture: the menu width if the row was open, else 0.
	 * Example: menu width 200, row open, finger moves right 50, so swipeTo(200 - 50) = 150.
	 */
	private int mStartScrollX;
	/** 本次触摸的行 */
	private SwipeMenuLayout mTouchView;
	/** 当前菜单打开的行 */
	private SwipeMenuLayout mOpenView;

	public SwipeMenuListView(Context context) {
		super(context);
		init();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Null passes straight through to clear the list; any other adapter is wrapped. The
		// caller's own adapter is then reached through getWrappedAdapter.
		super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter));
	}

	/**
	 * Read only when a brand-new row layout is built, so recycled rows keep the menus they were
	 * made with.
	 */
	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		this.mOnMenuItemClickListener = onMenuItemClickListener;
	}

	/** 该位置（与 onItemClick 的 position 相同）的菜单是否打开 */
	public boolean isOpen(int position) {
		// Subtracting the first visible position gives the child index; for an off-screen position
		// getChildAt gives null, which is not a SwipeMenuLayout, so the result is false.
		View child = getChildAt(position - getFirstVisiblePosition());
		return child instanceof SwipeMenuLayout && ((SwipeMenuLayout) child).isOpen();
	}

	/** 菜单项被点击；监听返回 false 时关闭菜单 */
	void onMenuItemClick(SwipeMenuLayout layout, int index) {
		// Defaults to false, so with no listener set, every menu click closes the menu.
		boolean keepOpen = false;
		if (mOnMenuItemClickListener != null) {
			keepOpen = mOnMenuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
		}
		if (!keepOpen) {
			layout.closeMenu();
			if (mOpenView == layout) {
				mOpenView = null;
			}
		}
	}

	private void onDown(MotionEvent ev) {
		mDownX = ev.getX();
		mDownY = ev.getY();
		mSwiping = false;
		// Touches between or below rows give INVALID_POSITION; mTouchView is then null and no
		// swipe can start.
		int position = pointToPosition((int) mDownX, (int) mDownY);
		View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
		mTouchView = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
		// 触摸别的行时关闭已打开的菜单
		if (mOpenView != null && mOpenView != mTouchView) {
			mOpenView.closeMenu();
			mOpenView = null;
		}
		mStartScrollX = mTouchView != null && mTouchView.isOpen() ? mTouchView.getMenuWidth() : 0;
	}

	/** 横向移动超过阈值且大于纵向移动时开始侧滑 */
	private boolean checkSwipe(MotionEvent ev) {
		if (mSwiping) {
			return true;
		}
		// A zero-width menu never starts a swipe, so the gesture stays with normal list scrolling.
		if (mTouchView == null || mTouchView.getMenuWidth() == 0) {
			return false;
		}
		float dx = ev.getX() - mDownX;
		float dy = ev.getY() - mDownY;
		// Example with a slop of 16: dx = -20, dy = 5 starts a swipe; dx = -20, dy = 30 does not,
		// and the list keeps scrolling vertically.
		if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
			mSwiping = true;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// 取消列表自己的按下状态，避免触发行点击
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			// The cancel goes to super so that only ListView's handling runs. Sending it to this
			// class's onTouchEvent would hit the CANCEL branch while mSwiping is true and snap the
			// row at once.
			super.onTouchEvent(cancel);
			cancel.recycle();
			return true;
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Runs here and again in onTouchEvent when no child takes the down; the second run
			// rebuilds the same state.
			onDown(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true takes the rest of the gesture from the row's child views; the
			// following moves arrive in onTouchEvent.
			if (checkSwipe(ev)) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			onDown(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (checkSwipe(ev)) {
				// Swiping left makes dx negative and raises the scroll, which reveals the menu.
				// Example: closed row, dx = -80, so swipeTo(80).
				mTouchView.swipeTo(mStartScrollX - (int) (ev.getX() - mDownX));
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only gestures that became swipes snap and are consumed; taps and vertical scrolls
			// fall through to ListView, so item clicks still work.
			if (mSwiping) {
				mSwiping = false;
				// 露出超过一半就打开，否则收回
				if (mTouchView.getScrollX() > mTouchView.getMenuWidth() / 2) {
					mTouchView.openMenu();
					mOpenView = mTouchView;
				} else {
					mTouchView.closeMenu();
					if (mOpenView == mTouchView) {
						mOpenView = null;
					}
				}
				// Example with a menu width of 200: a scroll of 120 opens the menu, while a scroll
				// of exactly 100 closes it, because the comparison is strict.
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 菜单项点击监听
	 */
	public interface OnMenuItemClickListener {
		/**
		 * @return false 关闭菜单，true 保持打开
		 */
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	/**
	 * 包装调用方的适配器，把每一行放进 SwipeMenuLayout。
	 */
	private class SwipeMenuAdapter implements WrapperListAdapter {

		/**
		 * Every data and observer call goes to this adapter, so notifyDataSetChanged on the
		 * caller's adapter refreshes the list.
		 */
		private final ListAdapter mAdapter;

		SwipeMenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SwipeMenuLayout layout;
			if (convertView instanceof SwipeMenuLayout) {
				layout = (SwipeMenuLayout) convertView;
				// Shuts a recycled row at once, so it does not show the open menu of the row it
				// showed before.
				layout.closeMenuNow();
				if (mOpenView == layout) {
					mOpenView = null;
				}
				// The caller's adapter gets its own earlier content view back as convertView, not
				// the wrapper.
				layout.setContentView(mAdapter.getView(position, layout.getContentView(), parent));
			} else {
				View contentView = mAdapter.getView(position, null, parent);
				SwipeMenu menu = new SwipeMenu(getContext());
				// The menu is built per view type and never rebuilt on reuse; this works because
				// ListView only hands back a recycled row of the same type.
				menu.setViewType(mAdapter.getItemViewType(position));
				if (mMenuCreator != null) {
					mMenuCreator.create(menu);
				}
				layout = new SwipeMenuLayout(contentView, menu, SwipeMenuListView.this);
			}
			// Set on every bind because recycled layouts move between positions; onMenuItemClick
			// reports this value.
			layout.setPosition(position);
			return layout;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			// Passing the caller's types through keeps recycling per type, so a reused layout's
			// menu matches its row.
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}
	}
}
