/*
 * Supplies rows that each show one image, loading the item's image URL into the row's ImageView
 * asynchronously through Universal Image Loader. A single set of display options is built in the
 * constructor and used for every row. It shows a fixed placeholder drawable when the URL is empty
 * or loading fails, and it caches images in memory and on disk.
 */
package com.ralrito.logisticsinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralrito.client.business.appmanage.vo.InformationVo;
import com.ralrito.logisticsinfo.R;

import java.util.List;

public class ImageAdapter extends BaseAdapter {

	private List<InformationVo> informationVos;
	/**
	 * A process-wide singleton, so every adapter instance shares the same loader and caches.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private Context context;
	
	public ImageAdapter(Context context , List<InformationVo> informationVos){
		
		this.context = context;
		
		this.informationVos = informationVos;
		
		// The loader must be initialized before getView calls displayImage, so this runs in the
		// constructor ahead of any row binding.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		
		options = new DisplayImageOptions.Builder() 
 		.showImageForEmptyUri(R.drawable.shufflinglogo) 
 		.showImageOnFail(R.drawable.shufflinglogo) 
 		.cacheInMemory(true) 
 		.cacheOnDisk(true) 
 		.build(); 
		
	}
	
	@Override
	public int getCount() {
		
		// Reads the list on each call; unlike the other adapters there is no null check, so a list
		// must be supplied.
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
		
		Imaginfo imaginfo = null;
		
		if (convertView == null) {
			imaginfo = new Imaginfo();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item, null);
			
			imaginfo.imageView = (ImageView) convertView.findViewById(R.id.viewflow_image);
			
			convertView.setTag(imaginfo);
		} else {
			imaginfo = (Imaginfo) convertView.getTag();
		}
		
		
		String img_url = informationVos.get(position).getImg_url();
		// The image is requested on every bind, so a recycled ImageView is pointed at the current
		// item's URL, and the options' caches serve repeated URLs.
		imageLoader.displayImage(img_url, imaginfo.imageView, options);
		
		return convertView;
	}

	/**
	 * Holds the one ImageView of an inflated row, kept in the view tag for reuse.
	 */
	class Imaginfo{
		
		ImageView imageView;
		
	}
}
