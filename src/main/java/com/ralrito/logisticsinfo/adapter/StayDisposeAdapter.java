/*
 * Lists orders and lets the user answer a shipper's cancellation of each one. getView binds each
 * MatGoodsVo into a recycled row and picks one of two button sets from the order's state, and a
 * fresh clickAction per button sends each tap to a screen, to the customer-service call, or to one
 * of two network requests. Rows in state "8" offer agree and disagree, and cancelOrder sends the
 * chosen state; on success it either drops the order from the shared list or switches the row to
 * the state-"10" layout. Other rows show status, phone and result buttons, where result fetches a
 * remark through lookResult and shows it with showLogisticsDialog.
 */
package com.ralrito.logisticsinfo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.ralrito.client.business.match.goods.reply.CancelOrderReply;
import com.ralrito.client.business.match.goods.reply.FindCustomRemarkReply;
import com.ralrito.client.business.match.goods.request.CancelOrderRequest;
import com.ralrito.client.business.match.goods.request.FindCustomRemarkRequest;
import com.ralrito.client.business.match.goods.vo.MatGoodsVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.logisticshall.activity.CarDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.MebAccManage;
import com.ralrito.logisticsinfo.logisticshall.activity.OrderStateActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.SelectDialog;

import java.util.List;

public class StayDisposeAdapter extends BaseAdapter {
	/**
	 * Same list object the caller passed in, not a copy; cancelOrder removes from it directly, so
	 * the caller's list loses the order too.
	 */
	private List<MatGoodsVo> matGoodsVos;
	private Context mContext;
	/**
	 * The hosting Activity, used for the slide transition after each screen start, passed to
	 * MebAccManage, and used as the owner of the result dialog.
	 */
	private Activity mFragment;
	/**
	 * Kept in a field so the affirm button's listener can reach it; each showLogisticsDialog call
	 * replaces it with a new dialog.
	 */
	private SelectDialog logisticsDialog;

	public StayDisposeAdapter(Context context, List<MatGoodsVo> matGoodsVos,
			Activity fragmentActivity) {
		this.matGoodsVos = matGoodsVos;
		mFragment = fragmentActivity;
		mContext = context;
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
		// The position doubles as the id, so an id changes when an earlier item is removed.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are found and cached in a holder only when a row is first inflated; recycled rows
		// reuse the holder stored in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.stay_dispose_item, null);
			holder = new ViewHolder();
			holder.goods_num = (TextView) convertView
					.findViewById(R.id.goods_num);
			holder.transport_time = (TextView) convertView
					.findViewById(R.id.transport_time);
			holder.initial_position = (TextView) convertView
					.findViewById(R.id.initial_position);
			holder.end_position = (TextView) convertView
					.findViewById(R.id.end_position);
			holder.company = (TextView) convertView.findViewById(R.id.company);
			holder.state = (Button) convertView.findViewById(R.id.state);
			holder.phone = (Button) convertView.findViewById(R.id.phone);
			holder.result = (Button) convertView.findViewById(R.id.result);
			holder.appoint = (TextView) convertView.findViewById(R.id.appoint);
			holder.disagree = (Button) convertView.findViewById(R.id.disagree);
			holder.agree = (Button) convertView.findViewById(R.id.agree);
			holder.person_ry = (RelativeLayout) convertView
					.findViewById(R.id.person_ry);
			holder.item_ry = (RelativeLayout) convertView
					.findViewById(R.id.item_ry);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners are rebuilt on every bind so each one captures this row's current position,
		// order and holder; keeping the ones from a recycled view would act on the order that view
		// showed before.
		holder.state.setOnClickListener(new clickAction(position, holder));
		holder.phone.setOnClickListener(new clickAction(position, holder));
		holder.result.setOnClickListener(new clickAction(position, holder));
		holder.agree.setOnClickListener(new clickAction(position, holder));
		holder.disagree.setOnClickListener(new clickAction(position, holder));
		holder.person_ry.setOnClickListener(new clickAction(position, holder));
		holder.item_ry.setOnClickListener(new clickAction(position, holder));
		MatGoodsVo voItem = matGoodsVos.get(position);
		holder.goods_num.setText("订单编号：" + voItem.getGoodsNo());
		holder.transport_time.setText(voItem.getNeedCarTime() + "  "
				+ voItem.getGoodsLoadSizePieceLabel());
		holder.initial_position.setText(voItem.getStartAreaName()
				+ voItem.getStartAddress());
		holder.end_position.setText(voItem.getEndAreaName()
				+ voItem.getEndAddress());
		// Needs a non-null sender on every order, or binding the row throws.
		holder.company.setText("发货方：" + voItem.getMebAccSendVo().getName());
		// State "8" shows only agree and disagree, with the prompt that the shipper cancelled the
		// order. Every other state, "10" included, shows status, phone and result with the notice
		// that customer service has been told. Both branches set every toggled view because a
		// recycled row keeps the visibility of the order it showed before.
		if ("8".equals(voItem.getState())) {
			holder.state.setVisibility(View.GONE);
			holder.phone.setVisibility(View.GONE);
			holder.result.setVisibility(View.GONE);
			holder.disagree.setVisibility(View.VISIBLE);
			holder.agree.setVisibility(View.VISIBLE);
			holder.appoint.setText("发货方取消订单，请确认");
		} else {
			holder.appoint.setText("承运方不同意取消合作，已通知客服");
			holder.disagree.setVisibility(View.GONE);
			holder.agree.setVisibility(View.GONE);
			holder.state.setVisibility(View.VISIBLE);
			holder.phone.setVisibility(View.VISIBLE);
			holder.result.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * One instance per button per bind. The order is looked up once, in the constructor, so later
	 * shifts in the list don't change which order a tap acts on.
	 */
	public class clickAction implements View.OnClickListener {
		MatGoodsVo voItem = null;
		int position = 0;
		ViewHolder holder;

		public clickAction(int position, ViewHolder holder) {
			this.voItem = matGoodsVos.get(position);
			this.position = position;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			// Every button of a row shares this switch; the tapped view's id picks the action, and
			// unknown ids do nothing.
			switch (v.getId()) {
			// Opens the status screen with this order's id under "id" and slides it in from the
			// right.
			case R.id.state:
				Intent state = new Intent(mContext, OrderStateActivity.class);
				Bundle bund = new Bundle();
				bund.putLong("id", voItem.getId());
				state.putExtras(bund);
				mContext.startActivity(state);
				mFragment.overridePendingTransition(R.anim.slide_right_in,
						R.anim.fixed);
				break;
			case R.id.phone:
				UniversalUtil.getInstance().callCustomerServicePhone(
						"400-000-0000", mContext);
				break;
			case R.id.result:
				lookResult(voItem.getId());
				break;
			// Agree sends state "9" and disagree sends "10"; cancelOrder decides how a successful
			// reply changes the list.
			case R.id.agree:
				cancelOrder(voItem, "9", position, holder);
				break;
			case R.id.disagree:
				cancelOrder(voItem, "10", position, holder);
				break;
			// Tapping the shipper area looks up the shipper account by the sender's id.
			case R.id.person_ry:
				MebAccManage.getMebConsignerVo(mContext, voItem
						.getMebAccSendVo().getId(), mFragment);
				break;
			// Tapping the rest of the row opens the detail screen with the same "id" extra as the
			// status screen.
			case R.id.item_ry:
				Intent toScope = new Intent(mContext, CarDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putLong("id", voItem.getId());
				toScope.putExtras(bundle);
				mContext.startActivity(toScope);
				mFragment.overridePendingTransition(R.anim.slide_right_in,
						R.anim.fixed);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 处理订单
	 * 
	 * @param voItem
	 * @param state
	 *            9同意 10不同意
	 * @param position
	 * @param holder
	 */
	private void cancelOrder(final MatGoodsVo voItem,
			final String state, final int position, final ViewHolder holder) {
		// The request carries the login token, push token and account from UniversalUtil. The
		// account id comes from the user JSON stored under "user" in the "User" preferences, read
		// as MebConsignerVo.
		CancelOrderRequest orderRequest = new CancelOrderRequest(
				12, UniversalUtil.getInstance().getLoginToken(
						mContext), UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(mContext));
		SharedPreferences userSp = mContext.getSharedPreferences(
				"User", 0);
		MebConsignerVo mebInfoVo = (MebConsignerVo) UniversalUtil.getInstance()
				.string2Bean(MebConsignerVo.class,
						userSp.getString("user", ""));
		orderRequest.setGoodsId(voItem.getId());
		orderRequest.setAccountId(mebInfoVo.getMebAcc().getId());
		orderRequest.setState(state);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(mContext, orderRequest,
				CancelOrderReply.class, "/mobile/needCar/cancelOrder.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void successRequest(AbstractReply reply) {
						CancelOrderReply orderReply = (CancelOrderReply) reply;
						// On success the order is handled by state; on a failed reply nothing in
						// the list or row changes.
						if (orderReply.checkSuccess()) {
							if ("9".equals(state)) {
								// Removes the order captured at click time, so an earlier removal
								// that shifted positions does not change which row goes.
								matGoodsVos.remove(voItem);
								notifyDataSetChanged();
							} else {
								// Disagreeing keeps the row, now in state "10", and switches it
								// to the layout getView uses for that state.
								voItem.setState("10");
								holder.appoint.setText("承运方不同意取消合作，已通知客服");
								holder.disagree.setVisibility(View.GONE);
								holder.agree.setVisibility(View.GONE);
								holder.state.setVisibility(View.VISIBLE);
								holder.phone.setVisibility(View.VISIBLE);
								holder.result.setVisibility(View.VISIBLE);
							}
							UniversalUtil.getInstance().showToast(
									"提交成功", mContext);
						} else {
							// The failure toast is skipped only for return code "5555"; any other
							// code, null included, shows it.
							if (!TextUtils.equals(orderReply.getReturnCode(),
									"5555")) {
								UniversalUtil.getInstance().showToast(
										"提交失败", mContext);
							}
						}
					}

					@Override
					public void failureRequest() {
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance
										.getApplicationContext());
					}

					// No loading indicator is shown for this request.
					@Override
					public void beforeTask() {
					}
				});
	}

	/**
	 * 控件
	 * 
	 */
	class ViewHolder {
		RelativeLayout person_ry;// 公司
		RelativeLayout item_ry; // item
		TextView goods_num;// 订单编号
		TextView transport_time;// 用车时间
		TextView initial_position;// 起点
		TextView end_position;// 终点
		TextView company;// 公司简称
		Button state;// 状态
		Button phone;// 客服电话
		Button result;// 处理结果
		TextView appoint;// 客服介入
		Button disagree;// 不同意
		Button agree;// 同意
	}

	/**
	 * 弹出框
	 * 
	 * 
	 */
	@SuppressLint("InflateParams")
	private void showLogisticsDialog(String mRemark) {
		// Inflates a new dialog view on each call and shows the remark in it. The affirm button
		// cancels whatever dialog logisticsDialog holds when it is tapped.
		View logisticsView = LayoutInflater.from(mContext).inflate(
				R.layout.result_code_dialog, null);
		TextView info_tv = (TextView) logisticsView.findViewById(R.id.info_tv);
		info_tv.setText(mRemark);
		Button affirm = (Button) logisticsView.findViewById(R.id.affirm);
		affirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				logisticsDialog.cancel();
			}
		});
		logisticsDialog = new SelectDialog(mFragment, logisticsView,
				Gravity.CENTER, false);
		logisticsDialog.show();
	}

	/**
	 * 查看处理结果
	 * 
	 * @param id
	 */
	private void lookResult(Long id) {
		// Asks for the handling remark of one order, identified by its goods id and sent with the
		// same login data as cancelOrder.
		FindCustomRemarkRequest orderRequest = new FindCustomRemarkRequest(
				12, UniversalUtil.getInstance().getLoginToken(
						mContext), UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(mContext));
		orderRequest.setGoodsId(id);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(mContext, orderRequest,
				FindCustomRemarkReply.class, "/mobile/needCar/findCustomRemark.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void successRequest(AbstractReply reply) {
						FindCustomRemarkReply orderReply = (FindCustomRemarkReply) reply;
						if (orderReply.checkSuccess()) {
							// Only an empty remark counts as no result; any other value, null
							// included, goes to the dialog.
							if (!"".equals(orderReply.getRemark())) {
								showLogisticsDialog(orderReply.getRemark());
							} else {
								UniversalUtil.getInstance().showToast("暂无处理结果",
										mContext);
							}
						} else {
							// A failed reply shows the same no-result toast as an empty remark,
							// except for return code "5555".
							if (!TextUtils.equals(orderReply.getReturnCode(),
									"5555")) {
								UniversalUtil.getInstance().showToast("暂无处理结果",
										mContext);
							}
						}
					}

					@Override
					public void failureRequest() {
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance
										.getApplicationContext());
					}

					@Override
					public void beforeTask() {
					}
				});
	}
}
