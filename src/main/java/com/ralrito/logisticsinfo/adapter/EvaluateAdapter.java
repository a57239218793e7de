/*
 * Binds a list of goods items to rows that show the route, time, receipt phone and carrier. Each
 * row's buttons lead to the detail, map, order-state, evaluation and carrier screens. getView
 * fills a cached ViewHolder and attaches a fresh clickAction to every button on each bind, so a
 * click acts on the item now at that position. The confirm button sends an arrival confirmation
 * through HttpRequest; on success it updates the shared item and the row in place, then offers
 * evaluation or shows the server's message. The overflow button opens a bottom dialog whose
 * check-number button leads to a second, centered dialog; both dialogs live in fields that their
 * own handlers cancel.
 */
package com.ralrito.logisticsinfo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.request.UpdateArrivalGoodsConfirmRequest;
import com.ralrito.client.business.match.goods.vo.MatGoodsVo;
import com.ralrito.client.business.meb.evaluation.reply.EvaluationManagementOneInfoReply;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.logisticshall.activity.CarCityDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.CarDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.EvaluationActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.MebAccManage;
import com.ralrito.logisticsinfo.logisticshall.activity.OrderStateActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.deliver.DriverMapActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.CustomDialog;
import com.ralrito.logisticsinfo.view.SelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Every inflate in this class passes a null parent, so the lint warning about that is silenced for
 * the whole class.
 */
@SuppressLint("InflateParams")
public class EvaluateAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this list with its argument, so the initial empty list is never
	 * read; the caller's list is held by reference.
	 */
	private List<MatGoodsVo> matGoodsVos = new ArrayList<MatGoodsVo>();
	private Context mContext;
	/**
	 * Activity that hosts both dialogs and sets the slide-in transition after each startActivity
	 * call.
	 */
	private Activity mFragment;
	/**
	 * Used only by the photo load in showIdentityDialog; default_logo is shown for an empty URI,
	 * while loading and on failure.
	 */
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private View identityView, moreView;
	private ImageView form_img;
	/**
	 * Each dialog call overwrites these; the click handlers read the fields to cancel whichever
	 * dialog is current.
	 */
	private SelectDialog addIdentityDialog, moreDialog;
	private LinearLayout affirm;
	private TextView form_num;
	private Button cancel, telephone, checkNumber;

	/**
	 * The list must not be null, because getCount, getItem and getView use it without a check.
	 */
	public EvaluateAdapter(Context _mContext, List<MatGoodsVo> _matGoodsVos,
			Activity mFragment) {
		this.mContext = _mContext;
		this.matGoodsVos = _matGoodsVos;
		this.mFragment = mFragment;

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
		return matGoodsVos.size();
	}

	@Override
	public Object getItem(int position) {
		return matGoodsVos.get(position);
	}

	/**
	 * The position doubles as the id, so an item's id changes when items before it are inserted or
	 * removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Inflation and the findViewById lookups run only for a new row; a recycled row returns
		// its ViewHolder through the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.mContext).inflate(
					R.layout.list_evaluate_item, null);
			holder = new ViewHolder();
			holder.item_ry = (RelativeLayout) convertView
					.findViewById(R.id.item_ry);
			holder.transport_time = (TextView) convertView
					.findViewById(R.id.transport_time);
			holder.line_state = (Button) convertView
					.findViewById(R.id.line_state);
			holder.appoint = (TextView) convertView.findViewById(R.id.appoint);
			holder.initial_position = (TextView) convertView
					.findViewById(R.id.initial_position);
			holder.company = (TextView) convertView.findViewById(R.id.company);
			holder.goods_num = (TextView) convertView
					.findViewById(R.id.goods_num);
			holder.end_position = (TextView) convertView
					.findViewById(R.id.end_position);
			holder.affirm_but = (Button) convertView
					.findViewById(R.id.affirm_but);
			holder.driver_map_but = (Button) convertView
					.findViewById(R.id.driver_map_but);
			holder.order_state = (Button) convertView
					.findViewById(R.id.order_state);
			holder.evaluate_but = (Button) convertView
					.findViewById(R.id.evaluate_but);
			holder.order_form = (Button) convertView
					.findViewById(R.id.order_form);
			holder.person_ry = (RelativeLayout) convertView
					.findViewById(R.id.person_ry);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Listeners are replaced on every bind, not only at inflation, because a recycled row
		// would otherwise keep a listener holding the item of its earlier position.
		holder.item_ry.setOnClickListener(new clickAction(position, holder));
		holder.evaluate_but.setOnClickListener(new clickAction(position,
				holder));
		holder.order_state.setOnClickListener(new clickAction(position, holder));
		holder.affirm_but.setOnClickListener(new clickAction(position, holder));
		holder.driver_map_but.setOnClickListener(new clickAction(position,
				holder));

		holder.order_form.setOnClickListener(new clickAction(position, holder));
		holder.person_ry.setOnClickListener(new clickAction(position, holder));

		MatGoodsVo voItem = matGoodsVos.get(position);
		holder.goods_num.setText("收货信息：" + voItem.getReceiptPhone());

		holder.initial_position.setText(voItem.getStartAreaName()
				+ voItem.getStartAddress());
		holder.end_position.setText(voItem.getEndAreaName()
				+ voItem.getEndAddress());
		holder.transport_time.setText(voItem.getNeedCarTime() + "  "
				+ voItem.getGoodsLoadSizePieceLabel());
		// The carrier object is read without a null check here and in the person_ry and telephone
		// handlers.
		holder.company
				.setText("承运方：" + voItem.getMebAccCarrierVo().getName());

		// Every branch sets affirm_but, evaluate_but and driver_map_but, which a recycled row
		// needs because it keeps its last visibility. For example, state "2" with distance type
		// "1" shows only the confirm button, and the same state with any other distance type shows
		// only the map button.
		if ("3".equals(voItem.getState())) {
			holder.affirm_but.setVisibility(View.GONE);
			holder.evaluate_but.setVisibility(View.VISIBLE);
			holder.appoint.setText("货物已到达");
			holder.driver_map_but.setVisibility(View.GONE);
		} else {
			if ("1".equals(voItem.getDistanceType())) {
				holder.affirm_but.setVisibility(View.VISIBLE);
				holder.driver_map_but.setVisibility(View.GONE);
				holder.appoint.setText("物流公司确认收货");
			} else {
				holder.affirm_but.setVisibility(View.GONE);
				holder.appoint.setText("承运方已收货，货物运输中");
				holder.driver_map_but.setVisibility(View.VISIBLE);
			}

			holder.evaluate_but.setVisibility(View.GONE);
		}

		// Both branches set the text, text colour and background: distance type "1" gives white on
		// red, and anything else, null included, gives white on green_goods.
		if ("1".equals(voItem.getDistanceType())) {
			holder.line_state.setText("长途");
			holder.line_state.setTextColor(this.mContext.getResources()
					.getColor(R.color.white));
			holder.line_state.setBackgroundColor(this.mContext.getResources()
					.getColor(R.color.red));
		} else {
			holder.line_state.setText("同城");
			holder.line_state.setTextColor(this.mContext.getResources()
					.getColor(R.color.white));
			holder.line_state.setBackgroundColor(this.mContext.getResources()
					.getColor(R.color.green_goods));
		}
		return convertView;
	}

	class ViewHolder {
		TextView transport_time;
		Button line_state;
		TextView appoint;
		TextView initial_position;
		TextView company;
		TextView goods_num;
		TextView end_position;
		Button affirm_but;
		Button driver_map_but;
		Button order_state;
		Button evaluate_but;
		Button order_form;
		RelativeLayout item_ry;
		RelativeLayout person_ry;
	}

	/**
	 * Handles every button of a row by switching on the clicked view's id; each bind creates one
	 * instance per button, and all of them share the same row item.
	 */
	public class clickAction implements View.OnClickListener {
		MatGoodsVo voItem = null;
		int position = 0;
		ViewHolder holder;

		public clickAction(int position, ViewHolder holder) {
			// The item is fetched when the row is bound, not when it is clicked.
			this.voItem = matGoodsVos.get(position);
			this.position = position;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.item_ry:

				// Distance type "1" opens CarDetailsActivity and anything else opens
				// CarCityDetailsActivity; both receive the item id under "id".
				if ("1".equals(voItem.getDistanceType())) {
					Intent toScope = new Intent(mContext,
							CarDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putLong("id", voItem.getId());
					toScope.putExtras(bundle);
					mContext.startActivity(toScope);
					// overridePendingTransition follows startActivity directly, which is what
					// applies the slide-in animation to this launch.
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

			case R.id.person_ry:

				MebAccManage.getMebInfoVo(mContext, voItem
						.getMebAccCarrierVo().getId(),mFragment);

				break;

			case R.id.driver_map_but:

				Intent toDriverMap = new Intent(mContext,
						DriverMapActivity.class);
				Bundle bund = new Bundle();
				bund.putLong("id", voItem.getId());
				toDriverMap.putExtras(bund);
				mContext.startActivity(toDriverMap);
				mFragment.overridePendingTransition(R.anim.slide_right_in,
						R.anim.fixed);

				break;
			case R.id.order_form:

				evaluateMoreDialog(voItem);

				break;
			case R.id.order_state:

				Intent state = new Intent(mContext, OrderStateActivity.class);
				Bundle bundOr = new Bundle();
				bundOr.putLong("id", voItem.getId());
				state.putExtras(bundOr);
				mContext.startActivity(state);
				mFragment.overridePendingTransition(R.anim.slide_right_in,
						R.anim.fixed);

				break;
			case R.id.evaluate_but:

				Intent evaluation = new Intent(mContext,
						EvaluationActivity.class);
				Bundle bundles = new Bundle();
				bundles.putString("title", "评价承运人");
				bundles.putString("type", "1");
				// putSerializable only compiles because MatGoodsVo is Serializable; the prompt in
				// getUpdate sends the same title, type and item.
				bundles.putSerializable("voItem", voItem);
				evaluation.putExtras(bundles);
				mContext.startActivity(evaluation);
				mFragment
						.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);

				break;
			case R.id.affirm_but:

				// The holder goes along so the reply can switch this row's buttons without a full
				// list refresh.
				getUpdate(voItem, holder, position);

				break;
			}
		}
	}

	/**
	 * Confirms arrival for one item and acts on the reply. A successful reply branches on its
	 * evaluation state: "1" marks the item and offers evaluation, "0" shows the server message in
	 * a modal dialog, and any other value does nothing. An unsuccessful reply shows its message as
	 * a toast unless its return code is "5555", and a failed request shows the failurerequest
	 * string.
	 */
	private void getUpdate(final MatGoodsVo voItem,final ViewHolder holder, int position) {
		UpdateArrivalGoodsConfirmRequest updateRequest = new UpdateArrivalGoodsConfirmRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(mContext),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(mContext));

		updateRequest.setGoodsId(voItem.getId());
		HttpRequest httpRequest = new HttpRequest();
		// The reply is parsed as EvaluationManagementOneInfoReply, which the cast in
		// successRequest relies on.
		httpRequest.sendRequest(mContext, updateRequest,
				EvaluationManagementOneInfoReply.class,
				"/mobile/needCar/upArrivalGoodsConfirm.do", new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {

					}

					@Override
					public void successRequest(AbstractReply reply) {
						EvaluationManagementOneInfoReply addReply = (EvaluationManagementOneInfoReply) reply;
						if (addReply.checkSuccess()) {
							if("1".equals(addReply.getEvaluationState())){
								// The item follows, so a later bind keeps the evaluate button.
								voItem.setState("3");
								
								// Changing the holder updates the visible row at once, before the
								// list binds it again.
								holder.affirm_but.setVisibility(View.GONE);
								holder.evaluate_but.setVisibility(View.VISIBLE);
								
								// The left button only closes the prompt; the right one opens
								// EvaluationActivity with the same extras as the row's evaluate
								// button.
								UniversalUtil.getInstance()
										.showDialog(
												mFragment,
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
														bundles.putString(
																"title",
																"评价承运人");
														bundles.putString(
																"type", "1");
														bundles.putSerializable(
																"voItem",
																voItem);
														evaluation
																.putExtras(bundles);
														mContext.startActivity(evaluation);
														mFragment
																.overridePendingTransition(
																		R.anim.slide_right_in,
																		R.anim.fixed);

													}
												});
							}else if("0".equals(addReply.getEvaluationState())){								
								
								// The dialog ignores back presses and outside touches, so only its
								// single button closes it.
								final CustomDialog.Builder builder = new CustomDialog.Builder(
										mFragment);
								builder.setTitle("提示").setMessage(addReply.getMessage())
										.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.cancel();
													}
												});
								
								builder.setMsgGravity(Gravity.LEFT);
				
								CustomDialog ad = builder.create();
								ad.setCancelable(false);
								ad.setCanceledOnTouchOutside(false);
								ad.show();
								
							}							
						} else {
							// Return code "5555" produces no toast here; every other failing code
							// shows the reply's return message.
							if (!TextUtils.equals(addReply.getReturnCode(),
									"5555")) {
								UniversalUtil.getInstance()
										.showToast(addReply.getReturnMessage(),
												mContext);
							}
						}
					}

					@Override
					public void failureRequest() {
						UniversalUtil
								.getInstance()
								.showToast(
										R.string.failurerequest,
										BaseApplication.instance
												.getApplicationContext());
					}
				});
	}

	/**
	 * Shows the order's check number and shipper photo in a centered dialog. It is reached only
	 * from the check-number button, which is visible only for distance type "1". Without an order,
	 * the number keeps its layout text and no photo loads.
	 */
	private void showIdentityDialog(MatGoodsVo voItem) {
		identityView = LayoutInflater.from(mContext).inflate(
				R.layout.evaluate_more_view, null);
		form_img = (ImageView) identityView.findViewById(R.id.form_img);
		affirm = (LinearLayout) identityView.findViewById(R.id.affirm);
		form_num = (TextView) identityView.findViewById(R.id.form_num);

		// The handler reads addIdentityDialog at click time, when the field already holds the
		// dialog assigned below.
		affirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addIdentityDialog.cancel();
			}
		});

		if (voItem.getMatOrderVo() != null) {
			// A null number, the literal string "null" and an empty string all show the label
			// alone.
			if (voItem.getMatOrderVo().getCheckNumber() == null
					|| "null".equals(voItem.getMatOrderVo().getCheckNumber())
					|| "".equals(voItem.getMatOrderVo().getCheckNumber())) {
				form_num.setText("托运单号：");
			} else {
				form_num.setText("托运单号："
						+ voItem.getMatOrderVo().getCheckNumber());
			}
		}

		// The photo URL is the base address followed by path then name. It is loaded only when
		// the item has an order.
		if (voItem.getMatOrderVo() != null) {
			imageLoader.displayImage(Constant.IMG_PARH
					+ voItem.getMatOrderVo().getShipperPhotoPath()
					+ voItem.getMatOrderVo().getShipperPhotoName(), form_img,
					options);
		}

		addIdentityDialog = new SelectDialog(mFragment, identityView,
				Gravity.CENTER);
		addIdentityDialog.show();
	}

	/**
	 * Each button handler first cancels moreDialog, so only one SelectDialog is on screen at a
	 * time. moreDialog is assigned before show, so the field is always set by the time a handler
	 * runs.
	 */
	private void evaluateMoreDialog(final MatGoodsVo voItem) {
		moreView = LayoutInflater.from(mContext).inflate(
				R.layout.more_evaluate_view, null);
		cancel = (Button) moreView.findViewById(R.id.cancel);
		telephone = (Button) moreView.findViewById(R.id.telephone);
		checkNumber = (Button) moreView.findViewById(R.id.checkNumber);
		
		// Items with any other distance type get only the call and cancel buttons.
		if("1".equals(voItem.getDistanceType())){
			checkNumber.setVisibility(View.VISIBLE);
		}else{
			checkNumber.setVisibility(View.GONE);
		}

		telephone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreDialog.cancel();

				UniversalUtil.getInstance().callCustomerServicePhone(
						voItem.getMebAccCarrierVo().getAccount(), mContext);
			}
		});

		checkNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreDialog.cancel();
				showIdentityDialog(voItem);
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreDialog.cancel();
			}
		});

		moreDialog = new SelectDialog(mFragment, moreView, Gravity.BOTTOM);
		moreDialog.show();
	}

}
