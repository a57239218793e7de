/*
 * Shows goods records as rows with the goods number, need-car time and load label, start and end
 * addresses, and sender name. getView reuses rows through a ViewHolder and gives the whole row and
 * the sender area each their own clickAction for the bound position. A tap on the row opens
 * CarDetailsActivity with the goods id. A tap on the sender area passes the sender id to
 * MebAccManage.getMebConsignerVo.
 */
package com.ralrito.logisticsinfo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrito.client.business.match.goods.vo.MatGoodsVo;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.logisticshall.activity.CarDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.MebAccManage;

import java.util.List;

/**
 * 抢单失败
 *
 */
public class RobFailAdapter extends BaseAdapter{
    // 上下文变量
    private Context mContext;
    /**
     * Must not be null, because getCount, getItem and getView index it directly.
     */
    private List<MatGoodsVo> matGoodsVos;
    private Activity mActivity;

    /**
     * The Context inflates rows and starts activities, while the Activity is kept for
     * overridePendingTransition and for MebAccManage.
     */
    public RobFailAdapter(Context context, List<MatGoodsVo> matGoodsVos, Activity mActivity) {
        this.matGoodsVos = matGoodsVos;
        mContext = context;
        this.mActivity = mActivity;
    }
    @Override
    public int getCount() {
        return matGoodsVos.size();
    }

    @Override
    public Object getItem(int position) {
        return matGoodsVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.rob_fail_item, null);
            holder = new ViewHolder();
            holder.transport_time = (TextView) convertView.findViewById(R.id.transport_time);
            holder.initial_position = (TextView) convertView.findViewById(R.id.initial_position);
            holder.company = (TextView) convertView.findViewById(R.id.company);
            holder.end_position = (TextView) convertView.findViewById(R.id.end_position);
            holder.gooods_num = (TextView) convertView.findViewById(R.id.goods_num);
            holder.person_ry = (RelativeLayout) convertView.findViewById(R.id.person_ry);
            holder.item_ry = (RelativeLayout) convertView.findViewById(R.id.item_ry);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both regions get a fresh clickAction on every bind, so a recycled row acts on the item
        // it now shows.
        holder.person_ry.setOnClickListener(new clickAction(position));
        holder.item_ry.setOnClickListener(new clickAction(position));
        MatGoodsVo voItem = matGoodsVos.get(position);
        holder.gooods_num.setText("订单编号：" + voItem.getGoodsNo());
        // Time and load label are joined by two spaces; each address is the area name followed
        // directly by the street address.
        holder.transport_time.setText(voItem.getNeedCarTime() + "  " + voItem.getGoodsLoadSizePieceLabel());
        holder.initial_position.setText(voItem.getStartAreaName() + voItem.getStartAddress());
        holder.end_position.setText(voItem.getEndAreaName() + voItem.getEndAddress());
        // getMebAccSendVo must not return null, both here and in the sender click.
        holder.company.setText("发货方：" + voItem.getMebAccSendVo().getName());
        return convertView;
    }

    class ViewHolder{
        TextView transport_time;
        TextView initial_position;
        TextView end_position;
        TextView company;
        TextView gooods_num;// 货源的编号
        RelativeLayout item_ry;
        RelativeLayout person_ry;
    }

    public class clickAction implements View.OnClickListener {
        MatGoodsVo voItem = null;
        int position = 0;
        public clickAction(int position) {
            // The item is read once, when the listener is made at bind time, not when the tap
            // happens.
            this.voItem = matGoodsVos.get(position);
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            // One class serves both regions; the clicked view's id chooses the action, and any
            // other id does nothing.
            switch (v.getId()) {
                case R.id.item_ry:
                    Intent toScope = new Intent(mContext, CarDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("id",voItem.getId());
                    toScope.putExtras(bundle);
                    mContext.startActivity(toScope);
                    // The transition is applied on mActivity right after the details screen is
                    // started.
                    mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
                    break;
                case R.id.person_ry:
                    MebAccManage.getMebConsignerVo(mContext,voItem.getMebAccSendVo().getId(),mActivity);
                    break;
                default:
                    break;
            }
        }
    }
}
