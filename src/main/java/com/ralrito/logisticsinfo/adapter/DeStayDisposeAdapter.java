/*
 * Fills a list with goods orders whose cancellation is pending or disputed, one row per
 * MatGoodsVo, and routes taps on each row to detail screens, phone calls or a remark lookup.
 * getView binds a recycled row through a ViewHolder and attaches a fresh clickAction, carrying the
 * row's position, to each tappable view. clickAction reads the order captured at that moment and
 * then starts an activity, dials a number or calls lookResult. lookResult posts a remark query and
 * passes a non-empty remark to showLogisticsDialog.
 */
package com.ralrito.logisticsinfo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.reply.FindCustomRemarkReply;
import com.ralrito.client.business.match.goods.request.FindCustomRemarkRequest;
import com.ralrito.client.business.match.goods.vo.MatGoodsVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.logisticshall.activity.CarCityDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.CarDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.MebAccManage;
import com.ralrito.logisticsinfo.logisticshall.activity.OrderStateActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.SelectDialog;

import java.util.List;

/**
 * The list is held by reference and read directly by count, item and bind, so callers that change
 * it must call notifyDataSetChanged for the rows to follow.
 */
public class DeStayDisposeAdapter extends BaseAdapter {
	/**
	 * Set by showLogisticsDialog and read by its confirm button, so it holds the most recently
	 * shown result dialog.
	 */
	private SelectDialog logisticsDialog;
	private List<MatGoodsVo> driverInfoVos;
	/**
	 * Activity used to play the slide-in transition after each launch and to own the result
	 * dialog, while mContext is used for inflation, resources and startActivity.
	 */
	private Activity mFragment;
	private Context mContext;

	public DeStayDisposeAdapter(Context context, List<MatGoodsVo> driverInfoVos,
			Activity activity) {
		this.driverInfoVos = driverInfoVos;
		this.mFragment = activity;
		this.mContext = context;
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
		// Ids are the positions themselves, so they stay stable only while the list order is
		// unchanged.
		return position;
	}

	/**
	 * Inflates a row only when no recycled view is given, then caches its views in a ViewHolder
	 * stored as the tag. A recycled row reuses that holder and is fully rebound, since every text,
	 * visibility and listener below is set again on each call.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.de_stay_dispose, null);
			holder = new ViewHolder();
			holder.goods_num = (TextView) convertView
					.findViewById(R.id.goods_num);
			holder.initial_position = (TextView) convertView
					.findViewById(R.id.initial_position);
			holder.end_position = (TextView) convertView
					.findViewById(R.id.end_position);
			holder.transport_time = (TextView) convertView
					.findViewById(R.id.transport_time);
			holder.company = (TextView) convertView.findViewById(R.id.company);
			holder.appoint = (TextView) convertView.findViewById(R.id.appoint);
			holder.line_state = (Button) convertView
					.findViewById(R.id.line_state);
			holder.state = (Button) convertView.findViewById(R.id.state);
			holder.phone = (Button) convertView.findViewById(R.id.phone);
			holder.result = (Button) convertView.findViewById(R.id.result);
			holder.pk_phone = (Button) convertView.findViewById(R.id.pk_phone);
			holder.person_ry = (RelativeLayout) convertView
					.findViewById(R.id.person_ry);
			holder.item_ry = (RelativeLayout) convertView
					.findViewById(R.id.item_ry);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners are replaced on every bind because a recycled row would otherwise keep
		// listeners built for the position it showed before.
		holder.item_ry.setOnClickListener(new clickAction(position));
		holder.person_ry.setOnClickListener(new clickAction(position));
		holder.state.setOnClickListener(new clickAction(position));
		holder.phone.setOnClickListener(new clickAction(position));
		holder.result.setOnClickListener(new clickAction(position));
		holder.pk_phone.setOnClickListener(new clickAction(position));
		final MatGoodsVo voItem = driverInfoVos.get(position);
		// State "10" shows the dispute text with the customer service phone and result buttons and
		// hides the carrier call button. Any other state, null included, shows the waiting text
		// and only the carrier call button.
		if ("10".equals(voItem.getState())) {
			holder.appoint.setText("承运方不同意取消合作，已通知客服");
			holder.phone.setVisibility(View.VISIBLE);
			holder.result.setVisibility(View.VISIBLE);
			holder.pk_phone.setVisibility(View.GONE);
		} else {
			holder.appoint.setText("取消合作要求已提交，等待承运方同意");
			holder.phone.setVisibility(View.GONE);
			holder.result.setVisibility(View.GONE);
			holder.pk_phone.setVisibility(View.VISIBLE);
		}
		holder.company.setText("承运方：" + voItem.getMebAccCarrierVo().getName());
		holder.goods_num.setText("收货信息：" + voItem.getReceiptPhone());
		holder.transport_time.setText(voItem.getNeedCarTime() + "  "
				+ voItem.getGoodsLoadSizePieceLabel());
		holder.initial_position.setText(voItem.getStartAreaName()
				+ voItem.getStartAddress());
		holder.end_position.setText(voItem.getEndAreaName()
				+ voItem.getEndAddress());
		// Distance type "1" gives a red long-distance badge, and every other value, null included,
		// gives a green same-city badge, both with white text. clickAction uses the same test to
		// pick the detail screen.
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

	/** 自定义点击事件 **/
	public class clickAction implements View.OnClickListener {
		/**
		 * Order taken from the list when the listener is built, so a tap acts on the item bound at
		 * that time even if the list changes before the click.
		 */
		MatGoodsVo voItem = null;
		int position = 0;

		public clickAction(int position) {
			this.voItem = driverInfoVos.get(position);
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// One listener class serves six views, told apart by view id, and any other id does
			// nothing.
			switch (v.getId()) {
			case R.id.item_ry:
				// For example, a row with distance type "1" opens CarDetailsActivity with its id
				// under "id", while "2" opens CarCityDetailsActivity with the same key.
				if ("1".equals(voItem.getDistanceType())) {
					Intent toScope = new Intent(mContext,
							CarDetailsActivity.class);
					Bundle bundOrder = new Bundle();
					bundOrder.putLong("id", voItem.getId());
					toScope.putExtras(bundOrder);
					mContext.startActivity(toScope);
					mFragment.overridePendingTransition(R.anim.slide_right_in,
							R.anim.fixed);
				} else {
					Intent toCityScope = new Intent(mContext,
							CarCityDetailsActivity.class);
					Bundle bundleCity = new Bundle();
					bundleCity.putLong("id", voItem.getId());
					toCityScope.putExtras(bundleCity);
					mContext.startActivity(toCityScope);
					mFragment.overridePendingTransition(R.anim.slide_right_in,
							R.anim.fixed);
				}
				break;
			// Passes the carrier's id and the hosting activity to MebAccManage.getMebInfoVo.
			case R.id.person_ry:
				MebAccManage.getMebInfoVo(mContext, voItem.getMebAccCarrierVo()
						.getId(), mFragment);
				break;
			case R.id.state:
				Intent state = new Intent(mContext, OrderStateActivity.class);
				Bundle bundOr = new Bundle();
				bundOr.putLong("id", voItem.getId());
				state.putExtras(bundOr);
				mContext.startActivity(state);
				mFragment.overridePendingTransition(R.anim.slide_right_in,
						R.anim.fixed);
				break;
			// Dials a fixed customer service number, reachable only while state "10" keeps this
			// button visible.
			case R.id.phone:
				UniversalUtil.getInstance().callCustomerServicePhone(
						"400-000-0000", mContext);
				break;
			case R.id.result:
				lookResult(voItem.getId());
				break;
			// Uses the carrier's account value as the number to dial, and this button is visible
			// only when the state is not "10".
			case R.id.pk_phone:
				UniversalUtil.getInstance().callCustomerServicePhone(
						voItem.getMebAccCarrierVo().getAccount(), mContext);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Holds a row's views so that rebinding a recycled row skips findViewById.
	 */
	class ViewHolder {
		TextView goods_num;
		TextView initial_position;
		TextView end_position;
		TextView transport_time;
		TextView company;
		TextView appoint;
		Button line_state;
		Button state;
		Button phone;
		Button result;
		Button pk_phone;
		RelativeLayout person_ry;
		RelativeLayout item_ry;
	}

	/**
	 * 显示处理结果
	 */
	@SuppressLint("InflateParams")
	private void showLogisticsDialog(String mRemark) {
		// Each call inflates a new dialog view and replaces logisticsDialog, so the confirm button
		// closes whichever dialog the field holds when it is tapped.
		View logisticsView = LayoutInflater.from(mContext).inflate(
				R.layout.result_code_dialog, null);
		TextView info_tv = (TextView) logisticsView.findViewById(R.id.info_tv);
		info_tv.setText(mRemark);
		Button affirm = (Button) logisticsView.findViewById(R.id.affirm);
		affirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logisticsDialog.cancel();
			}
		});
		logisticsDialog = new SelectDialog(mFragment, logisticsView,
				Gravity.CENTER, false);
		logisticsDialog.show();
	}

	/**
	 * 查询处理结果
	 */
	private void lookResult(final Long goodsId) {
		// Builds the remark query from the session's login token, push token and account, then
		// sets the goods id of the tapped order.
		FindCustomRemarkRequest orderRequest = new FindCustomRemarkRequest(12,
				UniversalUtil.getInstance().getLoginToken(mContext),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(mContext));
		orderRequest.setGoodsId(goodsId);
		HttpRequest httpRequest = new HttpRequest();
		// Sends asynchronously, so this method returns before the callbacks run and before any
		// dialog or toast appears.
		httpRequest.sendRequest(mContext, orderRequest,
				FindCustomRemarkReply.class,
				"/mobile/needCar/findCustomRemark.do", new HttpAsyncTask.TaskCallBack() {
					@Override
					public void beforeTask() {
					}
					@Override
					public void successRequest(AbstractReply reply) {
						FindCustomRemarkReply orderReply = (FindCustomRemarkReply) reply;
						// A successful reply whose remark is not "" opens the dialog, and an empty
						// remark shows the no-result toast.
						if (orderReply.checkSuccess()) {
							if (!"".equals(orderReply.getRemark())) {
								showLogisticsDialog(orderReply.getRemark());
							} else {
								UniversalUtil.getInstance().showToast(
										"暂无处理结果", mContext);
							}
						} else {
							// A failed reply shows the no-result toast unless its return code is
							// "5555", in which case nothing is shown here.
							if (!TextUtils.equals(orderReply.getReturnCode(),
									"5555")) {
								UniversalUtil.getInstance().showToast(
										"暂无处理结果", mContext);
							}
						}
					}
					@Override
					public void failureRequest() {
						// A network failure shows the failure string through the application
						// context instead of mContext.
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance
										.getApplicationContext());
					}
				});
	}
}
