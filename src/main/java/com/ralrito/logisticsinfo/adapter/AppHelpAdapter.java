/*
 * Feeds a ListView with help titles. getView inflates a single-text row once, caches its TextView
 * in a ViewHolder stored as the row tag, and on reuse only rebinds the title for the new position.
 */
package com.ralrito.logisticsinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrito.client.business.appmanage.vo.AppHelpVo;
import com.ralrito.logisticsinfo.R;

import java.util.List;

/**
 * 使用帮助列表适配器：每行一个帮助标题。
 */
public class AppHelpAdapter extends BaseAdapter {

	/** 帮助集合 */
	private List<AppHelpVo> appHelpVos;

	private Context mContext;

	public AppHelpAdapter(Context context, List<AppHelpVo> appHelpVos) {
		this.mContext = context;
		this.appHelpVos = appHelpVos;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of throwing.
		return appHelpVos == null ? 0 : appHelpVos.size();
	}

	@Override
	public Object getItem(int position) {
		// The ListView asks only for positions below getCount, so a null list never reaches this
		// call from it.
		return appHelpVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.header_single_item, null);
			holder = new ViewHolder();
			holder.textItem = (TextView) convertView.findViewById(R.id.textItem);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its ViewHolder in its tag, so findViewById is not
			// repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textItem.setText(appHelpVos.get(position).getTitle());
		return convertView;
	}

	class ViewHolder {
		/** 帮助标题 */
		TextView textItem;
	}
}
