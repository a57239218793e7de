/*
 * Binds a list of goods orders to rows showing the route, time, sender, order number and a carrier
 * status line. getView reuses rows through a ViewHolder and sets a new clickAction on the sender
 * area and on the whole row. It also colours the status line by the order's state. A tap on the
 * sender area passes its account id to MebAccManage, and a tap on the row opens CarDetailsActivity
 * for that order.
 */
package com.ralrito.logisticsinfo.adapter;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the caller's list rather than a copy, so a null list makes getCount throw.
 */
public class PkSingleAdapter extends BaseAdapter {

	private List<MatGoodsVo> matGoodsVos = new ArrayList<MatGoodsVo>();
	private Context mContext;
	private Activity mActivity;

	public PkSingleAdapter(Context context, List<MatGoodsVo> matGoodsVos,
			Activity mActivity) {
		this.matGoodsVos = matGoodsVos;
		this.mContext = context;
		this.mActivity = mActivity;
	}

	class ViewHolder {
		TextView transport_time;
		TextView initial_position;
		TextView end_position;
		TextView appointor;
		TextView company;
		TextView goods_num;

		RelativeLayout person_ry;
		RelativeLayout item_ry;
	}

	@Override
	public int getCount() {
		return matGoodsVos.size();
	}

	@SuppressLint({ "ResourceAsColor", "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and its views looked up only when no recycled row is given; otherwise
		// the holder in the tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_pksingle_item, null);
			holder = new ViewHolder();
			holder.transport_time = (TextView) convertView
					.findViewById(R.id.transport_time);
			holder.initial_position = (TextView) convertView
					.findViewById(R.id.initial_position);
			holder.end_position = (TextView) convertView
					.findViewById(R.id.end_position);
			holder.appointor = (TextView) convertView
					.findViewById(R.id.appointor);
			holder.company = (TextView) convertView.findViewById(R.id.company);
			holder.goods_num = (TextView) convertView
					.findViewById(R.id.goods_num);

			holder.person_ry = (RelativeLayout) convertView
					.findViewById(R.id.person_ry);
			holder.item_ry = (RelativeLayout) convertView
					.findViewById(R.id.item_ry);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Listeners are set again on each bind so that a recycled row acts on its current
		// position's order.
		holder.person_ry.setOnClickListener(new clickAction(position));
		holder.item_ry.setOnClickListener(new clickAction(position));

		MatGoodsVo voItem = matGoodsVos.get(position);

		holder.initial_position.setText(voItem.getStartAreaName()
				+ voItem.getStartAddress());
		holder.end_position.setText(voItem.getEndAreaName()
				+ voItem.getEndAddress());
		holder.transport_time.setText(voItem.getNeedCarTime() + "  "
				+ voItem.getGoodsLoadSizePieceLabel());
		// getMebAccSendVo() is read without a null check, so every order needs a sending account.
		holder.company.setText("发货方：" + voItem.getMebAccSendVo().getName());
		holder.goods_num.setText("订单编号：" + voItem.getGoodsNo());

		// State "a1" shows the taken-by-another-carrier label in gray_tv. Every other state, null
		// included, shows the awaiting-sender-assignment label in red.
		if ("a1".equals(voItem.getState())) {
			 holder.appointor.setText("已被他人承运");
			 holder.appointor.setTextColor(mContext.getResources().getColor(R.color.gray_tv));
		} else {
			 holder.appointor.setText("待发货方指派");
			 holder.appointor.setTextColor(mContext.getResources().getColor(R.color.red));
		}

		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return matGoodsVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Copies the order when the row is bound, and onClick dispatches on the clicked view's id. Any
	 * other id does nothing.
	 */
	public class clickAction implements View.OnClickListener {

		MatGoodsVo voItem = null;
		int position = 0;

		public clickAction(int position) {
			this.voItem = matGoodsVos.get(position);
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.person_ry:
				MebAccManage.getMebConsignerVo(mContext, voItem
						.getMebAccSendVo().getId(), mActivity);
				break;

			// Opens CarDetailsActivity with the order id under "id" and applies the slide_right_in
			// and fixed animations.
			case R.id.item_ry:
				Intent toScope = new Intent(mContext,
						CarDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putLong("id", voItem.getId());
				toScope.putExtras(bundle);
				mContext.startActivity(toScope);
				mActivity.overridePendingTransition(R.anim.slide_right_in,
						R.anim.fixed);
				break;
			default:
				break;
			}
		}

	}
}
