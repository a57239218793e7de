/*
 * Lays out a pull-down header above the content and shifts every child down by pullDownY, so
 * dragging down reveals the header. Dragging starts only when the Pullable child's canPullDown
 * returns true, and dispatchTouchEvent moves pullDownY by half the finger travel. The state
 * switches between INIT and RELEASE_TO_REFRESH depending on whether pullDownY has reached
 * refreshDist. Releasing in RELEASE_TO_REFRESH calls startRefresh, which animates the header to
 * refreshDist, tells the Pullable child through isRefreshing and calls the listener. The caller
 * ends it with refreshFinish, which shows the result and after one second animates the header back
 * to 0. refreshDist is only known after the first layout, so an auto refresh and an early header
 * reveal are held back by the pendingAutoRefresh and showHeaderOnLayout flags.
 */
package com.ralrito.logisticsinfo.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrito.logisticsinfo.R;

/**
 * 下拉刷新布局：第一个子控件是头部（refresh_head），第二个是实现了 {@link Pullable} 的内容控件。
 * 内容到顶时下拉出头部，松手超过头部高度就开始刷新；刷新结束由调用方调用 {@link #refreshFinish(int)}。
 */
public class PullToRefreshLayout extends RelativeLayout {

	/** 初始状态 */
	public static final int INIT = 0;
	/** 释放刷新 */
	public static final int RELEASE_TO_REFRESH = 1;
	/** 正在刷新 */
	public static final int REFRESHING = 2;
	/** 刷新完成（显示结果，随后收起头部） */
	public static final int DONE = 5;

	/** 刷新结果：成功 */
	public static final int SUCCEED = 0;
	/** 刷新结果：失败 */
	public static final int FAIL = 1;

	/**
	 * Holds INIT, RELEASE_TO_REFRESH, REFRESHING or DONE; changeState sets it together with the
	 * header views, but refreshFinish assigns DONE directly because changeState has no DONE
	 * branch.
	 */
	private int state = INIT;
	private OnRefreshListener mListener;

	/** 头部露出的高度 */
	private float pullDownY = 0;
	/** 松手即刷新的距离（头部内容高度） */
	private float refreshDist = 0;
	/**
	 * Y of the previous touch event; each MOVE takes its delta from it and then overwrites it, so
	 * dy is the movement since the last event, not since DOWN.
	 */
	private float lastY;
	/** 多点触控时忽略本次手势 */
	private boolean ignoreGesture = false;
	/**
	 * Makes onLayout compute refreshDist only on the first layout pass.
	 */
	private boolean isLayout = false;
	/** 刷新开始时头部高度还未知，布局后再露出头部 */
	private boolean showHeaderOnLayout = false;
	/** setOnRefreshListener(.., true) 之后等待第一次自动刷新 */
	private boolean pendingAutoRefresh = false;

	/**
	 * Header view inflated in init; pullView is its arrow, refreshingView its spinning icon.
	 */
	private View refreshView;
	private View pullView;
	private View refreshingView;
	private TextView stateTextView;
	private ImageView stateImageView;
	private RotateAnimation refreshingAnimation;
	/**
	 * The single running header animation; moveTo and touch moves cancel it first, so two
	 * animations never write pullDownY at once.
	 */
	private ValueAnimator animator;

	/**
	 * Posted from setOnRefreshListener and again from the first onLayout; the flag lets only the
	 * first run refresh, and startRefresh clears it, so a manual refresh that comes first also
	 * cancels the auto one.
	 */
	private final Runnable autoRefreshTask = new Runnable() {
		@Override
		public void run() {
			if (pendingAutoRefresh) {
				pendingAutoRefresh = false;
				startRefresh();
			}
		}
	};

	/**
	 * Collapses the header only while the result is still shown; a pull or new refresh during the
	 * delay changes state and turns this into a no-op.
	 */
	private final Runnable hideTask = new Runnable() {
		@Override
		public void run() {
			if (state == DONE) {
				moveTo(0, true);
			}
		}
	};

	public PullToRefreshLayout(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * The header is added at index 0 before any XML children are added, so it comes before the
	 * content in child order.
	 */
	private void init(Context context) {
		refreshView = LayoutInflater.from(context).inflate(R.layout.refresh_head, this, false);
		addView(refreshView, 0);
		pullView = refreshView.findViewById(R.id.pull_icon);
		refreshingView = refreshView.findViewById(R.id.refreshing_icon);
		stateTextView = (TextView) refreshView.findViewById(R.id.state_tv);
		stateImageView = (ImageView) refreshView.findViewById(R.id.state_iv);
		// 刷新图标绕自身中心一直匀速旋转
		refreshingAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		refreshingAnimation.setDuration(1500);
		// -1 is Animation.INFINITE, so the spinner turns until clearAnimation is called.
		refreshingAnimation.setRepeatCount(-1);
		refreshingAnimation.setInterpolator(new LinearInterpolator());
		changeState(INIT);
	}

	/**
	 * 设置刷新监听；autoRefresh 为 true 时在控件显示后自动刷新一次。
	 */
	public void setOnRefreshListener(OnRefreshListener listener, boolean autoRefresh) {
		mListener = listener;
		if (autoRefresh) {
			pendingAutoRefresh = true;
			// Posting delays the refresh until after the current call; if layout still has not run
			// by then, startRefresh falls back to showHeaderOnLayout.
			post(autoRefreshTask);
		}
	}

	/** 露出头部并开始刷新；正在刷新时忽略 */
	public void startRefresh() {
		// Only a refresh already in progress is ignored; INIT, RELEASE_TO_REFRESH and DONE all
		// start a new one.
		if (state == REFRESHING) {
			return;
		}
		pendingAutoRefresh = false;
		// Stops the delayed collapse left by a previous refreshFinish from hiding the header of
		// this refresh.
		removeCallbacks(hideTask);
		changeState(REFRESHING);
		// refreshDist is 0 until the first onLayout, so the header cannot be sized yet; onLayout
		// then sets pullDownY itself.
		if (refreshDist > 0) {
			moveTo(refreshDist, false);
		} else {
			showHeaderOnLayout = true;
		}
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	/**
	 * 刷新结束：显示结果，稍后收起头部。
	 * @param refreshResult 0 成功，1 失败
	 */
	public void refreshFinish(int refreshResult) {
		// The spinner is stopped here because changeState(DONE) does nothing to the header views.
		refreshingView.clearAnimation();
		refreshingView.setVisibility(View.GONE);
		stateImageView.setVisibility(View.VISIBLE);
		if (refreshResult == SUCCEED) {
			stateTextView.setText(R.string.refresh_succeed);
			stateImageView.setImageResource(R.drawable.refresh_succeed);
		} else {
			stateTextView.setText(R.string.refresh_fail);
			stateImageView.setImageResource(R.drawable.refresh_failed);
		}
		state = DONE;
		// Drops a pending reveal, so a refresh that finishes before the first layout never shows
		// the header.
		showHeaderOnLayout = false;
		Pullable pullable = getPullable();
		if (pullable != null) {
			pullable.isRefreshing(false);
		}
		removeCallbacks(hideTask);
		// If the header is visible, the result stays on screen for 1000 ms before hideTask
		// animates it away; with pullDownY at 0 nothing is visible, so the state goes straight
		// back to INIT.
		if (pullDownY > 0) {
			postDelayed(hideTask, 1000);
		} else {
			changeState(INIT);
		}
	}

	/**
	 * Runs on every drag MOVE, so the texts and arrow are reset on each event; values other than
	 * the three cases only update state.
	 */
	private void changeState(int to) {
		state = to;
		switch (to) {
		case INIT:
			stateImageView.setVisibility(View.GONE);
			stateTextView.setText(R.string.pull_to_refresh);
			pullView.setRotation(0);
			pullView.setVisibility(View.VISIBLE);
			refreshingView.clearAnimation();
			refreshingView.setVisibility(View.GONE);
			break;
		case RELEASE_TO_REFRESH:
			stateTextView.setText(R.string.release_to_refresh);
			// Turns the arrow 180 degrees from its INIT rotation to signal that releasing will
			// refresh.
			pullView.setRotation(180);
			break;
		case REFRESHING:
			stateImageView.setVisibility(View.GONE);
			pullView.setVisibility(View.GONE);
			refreshingView.setVisibility(View.VISIBLE);
			refreshingView.startAnimation(refreshingAnimation);
			stateTextView.setText(R.string.refreshing);
			Pullable pullable = getPullable();
			if (pullable != null) {
				pullable.isRefreshing(true);
			}
			break;
		}
	}

	/** 内容控件：第一个实现了 Pullable 的子控件 */
	private Pullable getPullable() {
		// Scans the children on every call and returns the first Pullable one, or null if there is
		// none.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof Pullable) {
				return (Pullable) getChildAt(i);
			}
		}
		return null;
	}

	/** 把头部移到 target 高度；toInit 为 true 时到位后恢复初始状态 */
	private void moveTo(float target, final boolean toInit) {
		if (animator != null) {
			animator.cancel();
		}
		// Starting from the current pullDownY lets an interrupted drag or animation continue
		// without a jump.
		animator = ValueAnimator.ofFloat(pullDownY, target);
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				pullDownY = (Float) animation.getAnimatedValue();
				requestLayout();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			private boolean canceled;

			@Override
			public void onAnimationCancel(Animator animation) {
				// Animator also calls onAnimationEnd after a cancel; this flag keeps a cancelled
				// collapse from resetting the state to INIT.
				canceled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!canceled && toInit && state == DONE) {
					changeState(INIT);
				}
			}
		});
		animator.start();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Handling touches at dispatch level lets the layout see every event, even ones the
		// content consumes.
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			ignoreGesture = false;
			break;
		// A second finger disables dragging for the rest of the gesture; only the next DOWN
		// enables it again.
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			ignoreGesture = true;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			// No dragging while refreshing; dragging in DONE is allowed and cancels the pending
			// collapse.
			if (!ignoreGesture && state != REFRESHING) {
				Pullable pullable = getPullable();
				// Once the header is out, any movement keeps dragging it, so pushing up can close
				// it; a new drag starts only on a downward move.
				if (pullDownY > 0 || (dy > 0 && pullable != null && pullable.canPullDown())) {
					if (animator != null) {
						animator.cancel();
					}
					removeCallbacks(hideTask);
					// 手指移动距离的一半作为下拉距离，产生阻力感
					pullDownY = Math.max(0, Math.min(pullDownY + dy / 2, getMeasuredHeight()));
					// With refreshDist 120, pullDownY 130 gives RELEASE_TO_REFRESH and 100 gives
					// INIT; before the first layout refreshDist is 0, so the state stays INIT.
					changeState(pullDownY >= refreshDist && refreshDist > 0 ? RELEASE_TO_REFRESH : INIT);
					requestLayout();
					if (pullDownY > 0) {
						// 下拉时不让内容控件处理这次触摸（滚动或点击）
						ev.setAction(MotionEvent.ACTION_CANCEL);
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Covers UP and CANCEL: past the threshold it refreshes, and short of it a partly
			// shown header springs back to 0.
			if (state == RELEASE_TO_REFRESH) {
				startRefresh();
			} else if (state == INIT && pullDownY > 0) {
				moveTo(0, false);
			}
			break;
		}
		// The event goes to the children after the handling above, so they receive the rewritten
		// CANCEL; returning true keeps the gesture coming here even if no child takes DOWN.
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// refreshDist is the height of head_view if it has one, else the whole header, else 60 dp;
		// at density 2 the fallback is 120 px.
		if (!isLayout) {
			isLayout = true;
			View head = refreshView.findViewById(R.id.head_view);
			refreshDist = head != null && head.getMeasuredHeight() > 0 ? head.getMeasuredHeight()
					: refreshView.getMeasuredHeight();
			if (refreshDist <= 0) {
				refreshDist = 60 * getResources().getDisplayMetrics().density;
			}
			// refreshDist is now known, so a pending auto refresh is posted again and can reveal
			// the header directly.
			if (pendingAutoRefresh) {
				post(autoRefreshTask);
			}
		}
		// Finishes a reveal that startRefresh had to defer, but only if that refresh is still
		// running.
		if (showHeaderOnLayout) {
			showHeaderOnLayout = false;
			if (state == REFRESHING) {
				pullDownY = refreshDist;
			}
		}
		// The header's bottom edge sits at y, so at 0 it is entirely above the view; every other
		// child is placed at x 0 with its top at y and its measured size.
		int y = (int) pullDownY;
		refreshView.layout(0, y - refreshView.getMeasuredHeight(), refreshView.getMeasuredWidth(), y);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != refreshView) {
				child.layout(0, y, child.getMeasuredWidth(), y + child.getMeasuredHeight());
			}
		}
	}

	/**
	 * 刷新监听
	 */
	public interface OnRefreshListener {
		/**
		 * Called once for each startRefresh that passes the REFRESHING guard; the header stays in
		 * the refreshing state until refreshFinish is called.
		 */
		void onRefresh();
	}
}
