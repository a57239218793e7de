/*
 * Lists map point-of-interest search results in the logistics-company row layout, hiding its
 * collection and certification parts once per inflated row. Each row shows a number starting at 1,
 * the distance text and, from the entity's poiInfo, its name and address.
 */
package com.ralrito.logisticsinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.entity.PoiSearchEntity;

import java.util.List;

/**
 * 周边检索结果（加油站、银行、住宿）列表适配器：序号、名称、地址、距离。
 */
public class SearchValuesAdapter extends BaseAdapter {

	/** 检索结果 */
	private List<PoiSearchEntity> poiSearchList;

	private Context mContext;

	/**
	 * Takes the list before the context, the reverse order of the other adapters here that take a
	 * context.
	 */
	public SearchValuesAdapter(List<PoiSearchEntity> poiSearchList, Context context) {
		this.poiSearchList = poiSearchList;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return poiSearchList == null ? 0 : poiSearchList.size();
	}

	@Override
	public Object getItem(int position) {
		return poiSearchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// GasStationAdapter inflates the same layout and hides the same two parts.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.logisticscompany_item, null);
			holder = new ViewHolder();
			holder.count = (TextView) convertView.findViewById(R.id.count);
			holder.meters = (TextView) convertView.findViewById(R.id.meters);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			// 周边检索结果没有收藏和认证
			convertView.findViewById(R.id.collectionlayout).setVisibility(View.GONE);
			convertView.findViewById(R.id.hascertification).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PoiSearchEntity entity = poiSearchList.get(position);
		// Position 0 shows "1、" and position 4 shows "5、".
		holder.count.setText((position + 1) + "、");
		// distance and poiInfo are read as fields of PoiSearchEntity, not through getters.
		holder.meters.setText(entity.distance);
		// Without poiInfo both texts are cleared, which also wipes values left over from a
		// recycled row.
		if (entity.poiInfo != null) {
			holder.name.setText(entity.poiInfo.name);
			holder.address.setText(entity.poiInfo.address);
		} else {
			holder.name.setText("");
			holder.address.setText("");
		}
		return convertView;
	}

	class ViewHolder {
		TextView count; // 序号
		TextView name; // 名称
		TextView address; // 地址
		TextView meters; // 距离
	}
}
