/*
 * Lists nearby gas stations in the logistics-company row layout, using its count, name, address
 * and distance fields. The collection and certification parts of that layout are hidden once, when
 * a row is inflated. Recycled rows keep them hidden, so getView only has to rebind text.
 */
package com.ralrito.logisticsinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrito.client.business.nearby.vo.NearbyGasStationVo;
import com.ralrito.logisticsinfo.R;

import java.util.List;

/**
 * 附近加油站列表适配器：序号、名称、地址、距离。
 */
public class GasStationAdapter extends BaseAdapter {

	/** 加油站集合 */
	private List<NearbyGasStationVo> gasStations;

	private Context mContext;

	public GasStationAdapter(Context context, List<NearbyGasStationVo> gasStations) {
		this.mContext = context;
		this.gasStations = gasStations;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return gasStations == null ? 0 : gasStations.size();
	}

	@Override
	public Object getItem(int position) {
		return gasStations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// SearchValuesAdapter inflates this same layout and hides the same two parts.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.logisticscompany_item, null);
			holder = new ViewHolder();
			holder.count = (TextView) convertView.findViewById(R.id.count);
			holder.meters = (TextView) convertView.findViewById(R.id.meters);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			// 加油站没有收藏和认证
			convertView.findViewById(R.id.collectionlayout).setVisibility(View.GONE);
			convertView.findViewById(R.id.hascertification).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NearbyGasStationVo vo = gasStations.get(position);
		// Numbers the rows from 1: position 0 shows "1、" and position 9 shows "10、".
		holder.count.setText((position + 1) + "、");
		holder.name.setText(vo.getName());
		holder.address.setText(vo.getAddress());
		// Distance is shown as the text stored in the vo, not computed from the coordinates.
		holder.meters.setText(vo.getDistance());
		return convertView;
	}

	class ViewHolder {
		TextView count; // 序号
		TextView name; // 名称
		TextView address; // 地址
		TextView meters; // 距离
	}
}
