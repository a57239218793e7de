/*
 * Binds a list of warehouse records to rows of seek_item, each showing a name, size in square
 * meters, monthly rent, contact, phone, remark, address and picture, with a button that calls the
 * listed contact number. The list given to the constructor is held by reference and read on every
 * bind, so changes to it show after notifyDataSetChanged. Pictures go through the application-wide
 * image loader, using display options built once in the constructor.
 */
package com.ralrito.logisticsinfo.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrito.client.business.warehouse.vo.WareHouseVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;

import java.util.List;

/**
 * 搜索仓库适配器
 */
public class SeekDepotAdapter extends BaseAdapter {
    private Context mContext;
    private ImageLoader imageLoader;

    private DisplayImageOptions options;
    /**
     * Held by reference, not copied; getCount, getView and the call button all read it directly,
     * so it must not be null.
     */
    private List<WareHouseVo> mHouseVos;

    public SeekDepotAdapter(Context mContext, List<WareHouseVo> mHouseVos) {
        this.mContext = mContext;
        this.mHouseVos = mHouseVos;
        imageLoader = BaseApplication.instance.getImageLoader();
        // Built once and shared by every row. The default logo covers an empty URL, a failed load
        // and the loading time, and resetting before each load keeps a recycled row from briefly
        // showing the previous row's picture.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_logo).showImageOnFail(R.drawable.default_logo)
                .showImageOnLoading(R.drawable.default_logo).resetViewBeforeLoading(true)
                .cacheInMemory(true).cacheOnDisk(true).build();

    }

    @Override
    public int getCount() {
        return mHouseVos.size();
    }

    @Override
    public Object getItem(int position) {
        return mHouseVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the row's place in the list, not
        // the warehouse record.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Views are inflated and looked up only for a new row; a recycled row brings its
        // ViewHolder back through the tag and skips the findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.seek_item, null);
            viewHolder.head_portrait = (ImageView) convertView.findViewById(R.id.head_portrait);
            viewHolder.name_info = (TextView) convertView.findViewById(R.id.name_info);
            viewHolder.area_info = (TextView) convertView.findViewById(R.id.area_info);
            viewHolder.rental_info = (TextView) convertView.findViewById(R.id.rental_info);
            viewHolder.linkman_info = (TextView) convertView.findViewById(R.id.linkman_info);
            viewHolder.phone_info = (TextView) convertView.findViewById(R.id.phone_info);
            viewHolder.remark_info = (TextView) convertView.findViewById(R.id.remark_info);
            viewHolder.location_info = (TextView) convertView.findViewById(R.id.location_info);
            viewHolder.phone_but = (Button) convertView.findViewById(R.id.phone_but);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name_info.setText(mHouseVos.get(position).getName());
        // Unlike rent below, the size gets its unit appended with no null check.
        viewHolder.area_info.setText(mHouseVos.get(position).getSize() + " 平米");
        // A null rent shows as empty text.
        Object rent = mHouseVos.get(position).getRent();
        viewHolder.rental_info.setText(rent == null ? "" : rent + " 元/月");
        viewHolder.linkman_info.setText(mHouseVos.get(position).getContacts());
        viewHolder.phone_info.setText(mHouseVos.get(position).getContact_number());
        viewHolder.remark_info.setText(mHouseVos.get(position).getRemark());
        viewHolder.location_info.setText(mHouseVos.get(position).getAddress());
        imageLoader.displayImage(mHouseVos.get(position).getPic_url(), viewHolder.head_portrait, options);
        // A new listener is set on every bind so that a recycled row's button acts on the position
        // it now shows; the item is read from the list again at click time.
        viewHolder.phone_but.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WareHouseVo houseVos = mHouseVos.get(position);
                Uri uri = Uri.parse("tel:" + houseVos.getContact_number());
                Intent itPhone = new Intent();
                // ACTION_CALL places the call at once instead of opening the dialer, which Android
                // allows only with the CALL_PHONE permission.
                itPhone.setAction(Intent.ACTION_CALL);
                itPhone.setData(uri);
                mContext.startActivity(itPhone);
            }
        });
        return convertView;
    }

    /**
     * Caches one row's child views; it is stored as the row's tag when the row is inflated.
     */
    class ViewHolder {
        ImageView head_portrait;
        TextView name_info;
        TextView area_info;
        TextView rental_info;
        TextView linkman_info;
        TextView phone_info;
        TextView remark_info;
        TextView location_info;
        Button phone_but;
    }

}
