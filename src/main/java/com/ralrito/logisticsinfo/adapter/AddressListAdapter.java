/*
 * Binds a list of MebAddressVo records to list rows in list order. Each row shows the address
 * label, the description when it has one, and a delivery-type tag when enabled. The constructor
 * stores the caller's list by reference and getMebAddressVos returns that same list. Edits made
 * through it show once the owner calls notifyDataSetChanged. setPicExsit switches the tag for rows
 * bound after the call.
 */
package com.ralrito.logisticsinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrito.client.business.meb.mebaddress.vo.MebAddressVo;
import com.ralrito.logisticsinfo.R;

import java.util.List;

/**
 * 
 * 类说明：地址列表
 */
public class AddressListAdapter extends BaseAdapter {
    private Context mContext;
    private List<MebAddressVo> mebAddressVos;
    /**
     * When false, getView hides the delivery-type tag on every row; it stays false until
     * setPicExsit is called.
     */
    private boolean isPicExsit = false;
       
   

    public AddressListAdapter(Context mContext, List<MebAddressVo> mebAddressVos) {
        super();
        this.mContext = mContext;
        this.mebAddressVos = mebAddressVos;
       
    }
    public void setPicExsit(boolean isPicExsit) {
        this.isPicExsit = isPicExsit;
    }
 
    public List<MebAddressVo> getMebAddressVos() {
        return mebAddressVos;
    }
    @Override
    public int getCount() {
        // The row count follows the live list, so a null list throws here and an empty one yields
        // no rows.
        return mebAddressVos.size();
    }

    @Override
    public Object getItem(int position) {
        return mebAddressVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: only when convertView is null is a row inflated and its three views
        // cached in a ViewHolder stored as the tag; otherwise the holder is read back, so
        // visibility and text must be set again on every bind.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.addresslist_item, null);
            holder = new ViewHolder();
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.detailadd=(TextView)convertView.findViewById(R.id.detailadd);
            holder.delivertype=(TextView)convertView.findViewById(R.id.delivertype);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(isPicExsit){
            holder.delivertype.setVisibility(View.VISIBLE);
            // Distance type "2" gives a same-city tag with the local background and "1" a
            // long-distance tag with the other background.
            if ("2".equals(mebAddressVos.get(position).getDistanceType())) {
                holder.delivertype.setText("同城");
                holder.delivertype.setBackgroundResource(R.drawable.localdelivery_bg);
             } else if ("1".equals(mebAddressVos.get(position).getDistanceType())) {
                 holder.delivertype.setText("长途");
                 holder.delivertype.setBackgroundResource(R.drawable.delivery_bg);
              } 
        }else{
            holder.delivertype.setVisibility(View.GONE);
        }
        
        holder.address.setText(mebAddressVos.get(position).getAddressLabel());
        String detailAdd=mebAddressVos.get(position).getAddressDesc();
        // A null or empty description hides the second line; the else branch makes it visible
        // again, which a recycled row that was hidden before needs.
        if(TextUtils.isEmpty(detailAdd)){
            holder.detailadd.setVisibility(View.GONE);
        }else{
        holder.detailadd.setVisibility(View.VISIBLE);
        holder.detailadd.setText(detailAdd);
        }

        return convertView;
    }

    class ViewHolder {
        TextView address,detailadd,delivertype;

    }

}
