/*
 * Binds goods-order records to list rows showing receipt phone, need-car time with load size,
 * start and end address, an optional carrier name, and a long-distance or same-city badge. Each
 * row's three clickable areas get a listener tied to the record at that position. The listener
 * picks a screen by view id: goods details (long-distance or city variant), carrier info through
 * MebAccManage, or order state. mContext inflates rows, reads colors and starts activities, while
 * the activity field plays the slide transition and is handed to MebAccManage.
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
import com.ralrito.logisticsinfo.logisticshall.activity.CarCityDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.CarDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.MebAccManage;
import com.ralrito.logisticsinfo.logisticshall.activity.OrderStateActivity;

import java.util.List;

public class DeStayCancelAdapter extends BaseAdapter {
	/**
	 * Used only to call overridePendingTransition after each launch and as the last argument to
	 * MebAccManage.getMebInfoVo.
	 */
	private Activity mFragment;
	/**
	 * Held by reference, not copied, so getCount and getView always read the caller's current
	 * list.
	 */
	private List<MatGoodsVo> driverInfoVos;
	private Context mContext;

	public DeStayCancelAdapter(Context context, List<MatGoodsVo> lisDriverVos,
			Activity fragment) {
		this.driverInfoVos = lisDriverVos;
		mFragment = fragment;
		mContext = context;
	}

	@Override
	public int getCount() {
		return driverInfoVos.size();
	}

	@Override
	public Object getItem(int position) {
		return driverInfoVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when no recycled view is offered; otherwise the holder is taken
		// back from the view's tag.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.de_stay_cancel, null);
			holder = new ViewHolder();
			holder.line_state = (Button) convertView.findViewById(R.id.line_state);
			holder.goods_num = (TextView) convertView.findViewById(R.id.goods_num);
			holder.transport_time = (TextView) convertView
					.findViewById(R.id.transport_time);
			holder.initial_position = (TextView) convertView
					.findViewById(R.id.initial_position);
			holder.end_position = (TextView) convertView
					.findViewById(R.id.end_position);
			holder.item_ry = (RelativeLayout) convertView.findViewById(R.id.item_ry);
			holder.person_ry = (RelativeLayout) convertView
					.findViewById(R.id.person_ry);
			holder.company = (TextView) convertView.findViewById(R.id.company);
			holder.state = (Button) convertView.findViewById(R.id.state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// New listeners on every bind keep a recycled row's clicks pointed at the record for the
		// current position.
		holder.item_ry.setOnClickListener(new clickAction(position));
		holder.person_ry.setOnClickListener(new clickAction(position));
		holder.state.setOnClickListener(new clickAction(position));
		MatGoodsVo voItem = driverInfoVos.get(position);
		holder.goods_num.setText("收货信息：" + voItem.getReceiptPhone());
		holder.transport_time.setText(voItem.getNeedCarTime() + "  "
				+ voItem.getGoodsLoadSizePieceLabel());
		holder.initial_position.setText(voItem.getStartAreaName()
				+ voItem.getStartAddress());
		holder.end_position.setText(voItem.getEndAreaName()
				+ voItem.getEndAddress());
		// The carrier area is shown only when the carrier sub-record exists; otherwise it is
		// hidden so a recycled row does not show the previous carrier.
		if (voItem.getMebAccCarrierVo() != null) {
			holder.person_ry.setVisibility(View.VISIBLE);
			holder.company.setVisibility(View.VISIBLE);
			holder.company.setText("承运方：" + voItem.getMebAccCarrierVo().getName());
		} else {
			holder.person_ry.setVisibility(View.GONE);
		}
		// Only distanceType "1" gives the red "长途" badge; any other value, including null, gives
		// the green "同城" badge.
		if ("1".equals(voItem.getDistanceType())) {
			holder.line_state.setText("长途");
			holder.line_state.setTextColor(mContext.getResources().getColor(
					R.color.white));
			holder.line_state.setBackgroundColor(mContext.getResources()
					.getColor(R.color.red));
		} else {
			holder.line_state.setText("同城");
			holder.line_state.setTextColor(mContext.getResources().getColor(
					R.color.white));
			holder.line_state.setBackgroundColor(mContext.getResources()
					.getColor(R.color.green_goods));
		}
		return convertView;
	}

	class ViewHolder {
		Button line_state;// 长途/同城
		TextView goods_num;// 收货信息
		TextView transport_time;// 用车时间
		TextView initial_position; // 始发地
		TextView end_position; // 目的地
		RelativeLayout item_ry;// 订单
		RelativeLayout person_ry;// 承运方
		TextView company;
		Button state;
	}

  /**
   * Looks up its record once, in the constructor, so every click acts on the record that sat at
   * that position when the row was bound.
   */
  public class clickAction implements View.OnClickListener{
       MatGoodsVo voItem=null;
       int position=0;
		  
		public clickAction(int position){
	       voItem=driverInfoVos.get(position);
	       this.position=position;
		}


		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.item_ry:
				// Long-distance orders open CarDetailsActivity and all others open
				// CarCityDetailsActivity; both receive the order id as the long extra "id".
				if("1".equals(voItem.getDistanceType())){
			         Intent toScope = new Intent(mContext, CarDetailsActivity.class);// 跳转货源详情
					 Bundle bundle = new Bundle();
					 bundle.putLong("id", voItem.getId());
				     toScope.putExtras(bundle);
				     mContext.startActivity(toScope);
					 mFragment.overridePendingTransition(R.anim.slide_right_in,
						                             R.anim.fixed);
				}else{
			         Intent toCityScope = new Intent(mContext, CarCityDetailsActivity.class);// 跳转货源详情
					 Bundle bundleCity = new Bundle();
					 bundleCity.putLong("id", voItem.getId());
					 toCityScope.putExtras(bundleCity);
					 mContext.startActivity(toCityScope);
					 mFragment.overridePendingTransition(R.anim.slide_right_in,
							                             R.anim.fixed);
				}
				break;
			case R.id.person_ry:
				   // getMebInfoVo is called with the carrier's id only when a carrier exists; with
				   // no carrier the click does nothing.
				   if(voItem.getMebAccCarrierVo()!=null){
					   MebAccManage.getMebInfoVo(mContext, voItem.getMebAccCarrierVo().getId(), mFragment);
				   }
				break;
			case R.id.state:
		         // The order-state screen is keyed on the same order id as the detail screens.
		         Intent state = new Intent(mContext, OrderStateActivity.class);// 跳转订单状态
				 Bundle bundOr = new Bundle();
				 bundOr.putLong("id", voItem.getId());
				 state.putExtras(bundOr);
			     mContext.startActivity(state);
				 mFragment.overridePendingTransition(R.anim.slide_right_in,
					                             R.anim.fixed);
				break;
			default:
				break;
			}		
		}
	  
  }
	
	
}
