/*
 * Binds MebRunLineVo routes to rows that show origin and destination place names joined by a red
 * separator. The type passed to the three-argument constructor picks the row style.
 * "logisticsdetail", the value the detail dialog passes, numbers the rows and hides the arrow. Any
 * other type, including none, hides the number and shows the arrow.
 */
package com.ralrito.logisticsinfo.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrito.client.business.meb.mebacc.vo.MebRunLineVo;
import com.ralrito.logisticsinfo.R;

import java.util.List;

public class MyRouteAdapter extends BaseAdapter {
	private List<MebRunLineVo> mLines;
	private Context mContext;
	/**
	 * Stays null with the two-argument constructor, which selects the arrow style.
	 */
	private String type;

	public MyRouteAdapter(List<MebRunLineVo> lines, Context mContext) {
		this.mContext = mContext;
		this.mLines = lines;
	}

	public MyRouteAdapter(List<MebRunLineVo> lines, Context mContext, String type) {
		this.mContext = mContext;
		this.mLines = lines;
		this.type = type;
	}

	@Override
	public int getCount() {
		// A null line list counts as empty, so getView is not asked for rows.
		return mLines == null ? 0 : mLines.size();
	}

	@Override
	public Object getItem(int position) {
		return mLines == null ? null : mLines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.addline_item, null);
			viewHolder = new ViewHolder();
			viewHolder.linenumber = (TextView) convertView.findViewById(R.id.linenumber);
			viewHolder.address = (TextView) convertView.findViewById(R.id.address);
			viewHolder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if("logisticsdetail".equals(type)){
			viewHolder.linenumber.setVisibility(View.VISIBLE);
			// Numbers are one-based: position 0 shows "1、".
			viewHolder.linenumber.setText(String.valueOf(position+1)+"、");
			viewHolder.arrow.setVisibility(View.GONE);
		}else{
			viewHolder.linenumber.setVisibility(View.GONE);
			viewHolder.arrow.setVisibility(View.VISIBLE);
		}
		MebRunLineVo mebRunLineVo = mLines.get(position);

		// Null or empty names become empty strings, so a missing part drops out of the joined
		// place name instead of showing "null".
		String fromProvinceName = TextUtils.isEmpty(mebRunLineVo
				.getFromProvinceName()) ? "" : mebRunLineVo
				.getFromProvinceName();// 出发省
		String fromCityName = TextUtils.isEmpty(mebRunLineVo.getFromCityName()) ? ""
				: mebRunLineVo.getFromCityName();// 出发市
		String fromCountryName = TextUtils.isEmpty(mebRunLineVo
				.getFromCountryName()) ? "" : mebRunLineVo.getFromCountryName();// 出发县
		// Province, city and county are joined with no separator between them.
		String startpoint = fromProvinceName + fromCityName + fromCountryName;
		String toProvinceName = TextUtils.isEmpty(mebRunLineVo.getToProvinceName()) ? ""
				: mebRunLineVo.getToProvinceName();// 到达省
		String toCityName = TextUtils.isEmpty(mebRunLineVo.getToCityName()) ? ""
				: mebRunLineVo.getToCityName();// 到达市
		String toCountryName = TextUtils.isEmpty(mebRunLineVo
				.getToCountryName()) ? "" : mebRunLineVo.getToCountryName();// 到达县
		String endpoint = toProvinceName + toCityName + toCountryName;
		// Html.fromHtml renders the font tag, so the separator appears in red with two spaces on
		// each side of it.
		viewHolder.address.setText(Html.fromHtml(startpoint
				+ "  <font color=#cc0000>至</font>  " + endpoint));

		return convertView;
	}

	class ViewHolder {
		TextView linenumber;
		TextView address;
		ImageView arrow;
	}

}
