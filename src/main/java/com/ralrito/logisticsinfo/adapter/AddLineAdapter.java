/*
 * Lists operating routes (MebRunLineVo) for the add-line screen. Each row shows a 1-based line
 * number and a from–to address built by concatenating province, city and county names. The "至"
 * separator is coloured red through Html.fromHtml. A null list makes the adapter empty, and rows
 * reuse their views through a tagged ViewHolder.
 */
package com.ralrito.logisticsinfo.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralrito.client.business.meb.mebacc.vo.MebRunLineVo;
import com.ralrito.logisticsinfo.R;

import java.util.List;

/** 我的运营-添加线路adapter */
public class AddLineAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<MebRunLineVo> mLines;	
	
	//控件缓存
	class ViewHolder{
		TextView linenumber;
		TextView address;
	}

	public AddLineAdapter(List<MebRunLineVo> lines, Context context,
			Button addline) {
		mContext=context;
		mLines=lines;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row in that case.
		return mLines==null? 0 : mLines.size();
	}

	@Override
	public Object getItem(int position) {
		return mLines==null? null: mLines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.addline_item, null);
			viewHolder=new ViewHolder();
			viewHolder.linenumber=(TextView) convertView.findViewById(R.id.linenumber);
			viewHolder.address=(TextView) convertView.findViewById(R.id.address);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		viewHolder.linenumber.setText(String.format(mContext.getResources().getString(R.string.linenumber), position+1+""));
		MebRunLineVo mebRunLineVo= mLines.get(position);
		//起始地
		StringBuilder startpoint= new StringBuilder();
		startpoint.append(mebRunLineVo.getFromProvinceName());//省
		startpoint.append(mebRunLineVo.getFromCityName());//市
		startpoint.append(mebRunLineVo.getFromCountryName());//区、县
		//目的地
		StringBuilder endpoint= new StringBuilder();
		endpoint.append(mebRunLineVo.getToProvinceName());//省
		endpoint.append(mebRunLineVo.getToCityName());//市
		endpoint.append(mebRunLineVo.getToCountryName());//区、县
		// Html.fromHtml renders the font tag, so only "至" appears in red between the two
		// addresses.
		viewHolder.address.setText(Html.fromHtml(startpoint.toString() + "  <font color=#dc2230>至</font>  " + endpoint.toString()));
		return convertView;
	}
	
	//按钮监听事件
		class OnMyClickListener implements View.OnClickListener {

			private int position;//位置
			public OnMyClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
			}
		}
	

}
