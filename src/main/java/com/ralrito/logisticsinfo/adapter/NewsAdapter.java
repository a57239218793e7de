/*
 * Lists news items with a picture, a title and a release date. Text is bound directly. Pictures go
 * through the shared Universal Image Loader instance, using options built once per adapter. Those
 * options show the default logo for an empty address or a failed load and cache images in memory
 * and on disk.
 */
package com.ralrito.logisticsinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrito.client.business.appmanage.vo.InformationVo;
import com.ralrito.logisticsinfo.R;

import java.util.List;

/**
 * 资讯列表适配器：图片、标题、发布日期。
 */
public class NewsAdapter extends BaseAdapter {

	/** 资讯集合 */
	private List<InformationVo> informationVos;

	private Context mContext;

	/**
	 * Universal Image Loader must be initialised before displayImage is first called on this
	 * shared instance, or that call throws.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private DisplayImageOptions options;

	public NewsAdapter(Context context, List<InformationVo> informationVos) {
		this.mContext = context;
		this.informationVos = informationVos;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_logo)
				.showImageOnFail(R.drawable.default_logo)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	@Override
	public int getCount() {
		return informationVos == null ? 0 : informationVos.size();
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.news_itme, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		InformationVo informationVo = informationVos.get(position);
		holder.title.setText(informationVo.getTitle());
		holder.date.setText(informationVo.getReleaseDate());
		// 图片地址是完整的url；没有图片时显示默认图
		String imgUrl = informationVo.getImg_url();
		// An empty address is turned into null so the empty-URI image, the default logo, is shown.
		// Every row, recycled or not, gets a fresh display call for its own address.
		imageLoader.displayImage(TextUtils.isEmpty(imgUrl) ? null : imgUrl, holder.image, options);
		return convertView;
	}

	class ViewHolder {
		/** 资讯图片 */
		ImageView image;
		/** 标题 */
		TextView title;
		/** 发布日期 */
		TextView date;
	}
}
