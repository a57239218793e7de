/*
 * Binds a list of daily pushed goods to rows that show each goods remark and a grab button whose
 * text, colour and clickability follow the item's state string. getView inflates or reuses a row,
 * caches its views in a ViewHolder and attaches an OnMyClickListener, which checks login and
 * authentication before calling doOrderRequest. doOrderRequest builds an AddRobRequest from the
 * logged-in user's stored profile and the clicked item, then posts it. On the reply it updates
 * both the item's state and the row's button, so a later redraw shows the same result.
 */
package com.ralrito.logisticsinfo.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.reply.AddRobReply;
import com.ralrito.client.business.match.goods.request.AddRobRequest;
import com.ralrito.client.business.match.goods.returncode.AddRobReturnCode;
import com.ralrito.client.business.match.goods.vo.AppDayGoodspushVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.LoadingDialog;

import java.util.List;

/**
 * 每日推送的货源列表的适配器
 * 
 */
public class PushGoodsAdapter extends BaseAdapter {

	/**
	 * Held by reference; getCount reports 0 when it is null, so getView and doOrderRequest, which
	 * index it directly, are only reached for a non-null list.
	 */
	private List<AppDayGoodspushVo> appDayGoodspushList;
	//获得Activity的上下文信息
	private Activity mContext;
	/**
	 * One dialog is shared by every grab request: beforeTask shows it, and both the success and
	 * the failure callback cancel it.
	 */
	private LoadingDialog loadingDialog;

	public PushGoodsAdapter(List<AppDayGoodspushVo> appDayGoodspushList,
			Activity mContext) {
		this.appDayGoodspushList = appDayGoodspushList;
		this.mContext = mContext;
		this.loadingDialog = new LoadingDialog(mContext, R.string.netloading);
	}

	@Override
	public int getCount() {
		return appDayGoodspushList == null ? 0 : appDayGoodspushList.size();
	}

	@Override
	public Object getItem(int position) {
		return appDayGoodspushList == null ? null : appDayGoodspushList
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated without a parent, and its views are cached in a ViewHolder kept as
		// the row's tag; a recycled row gets its holder back from the tag instead of calling
		// findViewById again.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.pushgoods_item, null);
			viewHolder = new ViewHolder();
			viewHolder.order = (Button) convertView.findViewById(R.id.order);
			viewHolder.goodsRemark = (TextView) convertView
					.findViewById(R.id.goodsRemark);
			viewHolder.margin = convertView.findViewById(R.id.margin);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		//获取具有每日推送货源列表对象信息
		AppDayGoodspushVo appDayGoodspushVo = appDayGoodspushList.get(position);
		//给"抢单"按钮注册监听
		viewHolder.order.setOnClickListener(new OnMyClickListener(position,
				viewHolder));
		//设置货源的描述信息
		viewHolder.goodsRemark.setText(appDayGoodspushVo.getGoodsRemark());
		//获取货源的状态信息
		String state = appDayGoodspushVo.getState();
		// Each bind restyles the button from the state, because a recycled row still carries the
		// previous item's look; a state other than these three leaves whatever look the button
		// already had. The listener is set before setClickable(false), since setOnClickListener
		// makes a view clickable again.
		if ("未抢".equals(state)) {
			viewHolder.order.setText(R.string.grabsingle);
			viewHolder.order.setClickable(true);
			viewHolder.order.setBackgroundResource(R.drawable.grabsingle_btn);
			viewHolder.order.setTextColor(mContext.getResources().getColor(
					R.color.white));
		} else if ("已抢".equals(state)) {
			viewHolder.order.setText(R.string.hasbeenrobbed);
			viewHolder.order.setClickable(false);
			viewHolder.order.setBackgroundResource(R.drawable.robbed_btn);
			viewHolder.order.setTextColor(mContext.getResources().getColor(
					R.color.black));
		} else if ("已成交".equals(state)) {
			viewHolder.order.setText(R.string.clinchadeal);
			viewHolder.order.setClickable(false);
			viewHolder.order.setBackgroundResource(R.drawable.clinchdeal_btn);
			viewHolder.order.setTextColor(mContext.getResources().getColor(
					R.color.black));
		}
		//判断推送的列表货源，是否为最后一项，如果是则不显示分割线，否则显示
		if (position == appDayGoodspushList.size() - 1) {
			// With three items, position 2 is the last row and hides its divider, while positions
			// 0 and 1 show theirs.
			viewHolder.margin.setVisibility(View.GONE);
		} else {
			viewHolder.margin.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * 处理"抢单按钮"被点击要处理的方法
	 * 
	 * @param position    货源所在列表的索引位置
	 * @param holder      列表ListView 的ViewHolder 缓存
	 */
	private void doOrderRequest(int position, final ViewHolder holder) {
		// The request carries the login token, the push token and the account stored for the
		// current user.
		AddRobRequest addRobRequest = new AddRobRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(mContext),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(mContext));
		//获取当前登录用户的角色信息
		final String accountType = UniversalUtil.getInstance().getAccountType(mContext);
		//获取当前登陆用户的信息对象
		String user = UniversalUtil.getInstance().getUser(mContext);
		
		// If the account type is neither "2" nor "3", the request goes out with a null robbing
		// account id and an empty phone.
		Integer accountId = null;
		String phone = "";
		
		// Account type "2" stores its profile as a MebConsignerVo and "3" as a MebInfoVo; both
		// yield the account id from getMebAcc and the phone.
		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil
					.getInstance().string2Bean(MebConsignerVo.class, user);
			accountId = mebConsignerVo.getMebAcc().getId();
			phone = mebConsignerVo.getPhone();
		} else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance()
					.string2Bean(MebInfoVo.class, user);

			accountId = mebInfoVo.getMebAcc().getId();
			phone = mebInfoVo.getPhone();
		}
		//获取抢单的用户Id
		addRobRequest.setRobAccountId(accountId);
		//获取点击抢单用户的手机号码
		addRobRequest.setPhone(phone);
		//取得点击抢单时对应列表货源对象
		final AppDayGoodspushVo appDayGoodspushVo = appDayGoodspushList
				.get(position);
		//获取货主或物流公司的账户Id
		addRobRequest.setAccountId(appDayGoodspushVo.getAccountId());
		//获取货源的Id
		addRobRequest.setGoodsId(appDayGoodspushVo.getGoodsId());
		//获取货源的编号
		addRobRequest.setGoodsNo(appDayGoodspushVo.getGoodsNo());
		//获取当前登录用户的角色信息
		addRobRequest.setRobAccountType(accountType);
		//服务端请求抢单
		HttpRequest httpRequest = new HttpRequest();
		// beforeTask opens the shared dialog, and each outcome closes it before touching the row.
		httpRequest.sendRequest(mContext, addRobRequest, AddRobReply.class,
				"/mobile/needCar/addRob.do",
				new HttpAsyncTask.TaskCallBack() {
					@Override
					public void beforeTask() {
						//弹出对话框
						loadingDialog.show();
					}

					@Override
					public void successRequest(AbstractReply reply) {
						//取消对话框
						loadingDialog.cancel();
						//将传入的接口数据强制转换到具体类
						AddRobReply addRobReply = (AddRobReply) reply;
						//判断是否抢单成功
						if (addRobReply.checkSuccess()) {
							// A successful grab sets the application-wide isUpdateProfile flag and
							// switches the captured holder's button to the grabbed look; the
							// item's state is also set to "已抢" so getView draws that look again.
							BaseApplication.instance.isUpdateProfile = true;
							holder.order.setClickable(false);
							holder.order.setText(R.string.hasbeenrobbed);
							holder.order
									.setBackgroundResource(R.drawable.robbed_btn);
							holder.order.setTextColor(mContext.getResources()
									.getColor(R.color.black));
							//设置货源已抢的状态
							appDayGoodspushVo.setState("已抢");
							UniversalUtil
									.getInstance()
									.showToast(R.string.grabsinglesuccess,
											mContext);
						} else {
							new AddRobReturnCode();
							String returnCode = addRobReply.getReturnCode();
							// A return code of "5555" produces no toast; every other failure code
							// is looked up in AddRobReturnCode.messageMap for the message shown.
							if (!TextUtils.equals(returnCode, "5555")) {
								if (TextUtils
										.equals(returnCode,
												"ADD_ROB_STATE_CHANGE")) {
									// ADD_ROB_STATE_CHANGE switches the button to the deal-closed
									// look and the item's state with it, so a redraw keeps it.
									appDayGoodspushVo.setState("已成交");
									holder.order.setText(R.string.clinchadeal);
									holder.order.setClickable(false);
									holder.order
											.setBackgroundResource(R.drawable.clinchdeal_btn);
									holder.order.setTextColor(mContext
											.getResources().getColor(
													R.color.black));
								}
								//得到服务器返回抢单失败的错误提示信息
								String msg = AddRobReturnCode.messageMap
										.get(returnCode);
								//弹出消息
								UniversalUtil.getInstance().showToast(
										msg, mContext);
							}
						}
					}

					@Override
					public void failureRequest() {
						// A request failure closes the dialog and shows the generic failure toast,
						// leaving the item's state and button unchanged.
						loadingDialog.cancel();
						UniversalUtil.getInstance().showToast(
								R.string.grabsinglefailure, mContext);
					}
				});
	}

	class ViewHolder {
		Button order;
		TextView goodsRemark;
		View margin;
	}

	/**
	 * A new listener is made on every bind and keeps that bind's position and holder, so a click
	 * acts on the item the row showed at that time.
	 */
	class OnMyClickListener implements View.OnClickListener {

		private int position;
		private ViewHolder holder;

		public OnMyClickListener(int position, ViewHolder holder) {
			this.position = position;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			//如果当前用户没有登录，则弹出提示框提示，提示条件为true
            if(UniversalUtil.getInstance().hasNeedLogin(mContext, true)){
            	// A true result ends the click without sending any request.
            	return;
            }
            //如果当前用户没有认证，则弹出提示框提示
            if(UniversalUtil.getInstance().hasNeedAuthentication(mContext)){
            	return;
            }

			// Only the grab button's id starts a request; any other view id does nothing.
			switch (v.getId()) {
			case R.id.order:
				doOrderRequest(position, holder);
				break;
			default:
				break;
			}
		}
	}
}
