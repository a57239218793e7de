/*
 * Base class for wheel adapters whose items are single-line, centred TextViews. Subclasses supply
 * the item count and getItemText, and getItem fills a reused or newly built TextView. Observers go
 * into a list created on the first registration. Subclasses tell them about changes through the
 * two protected notify methods.
 */
package com.ralrito.logisticsinfo.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮适配器的基类：每一项是一个居中的 TextView，文字由子类的 getItemText 给出。
 * 项目数量（getItemsCount）由子类实现。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	/** 默认文字颜色 */
	public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
	/** 默认文字大小（sp） */
	public static final int DEFAULT_TEXT_SIZE = 18;

	protected Context context;
	/**
	 * Null until the first registration; every method that reads it checks for null first.
	 */
	private List<DataSetObserver> observers;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 返回指定下标的文字
	 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Out-of-range indexes, for example -1 or exactly getItemsCount(), return null instead of
		// a view.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// Only a TextView convertView is reused; any other kind of view is discarded in favour of
		// a new one.
		TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
		CharSequence text = getItemText(index);
		// Null text becomes an empty string, so a recycled view never keeps its old text.
		textView.setText(text == null ? "" : text);
		return textView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
		textView.setText("");
		return textView;
	}

	/** 创建一项的 TextView：居中、单行 */
	private TextView createTextView() {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(DEFAULT_TEXT_COLOR);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
		view.setSingleLine();
		// 8 dp converted to pixels and truncated: density 2.0 gives 16 px, density 1.5 gives 12.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		if (observers == null) {
			observers = new ArrayList<DataSetObserver>();
		}
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observers != null) {
			observers.remove(observer);
		}
	}

	/** 通知数据已改变 */
	protected void notifyDataChangedEvent() {
		if (observers != null) {
			// Observers are called in registration order; an observer registered twice is called
			// twice, and one unregister removes only one entry.
			for (DataSetObserver observer : observers) {
				observer.onChanged();
			}
		}
	}

	/** 通知数据已失效 */
	protected void notifyDataInvalidatedEvent() {
		if (observers != null) {
			for (DataSetObserver observer : observers) {
				observer.onInvalidated();
			}
		}
	}
}
