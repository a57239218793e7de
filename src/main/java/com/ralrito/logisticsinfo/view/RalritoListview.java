/*
 * ListView that measures its height to fit all of its rows.
 */
package com.ralrito.logisticsinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 展开全部行高度的 ListView（用于放在其他控件下方的下拉列表）。
 */
public class RalritoListview extends ListView {

	public RalritoListview(Context context) {
		super(context);
	}

	public RalritoListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RalritoListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
		// bits store the mode; with AT_MOST, ListView measures the total height of its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
