/*
 * Shows a list of goods orders as rows and handles the clicks on each row's buttons. Each row's
 * status label, carrier line and button bar depend on the order's state code, and its
 * distance-type badge depends on the distance type. getView fills a ViewHolder and attaches a new
 * clickAction to each clickable view. clickAction.onClick routes by view id to screen launches,
 * confirmation dialogs or the private request methods. Those methods send requests through
 * HttpRequest, and their success callbacks change the order object or the row's views, sometimes
 * calling notifyDataSetChanged so getView redraws the row from the new state. The pushId list and
 * the dialog fields are state shared by getView, the click handlers and the callbacks.
 */
package com.ralrito.logisticsinfo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.reply.AgainAddGoodsReply;
import com.ralrito.client.business.match.goods.reply.AgainPushGoodsReply;
import com.ralrito.client.business.match.goods.reply.CancelOrderReply;
import com.ralrito.client.business.match.goods.reply.FindCustomRemarkReply;
import com.ralrito.client.business.match.goods.request.AgainAddGoodsRequest;
import com.ralrito.client.business.match.goods.request.AgainPushGoodsRequest;
import com.ralrito.client.business.match.goods.request.CancelOrderRequest;
import com.ralrito.client.business.match.goods.request.FindCustomRemarkRequest;
import com.ralrito.client.business.match.goods.request.UpdateArrivalGoodsConfirmRequest;
import com.ralrito.client.business.match.goods.vo.MatGoodsVo;
import com.ralrito.client.business.meb.contacts.reply.MebContactsAddReply;
import com.ralrito.client.business.meb.contacts.request.MebContactsAddRequest;
import com.ralrito.client.business.meb.contacts.vo.MebContactsVo;
import com.ralrito.client.business.meb.evaluation.reply.EvaluationManagementOneInfoReply;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.meb.mebdefriend.reply.MebDefriendCheckReply;
import com.ralrito.client.business.meb.mebdefriend.request.MebDefriendCheckRequest;
import com.ralrito.client.business.meb.mebdefriend.vo.MebDefriendQueryVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.logisticshall.activity.CarCityDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.CarDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.EvaluationActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.MebAccManage;
import com.ralrito.logisticsinfo.logisticshall.activity.OrderStateActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.SingleDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.deliver.DriverMapActivity;
import com.ralrito.logisticsinfo.my.activity.setting.BackReasonActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask.TaskCallBack;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.CustomDialog;
import com.ralrito.logisticsinfo.view.SelectDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class DeAllOrderAdapter extends BaseAdapter {
	/**
	 * Holds the list reference passed to the constructor, not a copy, so getCount, getItem,
	 * getView and each clickAction read the caller's list by index; changes made to it show after
	 * notifyDataSetChanged.
	 */
	public List<MatGoodsVo> goodsVos = new ArrayList<MatGoodsVo>();
	/**
	 * Kept as an Activity rather than a plain Context because the click handlers call
	 * overridePendingTransition after startActivity to play the slide-in animation.
	 */
	private Activity mContext;
	/**
	 * Goods numbers whose re-push succeeded while this adapter has existed; getView checks it so
	 * the re-push button stays disabled when a recycled row shows that order again. It lives only
	 * in memory, so a new adapter instance starts with it empty.
	 */
	private List<String> pushId = new ArrayList<String>();
	private View moreView;
	/** ImageLoader实例 **/
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Last trimmed reason accepted in the cancel-cooperation dialog; it is assigned only when
	 * non-empty.
	 */
	private String cancelReason = "";
	/**
	 * The consignment-number dialog's image, close area and number text; showIdentityDialog
	 * inflates a new view and reassigns all of them each time it runs.
	 */
	private ImageView form_img;
	private LinearLayout affirm;
	private TextView form_num;
	private View identityView;
	/**
	 * Dialog handles used by the buttons inside each dialog to close it; every show call creates a
	 * new SelectDialog and overwrites the field, so a listener always cancels the most recently
	 * shown dialog of its kind.
	 */
	private SelectDialog addIdentityDialog;
	private SelectDialog conShowDialog;
	private View check_view;
	private SelectDialog moreDialog;
	private SelectDialog resultDialog;
	/**
	 * Buttons of the finished-order "more" sheet, reassigned on every showMoreDialog call.
	 */
	private Button sogo;
	private Button manager;
	private Button emit;
	private Button cancel;
	private Button telephone;
	private Button checkNumber;
	/**
	 * Views of the awaiting-evaluation "more" sheet, reassigned on every evaluateMoreDialog call.
	 */
	private View moreViewEv;
	private Button checkNumberEv;
	private Button cancelEv;
	private Button telephoneEv;

	/**
	 * Stores the activity and the caller's list, and builds one set of image options for every
	 * photo load: default_logo for an empty URI, on failure and while loading, with memory and
	 * disk caching.
	 */
	public DeAllOrderAdapter(Activity context, List<MatGoodsVo> goodsVos) {
		this.goodsVos = goodsVos;
		this.mContext = context;

		// 得到ImageLoader的实例
		imageLoader = BaseApplication.instance.getImageLoader();

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_logo)
				.showImageOnFail(R.drawable.default_logo)
				.showImageOnLoading(R.drawable.default_logo)
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	@Override
	public int getCount() {
		return goodsVos.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids are not stable when the list is reordered or
		// changed.
		return position;
	}

	/**
	 * Reuses convertView when the list passes one, then sets the texts and chooses the
	 * state-specific visibility for the order at this position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating without a parent is what the InflateParams suppression on the class
			// covers.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.de_all_order_item, null);
			holder = new ViewHolder();
			holder.line_state = (Button) convertView
					.findViewById(R.id.line_state);
			holder.goods_num = (TextView) convertView
					.findViewById(R.id.goods_num);
			holder.goods_type = (TextView) convertView
					.findViewById(R.id.goods_type);
			holder.initial_position = (TextView) convertView
					.findViewById(R.id.initial_position);
			holder.end_position = (TextView) convertView
					.findViewById(R.id.end_position);
			holder.transport_time = (TextView) convertView
					.findViewById(R.id.transport_time);
			holder.item_ry = (RelativeLayout) convertView
					.findViewById(R.id.item_ry);
			holder.person_ry = (RelativeLayout) convertView
					.findViewById(R.id.person_ry);
			holder.company = (TextView) convertView.findViewById(R.id.company);
			holder.grab_single_num = (TextView) convertView
					.findViewById(R.id.grab_single_num);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			holder.appoint = (TextView) convertView.findViewById(R.id.appoint);
			holder.three_line = (View) convertView
					.findViewById(R.id.three_line);
			holder.one_layout = (LinearLayout) convertView
					.findViewById(R.id.one_layout);
			holder.sing_qxdd = (Button) convertView.findViewById(R.id.sing_qxdd);
			holder.sing_state = (Button) convertView
					.findViewById(R.id.sing_state);
			holder.sing_zcts = (Button) convertView.findViewById(R.id.sing_zcts);
			holder.two_layout = (LinearLayout) convertView
					.findViewById(R.id.two_layout);

			holder.con_state = (Button) convertView.findViewById(R.id.con_state);
			holder.con_cancel_order = (Button) convertView
					.findViewById(R.id.con_cancel_order);
			holder.con_scope_but = (Button) convertView
					.findViewById(R.id.con_scope_but);
			holder.con_phone = (Button) convertView.findViewById(R.id.con_phone);
			holder.three_layout = (LinearLayout) convertView
					.findViewById(R.id.three_layout);

			holder.eva_affirm_but = (Button) convertView
					.findViewById(R.id.eva_affirm_but);
			holder.driver_map_but = (Button) convertView
					.findViewById(R.id.driver_map_but);
			holder.eva_order_state = (Button) convertView
					.findViewById(R.id.eva_order_state);
			holder.eva_evaluate_but = (Button) convertView
					.findViewById(R.id.eva_evaluate_but);
			holder.eva_order_form = (Button) convertView
					.findViewById(R.id.eva_order_form);
			holder.four_layout = (LinearLayout) convertView
					.findViewById(R.id.four_layout);

			holder.his_more = (Button) convertView.findViewById(R.id.his_more);
			holder.his_again = (Button) convertView.findViewById(R.id.his_again);
			holder.his_state = (Button) convertView.findViewById(R.id.his_state);
			holder.five_layout = (LinearLayout) convertView
					.findViewById(R.id.five_layout);

			holder.de_state = (Button) convertView.findViewById(R.id.de_state);
			holder.de_airlines = (Button) convertView
					.findViewById(R.id.de_airlines);
			holder.de_result = (Button) convertView.findViewById(R.id.de_result);
			holder.de_phone = (Button) convertView.findViewById(R.id.de_phone);

			// The holder is stored in the tag so a recycled row skips the findViewById lookups in
			// the else branch.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Listeners are set again on every bind, not only at inflation, because a recycled view
		// now shows another position; each clickAction reads and keeps the order at this position
		// when it is built.
		holder.person_ry.setOnClickListener(new clickAction(position, holder));
		holder.item_ry.setOnClickListener(new clickAction(position, holder));

		holder.sing_qxdd.setOnClickListener(new clickAction(position, holder));
		holder.sing_state.setOnClickListener(new clickAction(position, holder));
		holder.sing_zcts.setOnClickListener(new clickAction(position, holder));

		holder.con_state.setOnClickListener(new clickAction(position, holder));
		holder.con_cancel_order
				.setOnClickListener(new clickAction(position, holder));
		holder.con_scope_but
				.setOnClickListener(new clickAction(position, holder));
		holder.con_phone.setOnClickListener(new clickAction(position, holder));

		holder.eva_evaluate_but
				.setOnClickListener(new clickAction(position, holder));
		holder.eva_order_state
				.setOnClickListener(new clickAction(position, holder));
		holder.eva_affirm_but
				.setOnClickListener(new clickAction(position, holder));
		holder.driver_map_but
				.setOnClickListener(new clickAction(position, holder));
		holder.eva_order_form
				.setOnClickListener(new clickAction(position, holder));

		holder.his_more.setOnClickListener(new clickAction(position, holder));
		holder.his_again.setOnClickListener(new clickAction(position, holder));
		holder.his_state.setOnClickListener(new clickAction(position, holder));

		holder.de_state.setOnClickListener(new clickAction(position, holder));
		holder.de_airlines.setOnClickListener(new clickAction(position, holder));
		holder.de_result.setOnClickListener(new clickAction(position, holder));
		holder.de_phone.setOnClickListener(new clickAction(position, holder));

		MatGoodsVo voItem = goodsVos.get(position);
		holder.goods_num.setText("收货信息：" + voItem.getReceiptPhone());

		holder.initial_position.setText(voItem.getStartAreaName()
				+ voItem.getStartAddress());
		holder.end_position.setText(voItem.getEndAreaName()
				+ voItem.getEndAddress());
		// Need-car time and load size label on one line, separated by two spaces.
		holder.transport_time.setText(voItem.getNeedCarTime() + "  "
				+ voItem.getGoodsLoadSizePieceLabel());

		// Each state branch sets the five button bars explicitly because a recycled row keeps the
		// visibility of the order it showed before. A state string that matches no branch,
		// including null, leaves the label and all visibilities as the previous binding left them.
		if ("1".equals(voItem.getState())) {// 待抢单
			holder.goods_type.setText("待抢单");
			holder.person_ry.setVisibility(View.VISIBLE);
			holder.grab_single_num.setVisibility(View.VISIBLE);
			holder.company.setVisibility(View.GONE);
			holder.arrow.setVisibility(View.GONE);
			holder.grab_single_num.setText("已推送承运方：" + voItem.getPushSuccessCount());
			// Example: if goods number G1 was pushed again successfully, pushId contains G1, so
			// the button is disabled and drawn with gray_tv; for other orders it is enabled and
			// drawn with blueness.
			holder.sing_zcts.setEnabled(!pushId.contains(voItem.getGoodsNo()));
			holder.sing_zcts.setTextColor(mContext.getResources().getColor(
					holder.sing_zcts.isEnabled() ? R.color.blueness : R.color.gray_tv));
			holder.three_line.setVisibility(View.GONE);
			holder.appoint.setVisibility(View.GONE);// 文字提示
			holder.one_layout.setVisibility(View.VISIBLE);
			holder.two_layout.setVisibility(View.GONE);
			holder.three_layout.setVisibility(View.GONE);
			holder.four_layout.setVisibility(View.GONE);
			holder.five_layout.setVisibility(View.GONE);
		} else if ("2".equals(voItem.getState())
				|| "5".equals(voItem.getState())) {// 待确定
			holder.goods_type.setText("待确定");
			holder.one_layout.setVisibility(View.GONE);
			holder.two_layout.setVisibility(View.VISIBLE);
			holder.three_layout.setVisibility(View.GONE);
			holder.four_layout.setVisibility(View.GONE);
			holder.five_layout.setVisibility(View.GONE);
			if ("2".equals(voItem.getState())) {
				holder.three_line.setVisibility(View.GONE);
				holder.person_ry.setVisibility(View.VISIBLE);
				holder.company.setVisibility(View.GONE);
				holder.arrow.setVisibility(View.GONE);
				holder.appoint.setVisibility(View.GONE);

				holder.con_phone.setVisibility(View.GONE);
				holder.con_scope_but.setVisibility(View.VISIBLE);
				holder.person_ry.setVisibility(View.VISIBLE);
				holder.grab_single_num.setVisibility(View.VISIBLE);
				holder.con_cancel_order.setText("取消订单");
				holder.grab_single_num.setText("已抢单承运方："
						+ voItem.getGoodsCatchCount());
			} else {
				holder.arrow.setVisibility(View.VISIBLE);
				holder.three_line.setVisibility(View.VISIBLE);
				holder.grab_single_num.setVisibility(View.GONE);
				holder.appoint.setVisibility(View.VISIBLE);
				holder.appoint.setText("已指定承运方，等待承运方收货");
				holder.company.setVisibility(View.VISIBLE);
				holder.con_phone.setVisibility(View.VISIBLE);
				holder.con_scope_but.setVisibility(View.GONE);
				holder.con_cancel_order.setText("取消合作");

				// The person row is shown only when a carrier is attached, so a tap that opens a
				// carrier profile is only offered when there is a carrier.
				if (voItem.getMebAccCarrierVo() != null) {
					holder.person_ry.setVisibility(View.VISIBLE);
					holder.company.setVisibility(View.VISIBLE);
					holder.grab_single_num.setVisibility(View.GONE);
					holder.company.setText("承运方："
							+ voItem.getMebAccCarrierVo().getName());
				} else {
					holder.person_ry.setVisibility(View.GONE);
				}
			}
		} else if ("3".equals(voItem.getState())
				|| "6".equals(voItem.getState())) {// 待评价
			holder.goods_type.setText("待评价");
			holder.person_ry.setVisibility(View.VISIBLE);
			holder.arrow.setVisibility(View.VISIBLE);
			holder.grab_single_num.setVisibility(View.GONE);
			holder.one_layout.setVisibility(View.GONE);
			holder.two_layout.setVisibility(View.GONE);
			holder.three_layout.setVisibility(View.VISIBLE);
			holder.four_layout.setVisibility(View.GONE);
			holder.five_layout.setVisibility(View.GONE);
			holder.company.setVisibility(View.VISIBLE);
			holder.three_line.setVisibility(View.VISIBLE);
			if ("3".equals(voItem.getState())) {
				holder.eva_affirm_but.setVisibility(View.GONE);
				holder.driver_map_but.setVisibility(View.GONE);
				holder.eva_evaluate_but.setVisibility(View.VISIBLE);
				holder.appoint.setText("货物已到达");
			} else {
				if ("1".equals(voItem.getDistanceType())) {
					holder.eva_affirm_but.setVisibility(View.VISIBLE);
					holder.driver_map_but.setVisibility(View.GONE);
					holder.appoint.setText("物流公司确认收货");
				} else {
					holder.eva_affirm_but.setVisibility(View.GONE);
					holder.driver_map_but.setVisibility(View.VISIBLE);
					holder.appoint.setText("承运方已收货，货物运输中");

				}
				
				holder.eva_evaluate_but.setVisibility(View.GONE);
			}
			holder.company.setText("承运方："
					+ voItem.getMebAccCarrierVo().getName());

			holder.appoint.setVisibility(View.VISIBLE);

		} else if ("4".equals(voItem.getState())
				|| "7".equals(voItem.getState())) {// 已完结
			holder.goods_type.setText("已完结");
			holder.person_ry.setVisibility(View.VISIBLE);
			holder.appoint.setVisibility(View.VISIBLE);
			holder.arrow.setVisibility(View.VISIBLE);
			holder.appoint.setText("订单已完结，合作愉快");
			holder.one_layout.setVisibility(View.GONE);
			holder.two_layout.setVisibility(View.GONE);
			holder.three_layout.setVisibility(View.GONE);
			holder.four_layout.setVisibility(View.VISIBLE);
			holder.five_layout.setVisibility(View.GONE);
			holder.grab_single_num.setVisibility(View.GONE);
			holder.company.setVisibility(View.VISIBLE);
			holder.three_line.setVisibility(View.VISIBLE);
			if (voItem.getMebAccCarrierVo() != null) {
				holder.person_ry.setVisibility(View.VISIBLE);
				holder.company.setVisibility(View.VISIBLE);
				holder.company.setText("承运方："
						+ voItem.getMebAccCarrierVo().getName());
			} else {
				holder.person_ry.setVisibility(View.GONE);
			}

			if ("1".equals(voItem.getDistanceType())) {
				holder.his_again.setVisibility(View.VISIBLE);
			} else {
				holder.his_again.setVisibility(View.GONE);
			}

		} else if ("8".equals(voItem.getState())
				|| "10".equals(voItem.getState())) {// 待处理
			holder.goods_type.setText("待处理");
			holder.person_ry.setVisibility(View.VISIBLE);
			holder.arrow.setVisibility(View.VISIBLE);
			holder.appoint.setVisibility(View.VISIBLE);
			holder.three_line.setVisibility(View.VISIBLE);
			if ("10".equals(voItem.getState())) {
				holder.appoint.setText("承运方不同意取消合作，已通知客服");
				holder.de_airlines.setVisibility(View.VISIBLE);
				holder.de_result.setVisibility(View.VISIBLE);
				holder.de_phone.setVisibility(View.GONE);
			} else {
				holder.appoint.setText("取消合作要求已提交，等待承运方同意");
				holder.de_airlines.setVisibility(View.GONE);
				holder.de_result.setVisibility(View.GONE);
				holder.de_phone.setVisibility(View.VISIBLE);
			}
			holder.one_layout.setVisibility(View.GONE);
			holder.two_layout.setVisibility(View.GONE);
			holder.three_layout.setVisibility(View.GONE);
			holder.four_layout.setVisibility(View.GONE);
			holder.grab_single_num.setVisibility(View.GONE);
			holder.five_layout.setVisibility(View.VISIBLE);
			holder.company.setVisibility(View.VISIBLE);
			if (voItem.getMebAccCarrierVo() != null) {
				holder.company.setText("承运方："
						+ voItem.getMebAccCarrierVo().getName());
			}
		} else if ("9".equals(voItem.getState())) {// 已取消

			holder.goods_type.setText("已取消");
			holder.three_line.setVisibility(View.VISIBLE);
			holder.appoint.setVisibility(View.VISIBLE);
			holder.arrow.setVisibility(View.VISIBLE);
			holder.appoint.setText("该订单已取消");

			holder.one_layout.setVisibility(View.GONE);
			holder.two_layout.setVisibility(View.GONE);
			holder.three_layout.setVisibility(View.GONE);
			holder.four_layout.setVisibility(View.GONE);

			holder.grab_single_num.setVisibility(View.GONE);
			holder.five_layout.setVisibility(View.VISIBLE);
			holder.de_airlines.setVisibility(View.GONE);
			holder.de_result.setVisibility(View.GONE);
			holder.de_phone.setVisibility(View.GONE);
			holder.company.setVisibility(View.VISIBLE);
			if (voItem.getMebAccCarrierVo() != null) {
				holder.person_ry.setVisibility(View.VISIBLE);
				holder.grab_single_num.setVisibility(View.GONE);
				holder.company.setVisibility(View.VISIBLE);
				holder.arrow.setVisibility(View.VISIBLE);
				holder.company.setText("承运方："
						+ voItem.getMebAccCarrierVo().getName());
			} else {
				holder.person_ry.setVisibility(View.GONE);
			}
		}

		// Distance type 1 gets a red long-distance badge; any other value, including null, gets a
		// green same-city badge.
		if ("1".equals(voItem.getDistanceType())) {//长途
			holder.line_state.setText("长途");
			holder.line_state.setTextColor(mContext.getResources().getColor(
					R.color.white));
			holder.line_state.setBackgroundColor(mContext.getResources()
					.getColor(R.color.red));
		} else {//同城
			holder.line_state.setText("同城");
			holder.line_state.setTextColor(mContext.getResources().getColor(
					R.color.white));
			holder.line_state.setBackgroundColor(mContext.getResources()
					.getColor(R.color.green_goods));
		}
		return convertView;
	}

	/**
	 * Fields are grouped by the button bar they belong to: one_layout through five_layout are the
	 * bars for the state groups chosen in getView.
	 */
	class ViewHolder {
		Button line_state;
		TextView goods_num;
		TextView goods_type;
		TextView initial_position;
		TextView end_position;
		TextView transport_time;
		RelativeLayout person_ry;
		RelativeLayout item_ry;
		TextView company;
		TextView grab_single_num;
		ImageView arrow;
		TextView appoint;
		View three_line;

		LinearLayout one_layout;
		Button sing_qxdd;
		Button sing_state;
		Button sing_zcts;

		LinearLayout two_layout;
		Button con_state;
		Button con_cancel_order;
		Button con_scope_but;
		Button con_phone;

		LinearLayout three_layout;
		Button driver_map_but;
		Button eva_affirm_but;
		Button eva_evaluate_but;
		Button eva_order_form;
		Button eva_order_state;

		LinearLayout four_layout;
		Button his_more;
		Button his_again;
		Button his_state;

		LinearLayout five_layout;
		Button de_state;
		Button de_airlines;
		Button de_result;
		Button de_phone;

	}

	/**
	 * One instance per clickable view per bind. It fetches the order from goodsVos when it is
	 * built, so a click acts on that object even if the list changed later without a rebind.
	 */
	public class clickAction implements OnClickListener {
		MatGoodsVo voItem = null;
		int position = 0;
		ViewHolder holder;

		public clickAction(int position, ViewHolder holder) {
			this.voItem = goodsVos.get(position);
			this.position = position;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			// Dispatches on the id of the clicked view; ids with no case do nothing.
			switch (v.getId()) {
			// The detail screen is chosen by distance type; both screens get the order id under
			// the key "id".
			case R.id.item_ry:
				if ("1".equals(voItem.getDistanceType())) {//长途
					Intent toScope = new Intent(mContext,
							CarDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putLong("id", voItem.getId());
					toScope.putExtras(bundle);
					mContext.startActivity(toScope);
					mContext.overridePendingTransition(R.anim.slide_right_in,
							R.anim.fixed);
				} else {//同城
					Intent toCityScope = new Intent(mContext,
							CarCityDetailsActivity.class);
					Bundle bundleCity = new Bundle();
					bundleCity.putLong("id", voItem.getId());
					toCityScope.putExtras(bundleCity);
					mContext.startActivity(toCityScope);
					mContext.overridePendingTransition(R.anim.slide_right_in,
							R.anim.fixed);
				}
				break;
			case R.id.person_ry:
				// Opens the carrier's information through MebAccManage, only when a carrier is
				// attached to the order.
				if (voItem.getMebAccCarrierVo() != null) {
					MebAccManage.getMebInfoVo(mContext, voItem
							.getMebAccCarrierVo().getId(), mContext);
				}
				break;
			// Only the confirm button of the dialog sends singCancelOrder, which cancels straight
			// to state 9 without asking for a reason.
			case R.id.sing_qxdd:
				// 提示确认是否需要取消订单
				UniversalUtil.getInstance().showDialog(mContext, "提示",
						"您好，您确认要取消订单吗？", "取消", "确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {// 取消
								dialog.dismiss();
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {// 确定
								dialog.dismiss();
								singCancelOrder(voItem, position, holder);
							}
						});
				break;
			case R.id.sing_state:// 订单状态
				toOrderState(voItem);
				break;
			// Passes the row's holder so the re-push callback can disable this button at once.
			case R.id.sing_zcts:// 再次推送
				UniversalUtil.getInstance().showDialog(mContext, "提示",
						"您好，确定需要再次推送货源信息吗？", "取消", "确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {// 取消
								dialog.dismiss();
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {// 确定
								dialog.dismiss();
								againGoods(voItem, voItem.getId(), holder);
							}
						});
				break;
			// Unlike sing_qxdd, this path first asks for a cancel reason in showConDialog.
			case R.id.con_cancel_order:// 取消订单
				showConDialog(voItem, position);
				break;
			case R.id.con_state:// 订单状态
				toOrderState(voItem);
				break;
			case R.id.con_scope_but:
				Intent toDetail = new Intent(mContext,
						SingleDetailsActivity.class);
				Bundle bund = new Bundle();
				bund.putLong("id", voItem.getId());
				toDetail.putExtras(bund);
				mContext.startActivity(toDetail);
				mContext.overridePendingTransition(R.anim.slide_right_in,
						R.anim.fixed);
				break;
			// The carrier's account string is used as the number to dial.
			case R.id.con_phone:
				if (voItem.getMebAccCarrierVo() != null) {
					UniversalUtil.getInstance().callCustomerServicePhone(
							voItem.getMebAccCarrierVo().getAccount(), mContext);
				}
				break;
			// Opens the awaiting-evaluation "more" sheet for this order.
			case R.id.eva_order_form:
				evaluateMoreDialog(voItem);
				break;
			case R.id.eva_order_state:
				toOrderState(voItem);
				break;
			// The evaluation screen gets a title, type "1" and the whole order as a Serializable
			// extra.
			case R.id.eva_evaluate_but:// 立即评价
				Intent evaluation = new Intent(mContext,
						EvaluationActivity.class);
				Bundle bundles = new Bundle();
				bundles.putString("title", "评价承运人");
				bundles.putString("type", "1");
				bundles.putSerializable("voItem", voItem);
				evaluation.putExtras(bundles);
				mContext.startActivity(evaluation);
				mContext.overridePendingTransition(R.anim.slide_right_in,
						R.anim.fixed);
				break;
			// Sends the receipt confirmation; the callback switches this row's buttons directly
			// through the holder.
			case R.id.eva_affirm_but:// 确认
				getUpdate(voItem, holder, position);
				break;
			case R.id.driver_map_but:
                Intent  toDriverMap=new Intent(mContext, DriverMapActivity.class);
				Bundle  bundMap=new Bundle();
				bundMap.putLong("id", voItem.getId());
				toDriverMap.putExtras(bundMap);
				mContext.startActivity(toDriverMap);
				mContext.overridePendingTransition(R.anim.slide_right_in,
						R.anim.fixed);
				break;
			case R.id.his_more:// 更多
				showMoreDialog(voItem);
				break;
			case R.id.his_state:// 订单状态
				toOrderState(voItem);
				break;
			// After confirmation, calls the one-argument againGoods overload, which re-adds the
			// goods and does not touch the row.
			case R.id.his_again:// 再次发货
				UniversalUtil.getInstance().showDialog(mContext, "提示！",
						"您好，您确认要再次发货吗？", "取消", "确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {// 取消
								dialog.dismiss();
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {// 确定
								dialog.dismiss();
								againGoods( voItem.getId());
							}
						});
				
				
				break;
			case R.id.de_state:// 订单状态
				toOrderState(voItem);
				break;
			// Dials a fixed number through callCustomerServicePhone instead of the carrier's
			// account.
			case R.id.de_airlines:
				UniversalUtil.getInstance().callCustomerServicePhone(
						"400-000-0000", mContext);
				break;
			case R.id.de_result:
				// Fetches the remark for this order and shows it in a dialog when it is non-empty.
				lookResult(voItem.getId());
				break;
			case R.id.de_phone:
				if (voItem.getMebAccCarrierVo() != null) {
					UniversalUtil.getInstance().callCustomerServicePhone(
							voItem.getMebAccCarrierVo().getAccount(), mContext);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Shared by the state button of every bar: opens OrderStateActivity with the order id under
	 * "id" and the same slide animation.
	 */
	private void toOrderState(MatGoodsVo voItem) {
		Intent state = new Intent(mContext, OrderStateActivity.class);
		Bundle bundOr = new Bundle();
		bundOr.putLong("id", voItem.getId());
		state.putExtras(bundOr);
		mContext.startActivity(state);
		mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
	}

	/**
	 * 取消订单
	 */
	private void singCancelOrder(final MatGoodsVo voItem, final int position,
			final ViewHolder holder) {
		// The request carries the login token, the push token and the account from UniversalUtil;
		// the account id comes from the JSON stored under "user" in the "User" preferences, parsed
		// as MebConsignerVo.
		CancelOrderRequest orderRequest = new CancelOrderRequest(12,
				UniversalUtil.getInstance().getLoginToken(mContext),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(mContext));
		orderRequest.setGoodsId(voItem.getId());
		SharedPreferences userSp = mContext.getSharedPreferences("User",
				mContext.MODE_PRIVATE);
		MebConsignerVo mebInfoVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(
				MebConsignerVo.class, userSp.getString("user", ""));
		orderRequest.setAccountId(mebInfoVo.getMebAcc().getId());
		// Asks the server for state 9 directly; on success the same value is written into the
		// order so the next bind uses the cancelled branch.
		orderRequest.setState("9");
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(mContext, orderRequest,
				CancelOrderReply.class, "/mobile/needCar/cancelOrder.do",
				new TaskCallBack() {

					@Override
					public void beforeTask() {
					}

					@Override
					public void successRequest(AbstractReply reply) {
						final CancelOrderReply orderReply = (CancelOrderReply) reply;
						// On success the order becomes state 9 locally; a failure with return code
						// 5555 shows no toast here, and any other failing code shows the failure
						// toast.
						if (orderReply.checkSuccess()) {
							UniversalUtil.getInstance().showToast("订单取消成功",
									mContext);
							// The order stays in the list of all orders, now cancelled;
							// notifyDataSetChanged below redraws the rows.
							voItem.setState("9");
							// The re-push button on the given holder is re-enabled when pushId is
							// empty; otherwise it is set per pushId entry compared with this
							// order's goods number.
							if (pushId.size() > 0) {
								for (int i = 0; i < pushId.size(); i++) {
									if (voItem.getGoodsNo().equals(
											pushId.get(i))) {
										holder.sing_zcts.setEnabled(false);
										holder.sing_zcts.setTextColor(mContext
												.getResources().getColor(
														R.color.gray_tv));
									} else {
										holder.sing_zcts.setEnabled(true);
										holder.sing_zcts.setTextColor(mContext
												.getResources().getColor(
														R.color.blueness));
									}
								}
							} else {
								holder.sing_zcts.setEnabled(true);
								holder.sing_zcts.setTextColor(mContext
										.getResources().getColor(
												R.color.blueness));
							}
							// Rebinds every visible row, so this row is drawn again through the
							// state-9 branch of getView.
							notifyDataSetChanged();
						} else if (!TextUtils.equals(orderReply.getReturnCode(),
								"5555")) {
							UniversalUtil.getInstance().showToast("订单取消失败",
									mContext);
						}
					}

					@Override
					public void failureRequest() {
						// Transport failures show the shared failure string through the
						// application context rather than the activity.
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance
										.getApplicationContext());
					}
				});

	}

	/**
	 * 再次推送（待抢单状态）
	 */

	private void againGoods(final MatGoodsVo voItem, Long goodId,
			final ViewHolder holder) {
		// Asks the server to push the goods to carriers again, identified by the goods id passed
		// in.
		AgainPushGoodsRequest mRequest = new AgainPushGoodsRequest(12,
				UniversalUtil.getInstance().getLoginToken(mContext),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(mContext));
		mRequest.setGoodsId(goodId);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(mContext, mRequest,
				AgainPushGoodsReply.class, "/mobile/needCar/againPushGoods.do",
				new TaskCallBack() {

					@Override
					public void beforeTask() {
					}

					@Override
					public void successRequest(AbstractReply reply) {
						final AgainPushGoodsReply addReply = (AgainPushGoodsReply) reply;
						if (addReply.checkSuccess()) {
							UniversalUtil.getInstance().showToast("推送成功",
									mContext);
							// After a push succeeds, the button is disabled on the holder right
							// away; pushId keeps it disabled when the row is bound again.
							holder.sing_zcts.setEnabled(false);
							holder.sing_zcts.setTextColor(mContext
									.getResources().getColor(R.color.gray_tv));
							// The check keeps each goods number once in pushId even if pushes
							// repeat.
							if (!pushId.contains(voItem.getGoodsNo())) {
								pushId.add(voItem.getGoodsNo());
							}
						} else if (!TextUtils.equals(addReply.getReturnCode(),
								"5555")) {
							UniversalUtil.getInstance().showToast("推送失败",
									mContext);
						}
					}

					@Override
					public void failureRequest() {
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance
										.getApplicationContext());
					}
				});
	}

	/**
	 * Inflates a cancel-reason dialog. State 2 shows the first explanation text and any other
	 * state shows the second; the affirm button sends the request only with a non-blank reason.
	 */
	private void showConDialog(final MatGoodsVo voItem, int position) {
		View logisticsView = LayoutInflater.from(mContext).inflate(
				R.layout.cancel_order_dialog, null);
		final EditText info_edit = (EditText) logisticsView
				.findViewById(R.id.info_edit);
		TextView cancle_one_tv = (TextView) logisticsView
				.findViewById(R.id.cancle_one_tv);
		TextView cancle_two_tv = (TextView) logisticsView
				.findViewById(R.id.cancle_two_tv);

		if ("2".equals(voItem.getState())) {
			cancle_one_tv.setVisibility(View.VISIBLE);
			cancle_two_tv.setVisibility(View.GONE);
		} else {
			cancle_two_tv.setVisibility(View.VISIBLE);
			cancle_one_tv.setVisibility(View.GONE);
		}
		Button cancel = (Button) logisticsView.findViewById(R.id.cancel);
		Button affirm = (Button) logisticsView.findViewById(R.id.affirm);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Refers to the conShowDialog field, which is assigned further down before the
				// dialog is shown, so it is set before any click can arrive.
				conShowDialog.cancel();
			}
		});

		affirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed, so a reason made only of spaces counts as empty: a toast asks for a
				// reason and the dialog stays open.
				cancelReason = info_edit.getText().toString().trim();
				if (!"".equals(cancelReason)) {
					cancelConOrder(voItem, cancelReason);
					// The dialog closes as soon as the request is sent; the result arrives later
					// as a toast from cancelConOrder.
					conShowDialog.cancel();
				} else {
					UniversalUtil.getInstance().showToast("请输入取消原因",
							mContext);
				}
			}
		});
		conShowDialog = new SelectDialog(mContext, logisticsView,
				Gravity.CENTER, false);
		conShowDialog.show();

	}

	/**
	 * Sends the cancellation with the user's reason. On success the row shows the state asked for.
	 */
	private void cancelConOrder(final MatGoodsVo voItem, String cancelReason) {
		CancelOrderRequest orderRequest = new CancelOrderRequest(12,
				UniversalUtil.getInstance().getLoginToken(mContext),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(mContext));
		orderRequest.setGoodsId(voItem.getId());
		SharedPreferences userSp = mContext.getSharedPreferences("User",
				mContext.MODE_PRIVATE);
		MebConsignerVo mebInfoVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(
				MebConsignerVo.class, userSp.getString("user", ""));
		orderRequest.setAccountId(mebInfoVo.getMebAcc().getId());
		// Example: from state 2 the request asks for 9 and the row redraws as cancelled; from
		// state 5 it asks for 8 and the row redraws as pending, with the wait-for-carrier text and
		// the carrier phone button.
		if ("2".equals(voItem.getState())) {
			orderRequest.setState("9");
		} else {
			orderRequest.setState("8");
		}
		orderRequest.setCancelReason(cancelReason);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(mContext, orderRequest,
				CancelOrderReply.class, "/mobile/needCar/cancelOrder.do",
				new TaskCallBack() {

					@Override
					public void beforeTask() {
					}

					@Override
					public void successRequest(AbstractReply reply) {
						final CancelOrderReply orderReply = (CancelOrderReply) reply;
						if (orderReply.checkSuccess()) {
							UniversalUtil.getInstance().showToast("订单取消成功",
									mContext);
							// The order takes the state that was requested rather than one read
							// from the reply.
							voItem.setState(orderRequest.getState());
							notifyDataSetChanged();
						} else if ("CAN_NOT_CANCLE"
								.equals(orderReply.getReturnCode())) {
							UniversalUtil.getInstance().showToast(
									"物流公司已确定收货，不能取消！", mContext);
						} else if (!TextUtils.equals(orderReply.getReturnCode(),
								"5555")) {
							UniversalUtil.getInstance().showToast("订单取消失败",
									mContext);
						}
					}

					@Override
					public void failureRequest() {
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance
										.getApplicationContext());
					}
				});
	}

	/**
	 * Shows the order's consignment number and the shipper photo in a centered dialog whose close
	 * area cancels it.
	 */
	private void showIdentityDialog(final MatGoodsVo voItem) {
		identityView = LayoutInflater.from(mContext).inflate(
				R.layout.evaluate_more_view, null);
		form_img = (ImageView) identityView.findViewById(R.id.form_img);
		affirm = (LinearLayout) identityView.findViewById(R.id.affirm);
		form_num = (TextView) identityView.findViewById(R.id.form_num);
		affirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addIdentityDialog.cancel();
			}
		});
		// A null number, the literal text "null" or an empty string all show the label with
		// nothing after it.
		if (voItem.getMatOrderVo().getCheckNumber() != null
				&& !"null".equals(voItem.getMatOrderVo().getCheckNumber())
				&& !"".equals(voItem.getMatOrderVo().getCheckNumber())) {
			form_num.setText("托运单号：" + voItem.getMatOrderVo().getCheckNumber());
		} else {
			form_num.setText("托运单号：");
		}

		// The photo URL is Constant.IMG_PARH followed by the shipper photo path and name; options
		// give default_logo while loading, on failure or for an empty URI.
		imageLoader.displayImage(Constant.IMG_PARH
				+ voItem.getMatOrderVo().getShipperPhotoPath()
				+ voItem.getMatOrderVo().getShipperPhotoName(), form_img,
				options);

		addIdentityDialog = new SelectDialog(mContext, identityView,
				Gravity.CENTER);
		addIdentityDialog.show();
	}

	/**
	 * 物流公司确认收货
	 */

	private void getUpdate(final MatGoodsVo voItem, final ViewHolder holder,
			int position) {
		// Confirms arrival of the goods by goods id; the reply is read as
		// EvaluationManagementOneInfoReply to get its evaluation state.
		UpdateArrivalGoodsConfirmRequest updateRequest = new UpdateArrivalGoodsConfirmRequest(
				12, UniversalUtil.getInstance().getLoginToken(mContext),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(mContext));
		updateRequest.setGoodsId(voItem.getId());

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(mContext, updateRequest,
				EvaluationManagementOneInfoReply.class,
				"/mobile/needCar/upArrivalGoodsConfirm.do", new TaskCallBack() {

					@Override
					public void beforeTask() {
					}

					@Override
					public void successRequest(AbstractReply reply) {
						final EvaluationManagementOneInfoReply addReply = (EvaluationManagementOneInfoReply) reply;
						if (addReply.checkSuccess()) {
							// Evaluation state 1 moves the order to state 3 locally and swaps the
							// confirm button for the evaluate button directly on the holder
							// without notifyDataSetChanged, then offers to open the evaluation
							// screen now.
							if ("1".equals(addReply.getEvaluationState())) {
								voItem.setState("3");
								holder.eva_affirm_but.setVisibility(View.GONE);
								holder.eva_evaluate_but
										.setVisibility(View.VISIBLE);
								UniversalUtil.getInstance().showDialog(
										mContext,
										"提示",
										"现在对合作的物流公司进行评价吧！",
										"稍后",
										"评价",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										},
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												Intent evaluation = new Intent(
														mContext,
														EvaluationActivity.class);
												Bundle bundles = new Bundle();
												bundles.putString("title",
														"评价承运人");
												bundles.putString("type", "1");
												bundles.putSerializable(
														"voItem", voItem);
												evaluation.putExtras(bundles);
												mContext.startActivity(evaluation);
												mContext.overridePendingTransition(
														R.anim.slide_right_in,
														R.anim.fixed);
											}
										});
							} else if ("0".equals(addReply.getEvaluationState())) {
								CustomDialog.Builder builder = new CustomDialog.Builder(
										mContext);
								builder.setTitle("提示")
										.setMessage(addReply.getMessage())
										.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
														dialog.cancel();
													}
												});
								builder.setMsgGravity(Gravity.LEFT);
								CustomDialog dialog = builder.create();
								dialog.setCancelable(false);
								dialog.setCanceledOnTouchOutside(false);
								dialog.show();
							}
						} else if (!TextUtils.equals(addReply.getReturnCode(),
								"5555")) {
							UniversalUtil.getInstance().showToast(
									addReply.getReturnMessage(), mContext);
						}
					}

					@Override
					public void failureRequest() {
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance
										.getApplicationContext());
					}
				});
	}

	/**
	 * 更多按钮
	 */
	private void showMoreDialog(final MatGoodsVo voItem) {
		// Builds the bottom sheet for finished orders: re-evaluate, collect the carrier, blacklist
		// the carrier, call, view the consignment number, or close.
		moreView = LayoutInflater.from(mContext).inflate(R.layout.more_view,
				null);
		sogo = (Button) moreView.findViewById(R.id.sogo);
		manager = (Button) moreView.findViewById(R.id.manager);
		emit = (Button) moreView.findViewById(R.id.emit);
		cancel = (Button) moreView.findViewById(R.id.cancel);
		telephone = (Button) moreView.findViewById(R.id.telephone);
		checkNumber = (Button) moreView.findViewById(R.id.checkNumber);
		check_view = (View) moreView.findViewById(R.id.check_view);
		
		// The consignment-number entry and its divider appear only for long-distance orders.
		if("1".equals(voItem.getDistanceType())){//1.长途
			  check_view.setVisibility(View.VISIBLE);
			  checkNumber.setVisibility(View.VISIBLE);
		}else{
			  check_view.setVisibility(View.GONE);
			  checkNumber.setVisibility(View.GONE);
		}
		
		// Opens the evaluation screen with the same extras as the evaluate button plus "update",
		// then closes the sheet.
		sogo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent evaluation = new Intent(mContext,
						EvaluationActivity.class);
				Bundle bundles = new Bundle();
				bundles.putString("title", "评价承运人");
				bundles.putString("type", "1");
				bundles.putString("update", "update");
				bundles.putSerializable("voItem", voItem);
				evaluation.putExtras(bundles);
				mContext.startActivity(evaluation);
				moreDialog.cancel();
			}
		});

		manager.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The collect request is sent before the sheet closes; its result comes back as a
				// toast.
				getCollect(voItem);
				moreDialog.cancel();
			}
		});

		emit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				moreDialog.cancel();
				// The sheet is closed first; the blacklist check then opens the reason screen or
				// shows a toast.
				addMebDefriend(voItem);
			}
		});

		telephone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Like con_phone and de_phone, this dials only when a carrier is attached. The
				// entry is reached only from finished rows.
				moreDialog.cancel();
				if (voItem.getMebAccCarrierVo() != null) {
					UniversalUtil.getInstance().callCustomerServicePhone(
							voItem.getMebAccCarrierVo().getAccount(), mContext);
				}
			}
		});

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				moreDialog.cancel();
			}
		});

		checkNumber.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				moreDialog.cancel();
				showIdentityDialog(voItem);
			}
		});

		// Shown at the bottom of the screen; its buttons close it through the moreDialog field
		// assigned here.
		moreDialog = new SelectDialog(mContext, moreView, Gravity.BOTTOM);
		moreDialog.show();

	}
	
	/**
	 * 
	 * 再次发货 (长途)
	 */
	
	private void againGoods(Long goodsId) { 
		// Re-adds goods that were shipped before, identified by the goods id; it does not change
		// the adapter's list or rows.
		AgainAddGoodsRequest addGoodsRequest = new AgainAddGoodsRequest(12,
				UniversalUtil.getInstance().getLoginToken(mContext),UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(mContext));
	      addGoodsRequest.setGoodsId(goodsId);
		
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(mContext, addGoodsRequest,
				AgainAddGoodsReply.class,
				"/mobile/needCar/againAddGoods.do", new TaskCallBack() {

					@Override
					public void beforeTask() {
					}

					@Override
					public void successRequest(AbstractReply reply) {
						final AgainAddGoodsReply addGoodsReply = (AgainAddGoodsReply) reply;
						// Success shows a toast.
						if (addGoodsReply.checkSuccess()) {
							UniversalUtil.getInstance().showToast("发布成功",
									mContext);
						} else if (!TextUtils.equals(addGoodsReply.getReturnCode(),
								"5555")) {

						}
					}

					@Override
					public void failureRequest() {
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance
										.getApplicationContext());
					}
				});
	}  
	
	/**
	 * 拉黑
	 */
    private void addMebDefriend(final MatGoodsVo voItem){
    	// Checks with the server whether the current user may blacklist the order's carrier:
    	// defriend is the user's own account and be-defriend is the carrier.
    	MebDefriendCheckRequest mRequest = new MebDefriendCheckRequest(
    			12,
    			UniversalUtil.getInstance().getLoginToken(mContext),
    			UniversalUtil.getInstance().getUmengToken(),
    			UniversalUtil.getInstance().getAccount(mContext));
    	MebDefriendQueryVo mebDefriendVo = new MebDefriendQueryVo();
    	String accountType = UniversalUtil.getInstance().getAccountType(mContext);
		String user = UniversalUtil.getInstance().getUser(mContext);
		// The stored user JSON is parsed as MebConsignerVo for account type 2 and as MebInfoVo for
		// type 3; for any other type the defriend account id is left unset.
		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance()
					.string2Bean(MebConsignerVo.class, user);
			mebDefriendVo.setDefriendAccountId(mebConsignerVo.getMebAcc().getId());
		} else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(
					MebInfoVo.class, user);
			mebDefriendVo.setDefriendAccountId(mebInfoVo.getMebAcc().getId());
		}
		// With no carrier attached the method returns before any request is sent.
		if (voItem.getMebAccCarrierVo() == null) {
			return;
		}
		mebDefriendVo.setBeDefriendAccountId(voItem.getMebAccCarrierVo().getId());
		mRequest.setMebDefriendQueryVo(mebDefriendVo);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(mContext, mRequest, MebDefriendCheckReply.class,
				"/mobile/mmebDefr/checkMebDefriend.do", new TaskCallBack() {

					@Override
					public void beforeTask() {
					}

					@Override
					public void successRequest(AbstractReply reply) {
						final MebDefriendCheckReply addGoodsReply = (MebDefriendCheckReply) reply;
						String code = addGoodsReply.getReturnCode();
						// The branches test the return code itself rather than checkSuccess; code
						// 23_01_07 opens BackReasonActivity with type "1" and the order so the
						// user can enter a reason.
						if ("23_01_07".equals(code)) {// 填写拉黑原因
							Intent intent = new Intent(mContext,
									BackReasonActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("type", "1");
							bundle.putSerializable("voItem", voItem);
							intent.putExtras(bundle);
							mContext.startActivity(intent);
							mContext.overridePendingTransition(
									R.anim.slide_right_in, R.anim.fixed);
						} else if ("23_01_06".equals(code)) {// 已经被拉入黑名单
							UniversalUtil.getInstance().showToast("已经被拉入黑名单",
									mContext);
						} else if (!TextUtils.equals(addGoodsReply.getReturnCode(),
								"5555")) {
							UniversalUtil.getInstance().showToast("提交失败",
									mContext);
						}
					}

					@Override
					public void failureRequest() {
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance
										.getApplicationContext());
					}
				});

    }
    
    /**
     * 收藏
     */

    private void getCollect(final MatGoodsVo voItem){
    	// Collects the order's carrier as a contact of the current user, whose account id comes
    	// from the "user" JSON in the "User" preferences parsed as MebConsignerVo.
    	MebContactsAddRequest addRequest = new MebContactsAddRequest(12,
				UniversalUtil.getInstance().getLoginToken(mContext),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(mContext));
		SharedPreferences userSp = mContext.getSharedPreferences("User",
				mContext.MODE_PRIVATE);
		MebConsignerVo mebInfoVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(
				MebConsignerVo.class, userSp.getString("user", ""));
		final MebContactsVo mebContactsVo = new MebContactsVo();
		mebContactsVo.setMebAccId(mebInfoVo.getMebAcc().getId());
		// With no carrier attached the method returns before any request is sent.
		if (voItem.getMebAccCarrierVo() == null) {
			return;
		}
		mebContactsVo.setName(voItem.getMebAccCarrierVo().getName());
		// The carrier's account string is stored as the contact's mobile number.
		mebContactsVo.setMobile(voItem.getMebAccCarrierVo().getAccount());
		mebContactsVo.setToMebAccId(voItem.getMebAccCarrierVo().getId());
		mebContactsVo.setType("4");
		mebContactsVo.setIsCollect("1");
		addRequest.setMebContactsVo(mebContactsVo);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(mContext, addRequest,
				MebContactsAddReply.class,
				"/mobile/mmebCont/addContacts.do", new TaskCallBack() {

					@Override
					public void beforeTask() {
					}

					@Override
					public void successRequest(AbstractReply reply) {
						final MebContactsAddReply addReply = (MebContactsAddReply) reply;
						if (addReply.checkSuccess()) {
							UniversalUtil.getInstance().showToast("收藏成功",
									mContext);
						} else if (!TextUtils.equals(addReply.getReturnCode(),
								"5555")) {
							// Code 230501_1 gets its own toast saying the carrier is already
							// collected; other failing codes except 5555 show a generic failure
							// toast.
							if ("230501_1".equals(addReply.getReturnCode())) {
								UniversalUtil.getInstance().showToast("已经收藏",
										mContext);
							} else {
								UniversalUtil
										.getInstance()
										.showToast(
												"收藏失败",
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
				});
    }
    
    /**
     * 查看处理结果
     */
    private void lookResult(Long goodsId) {
		// Fetches the remark recorded for this goods id and shows it in a dialog or a toast.
		FindCustomRemarkRequest orderRequest = new FindCustomRemarkRequest(12,
				UniversalUtil.getInstance().getLoginToken(mContext),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(mContext));
		orderRequest.setGoodsId(goodsId);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(mContext, orderRequest,
				FindCustomRemarkReply.class,
				"/mobile/needCar/findCustomRemark.do", new TaskCallBack() {

					@Override
					public void beforeTask() {
					}

					@Override
					public void successRequest(AbstractReply reply) {
						final FindCustomRemarkReply orderReply = (FindCustomRemarkReply) reply;
						if (orderReply.checkSuccess()) {
							// An empty remark gets a toast saying there is no result yet; any
							// other value opens the result dialog.
							if (!"".equals(orderReply.getRemark())) {
								showLogisticsDialog(orderReply.getRemark());
							} else {
								UniversalUtil.getInstance().showToast(
										"暂无处理结果", mContext);
							}
						} else if (!TextUtils.equals(orderReply.getReturnCode(),
								"5555")) {
							UniversalUtil.getInstance().showToast("暂无处理结果",
									mContext);
						}
					}

					@Override
					public void failureRequest() {
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance
										.getApplicationContext());
					}
				});

	}

    /**
     * Shows the given text in a centered dialog whose affirm button closes it through
     * resultDialog.
     */
    private void showLogisticsDialog(String mRemark){
    	View logisticsView = LayoutInflater.from(mContext).inflate(
    			R.layout.result_code_dialog, null);
    	TextView info_tv=(TextView)logisticsView.findViewById(R.id.info_tv);
    	info_tv.setText(mRemark);
    	Button affirm=(Button) logisticsView.findViewById(R.id.affirm);
    	affirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				resultDialog.cancel();
			}
		});
    	// Assigned after the affirm listener is set but before show, so the field is set before
    	// any click arrives.
    	resultDialog = new SelectDialog(mContext, logisticsView,
				Gravity.CENTER, false);
		resultDialog.show();
    }
    
    /**
	 * 待评价 更多按钮
	 */

	private void evaluateMoreDialog(final MatGoodsVo voItem) {
		// Builds the bottom sheet for awaiting-evaluation orders: call the carrier, view the
		// consignment number, or close.
		moreViewEv = LayoutInflater.from(mContext).inflate(
				R.layout.more_evaluate_view, null);
		cancelEv = (Button) moreViewEv.findViewById(R.id.cancel);
		telephoneEv = (Button) moreViewEv.findViewById(R.id.telephone);
		checkNumberEv = (Button) moreViewEv.findViewById(R.id.checkNumber);
		// The consignment-number entry appears only for long-distance orders; this sheet has no
		// divider to toggle.
		if("1".equals(voItem.getDistanceType())){//1.长途
			checkNumberEv.setVisibility(View.VISIBLE);
		}else{
			checkNumberEv.setVisibility(View.GONE);
		}

		telephoneEv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The sheet is closed before dialing the carrier's account.
				moreEvDialog.cancel();
				UniversalUtil.getInstance().callCustomerServicePhone(
						voItem.getMebAccCarrierVo().getAccount(), mContext);
			}
		});

		checkNumberEv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				moreEvDialog.cancel();
				// Opens the same consignment-number dialog used by the finished-order sheet.
				showIdentityDialog(voItem);
			}
		});

		cancelEv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				moreEvDialog.cancel();
			}
		});
		moreEvDialog = new SelectDialog(mContext, moreViewEv, Gravity.BOTTOM);
		moreEvDialog.show();

	}

	/**
	 * Declared after the methods that use it; the listeners in evaluateMoreDialog read it only
	 * when clicked, which is after it is assigned.
	 */
	private SelectDialog moreEvDialog;

}
