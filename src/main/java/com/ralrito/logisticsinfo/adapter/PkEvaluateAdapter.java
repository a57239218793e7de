/*
 * Binds a list of MatGoodsVo records to rows of the list_pkevaluate_item layout, using the same
 * holder-and-listener pattern as the confirm list but with no network calls. Each bind attaches a
 * new clickAction to five controls. A tap opens the evaluation, car details or order state screen,
 * dials the sender, or hands the sender id to MebAccManage. Rows are inflated and activities
 * started through the Context, while the Activity is used for transition animations and for the
 * consigner lookup.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrito.client.business.match.goods.vo.MatGoodsVo;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.logisticshall.activity.CarDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.EvaluationActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.MebAccManage;
import com.ralrito.logisticsinfo.logisticshall.activity.OrderStateActivity;
import com.ralrito.logisticsinfo.util.UniversalUtil;

import java.util.ArrayList;
import java.util.List;

/** 待评价适配器 **/
public class PkEvaluateAdapter extends BaseAdapter {
	/**
	 * Replaced by the constructor argument, so the adapter reads the caller's list itself rather
	 * than a copy.
	 */
	private List<MatGoodsVo> matGoodsVos = new ArrayList<MatGoodsVo>();
	private Context mContext;
	/**
	 * Kept apart from mContext because overridePendingTransition and MebAccManage need an
	 * Activity, while inflation and startActivity only need a Context.
	 */
	private Activity mActivity;

	public PkEvaluateAdapter(Context context, List<MatGoodsVo> matGoodsVos, Activity mActivity) {
		this.matGoodsVos = matGoodsVos;
		this.mContext = context;
		this.mActivity = mActivity;
	}

	@Override
	public int getCount() {
		return matGoodsVos.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// The views are looked up only when the row is first inflated; later binds get them
			// back through the tag.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_pkevaluate_item, null);
			holder = new ViewHolder();
			holder.item_ry = (RelativeLayout) convertView.findViewById(R.id.item_ry);
			holder.initial_position = (TextView) convertView.findViewById(R.id.initial_position);
			holder.transport_time = (TextView) convertView.findViewById(R.id.transport_time);
			holder.affirm_but = (Button) convertView.findViewById(R.id.affirm_but);
			holder.carrier_name = (TextView) convertView.findViewById(R.id.carrier_name);
			holder.phone = (Button) convertView.findViewById(R.id.phone);
			holder.end_position = (TextView) convertView.findViewById(R.id.end_position);
			holder.state = (Button) convertView.findViewById(R.id.state);
			holder.goods_num = (TextView) convertView.findViewById(R.id.goods_num);
			// The holder field person_ry is bound to the view with id carrier_ry, so in the click
			// switch its taps arrive under R.id.carrier_ry.
			holder.person_ry = (RelativeLayout) convertView.findViewById(R.id.carrier_ry);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners are set again on each bind so that a recycled row acts on its new position
		// rather than the one it showed before.
		holder.affirm_but.setOnClickListener(new clickAction(position));
		holder.phone.setOnClickListener(new clickAction(position));
		holder.state.setOnClickListener(new clickAction(position));
		holder.item_ry.setOnClickListener(new clickAction(position));
		holder.person_ry.setOnClickListener(new clickAction(position));
		MatGoodsVo voItem = matGoodsVos.get(position);
		holder.transport_time.setText(voItem.getNeedCarTime() + "  " + voItem.getGoodsLoadSizePieceLabel());
		holder.initial_position.setText(voItem.getStartAreaName() + voItem.getStartAddress());
		holder.end_position.setText(voItem.getEndAreaName() + voItem.getEndAddress());
		holder.carrier_name.setText("发货方：" + voItem.getMebAccSendVo().getName());
		holder.goods_num.setText("订单编号：" + voItem.getGoodsNo());
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return matGoodsVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so an id does not stay with a record when the list changes.
		return position;
	}

	class ViewHolder {
		RelativeLayout item_ry;
		TextView initial_position;
		TextView end_position;
		TextView transport_time;
		Button affirm_but;
		TextView carrier_name;
		TextView goods_num;
		Button state;
		RelativeLayout person_ry;
		Button phone;
	}

	public class clickAction implements View.OnClickListener {
		MatGoodsVo voItem = null;
		int position = 0;

		/**
		 * Reads the record when the listener is made, so the click acts on the record that was
		 * bound, not on whatever sits at that index later.
		 */
		public clickAction(int position) {
			this.voItem = matGoodsVos.get(position);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Passes a title, the type "2" and the whole record as a Serializable extra, so
			// putSerializable only compiles because MatGoodsVo is Serializable.
			case R.id.affirm_but:
				Intent evaluation = new Intent(mContext, EvaluationActivity.class);
				Bundle bundles = new Bundle();
				bundles.putString("title", "评价发货人");
				bundles.putString("type", "2");
				bundles.putSerializable("voItem", voItem);
				evaluation.putExtras(bundles);
				mContext.startActivity(evaluation);
				mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.phone:
				// Dials the sender's account value through UniversalUtil.
				UniversalUtil.getInstance().callCustomerServicePhone(voItem.getMebAccSendVo().getAccount(), mContext);
				break;
			case R.id.item_ry:
				Intent toCar = new Intent(mContext, CarDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putLong("id", voItem.getId());
				toCar.putExtras(bundle);
				mContext.startActivity(toCar);
				mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.state:
				Intent state = new Intent(mContext, OrderStateActivity.class);
				Bundle bundOr = new Bundle();
				bundOr.putLong("id", voItem.getId());
				state.putExtras(bundOr);
				mContext.startActivity(state);
				mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.carrier_ry:
				// Looks up the consigner by the sender's id and passes both the Context and the
				// Activity.
				MebAccManage.getMebConsignerVo(mContext, voItem.getMebAccSendVo().getId(), mActivity);
				break;
			default:
				break;
			}

		}

	}

}
