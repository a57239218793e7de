/*
 * Binds MatGoodsVo goods entries into list rows and routes taps from each row. Each row shows the
 * order number, time and load label, start and end places, and the shipper name. getView fills a
 * recycled row through ViewHolder and attaches new clickAction listeners to the shipper area, the
 * row body and the state button. Each clickAction takes its entry when built and, by view id,
 * opens the shipper's info through MebAccManage, CarDetailsActivity or OrderStateActivity with the
 * entry's id.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrito.client.business.match.goods.vo.MatGoodsVo;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.logisticshall.activity.CarDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.MebAccManage;
import com.ralrito.logisticsinfo.logisticshall.activity.OrderStateActivity;

import java.util.List;

/**
 * 运力,匹配中，未指定,待消除
 */
public class StayCancelAdapter extends BaseAdapter {
	private List<MatGoodsVo> matGoodsVos;
	/**
	 * An Activity: it is passed to MebAccManage and sets the transition animation after each
	 * screen launch.
	 */
	private Activity mFragment;
	private Context mContext;

	/**
	 * Keeps the caller's list by reference, so getCount and getView always read its current
	 * contents.
	 */
	public StayCancelAdapter(Context context, List<MatGoodsVo> matGoodsVos,
			Activity frament) {
		this.matGoodsVos = matGoodsVos;
		this.mFragment = frament;
		this.mContext = context;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is offered; otherwise the holder stored
		// in the tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.stay_cancel_item, null);
			holder = new ViewHolder();
			holder.transport_time = (TextView) convertView
					.findViewById(R.id.transport_time);
			holder.initial_position = (TextView) convertView
					.findViewById(R.id.initial_position);
			holder.company = (TextView) convertView
					.findViewById(R.id.company);
			holder.end_position = (TextView) convertView
					.findViewById(R.id.end_position);
			holder.goods_num = (TextView) convertView
					.findViewById(R.id.goods_num);
			holder.state = (Button) convertView.findViewById(R.id.state);
			holder.person_ry = (RelativeLayout) convertView
					.findViewById(R.id.person_ry);
			holder.item_ry = (RelativeLayout) convertView
					.findViewById(R.id.item_ry);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 点击事件
		holder.state.setOnClickListener(new clickAction(position));
		// Rebound on every call so that taps on a recycled row act on its current position.
		holder.person_ry.setOnClickListener(new clickAction(position));
		holder.item_ry.setOnClickListener(new clickAction(position));

		// Text is built by plain concatenation, so a null field shows as "null"; getMebAccSendVo
		// must return non-null or the shipper line throws.
		MatGoodsVo voItem = matGoodsVos.get(position);
		holder.goods_num.setText("订单编号："
				+ voItem.getGoodsNo());
		// 设置时间车型-----------------------
		holder.transport_time.setText(voItem
				.getNeedCarTime()
				+ "  "
				+ voItem.getGoodsLoadSizePieceLabel());
		// 设置出发地
		holder.initial_position.setText(voItem
				.getStartAreaName()
				+ voItem.getStartAddress());
		// 设置目的地
		holder.end_position.setText(voItem
				.getEndAreaName()
				+ voItem.getEndAddress());
		// 设置发货方
		holder.company.setText("发货方："
				+ voItem.getMebAccSendVo().getName());
		return convertView;
	}

	/**
	 * The entry is fetched in the constructor, so clicks act on the item that was at this position
	 * when the row was bound.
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
				MebAccManage.getMebConsignerVo(mContext, voItem.getMebAccSendVo().getId(), mFragment);
				break;
			case R.id.item_ry:
				// The details screen and the state screen both receive the entry id as a long
				// under the key "id".
				Intent toScope = new Intent(mContext, CarDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putLong("id", voItem.getId());
				toScope.putExtras(bundle);
				mContext.startActivity(toScope);
				// Applied after startActivity so the new screen uses slide_right_in while this one
				// uses fixed.
				mFragment.overridePendingTransition(R.anim.slide_right_in,
						R.anim.fixed);
				break;
			case R.id.state:
				Intent state = new Intent(mContext, OrderStateActivity.class);
				Bundle bund = new Bundle();
				bund.putLong("id", voItem.getId());
				state.putExtras(bund);
				mContext.startActivity(state);
				mFragment.overridePendingTransition(R.anim.slide_right_in,
						R.anim.fixed);
				break;
			}
		}
	}

	class ViewHolder {
		TextView transport_time;
		TextView initial_position;
		TextView company;
		TextView end_position;
		TextView goods_num;
		Button state;
		RelativeLayout person_ry;
		RelativeLayout item_ry;
	}
}
