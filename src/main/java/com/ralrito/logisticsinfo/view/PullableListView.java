/*
 * A ListView with a footer that loads more rows when the user scrolls to the end, and that reports
 * pull-down eligibility through Pullable. onScroll records the last visible position. When
 * scrolling stops on the footer, with no refresh flagged and no load running, the footer switches
 * to LOADING and the listener is called. The caller ends the load by passing a result code to
 * finishLoading, which resets the footer and clears isLoading. A running load blocks pull-down,
 * and the refresh flag blocks loading.
 */
package com.ralrito.logisticsinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrito.logisticsinfo.R;

public class PullableListView extends ListView implements Pullable,
		AbsListView.OnScrollListener {

	private View viewMore;
	private TextView mStateTextView;
	private ImageView mLoadingView;
	/**
	 * Footer state codes for changeState; finishLoading accepts all of them except LOADING, which
	 * only a scroll trigger sets.
	 */
	public static final int INIT = 0;
	public static final int LOADING = 1;
	public static final int NONE = 2;
	public static final int SCUCESS = 3;
	public static final int FAILURE = 4;
	public static final int HIDE = 5;
	/**
	 * True from LOADING until finishLoading is called; it stops a second trigger and disables
	 * pull-down.
	 */
	private boolean isLoading = false;
	private OnLoadListener mOnLoadListener;
	/**
	 * Position of the last visible row. The footer comes after the adapter's rows, so this equals
	 * adapter.getCount() exactly when the footer is on screen.
	 */
	private int lastItem;
	private ListAdapter adapter;
	private Animation loadingAnimation;

	private boolean isRefreshing = false;

	public PullableListView(Context context) {
		super(context);
		init(context);
	}

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		viewMore = LayoutInflater.from(context).inflate(R.layout.load_more,
				null);
		mLoadingView = (ImageView) viewMore
				.findViewById(R.id.loading_icon);
		// Mode 1 is Animation.RELATIVE_TO_SELF, so the icon spins around its own centre like the
		// dialog spinner.
		loadingAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
		loadingAnimation.setDuration(1500);
		loadingAnimation.setFillAfter(true);
		loadingAnimation.setRepeatCount(-1);
		LinearInterpolator lir = new LinearInterpolator();
		loadingAnimation.setInterpolator(lir);
		mStateTextView = (TextView) viewMore.findViewById(R.id.loadstate_tv);
		// The footer is added in init, before any adapter is set, and is not selectable.
		this.addFooterView(viewMore, null, false);
		// The list listens to its own scrolling; another setOnScrollListener call would replace
		// this and stop load-more.
		setOnScrollListener(this);
	}

	// 根据状态更新底部加载视图
	private void changeState(int newState) {
		switch (newState) {
		case INIT:
			isLoading = false;
			mLoadingView.clearAnimation();
			mLoadingView.setVisibility(View.INVISIBLE);
			mStateTextView.setText(R.string.more);
			break;
		// Only LOADING shows and spins the icon; every other state stops the animation.
		case LOADING:
			isLoading = true;
			mStateTextView.setText(R.string.loading);
			mLoadingView.setVisibility(View.VISIBLE);
			mLoadingView.startAnimation(loadingAnimation);
			break;
		case NONE:
			isLoading = false;
			mLoadingView.clearAnimation();
			mLoadingView.setVisibility(View.INVISIBLE);
			mStateTextView.setText(R.string.nomore);
			break;
		case SCUCESS:
			isLoading = false;
			mLoadingView.clearAnimation();
			mLoadingView.setVisibility(View.INVISIBLE);
			mStateTextView.setText(R.string.more);
			break;
		case FAILURE:
			isLoading = false;
			mLoadingView.clearAnimation();
			mLoadingView.setVisibility(View.INVISIBLE);
			mStateTextView.setText(R.string.failure);
			break;
		// HIDE removes the whole footer from layout, and no other state here makes it visible
		// again.
		case HIDE:
			isLoading = false;
			mLoadingView.clearAnimation();
			viewMore.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Any other code, including LOADING, is ignored and leaves isLoading as it was.
	 */
	public void finishLoading(int result) {
		switch (result) {
		case INIT:
			changeState(INIT);
			break;
		case NONE:
			changeState(NONE);
			break;
		case SCUCESS:
			changeState(SCUCESS);
			break;
		case FAILURE:
			changeState(FAILURE);
			break;
		case HIDE:
			changeState(HIDE);
			break;
		}
	}

	public void setOnLoadListener(OnLoadListener mOnLoadListener) {
		this.mOnLoadListener = mOnLoadListener;
	}

	/**
	 * The listener is called without a null check, so setOnLoadListener must be called before the
	 * footer can be reached.
	 */
	private void loading() {
		changeState(LOADING);
		mOnLoadListener.onLoad();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		this.adapter = adapter;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: with 20 rows, first visible 12 and 9 visible, lastItem is 12+9-1=20, which
		// equals the count, so a load starts once scrolling is idle. The adapter must be set by
		// then.
		if (!isRefreshing && lastItem == adapter.getCount()
				&& scrollState == SCROLL_STATE_IDLE && !isLoading) {
			loading();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastItem = firstVisibleItem + visibleItemCount - 1;
		// While the footer is off screen, its text is blanked on each scroll callback.
		if (adapter != null && lastItem < adapter.getCount()) {
			mStateTextView.setText("");
		}
	}

	/**
	 * 加载更多接口
	 * 
	 */
	public interface OnLoadListener {
		public void onLoad();
	}

	@Override
	public boolean canPullDown() {
		// False while loading; true for an empty list or when the first row is at position 0 with
		// its top not above the list's edge.
		boolean top;
		try {
			if(isLoading){
				top=false;
			}
			else if (getCount() == 0) {
				// 没有item的时候也可以下拉刷新
				top = true;
			} else if (getFirstVisiblePosition() == 0
					&& getChildAt(0).getTop() >= 0) {
				// 滑到ListView的顶部了
				top = true;
			} else
				top = false;
		} catch (Exception e) {
			// Any failure, such as a null first child before layout, is logged and treated as not
			// at the top.
			Log.e("canPullDown", e.toString());
			top = false;
		}
		return top;
	}

	@Override
	public void isRefreshing(boolean isRefreshing) {
		// While set, onScrollStateChanged will not start a load.
		this.isRefreshing = isRefreshing;
	}

}
