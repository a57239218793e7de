/*
 * Horizontal scrolling strip of text tabs kept in step with a ViewPager. setViewPager installs a
 * page-change listener and calls notifyDataSetChanged, which builds one TextView per adapter page
 * and styles them. Scroll callbacks update currentPosition and currentPositionOffset and scroll
 * the strip to centre the active tab. onDraw uses those two values to slide the indicator between
 * tabs. updateTabStyles applies width mode, padding, background, text size and the selected
 * colour, and runs again when a page is selected or a style setter changes.
 */
package com.ralrito.logisticsinfo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 联动的标签栏：每页一个文字标签，点击标签切换页面，
 * 当前标签下方画指示条，当前标签文字用选中颜色。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * Holds the tabs in adapter order, so child index equals page position.
	 */
	private final LinearLayout tabsContainer;
	private ViewPager pager;
	private int tabCount;
	/**
	 * With currentPositionOffset between 0 and 1, this places the indicator between this tab and
	 * the next.
	 */
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;

	private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private int textColor = 0xFF666666;
	/**
	 * Starts equal to textColor, so the selected tab looks like the others until
	 * setSelectedTextColor is called.
	 */
	private int selectedTextColor = 0xFF666666;
	private boolean shouldExpand = false;
	private int indicatorHeight;
	private int underlineHeight;
	private int dividerPadding;
	private int dividerWidth;
	private int tabPadding;
	private int textSize;
	private int tabBackgroundResId = 0;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setFillViewport lets the container fill the full width, which shouldExpand needs to
		// share the space between tabs.
		setFillViewport(true);
		// HorizontalScrollView skips onDraw by default; this turns on the indicator, underline and
		// divider drawing.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		// Sizes are in dp converted to pixels; e.g. at density 2.0 the indicator is 6 px and tab
		// padding 32 px. textSize is 14 sp in pixels, matching the COMPLEX_UNIT_PX used when it is
		// applied.
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (3 * density);
		underlineHeight = (int) (1 * density);
		dividerPadding = (int) (12 * density);
		dividerWidth = (int) (1 * density);
		tabPadding = (int) (16 * density);
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				getResources().getDisplayMetrics());
		dividerPaint.setStrokeWidth(dividerWidth);
	}

	/** 绑定 ViewPager（须先给 ViewPager 设置好适配器） */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// notifyDataSetChanged needs the adapter at once, so a pager without one is rejected.
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// setOnPageChangeListener replaces any single listener the caller set on the pager.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				currentPosition = position;
				currentPositionOffset = positionOffset;
				// The scroll target moves by the crossed fraction of the current tab's width; e.g.
				// offset 0.5 on a 200 px tab shifts it by 100 px.
				scrollToChild(position, (int) (positionOffset * widthOf(position)));
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				updateTabStyles();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					// When scrolling stops, the offset is reset and the strip is centred on the
					// pager's current item.
					currentPosition = PagerSlidingTabStrip.this.pager.getCurrentItem();
					currentPositionOffset = 0f;
					scrollToChild(currentPosition, 0);
					invalidate();
				}
			}
		});
		notifyDataSetChanged();
	}

	/** 按适配器的页标题重建标签 */
	public void notifyDataSetChanged() {
		// Old tabs are discarded, so the tab count and order follow the adapter; a null title
		// gives an empty tab.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		tabCount = adapter.getCount();
		for (int i = 0; i < tabCount; i++) {
			CharSequence title = adapter.getPageTitle(i);
			addTab(i, title == null ? "" : title);
		}
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0f;
		updateTabStyles();
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(position);
			}
		});
		// Placeholder layout params; updateTabStyles at the end of notifyDataSetChanged replaces
		// them.
		tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(0, 0));
	}

	/** 把尺寸、颜色和背景应用到所有标签 */
	private void updateTabStyles() {
		// The selected colour follows the pager's current item, not currentPosition, so it changes
		// when a page is selected rather than during a drag.
		int selected = pager == null ? 0 : pager.getCurrentItem();
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);
			if (shouldExpand) {
				// With shouldExpand, every tab gets zero width and weight 1, which splits the
				// strip equally; otherwise tabs wrap their text with tabPadding on both sides.
				v.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
				v.setPadding(0, 0, 0, 0);
			} else {
				v.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
				v.setPadding(tabPadding, 0, tabPadding, 0);
			}
			if (tabBackgroundResId != 0) {
				v.setBackgroundResource(tabBackgroundResId);
			} else {
				v.setBackgroundDrawable(null);
			}
			if (v instanceof TextView) {
				TextView tab = (TextView) v;
				tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				tab.setTextColor(i == selected ? selectedTextColor : textColor);
			}
		}
		invalidate();
	}

	private int widthOf(int position) {
		View tab = tabsContainer.getChildAt(position);
		return tab == null ? 0 : tab.getWidth();
	}

	private void scrollToChild(int position, int offset) {
		View tab = tabsContainer.getChildAt(position);
		if (tab == null) {
			return;
		}
		// Centres the tab: its left edge plus the offset, minus half the strip width, plus half
		// the tab width; e.g. left 400, tab width 200, strip width 360 and offset 0 give 400 - 180
		// + 100 = 320. Negative values become 0.
		int newScrollX = tab.getLeft() + offset - getWidth() / 2 + tab.getWidth() / 2;
		scrollTo(Math.max(0, newScrollX), 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		int height = getHeight();

		// 指示条：在当前标签和下一个标签之间按滑动比例插值
		rectPaint.setColor(indicatorColor);
		View currentTab = tabsContainer.getChildAt(currentPosition);
		if (currentTab != null) {
			float lineLeft = currentTab.getLeft();
			float lineRight = currentTab.getRight();
			// Linear interpolation towards the next tab; e.g. offset 0.25 with current left 0 and
			// next left 200 puts the left edge at 50. The last tab has no next tab, so it gets no
			// interpolation.
			if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
				View nextTab = tabsContainer.getChildAt(currentPosition + 1);
				lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
				lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
			}
			canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
		}

		// 底部细线
		rectPaint.setColor(underlineColor);
		// The underline spans the container width, which can be wider than the visible strip when
		// the tabs scroll.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

		// 标签之间的分隔线
		dividerPaint.setColor(dividerColor);
		// Draws one divider at the right edge of each tab except the last, inset by dividerPadding
		// at top and bottom.
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
		}
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		updateTabStyles();
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		invalidate();
	}

	public void setIndicatorHeight(int indicatorLineHeightPx) {
		this.indicatorHeight = indicatorLineHeightPx;
		invalidate();
	}

	/** 标签文字大小（像素） */
	public void setTextSize(int textSizePx) {
		this.textSize = textSizePx;
		updateTabStyles();
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	/** 标签背景资源，0 表示没有背景 */
	public void setTabBackground(int resId) {
		this.tabBackgroundResId = resId;
		updateTabStyles();
	}

	/** 当前标签的文字颜色 */
	public void setSelectedTextColor(int selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
		updateTabStyles();
	}
}
