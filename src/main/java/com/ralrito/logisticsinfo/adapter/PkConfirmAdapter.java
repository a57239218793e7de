/*
 * Binds a list of MatGoodsVo goods records to rows of the list_pkconfirm_item layout and sends
 * taps on each row's controls to other screens or to a server check. getView reuses a recycled
 * row's ViewHolder through the view tag, fills its text from the record at that position, and
 * attaches a new clickAction to five controls. clickAction holds the record it was built for and
 * picks its action from the clicked view's id. The scope button does not open a screen directly:
 * cancelOrderDesc sends a request, and the reply's return code decides whether a toast appears or
 * WaybillActivity opens.
 */
package com.ralrito.logisticsinfo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.reply.CancelOrderReply;
import com.ralrito.client.business.match.goods.request.CancelOrderRequest;
import com.ralrito.client.business.match.goods.vo.MatGoodsVo;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.logisticshall.activity.CarDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.MebAccManage;
import com.ralrito.logisticsinfo.logisticshall.activity.OrderStateActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.WaybillActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;

import java.util.ArrayList;
import java.util.List;

public class PkConfirmAdapter extends BaseAdapter {
	/**
	 * The constructor always replaces this empty list with the caller's list, so the adapter reads
	 * that list directly and shows the caller's later changes when the rows are next redrawn.
	 */
	private List<MatGoodsVo> matGoodsVos = new ArrayList<MatGoodsVo>();
	/**
	 * Held as an Activity, not a plain Context, because the click handlers call
	 * overridePendingTransition on it after each startActivity.
	 */
	private Activity mContext;

	public PkConfirmAdapter(Activity context, List<MatGoodsVo> matGoodsVos) {
		this.matGoodsVos = matGoodsVos;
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
		// The id is only the position, so an id names a different record once the list is
		// reordered.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a new row is inflated and searched with findViewById; the holder is stored as the
		// tag so that a recycled row can skip that lookup.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_pkconfirm_item, null);
			holder = new ViewHolder();
			holder.item_ry = (RelativeLayout) convertView.findViewById(R.id.item_ry);
			holder.transport_time = (TextView) convertView.findViewById(R.id.transport_time);
			holder.scope_but = (Button) convertView.findViewById(R.id.scope_but);
			holder.initial_position = (TextView) convertView.findViewById(R.id.initial_position);
			holder.end_position = (TextView) convertView.findViewById(R.id.end_position);
			holder.carrier_name = (TextView) convertView.findViewById(R.id.carrier_name);
			holder.gooods_num = (TextView) convertView.findViewById(R.id.goods_num);
			holder.state = (Button) convertView.findViewById(R.id.state);
			holder.phone = (Button) convertView.findViewById(R.id.phone);
			holder.carrier_ry = (RelativeLayout) convertView.findViewById(R.id.carrier_ry);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners are set on every bind, not only when a row is inflated, because a recycled row
		// would otherwise act on the position it showed before. Each control gets its own
		// clickAction.
		holder.scope_but.setOnClickListener(new clickAction(position));
		holder.item_ry.setOnClickListener(new clickAction(position));
		holder.state.setOnClickListener(new clickAction(position));
		holder.phone.setOnClickListener(new clickAction(position));
		holder.carrier_ry.setOnClickListener(new clickAction(position));
		MatGoodsVo voItem = matGoodsVos.get(position);
		holder.gooods_num.setText("订单编号：" + voItem.getGoodsNo());
		// Joins the need-car time and the piece label with two spaces, for example a time value
		// followed by "  " and then the label.
		holder.transport_time.setText(voItem.getNeedCarTime() + "  " + voItem.getGoodsLoadSizePieceLabel());
		// Area name and address are joined with no separator between them.
		holder.initial_position.setText(voItem.getStartAreaName() + voItem.getStartAddress());
		holder.end_position.setText(voItem.getEndAreaName() + voItem.getEndAddress());
		// Like the phone and carrier clicks, this line checks getMebAccSendVo() for null, so a
		// row without a sender shows an empty name.
		holder.carrier_name.setText("发货方：" + (voItem.getMebAccSendVo() != null ? voItem.getMebAccSendVo().getName() : ""));
		return convertView;
	}

	class ViewHolder {
		RelativeLayout item_ry;
		Button scope_but;
		TextView transport_time;
		TextView initial_position;
		TextView end_position;
		TextView carrier_name;
		Button state;
		TextView gooods_num;
		Button phone;
		RelativeLayout carrier_ry;
	}

	/**
	 * The record is read when the listener is made, so a click acts on the record that was at that
	 * position at bind time, even if the list has changed since.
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
			// One listener class serves all five controls; an id that matches none of the cases
			// does nothing.
			switch (v.getId()) {
			case R.id.scope_but:
				cancelOrderDesc(voItem);
				break;
			case R.id.item_ry:
				Intent toScope = new Intent(mContext, CarDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putLong("id", voItem.getId());
				toScope.putExtras(bundle);
				mContext.startActivity(toScope);
				mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.state:
				Intent state = new Intent(mContext, OrderStateActivity.class);
				Bundle bundOr = new Bundle();
				bundOr.putLong("id", voItem.getId());
				state.putExtras(bundOr);
				mContext.startActivity(state);
				mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.phone:
				if (voItem.getMebAccSendVo() != null) {
					// Dials the sender's account value through UniversalUtil. When there is no
					// sender, the tap is ignored.
					UniversalUtil.getInstance().callCustomerServicePhone(voItem.getMebAccSendVo().getAccount(),
							mContext);
				}
				break;
			case R.id.carrier_ry:
				if (voItem.getMebAccSendVo() != null) {
					// The Activity is passed both as the context and as the activity argument.
					MebAccManage.getMebConsignerVo(mContext, voItem.getMebAccSendVo().getId(), mContext);
				}
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Builds a CancelOrderRequest from the tokens and account that UniversalUtil supplies, sets
	 * the goods id, and posts it to the findGoodsIsCancle endpoint. All handling of the result
	 * happens in the callback.
	 */
	private void cancelOrderDesc(final MatGoodsVo voItem) {
		CancelOrderRequest matRequest = new CancelOrderRequest(12,
				UniversalUtil.getInstance().getLoginToken(mContext),
				UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(mContext));
		matRequest.setGoodsId(voItem.getId());
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(mContext, matRequest, CancelOrderReply.class, "/mobile/needCar/findGoodsIsCancle.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {

					}

					@Override
					public void successRequest(AbstractReply reply) {
						CancelOrderReply logReply = (CancelOrderReply) reply;
						// The return code picks one of three outcomes. "ALREADY_CANCEL" shows a
						// toast. "GOODS_STATE_NORMAL" opens the waybill screen. Any other code
						// shows a failure toast, except "5555", which shows nothing.
						if ("ALREADY_CANCEL".equals(logReply.getReturnCode())) {
							UniversalUtil.getInstance().showToast("该订单已取消", mContext);
						} else if ("GOODS_STATE_NORMAL".equals(logReply.getReturnCode())) {
							Intent waybill = new Intent(mContext, WaybillActivity.class);
							Bundle bundwaybill = new Bundle();
							bundwaybill.putLong("id", voItem.getId());
							// Bundle keys are matched as exact strings, so the receiving screen
							// must read the key "goosdId" spelled exactly this way.
							bundwaybill.putString("goosdId", voItem.getGoodsNo());
							bundwaybill.putString("accountType", voItem.getMebAccSendVo().getAccountType());
							bundwaybill.putString("account", voItem.getMebAccSendVo().getAccount());
							waybill.putExtras(bundwaybill);
							mContext.startActivity(waybill);
							mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
						} else {
							if (!TextUtils.equals(logReply.getReturnCode(), "5555"))
								UniversalUtil.getInstance().showToast("请求失败", mContext);
						}

					}

					@Override
					public void failureRequest() {
					}

				});
	}

}
