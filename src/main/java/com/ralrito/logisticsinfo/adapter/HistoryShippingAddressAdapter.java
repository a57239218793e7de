/*
 * Feeds a list with past shipping routes. Each row shows the start and end area names joined by
 * "--", plus a second line with the detailed start and end addresses that is hidden when both are
 * empty. Rows are recycled through a holder kept in the view tag, so the text views are looked up
 * only once per inflated row. The list passed in is stored as given and read on every call.
 */
package com.ralrito.logisticsinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrito.client.business.match.goods.vo.HistoryAddrVo;
import com.ralrito.logisticsinfo.R;

import java.util.List;

/**
 * 描述:历史货运线路适配器.
 */
public class HistoryShippingAddressAdapter extends BaseAdapter {
	
	/** 历史货运集合. */
	private List<HistoryAddrVo> historyshippingadds;
	
	/** 上下文. */
	private Context mContext;
	
	/**
	 * 构造函数.
	 *
	 * @param context the context
	 * @param historyshippingadds the historyshippingadds
	 */
	public HistoryShippingAddressAdapter(Context context,List<HistoryAddrVo> historyshippingadds){
		this.historyshippingadds = historyshippingadds;
		mContext = context;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return historyshippingadds == null ? 0 : historyshippingadds.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list yields null; otherwise a position outside the list throws from List.get.
		return historyshippingadds == null ? null : historyshippingadds.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and are not tied to the route
		// itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.historyshippingaddress_item, null) ;
			viewHolder = new ViewHolder();
			// 历史货运线路
			viewHolder.historyshippingaddress_tv = (TextView) convertView.findViewById(R.id.historyshippingaddress) ;
			// 历史货运详细线路
			viewHolder.detailhistoryshippingaddress_tv = (TextView) convertView.findViewById(R.id.detailhistoryshippingaddress) ;
			// The holder stored in the tag lets a recycled row take the else branch below and skip
			// the findViewById lookups.
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag() ;
		}
		
		
		// 历史货运线路：出发地名+--+目的地名
		viewHolder.historyshippingaddress_tv.setText(historyshippingadds.get(position).getStartAreaName()+"--"+historyshippingadds.get(position).getEndAreaName());
		// Both details start as "", so a null address never turns into the text "null" in the
		// joined string; for example start "A" with a null end gives "A--".
		String startdetailadd = "";
		String enddetailadd = "";
		if(!TextUtils.isEmpty(historyshippingadds.get(position).getStartAddress())){
			// 历史货运线路：出发地址名称
			startdetailadd = historyshippingadds.get(position).getStartAddress();
		}
		if(!TextUtils.isEmpty(historyshippingadds.get(position).getEndAddress())){
			enddetailadd = historyshippingadds.get(position).getEndAddress();
		}
		
		// The visibility is set in both branches because a recycled row may still be hidden from
		// an earlier item; for example start "" and end "" hides the line, while start "X" and end
		// "" shows "X--".
		if(TextUtils.isEmpty((startdetailadd+enddetailadd))){
			viewHolder.detailhistoryshippingaddress_tv.setVisibility(View.GONE);
		}else{
			viewHolder.detailhistoryshippingaddress_tv.setVisibility(View.VISIBLE);
			viewHolder.detailhistoryshippingaddress_tv.setText(startdetailadd+"--"+enddetailadd);
		}
		
		return convertView;
	}
	
	/**
	 * Caches the two text views of one inflated row so that getView can rebind them quickly.
	 */
	class ViewHolder{
		/** 历史货运地址名称*/
		TextView historyshippingaddress_tv ;
		/** 历史货运地址详细地址名称*/
		TextView detailhistoryshippingaddress_tv ;
	}

}
