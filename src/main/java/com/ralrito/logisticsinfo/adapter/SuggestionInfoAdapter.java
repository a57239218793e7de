/*
 * Feeds a ListView with Baidu suggestion results, one row per result, showing the place name in
 * one text view and its city followed by its district in the other. Recycled rows keep their
 * ViewHolder in the view tag, so the child views are looked up only once per row. The list is
 * stored as the caller's own reference, so changes to it show after notifyDataSetChanged.
 */
package com.ralrito.logisticsinfo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.ralrito.logisticsinfo.R;

import java.util.List;

/**
 * 地址联想列表适配器：地点名称和所在城市区县。
 */
public class SuggestionInfoAdapter extends BaseAdapter {

	/** 联想结果 */
	private List<SuggestionResult.SuggestionInfo> suggestionInfos;

	private Activity mActivity;

	public SuggestionInfoAdapter(List<SuggestionResult.SuggestionInfo> suggestionInfos, Activity activity) {
		this.suggestionInfos = suggestionInfos;
		this.mActivity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before any results exist.
		return suggestionInfos == null ? 0 : suggestionInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return suggestionInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.suggestioninfo_item, null);
			holder = new ViewHolder();
			holder.searchaddr = (TextView) convertView.findViewById(R.id.searchaddr);
			holder.searchdetailaddr = (TextView) convertView.findViewById(R.id.searchdetailaddr);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder set when it was inflated, so no lookups
			// are repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		SuggestionResult.SuggestionInfo info = suggestionInfos.get(position);
		holder.searchaddr.setText(info.key);
		// A null city or district becomes an empty string instead of the text "null", and the two
		// parts are joined with no separator.
		holder.searchdetailaddr.setText(text(info.city) + text(info.district));
		return convertView;
	}

	private String text(String s) {
		return s == null ? "" : s;
	}

	class ViewHolder {
		/** 地点名称 */
		TextView searchaddr;
		/** 城市+区县 */
		TextView searchdetailaddr;
	}
}
