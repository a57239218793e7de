/*
 * Wheel text adapter over a generic list that turns each element into display text. CharSequence
 * elements are shown as they are, and each listed entity type contributes one text field. The
 * wheel asks getItemsCount for the size and getItemText for each visible index.
 */
package com.ralrito.logisticsinfo.view.wheel;

import android.content.Context;

import com.ralrito.logisticsinfo.entity.City;
import com.ralrito.logisticsinfo.entity.Day;
import com.ralrito.logisticsinfo.entity.District;
import com.ralrito.logisticsinfo.entity.GoodsType;
import com.ralrito.logisticsinfo.entity.Hour;
import com.ralrito.logisticsinfo.entity.Minute;
import com.ralrito.logisticsinfo.entity.Province;
import com.ralrito.logisticsinfo.entity.VehicleLength;
import com.ralrito.logisticsinfo.entity.VehicleType;

import java.util.List;

/**
 * 接收可以是Object类型的adapter
 *
 */
public class ObjectWheelAdapter<T> extends AbstractWheelTextAdapter {
	// items
	private List<T> items;

	/**
	 * Constructor 构造器
	 * 
	 * @param context
	 *            the current context
	 * @param items
	 *            the items
	 */
	public ObjectWheelAdapter(Context context, List<T> items) {
		super(context);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Out-of-range indexes, including negative ones, fall through and yield null rather than
		// throwing.
		if (index >= 0 && index < items.size()) {
			T item = items.get(index);
			// Checks run in order and the first matching type wins; an element of any other type
			// also yields null.
			if (item instanceof CharSequence) {
				return (CharSequence) item;
			} else if (item instanceof Province) {
				return ((Province) item).name;
			} else if (item instanceof City) {
				return ((City) item).name;
			} else if (item instanceof District) {
				return ((District) item).name;
			} else if (item instanceof VehicleType) {
				return ((VehicleType) item).vehicleName;
			} else if (item instanceof VehicleLength) {
				return ((VehicleLength) item).vehicleLength;
			} else if (item instanceof GoodsType) {
				return ((GoodsType) item).name;
			} else if (item instanceof Day) {
				return ((Day) item).day;
			} else if (item instanceof Hour) {
				return ((Hour) item).hour;
			} else if (item instanceof Minute) {
				return ((Minute) item).minute;
			}
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// Counts every element, including those whose type gives no text.
		return items.size();
	}
}
