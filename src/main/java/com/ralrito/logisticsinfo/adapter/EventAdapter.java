/*
 * Binds promotion items to rows that show an image loaded from each item's URL, the name, the
 * start-to-end date range and a status badge. getView inflates the row and caches its views in a
 * ViewHolder once, then refills them on every bind. All rows share one set of display options,
 * built in the constructor.
 */
package com.ralrito.logisticsinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrito.client.business.appmanage.vo.PromotionVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;

import java.util.List;

public class EventAdapter extends BaseAdapter {

	private List<PromotionVo> informationVos;
	private Context mContext;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	/**
	 * The list is held by reference and must not be null, because getCount and getItem read it
	 * without a check.
	 */
	public EventAdapter(Context mContext, List<PromotionVo> informationVos) {
		this.mContext = mContext;
		this.informationVos = informationVos;
		imageLoader = BaseApplication.instance.getImageLoader();
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_logo)
				.showImageOnFail(R.drawable.default_logo)
				.showImageOnLoading(R.drawable.default_logo)
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	@Override
	public int getCount() {
		return informationVos.size();
	}

	@Override
	public Object getItem(int position) {
		return informationVos.get(position);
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
					R.layout.event_itme, null);
			viewHolder = new ViewHolder();
			viewHolder.event_img = (ImageView) convertView
					.findViewById(R.id.event_img);
			viewHolder.state = (Button) convertView.findViewById(R.id.state);
			viewHolder.event_title = (TextView) convertView
					.findViewById(R.id.event_title);
			viewHolder.event_time = (TextView) convertView
					.findViewById(R.id.event_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		PromotionVo information = informationVos.get(position);

		// default_logo shows for an empty URL, while loading and on failure, and the reused
		// ImageView is reset first so an earlier row's image does not linger.
		imageLoader.displayImage(
				  information
				.getImg_url(),
				viewHolder.event_img, options);

		viewHolder.event_title.setText("活动名称：" + information.getName());
		viewHolder.event_time.setText("活动日期：" + information.getStartDate() + "至"
				+ information.getEndDate());

		// State "4" gives white on red, and any other state, null included, gives black on
		// gray_tv; both branches set every style, so a recycled badge never keeps the old one.
		if ("4".equals(information.getState())) {
			viewHolder.state.setText("进行中");
			viewHolder.state.setTextColor(this.mContext.getResources()
					.getColor(R.color.white));
			viewHolder.state.setBackgroundColor(this.mContext.getResources()
					.getColor(R.color.red));
		} else {
			viewHolder.state.setText("已结束");
			viewHolder.state.setTextColor(this.mContext.getResources()
					.getColor(R.color.black));
			viewHolder.state.setBackgroundColor(this.mContext.getResources()
					.getColor(R.color.gray_tv));
		}

		return convertView;
	}

	class ViewHolder {
		ImageView event_img;
		TextView event_title;
		TextView event_time;
		Button state;
	}
}
