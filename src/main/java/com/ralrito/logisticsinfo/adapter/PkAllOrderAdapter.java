/*
 * Renders a carrier's list of cargo orders and turns taps on each row into screen changes or
 * server calls. getView binds one MatGoodsVo per row, picks which button section to show from the
 * order's state string, and attaches a fresh clickAction that holds the row's item and position.
 * clickAction routes by view id either to other activities, passing extras in a Bundle, or to the
 * private request methods. Each request method sends one HttpRequest and reacts to the reply code
 * in its TaskCallBack. Only cancelOrder writes back into the list, changing one item's state and
 * redrawing; the dialog helpers keep their views and dialogs in fields that their own button
 * listeners read.
 */
package com.ralrito.logisticsinfo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.reply.CancelOrderReply;
import com.ralrito.client.business.match.goods.reply.FindCustomRemarkReply;
import com.ralrito.client.business.match.goods.request.CancelOrderRequest;
import com.ralrito.client.business.match.goods.request.FindCustomRemarkRequest;
import com.ralrito.client.business.match.goods.vo.MatGoodsVo;
import com.ralrito.client.business.meb.contacts.reply.MebContactsAddReply;
import com.ralrito.client.business.meb.contacts.request.MebContactsAddRequest;
import com.ralrito.client.business.meb.contacts.vo.MebContactsVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.meb.mebdefriend.reply.MebDefriendCheckReply;
import com.ralrito.client.business.meb.mebdefriend.request.MebDefriendCheckRequest;
import com.ralrito.client.business.meb.mebdefriend.vo.MebDefriendQueryVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.logisticshall.activity.CarDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.EvaluationActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.MebAccManage;
import com.ralrito.logisticsinfo.logisticshall.activity.OrderStateActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.WaybillActivity;
import com.ralrito.logisticsinfo.my.activity.setting.BackReasonActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask.TaskCallBack;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.SelectDialog;

import java.util.ArrayList;
import java.util.List;

public class PkAllOrderAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's own list reference rather than a copy, so
	 * adapter and owner share one list. Items the owner adds or removes appear after
	 * notifyDataSetChanged, and a null list makes getCount throw.
	 */
	public List<MatGoodsVo> goodsVos = new ArrayList<MatGoodsVo>();
	/**
	 * Typed as Activity rather than Context because click handling follows startActivity with
	 * overridePendingTransition, which only an Activity offers.
	 */
	private Activity mContext;
	
	public PkAllOrderAdapter(Activity context, List<MatGoodsVo> goodsVos) {
		this.goodsVos = goodsVos;
		this.mContext = context;
	}

	public int getCount() {
		return goodsVos.size();
	}

	public Object getItem(int position) {
		return goodsVos.get(position);
	}

	/**
	 * The position doubles as the id, so ids do not follow an item when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Binds one row. The state branches below set each section's visibility explicitly, because a
	 * recycled view still carries the visibilities and texts of whatever row it showed before.
	 */
	@SuppressLint("InflateParams") 
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up only when the list has no recycled view to offer; a
		// recycled view returns its ViewHolder through the tag and skips every findViewById.
		if (convertView == null) {
			// Inflating without a parent means the root layout_ attributes of the item layout are
			// not applied; SuppressLint on the method silences the lint warning for this.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.pk_all_order_item, null);
			holder = new ViewHolder();
			holder.goods_num = (TextView) convertView.findViewById(R.id.goods_num);
			holder.goods_type = (TextView) convertView.findViewById(R.id.goods_type);
			holder.item_ry = (RelativeLayout) convertView.findViewById(R.id.item_ry);
			holder.initial_position = (TextView) convertView.findViewById(R.id.initial_position);
			holder.transport_time = (TextView) convertView.findViewById(R.id.transport_time);
			holder.end_position = (TextView) convertView.findViewById(R.id.end_position);
			
			holder.person_ry = (RelativeLayout) convertView.findViewById(R.id.person_ry);
			holder.company = (TextView) convertView.findViewById(R.id.company);
			holder.appoint = (TextView) convertView.findViewById(R.id.appoint);
			holder.too_line = (View) convertView.findViewById(R.id.too_line);
			holder.two_layout = (LinearLayout) convertView.findViewById(R.id.two_layout);
			holder.pkc_state = (Button) convertView.findViewById(R.id.pkc_state);
			holder.pkc_phone = (Button) convertView.findViewById(R.id.pkc_phone);
			holder.pkc_scope_but = (Button) convertView.findViewById(R.id.pkc_scope_but);
			holder.three_layout = (LinearLayout) convertView.findViewById(R.id.three_layout);
			holder.pke_state = (Button) convertView.findViewById(R.id.pke_state);
			holder.pke_phone = (Button) convertView.findViewById(R.id.pke_phone);
			holder.pke_affirm_but = (Button) convertView.findViewById(R.id.pke_affirm_but);
			
			holder.four_layout = (LinearLayout) convertView.findViewById(R.id.four_layout);
			holder.pkh_more = (Button) convertView.findViewById(R.id.pkh_more);
			holder.pkh_phone = (Button) convertView.findViewById(R.id.pkh_phone);
			
			holder.five_layout = (LinearLayout) convertView.findViewById(R.id.five_layout);
			holder.pkdis_state = (Button) convertView.findViewById(R.id.pkdis_state);
			holder.pkdis_phone = (Button) convertView.findViewById(R.id.pkdis_phone);
			holder.pkdis_result = (Button) convertView.findViewById(R.id.pkdis_result);
			holder.pkdis_disagree = (Button) convertView.findViewById(R.id.pkdis_disagree);
			holder.pkdis_agree = (Button) convertView.findViewById(R.id.pkdis_agree);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners are rebound on every call, not only at inflation, since a recycled view may
		// now show a different position; each new clickAction captures the item at this position
		// at bind time.
		holder.item_ry.setOnClickListener(new clickAction(position));
		holder.person_ry.setOnClickListener(new clickAction(position));
		holder.pkc_state.setOnClickListener(new clickAction(position));
		holder.pkc_phone.setOnClickListener(new clickAction(position));
		holder.pkc_scope_but.setOnClickListener(new clickAction(position));
		holder.pke_state.setOnClickListener(new clickAction(position));
		holder.pke_phone.setOnClickListener(new clickAction(position));
		holder.pke_affirm_but.setOnClickListener(new clickAction(position));
		
		holder.pkh_more.setOnClickListener(new clickAction(position));
		holder.pkh_phone.setOnClickListener(new clickAction(position));
		holder.pkdis_state.setOnClickListener(new clickAction(position));
		holder.pkdis_phone.setOnClickListener(new clickAction(position));
		holder.pkdis_result.setOnClickListener(new clickAction(position));
		holder.pkdis_disagree.setOnClickListener(new clickAction(position));
		holder.pkdis_agree.setOnClickListener(new clickAction(position));
		
		MatGoodsVo voItem = goodsVos.get(position);
		holder.goods_num.setText("订单编号：" + voItem.getGoodsNo());
		
		// Need-car time and load label share one line separated by two spaces, while area name and
		// street address are joined with no separator.
		holder.transport_time.setText(voItem.getNeedCarTime() + "  " + voItem.getGoodsLoadSizePieceLabel());
    	holder.initial_position.setText(voItem.getStartAreaName() + voItem.getStartAddress());
    	holder.end_position.setText(voItem.getEndAreaName() + voItem.getEndAddress());
    	holder.company.setText("发货方：" + voItem.getMebAccSendVo().getName());
    	
		// The state string picks the section: a1 and 2 show only the status text, 5 shows
		// two_layout, 3, 6 and 7 show three_layout, 4 shows four_layout, and 9, 8 and 10 share
		// five_layout with different buttons.
		if ("a1".equals(voItem.getState()) || "2".equals(voItem.getState())) {
			holder.goods_type.setText("已抢单");
			
			if ("a1".equals(voItem.getState())) {
				holder.appoint.setText("已被他人承运");
				holder.appoint.setTextColor(mContext.getResources().getColor(R.color.green));
			}else {
				holder.appoint.setText("待指派");
				holder.appoint.setTextColor(mContext.getResources().getColor(R.color.red));
			}
			// appoint is reused across states: here it shows the carrier status in green for a1 or
			// red for 2, while in 8, 9 and 10 it carries the cancellation message.
			holder.appoint.setVisibility(View.VISIBLE);
			holder.too_line.setVisibility(View.GONE);
			holder.two_layout.setVisibility(View.GONE);
			holder.three_layout.setVisibility(View.GONE);
			holder.four_layout.setVisibility(View.GONE);
			holder.five_layout.setVisibility(View.GONE);
		}else if ("5".equals(voItem.getState())) {
			holder.goods_type.setText("待确定");
			
			holder.appoint.setVisibility(View.GONE);
			holder.too_line.setVisibility(View.GONE);
			holder.two_layout.setVisibility(View.VISIBLE);
			holder.three_layout.setVisibility(View.GONE);
			holder.four_layout.setVisibility(View.GONE);
			holder.five_layout.setVisibility(View.GONE);
		}else if ("3".equals(voItem.getState()) || "6".equals(voItem.getState())
				|| "7".equals(voItem.getState()) ) {
			holder.goods_type.setText("待评价");
			
			holder.appoint.setVisibility(View.GONE);
			holder.too_line.setVisibility(View.GONE);
			holder.two_layout.setVisibility(View.GONE);
			holder.three_layout.setVisibility(View.VISIBLE);
			holder.four_layout.setVisibility(View.GONE);
			holder.five_layout.setVisibility(View.GONE);
		}else if ("4".equals(voItem.getState()) ) {
			holder.goods_type.setText("已完结");
			
			holder.appoint.setVisibility(View.GONE);
			holder.too_line.setVisibility(View.GONE);
			holder.two_layout.setVisibility(View.GONE);
			holder.three_layout.setVisibility(View.GONE);
			holder.five_layout.setVisibility(View.GONE);
			holder.four_layout.setVisibility(View.VISIBLE);
		}
		else if ("9".equals(voItem.getState()) ) {
			holder.goods_type.setText("已取消");
			holder.appoint.setVisibility(View.VISIBLE);
			holder.too_line.setVisibility(View.VISIBLE);
			holder.two_layout.setVisibility(View.GONE);
			holder.three_layout.setVisibility(View.GONE);
			holder.four_layout.setVisibility(View.GONE);
			holder.five_layout.setVisibility(View.VISIBLE);
			holder.pkdis_state.setVisibility(View.VISIBLE);
			holder.pkdis_phone.setVisibility(View.GONE);
			holder.pkdis_result.setVisibility(View.GONE);
			holder.pkdis_disagree.setVisibility(View.GONE);
			holder.pkdis_agree.setVisibility(View.GONE);
			holder.appoint.setText("双方均同意取消订单，订单已取消");
		}
		else if ("8".equals(voItem.getState()) || "10".equals(voItem.getState())) {
			holder.appoint.setVisibility(View.VISIBLE);
			holder.too_line.setVisibility(View.VISIBLE);
			holder.two_layout.setVisibility(View.GONE);
			holder.three_layout.setVisibility(View.GONE);
			holder.four_layout.setVisibility(View.GONE);
			holder.five_layout.setVisibility(View.VISIBLE);
			holder.goods_type.setText("待处理");
			if ("8".equals(voItem.getState())) {
				holder.pkdis_state.setVisibility(View.GONE);
				holder.pkdis_phone.setVisibility(View.GONE);
				holder.pkdis_result.setVisibility(View.GONE);
				holder.pkdis_disagree.setVisibility(View.VISIBLE);
				holder.pkdis_agree.setVisibility(View.VISIBLE);
				holder.appoint.setText("发货方取消订单，请确认");
			}else {
				holder.appoint.setText("承运方不同意取消合作，已通知客服");
				holder.pkdis_disagree.setVisibility(View.GONE);
				holder.pkdis_agree.setVisibility(View.GONE);
				holder.pkdis_state.setVisibility(View.VISIBLE);
				holder.pkdis_phone.setVisibility(View.VISIBLE);
				holder.pkdis_result.setVisibility(View.VISIBLE);
			}
		}
    	return convertView;
	}
	
	/**
	 * A separate listener is created for each view on each bind. The item is read from goodsVos in
	 * the constructor, so a click acts on the item that held that position when the row was bound.
	 */
	public class clickAction implements OnClickListener {
		MatGoodsVo voItem = null;
		int position = 0;
		
		public clickAction(int position) {
			this.voItem = goodsVos.get(position);
			this.position = position;
		} 
		
		public void onClick(View v) {
			// Dispatches on the id of the tapped view, so one class serves every button of the
			// row; an id not listed reaches default and does nothing.
			switch (v.getId()) {
			case R.id.item_ry:/*车况详情*/
				Intent toScope = new Intent(mContext, CarDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putLong("id", voItem.getId());
				toScope.putExtras(bundle);
				mContext.startActivity(toScope);
				// overridePendingTransition must come right after startActivity for the slide-in
				// animation to apply to that launch.
				mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.person_ry:/*发货方详情*/
				// The sender screen is skipped when the item has no sender object; MebAccManage
				// receives the activity both as context and as its last argument.
				if (voItem.getMebAccSendVo() != null) 
					MebAccManage.getMebConsignerVo(mContext, voItem.getMebAccSendVo().getId(), mContext);
				break;
			case R.id.pkc_state:/*订单状态*/
				toOrderState(voItem);
				break;
			case R.id.pkc_phone:/*电话*/
				if (voItem.getMebAccSendVo() != null) 
					UniversalUtil.getInstance().callCustomerServicePhone(voItem.getMebAccSendVo().getAccount(), mContext);
				break;
			case R.id.pkc_scope_but:/*取消订单*/
				cancelOrderDesc(voItem);
				break;
			case R.id.pke_state:/*订单状态*/
				toOrderState(voItem);
				break;
			case R.id.pke_phone:/*电话*/
				if (voItem.getMebAccSendVo() != null) 
					UniversalUtil.getInstance().callCustomerServicePhone(voItem.getMebAccSendVo().getAccount(), mContext);
				break;
			// This is the first evaluation; the same screen also opens from the more dialog, with
			// an extra update flag.
			case R.id.pke_affirm_but:/*评价*/
				Intent evaluation = new Intent(mContext, EvaluationActivity.class);
				Bundle bundles = new Bundle();
				bundles.putString("title", "评价发货人");
				bundles.putString("type", "2");
				bundles.putSerializable("voItem", voItem);
				evaluation.putExtras(bundles);
				mContext.startActivity(evaluation);
				mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.pkh_more:
				// Opens the bottom dialog with evaluate-again, collect-sender, blacklist and
				// cancel actions for this row's item.
				showIdentityDialog(voItem);
				break;
			case R.id.pkh_phone:/*电话*/
				if (voItem.getMebAccSendVo() != null) 
					UniversalUtil.getInstance().callCustomerServicePhone(voItem.getMebAccSendVo().getAccount(), mContext);
				break;
			case R.id.pkdis_state:
				toOrderState(voItem);
				break;
			case R.id.pkdis_phone:/*客服电话*/
				// Calls a fixed customer-service number rather than the sender's account.
				UniversalUtil.getInstance().callCustomerServicePhone("400-000-0000", mContext);
				break;
			case R.id.pkdis_result:/*查看处理结果*/
				lookResult(voItem.getId());
				break;
			case R.id.pkdis_disagree:/*不同意发货方取消订单*/
				// Refusing sends 10. On success the item becomes 10 and the row redraws in the
				// 8/10 branch, showing the state, phone and result buttons.
				cancelOrder(voItem, "10", position);
				break;
			case R.id.pkdis_agree:/*同意发货方取消订单*/
				// Agreeing sends 9. On success the row redraws in the state-9 branch with the
				// order cancelled.
				cancelOrder(voItem, "9", position);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 订单状态
	 * 
	 * @param voItem
	 */
	private void toOrderState(MatGoodsVo voItem) {
		// Passes only the order id; the state buttons of three row sections all share this method.
		Intent state = new Intent(mContext,OrderStateActivity.class);
		Bundle bundOr = new Bundle();
		bundOr.putLong("id", voItem.getId());
		state.putExtras(bundOr);
		mContext.startActivity(state);
		mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
	}
	
	
	/**
	 * The more dialog's views are overwritten on each open. The listeners read addIdentityDialog
	 * from its field at click time, and that field is set just before show, so no click reaches it
	 * unset.
	 */
	private View identityView;
	private SelectDialog addIdentityDialog;
	private Button sogo, manager, emit, cancel, telephone;
	
	@SuppressLint("InflateParams") 
	private void showIdentityDialog(final MatGoodsVo voItem) {
		// Inflated fresh on each open, so every dialog gets its own buttons bound to the item of
		// the row that was tapped.
		identityView = LayoutInflater.from(mContext).inflate(R.layout.more_view, null);
		sogo = (Button) identityView.findViewById(R.id.sogo);
		manager = (Button) identityView.findViewById(R.id.manager);
		// The shared more_view layout is adapted here: the manager button is relabelled to collect
		// the sender, and the telephone button is hidden.
		manager.setText("收藏发货方");
		emit = (Button) identityView.findViewById(R.id.emit);
		cancel = (Button)identityView.findViewById(R.id.cancel);
		telephone = (Button)identityView.findViewById(R.id.telephone);
		telephone.setVisibility(View.GONE);
		sogo.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent evaluation = new Intent(mContext, EvaluationActivity.class);
				Bundle bundles = new Bundle();
				bundles.putString("title", "评价发货人");
				bundles.putString("type", "2");
				// The update extra is what separates this re-evaluation from the first evaluation
				// started by pke_affirm_but.
				bundles.putString("update", "update");
				bundles.putSerializable("voItem", voItem);
				evaluation.putExtras(bundles);
				mContext.startActivity(evaluation);
				mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				addIdentityDialog.cancel();
			}
		});
		manager.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Each action closes the dialog first and then starts its request.
				addIdentityDialog.cancel();
				getCollect(voItem);
				
			}
		});
		emit.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				addIdentityDialog.cancel();
				addMebDefriend(voItem);
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				addIdentityDialog.cancel();
			}
		});
		addIdentityDialog = new SelectDialog(mContext, identityView, Gravity.BOTTOM);
		addIdentityDialog.show();
	}

	/**
	 * Builds a contact that links the logged-in account to the row's sender, marked as type 2 and
	 * collected. The logged-in account comes from the stored user string parsed as MebConsignerVo.
	 */
	private void getCollect(final MatGoodsVo voItem) {
		MebContactsAddRequest addRequest = new MebContactsAddRequest(12,
				UniversalUtil.getInstance().getLoginToken(mContext), 
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(mContext));
		
		String user = UniversalUtil.getInstance().getUser(mContext);
		MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);

		MebContactsVo mebContactsVo = new MebContactsVo();
		mebContactsVo.setMebAccId(mebConsignerVo.getMebAcc().getId()); /*实有人id*/
		mebContactsVo.setName(voItem.getMebAccSendVo().getName());
		mebContactsVo.setMobile(voItem.getMebAccSendVo().getAccount());
		mebContactsVo.setToMebAccId(voItem.getMebAccSendVo().getId());/*对方id*/
		mebContactsVo.setType("2"); /*类型2为发货人*/
		mebContactsVo.setIsCollect("1");  /*收藏标识*/
		
		addRequest.setMebContactsVo(mebContactsVo);
	
		HttpRequest httpRequest = new HttpRequest();
		// On success it shows a toast; code 5555 returns with no message; 230501_1 reports an
		// existing entry; anything else reports failure. A failed request shows nothing, since
		// failureRequest is empty.
		httpRequest.sendRequest(mContext, addRequest, MebContactsAddReply.class, "/mobile/mmebCont/addContacts.do",
				new TaskCallBack() { 
					
					public void beforeTask() {
					}

					public void successRequest(AbstractReply reply) {
						MebContactsAddReply addReply = (MebContactsAddReply) reply;
						if (addReply.checkSuccess())
							UniversalUtil.getInstance().showToast("收藏成功", mContext);
						else if (TextUtils.equals(addReply.getReturnCode(), "5555"))
							return ;
						else if ("230501_1".equals(addReply.getReturnCode())) 
							UniversalUtil.getInstance().showToast("已经收藏", mContext);
						else
							UniversalUtil.getInstance().showToast("收藏失败", mContext);
					}

					public void failureRequest() {
					}
				});
		
	}
	
	/**
	 * 加入黑名单
	 * @param voItem
	 */
	private void addMebDefriend(final MatGoodsVo voItem) {
		// Sends only a check. Reply 23_01_07 opens BackReasonActivity with type 2 and the item,
		// and 23_01_06 reports that the sender is already blacklisted.
		MebDefriendCheckRequest mRequest = new MebDefriendCheckRequest(12, 
				UniversalUtil.getInstance().getLoginToken(mContext), 
				UniversalUtil.getInstance().getUmengToken(), 
				UniversalUtil.getInstance().getAccount(mContext));
		
		MebDefriendQueryVo mebDefriendVo = new MebDefriendQueryVo();
		String accountType = UniversalUtil.getInstance().getAccountType(mContext);
		String user = UniversalUtil.getInstance().getUser(mContext);
		// The stored user string is parsed by account type: 2 as MebConsignerVo and 3 as
		// MebInfoVo. Any other type leaves the defriending account id unset on the request.
		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
			mebDefriendVo.setDefriendAccountId(mebConsignerVo.getMebAcc().getId());
		}else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
			mebDefriendVo.setDefriendAccountId(mebInfoVo.getMebAcc().getId());
		}
		mebDefriendVo.setBeDefriendAccountId(voItem.getMebAccSendVo().getId()); /*对方id*/
		
		mRequest.setMebDefriendQueryVo(mebDefriendVo);
		
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(mContext, mRequest, MebDefriendCheckReply.class, "/mobile/mmebDefr/checkMebDefriend.do", 
				new TaskCallBack() {
			
			public void beforeTask() {
			}
			
			public void successRequest(AbstractReply reply) {
				MebDefriendCheckReply addGoodsReply  = (MebDefriendCheckReply) reply;
				String code = addGoodsReply.getReturnCode();
				if ("23_01_07".equals(code)) {
					Intent intent = new Intent(mContext, BackReasonActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("type", "2");
					bundle.putSerializable("voItem", voItem);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
					mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				}else if ("23_01_06".equals(code)) 
					UniversalUtil.getInstance().showToast("已经被拉入黑名单", mContext);
				else {
					if (TextUtils.equals(addGoodsReply.getReturnCode(), "5555")) return ;
					UniversalUtil.getInstance().showToast("提交失败", mContext);
				}
			}
			
			// A network failure is toasted through the application context instead of the
			// activity.
			public void failureRequest() {
				UniversalUtil.getInstance().showToast(R.string.failurerequest, 
						BaseApplication.instance.getApplicationContext());
			}
		});
	} 

	/*查看处理结果*/
	private void lookResult(Long goodsId) {
		// Fetches the customer-service remark for an order and shows it in a dialog. A successful
		// reply with a blank remark and any error other than 5555 both end in the same no-result
		// toast.
		FindCustomRemarkRequest orderRequest = new FindCustomRemarkRequest(12, 
				UniversalUtil.getInstance().getLoginToken(mContext), 
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(mContext));
		
		orderRequest.setGoodsId(goodsId);
	
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(mContext, orderRequest, FindCustomRemarkReply.class, "/mobile/needCar/findCustomRemark.do",
				new TaskCallBack() {

					public void beforeTask() {
					}

					public void successRequest(AbstractReply reply) {
						FindCustomRemarkReply orderReply = (FindCustomRemarkReply) reply;
						if (orderReply.checkSuccess()) {
							if (!"".equals(orderReply.getRemark())) 
								showLogisticsDialog(orderReply.getRemark());
							else
								UniversalUtil.getInstance().showToast("暂无处理结果", mContext);
							
						}else if (TextUtils.equals(orderReply.getReturnCode(), "5555"))
							return ;
						else
							UniversalUtil.getInstance().showToast("暂无处理结果", mContext);
					}

					public void failureRequest() {
						UniversalUtil.getInstance().showToast(R.string.failurerequest, 
								BaseApplication.instance.getApplicationContext());
					}
				});
	}
  
	/**
	 * The affirm listener reads this field, so it must be assigned before the dialog can be
	 * tapped; show follows the assignment.
	 */
	private SelectDialog resultDialog;
	
	@SuppressLint("InflateParams")
	private void showLogisticsDialog(String mRemark) {
		View logisticsView = LayoutInflater.from(mContext).inflate(R.layout.result_code_dialog, null);
		TextView info_tv = (TextView) logisticsView.findViewById(R.id.info_tv);
		info_tv.setText(mRemark);
		
		Button affirm = (Button) logisticsView.findViewById(R.id.affirm);
		affirm.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				resultDialog.cancel();
			}
		});
		resultDialog = new SelectDialog(mContext, logisticsView, Gravity.CENTER, false);
		resultDialog.show();
	}
	
	private void cancelOrder(MatGoodsVo voItem, final String state, final int position) {
		// Sends the cancellation answer for one order. The state strings match the row states
		// drawn in getView: "9" means the carrier agreed to the cancellation, "10" means it
		// refused. On success the row takes that state and the list is redrawn.
		CancelOrderRequest orderRequest = new CancelOrderRequest(12, 
				UniversalUtil.getInstance().getLoginToken(mContext), UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(mContext));
		
		// Unlike the other requests, the account id here comes straight from the User preferences
		// in private mode and is always parsed as MebInfoVo.
		SharedPreferences userSp = mContext.getSharedPreferences("User", 0);
		MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, userSp.getString("user", ""));
		orderRequest.setGoodsId(voItem.getId());
		orderRequest.setAccountId(mebInfoVo.getMebAcc().getId());/*会员id*/
		orderRequest.setState(state);/**客户端到服务端用的值**/
		
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(mContext, orderRequest, CancelOrderReply.class, "/mobile/needCar/cancelOrder.do",
				new TaskCallBack() {

					public void beforeTask() {
					}

					public void successRequest(AbstractReply reply) {
						CancelOrderReply orderReply = (CancelOrderReply) reply;
						if (orderReply.checkSuccess()) {
							UniversalUtil.getInstance().showToast("提交成功", mContext);
							// All orders stay listed: the row shows the order cancelled or refused.
							voItem.setState(state);
							notifyDataSetChanged();
						}else if (TextUtils.equals(orderReply.getReturnCode(), "5555"))
							return ;
						else
							UniversalUtil.getInstance().showToast("提交失败", mContext);
					}

					public void failureRequest() {
						UniversalUtil.getInstance().showToast(R.string.failurerequest, 
								BaseApplication.instance.getApplicationContext());
					}
				});
	}
	
	/*取消订单说明*/
	private void cancelOrderDesc(final MatGoodsVo voItem) {
		// Queries the order's cancel status before showing the cancellation screen, reusing
		// CancelOrderRequest with only the goods id set.
		CancelOrderRequest matRequest = new CancelOrderRequest(12, 
				UniversalUtil.getInstance().getLoginToken(mContext), 
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(mContext));
		
		matRequest.setGoodsId(voItem.getId());
		
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(mContext, matRequest, CancelOrderReply.class, "/mobile/needCar/findGoodsIsCancle.do",
				new TaskCallBack() {

					public void beforeTask() {
					}

					public void successRequest(AbstractReply reply) {
						CancelOrderReply logReply = (CancelOrderReply) reply;
						// ALREADY_CANCEL stops with a toast. GOODS_STATE_NORMAL opens
						// WaybillActivity with the order id, the goods number under the key
						// goosdId as spelled, and the sender's account type and account. 5555 is
						// silent, and anything else reports failure.
						if ("ALREADY_CANCEL".equals(logReply.getReturnCode()))
							UniversalUtil.getInstance().showToast("该订单已取消", mContext);
						else if("GOODS_STATE_NORMAL".equals(logReply.getReturnCode())) {
							Intent waybill = new Intent(mContext, WaybillActivity.class);
							Bundle bundwaybill = new Bundle();
							bundwaybill.putLong("id", voItem.getId());
							bundwaybill.putString("goosdId", voItem.getGoodsNo());
							bundwaybill.putString("accountType", voItem.getMebAccSendVo().getAccountType());/*人员类型*/
							bundwaybill.putString("account", voItem.getMebAccSendVo().getAccount());
							waybill.putExtras(bundwaybill);
							mContext.startActivity(waybill);
							mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
						}else if (TextUtils.equals(logReply.getReturnCode(), "5555"))
							return ;
						else
							UniversalUtil.getInstance().showToast("请求失败", mContext);
					}

					// A network failure here shows nothing.
					public void failureRequest() {
					}
				});
	}
	
	
	/**
	 * Caches one row's looked-up views and is stored in the row view's tag; the fields are listed
	 * in the same order as the lookups in getView.
	 */
	class ViewHolder{
		TextView goods_num;
		TextView goods_type;  
		RelativeLayout item_ry;
		TextView initial_position;	
		TextView transport_time;
		TextView end_position;	
		RelativeLayout person_ry;
		TextView company;
		TextView appoint;
		View too_line;
		LinearLayout two_layout;
		Button pkc_state;
		Button pkc_phone;
		Button pkc_scope_but;
		LinearLayout three_layout;
		Button pke_state;
		Button pke_phone;
		Button pke_affirm_but;
		
		LinearLayout four_layout;
		Button pkh_more;
		Button pkh_phone;
		
		LinearLayout five_layout;
		Button pkdis_state;
		Button pkdis_phone;
		Button pkdis_result;
		Button pkdis_disagree;
		Button pkdis_agree;
	}
	
	

}
