/*
 * Renders order log entries as a timeline, one row per MatOrderLogVo showing its code name, action
 * remark and time. Entries whose show flag is "1" get the time_l marker and orange text; all
 * others get time_h and the body color.
 */
package com.ralrito.logisticsinfo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrito.client.business.match.goods.vo.MatOrderLogVo;
import com.ralrito.logisticsinfo.R;

import java.util.List;

public class TimeLineAdapter extends BaseAdapter {

	Context context;
	/**
	 * Held as passed in; the adapter only reads from it.
	 */
	List<MatOrderLogVo> matOrderLogVo;

	public TimeLineAdapter(Context context, List<MatOrderLogVo> matOrderLogVo) {
		this.context = context;
		this.matOrderLogVo = matOrderLogVo;
	}

	@Override
	public int getCount() {
		return matOrderLogVo.size();
	}

	@Override
	public Object getItem(int position) {
		return matOrderLogVo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		if (convertView == null) {
			hold = new ViewHold();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.timeline_item, null);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}

		// The views are looked up again on every bind, recycled or not, so the holder in the tag
		// only carries them through this call.
		hold.imageView = (ImageView) convertView
				.findViewById(R.id.left_imageview);
		hold.title = (TextView) convertView.findViewById(R.id.title);
		hold.text = (TextView) convertView.findViewById(R.id.text);
		hold.time = (TextView) convertView.findViewById(R.id.time);

		MatOrderLogVo model = matOrderLogVo.get(position);
		hold.title.setText(model.getSysCodeName());
		hold.text.setText(model.getActionRemark());
		hold.time.setText(model.getActionDatetimeStr());

		// Both branches set the image and all three text colors, so a recycled row never keeps the
		// look of the entry it showed before.
		if ("1".equals(model.getShowFlag())) {
			hold.imageView.setImageResource(R.drawable.time_l);
			hold.title.setTextColor(context.getResources().getColor(R.color.orange));
			hold.text.setTextColor(context.getResources().getColor(R.color.orange));
			hold.time.setTextColor(context.getResources().getColor(R.color.orange));
		}else {
			hold.imageView.setImageResource(R.drawable.time_h);
			hold.title.setTextColor(context.getResources().getColor(R.color.bodycolor));
			hold.text.setTextColor(context.getResources().getColor(R.color.bodycolor));
			hold.time.setTextColor(context.getResources().getColor(R.color.bodycolor));
		}
		return convertView;
	}

	static class ViewHold {
		public ImageView imageView;
		public TextView title;
		public TextView text;
		public TextView time;
	}
}
