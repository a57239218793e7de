/*
 * Shows a shipper's goods orders as rows with route, time, receipt phone, push count and a
 * long-distance or same-city badge, and turns taps into navigation, cancellation or a repeat push.
 * getView binds each row and attaches a fresh clickAction to four of its views. clickAction either
 * opens a details or state screen, or, after a confirm dialog, calls cancelOrder or againGoods.
 * Both of those send a request through HttpRequest, show the shared loading dialog while it runs,
 * and update the shared list or pushId when the reply succeeds. pushId keeps the push button
 * disabled for goods already pushed again from this adapter.
 */
package com.ralrito.logisticsinfo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.ralrito.client.business.match.goods.reply.AgainPushGoodsReply;
import com.ralrito.client.business.match.goods.reply.CancelOrderReply;
import com.ralrito.client.business.match.goods.request.AgainPushGoodsRequest;
import com.ralrito.client.business.match.goods.request.CancelOrderRequest;
import com.ralrito.client.business.match.goods.vo.MatGoodsVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.logisticshall.activity.CarCityDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.CarDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.OrderStateActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class SingleAdapter extends BaseAdapter {
	/**
	 * One dialog shared by both network calls, created on the activity's window.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * Public, and replaced by the constructor's list, which is held by reference; cancelOrder
	 * removes from it, which also changes the caller's list.
	 */
	public List<MatGoodsVo> matGoodsVos = new ArrayList<MatGoodsVo>();
	private Context mContext;
	private Activity activity;
	/**
	 * Goods numbers whose repeat push succeeded. The set lives only as long as this adapter, and
	 * getView reads it to grey out the push button.
	 */
	private List<String> pushId=new ArrayList<String>();
	/**
	 * mContext inflates rows, reads resources and starts activities, while activity hosts the
	 * dialogs and the transition animations.
	 */
	public SingleAdapter(Context context, List<MatGoodsVo> matGoodsVos,
			Activity activity) {
		this.matGoodsVos = matGoodsVos;
		this.mContext = context;
		this.activity=activity;
		loadingDialog=new LoadingDialog(activity,R.string.netloading);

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
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_single_item, null);
			viewHolder = new ViewHolder();
			viewHolder.line_state = (Button) convertView.findViewById(R.id.line_state);
			viewHolder.item_ry = (RelativeLayout) convertView.findViewById(R.id.item_ry);
			viewHolder.transport_time = (TextView) convertView
					.findViewById(R.id.transport_time);
			viewHolder.initialPosition = (TextView) convertView
					.findViewById(R.id.initial_position);
			viewHolder.end_position = (TextView) convertView
					.findViewById(R.id.end_position);
			viewHolder.scope_but = (Button) convertView
					.findViewById(R.id.scope_but);
			viewHolder.cancel_order = (Button) convertView
					.findViewById(R.id.cancel_order);
			viewHolder.goods_num = (TextView) convertView
					.findViewById(R.id.goods_num);
			viewHolder.push_num = (TextView) 
					convertView.findViewById(R.id.push_num);
			viewHolder.state = (Button) convertView.findViewById(R.id.state);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Listeners are rebuilt on every bind so a recycled row never acts on the item it showed
		// before; each clickAction captures the item and position current at this bind.
		MatGoodsVo voItem = matGoodsVos.get(position);

		viewHolder.scope_but.setOnClickListener(new clickAction(position,viewHolder));
		viewHolder.item_ry.setOnClickListener(new clickAction(position,viewHolder));
		viewHolder.cancel_order.setOnClickListener(new clickAction(position,viewHolder));
		viewHolder.state.setOnClickListener(new clickAction(position,viewHolder));
		// Both branches set the button's enabled state and color, because a recycled row may still
		// carry the previous row's greyed look.
		if(pushId.contains(voItem.getGoodsNo())){
			viewHolder.scope_but.setEnabled(false);
			viewHolder.scope_but.setTextColor(mContext.getResources().getColor(R.color.gray_tv));
		}else{
			viewHolder.scope_but.setEnabled(true);
			viewHolder.scope_but.setTextColor(mContext.getResources().getColor(R.color.blueness));
		}


		viewHolder.goods_num.setText("收货信息："+voItem.getReceiptPhone());
		viewHolder.transport_time.setText(voItem.getNeedCarTime()+"  "+voItem.getGoodsLoadSizePieceLabel());
		viewHolder.initialPosition.setText(
				voItem.getStartAreaName()+voItem.getStartAddress());
		viewHolder.end_position.setText(
				voItem.getEndAreaName()+voItem.getEndAddress());
		viewHolder.push_num.setText("已推送承运方："+voItem.getPushSuccessCount());
		// Only a distance type of exactly "1" gets the red long-distance badge; any other value,
		// null included, gets the green same-city badge.
		if("1".equals(voItem.getDistanceType())){
			viewHolder.line_state.setText("长途");
			viewHolder.line_state.setTextColor(mContext.getResources().getColor(R.color.white));
			viewHolder.line_state.setBackgroundColor(mContext.getResources().getColor(R.color.red));
		}else{
			viewHolder.line_state.setText("同城");
			viewHolder.line_state.setTextColor(mContext.getResources().getColor(R.color.white));
			viewHolder.line_state.setBackgroundColor(mContext.getResources().getColor(R.color.green_goods));
		}
		return convertView;
	}

	/**
	 * One listener class serves four views and tells them apart by view id. The item is looked up
	 * once in the constructor, so a click acts on the item as it stood at bind time even if the
	 * list has changed since.
	 */
	public class clickAction implements View.OnClickListener {
		MatGoodsVo voItem = null;
		int position;
		ViewHolder viewHolder;
		public clickAction(int p,ViewHolder vh) {
			voItem = matGoodsVos.get(p);
			position=p;
			viewHolder=vh;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.item_ry:
				
				// The same distance type that picks the badge also picks the details screen;
				// either screen receives only the item id, under the key "id".
				if("1".equals(voItem.getDistanceType())){
					Intent toScope = new Intent(mContext,CarDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putLong("id", voItem.getId());
					toScope.putExtras(bundle);
					mContext.startActivity(toScope);
					activity.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				}else{
					Intent toCityScope = new Intent(mContext,CarCityDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putLong("id", voItem.getId());
					toCityScope.putExtras(bundle);
					mContext.startActivity(toCityScope);
					activity.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				}
				break;
			case R.id.state:
				Intent state = new Intent(mContext,OrderStateActivity.class);
				Bundle bund = new Bundle();
				bund.putLong("id", voItem.getId());
				state.putExtras(bund);
				mContext.startActivity(state);
				activity.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				break;
			// Cancelling and re-pushing both go ahead only on the positive button of a confirm
			// dialog; the negative button just closes it.
			case R.id.cancel_order:
				UniversalUtil.getInstance().showDialog(activity, "提示",
						"您好，您确认要取消订单吗？", "取消", "确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								cancelOrder(voItem,position,viewHolder);
							}
						});
				break;
			case R.id.scope_but:
				UniversalUtil.getInstance().showDialog(activity, "提示",
						"您好，确定需要再次推送货源信息吗？", "取消", "确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								againGoods(voItem, voItem.getId(),viewHolder);
							}
						});

				break;
			}
		}
	}

	/**
	 * 撤销订单方法
	 */
	private void cancelOrder(final MatGoodsVo voItem,final int position, final ViewHolder holder) {
		// The request is built from the token and account values held by UniversalUtil.
		CancelOrderRequest orderRequest = new CancelOrderRequest(
				12,
				UniversalUtil.getInstance()
						.getLoginToken(mContext),
				UniversalUtil.getInstance()
						.getUmengToken(), UniversalUtil
						.getInstance().getAccount(
								mContext));
		String user = UniversalUtil.getInstance().getUser(mContext);
		// The stored user string is parsed back into a MebConsignerVo to get the account id, so a
		// consigner user must already be stored.
		MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil
				.getInstance().string2Bean(
						MebConsignerVo.class, user);
		// The request carries the goods id, the account id and state "9".
		orderRequest.setGoodsId(voItem.getId());
		orderRequest.setAccountId(mebConsignerVo.getMebAcc()
				.getId());
		orderRequest.setState("9");
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(mContext,
				orderRequest, CancelOrderReply.class,
				"/mobile/needCar/cancelOrder.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
						loadingDialog.show();
					}

					@Override
					public void successRequest(
							AbstractReply reply) {
						loadingDialog.cancel();
						CancelOrderReply orderReply = (CancelOrderReply) reply;
						// On success the item is dropped and the list refreshed. Code
						// CAN_NOT_CANCLE gets a message that the logistics company already
						// confirmed receipt, code "5555" gets no toast, and any other code gets a
						// generic failure toast.
						if (orderReply
								.checkSuccess()) {
							UniversalUtil
									.getInstance()
									.showToast(
											"订单取消成功",
											mContext);
							// Removal uses the position captured at bind time, so the list must
							// not have shifted since that row was bound.
							matGoodsVos
							.remove(position);
							// This loop sets the held row's push button from pushId;
							// notifyDataSetChanged below then rebinds the rows, and getView sets
							// each button again from pushId.
							if(pushId.size()>0){
							for(int i=0;i<pushId.size();i++){
								if(voItem.getGoodsNo().equals(pushId.get(i))){
									holder.scope_but.setEnabled(false);
									holder.scope_but.setTextColor(
											 mContext.getResources().getColor(R.color.gray_tv));
								}else{
									holder.scope_but.setEnabled(true);
									holder.scope_but.setTextColor(
											 mContext.getResources().getColor(R.color.blueness));
								}
							}
							}else{
								holder.scope_but.setEnabled(true);
								holder.scope_but.setTextColor(
										 mContext.getResources().getColor(R.color.blueness));
							}
							notifyDataSetChanged();
						} else if ("CAN_NOT_CANCLE"
								.equals(orderReply
										.getReturnCode())) {
							UniversalUtil
									.getInstance()
									.showToast(
											"物流公司已确定收货，不能取消！",
											mContext);
						} else if (!TextUtils
								.equals(orderReply
										.getReturnCode(),
										"5555")) {
							UniversalUtil
									.getInstance()
									.showToast(
											"订单取消失败",
											mContext);
						}
					}

					@Override
					public void failureRequest() {
						// Both outcomes cancel the loading dialog opened in beforeTask.
						loadingDialog.cancel();
						UniversalUtil
								.getInstance()
								.showToast(
										R.string.failurerequest,
										BaseApplication
												.instance
												.getApplicationContext());
					}
				});
	}

	/**
	 *再次推送货物
	 */
	private void againGoods(final MatGoodsVo voItem,Long id, final ViewHolder holder) {
		AgainPushGoodsRequest mRequest = new AgainPushGoodsRequest(12,
				UniversalUtil.getInstance().getLoginToken(mContext),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(mContext));
		// Only the goods id is set; clickAction passes voItem's own id here.
		mRequest.setGoodsId(id);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(mContext, mRequest,
				AgainPushGoodsReply.class, "/mobile/needCar/againPushGoods.do",
				new HttpAsyncTask.TaskCallBack() {
					@Override
					public void beforeTask() {
						loadingDialog.show();
					}

					@Override
					public void successRequest(AbstractReply reply) {
						loadingDialog.cancel();
						AgainPushGoodsReply addReply = (AgainPushGoodsReply) reply;
						if (addReply.checkSuccess()) {
							UniversalUtil.getInstance()
									.showToast("推送成功", mContext);
								// The button is greyed at once through the captured holder. The
								// goods number also goes into pushId so later binds keep the
								// button greyed, and the contains check stops duplicates.
								holder.scope_but.setEnabled(false);
								holder.scope_but.setTextColor(
										 mContext.getResources().getColor(R.color.gray_tv));
								if(pushId!=null){
									if(!pushId.contains(voItem.getGoodsNo())){
										pushId.add(voItem.getGoodsNo());
									}
								}
						} else if (!TextUtils.equals(addReply.getReturnCode(),
								"5555")) {
							// As in cancelOrder, return code "5555" gets no toast.
							UniversalUtil.getInstance().showToast("推送失败", mContext);
						}
					}

					@Override
					public void failureRequest() {
						// A network failure toasts through the application context rather than
						// mContext.
						loadingDialog.cancel();
						UniversalUtil.getInstance().showToast(R.string.failurerequest,
								BaseApplication.instance
										.getApplicationContext());
					}
				});
	}

	/**
	 * Static, so it holds no reference to the adapter; each row stores one as its tag.
	 */
	static class ViewHolder {
		RelativeLayout item_ry;
		Button line_state;
		TextView transport_time;
		TextView initialPosition;
		TextView end_position;
		Button scope_but;
		Button cancel_order;
		TextView goods_num;
		Button state;
		TextView push_num;
	}
}
