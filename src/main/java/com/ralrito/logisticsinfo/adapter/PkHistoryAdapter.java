/*
 * Shows a list of goods orders and turns taps on each row into navigation or network actions about
 * the order's sending account. getView fills recycled rows through a ViewHolder and gives the row,
 * its sender area, its phone button and its more button each a fresh clickAction that holds the
 * order at that position. The more button opens a bottom SelectDialog built by showIdentityDialog.
 * Its buttons open an evaluation screen, call getCollect or call addMebDefriend. Both network
 * methods send a request through HttpRequest and report the reply with toasts or by opening
 * another screen.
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
import com.ralrito.logisticsinfo.my.activity.setting.BackReasonActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.SelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the caller's list itself rather than a copy, so changes to that list appear after
 * notifyDataSetChanged. mContext inflates views, reads resources and starts activities, while
 * mActivity owns the dialog and applies transition animations.
 */
public class PkHistoryAdapter extends BaseAdapter{
	
	/**
	 * The dialog and its widgets are reassigned on every showIdentityDialog call. The button
	 * listeners read addIdentityDialog when clicked, so they act on the dialog built last.
	 */
	private SelectDialog addIdentityDialog;
	private View identityView;
	private Button sogo, manager, telephone, emit, cancel;
	/**
	 * The default empty list is replaced in the constructor, so passing a null list makes getCount
	 * throw.
	 */
	private List<MatGoodsVo> matGoodsVos = new ArrayList<MatGoodsVo>();
	private Context mContext;
	private Activity  mActivity;
	private View telephone_view;
	
	public PkHistoryAdapter(Context context,List<MatGoodsVo> matGoodsVos,Activity  mActivity){
		this.matGoodsVos = matGoodsVos;
		this.mContext = context;
		this.mActivity = mActivity;
	}
	
	@Override
	public int getCount() {
		return matGoodsVos.size();
	}
	
	/**
	 * Caches a row's views in the row's tag so recycled rows skip findViewById; only the fields
	 * looked up in getView are filled.
	 */
	class ViewHolder{
		TextView transport_time;
		TextView grad_time;
		TextView initial_position;
		TextView end_position;
		TextView carrier_name;
		Button more;
		Button phone;
		TextView appointor;
		TextView goods_num;
		RelativeLayout carrier_ry;
		RelativeLayout item_ry;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once. Otherwise the holder stored in the tag is reused.
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.list_pkhistory_item, null);
			holder=new ViewHolder();
			holder.initial_position=(TextView)convertView.findViewById(R.id.initial_position);
			holder.transport_time=(TextView)convertView.findViewById(R.id.transport_time);
			holder.carrier_name=(TextView)convertView.findViewById(R.id.carrier_name);
			holder.more=(Button)convertView.findViewById(R.id.more);
			holder.end_position=(TextView)convertView.findViewById(R.id.end_position);
			holder.goods_num=(TextView)convertView.findViewById(R.id.goods_num);
			holder.phone=(Button)convertView.findViewById(R.id.phone);
			holder.carrier_ry=(RelativeLayout)convertView.findViewById(R.id.carrier_ry);
			holder.item_ry=(RelativeLayout)convertView.findViewById(R.id.item_ry);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		// Listeners are replaced on every bind, because a recycled row would otherwise still act
		// on the order from its previous position. Each clickAction copies the order when it is
		// created.
		holder.more.setOnClickListener(new clickAction(position));
		holder.phone.setOnClickListener(new clickAction(position));
		holder.item_ry.setOnClickListener(new clickAction(position));
		holder.carrier_ry.setOnClickListener(new clickAction(position));
		
		// The sender line calls getMebAccSendVo() without a null check, so every order in the list
		// must carry a sending account.
		MatGoodsVo  voItem=matGoodsVos.get(position);
		// The time and the load label are joined with two spaces, for example a time followed by "
		// " and the label.
		holder.transport_time.setText(voItem.getNeedCarTime()+"  "+voItem.getGoodsLoadSizePieceLabel());
		holder.initial_position.setText(voItem.getStartAreaName()+voItem.getStartAddress());
		holder.end_position.setText(voItem.getEndAreaName()+voItem.getEndAddress());
		holder.carrier_name.setText("发货方："+voItem.getMebAccSendVo().getName());
		holder.goods_num.setText("订单编号："+voItem.getGoodsNo());
		
		return convertView;
	}
	
	@Override
	public Object getItem(int position) {
		return matGoodsVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * One listener class serves all four clickable views. onClick picks the action by the clicked
	 * view's id, and any other id falls to default and does nothing.
	 */
	public class clickAction implements View.OnClickListener{

		MatGoodsVo  voItem=null;
		
		public clickAction(int position){
			this.voItem=matGoodsVos.get(position);
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.more:
				showIdentityDialog(voItem);
				break;
			case R.id.carrier_ry:

				// Passes the sending account's id, the context and the activity to MebAccManage.
				MebAccManage .getMebConsignerVo(mContext,voItem.getMebAccSendVo().getId(),mActivity);
				break;
			case R.id.phone:
				// The sender's account value is used as the number to call.
				UniversalUtil.getInstance().callCustomerServicePhone(voItem.getMebAccSendVo().getAccount(),mContext);

				break;
			case R.id.item_ry:
				// Opens CarDetailsActivity with the order id under the "id" key, then applies the
				// slide_right_in and fixed animations to the transition.
				Intent toCar=new Intent(mContext,CarDetailsActivity.class);
				Bundle bundle=new Bundle();
				bundle.putLong("id", voItem.getId());
				toCar.putExtras(bundle);
				mContext.startActivity(toCar);
				mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				
				break;

			default:
				break;
			}
		}
		
	}
	
	//收藏常用发货人
	private void getCollect(MatGoodsVo voItem){
		// Adds the order's sender to the current user's contacts. The request carries the constant
		// 12, both tokens and the account, all read from UniversalUtil.
		MebContactsAddRequest addRequest = new MebContactsAddRequest(12, UniversalUtil
				.getInstance().getLoginToken(mContext), UniversalUtil.getInstance()
				.getUmengToken(), UniversalUtil.getInstance()
				.getAccount(mContext));
		
		String user = UniversalUtil.getInstance().getUser(mContext);
		// The stored user string is always parsed as a MebConsignerVo here, whatever the account
		// type. Its account id becomes the owner of the new contact.
		MebConsignerVo  mebConsignerVo=(MebConsignerVo)UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);

		MebContactsVo mebContactsVo = new MebContactsVo();
		mebContactsVo.setMebAccId(mebConsignerVo.getMebAcc().getId());
		mebContactsVo.setName(voItem.getMebAccSendVo().getName());
		mebContactsVo.setMobile(voItem.getMebAccSendVo().getAccount());  //联系人
		mebContactsVo.setToMebAccId(voItem.getMebAccSendVo().getId());
		mebContactsVo.setType("2");  //联系人类别：发货方
		// Flags the new contact as collected.
		mebContactsVo.setIsCollect("1");
				
		addRequest.setMebContactsVo(mebContactsVo);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(mContext, addRequest, MebContactsAddReply.class,
				"/mobile/mmebCont/addContacts.do", new HttpAsyncTask.TaskCallBack() {
					
					@Override
					public void successRequest(AbstractReply reply) {
						MebContactsAddReply  addReply=(MebContactsAddReply)reply;
						
						// A successful reply shows a success toast and code 5555 shows nothing.
						// Code 230501_1 shows an already-collected toast, and any other code shows
						// a failure toast.
						if(addReply.checkSuccess()){
							
							UniversalUtil.getInstance().showToast("收藏成功", mContext);
							
						}else if(TextUtils.equals(addReply.getReturnCode(), "5555")){}else{
							
							if("230501_1".equals(addReply.getReturnCode())){
								UniversalUtil.getInstance().showToast("已经收藏", mContext);
							}else{
								UniversalUtil.getInstance().showToast("收藏失败", mContext);		
							}
						}
					}
					
					@Override
					public void failureRequest() {
						// Runs when the request itself fails, and asks the user to retry.
						UniversalUtil.getInstance().showToast("连接失败 请重试", mContext);
					}
					
					@Override
					public void beforeTask() {
						
					}
				});		
	}

	/**
	 * 添加黑名单
	 * 
	 */
	private void addMebDefriend(final MatGoodsVo voItem) {
		// Sends a check on the sender before blacklisting, and the reply code decides whether the
		// reason screen opens. It uses the same constant and credentials as getCollect.
		MebDefriendCheckRequest mRequest = new MebDefriendCheckRequest(12, UniversalUtil
				.getInstance().getLoginToken(mContext), UniversalUtil
				.getInstance().getUmengToken(), UniversalUtil
				.getInstance().getAccount(mContext));
		MebDefriendQueryVo mebDefriendVo = new MebDefriendQueryVo();
		
		String accountType = UniversalUtil.getInstance().getAccountType(mContext);
		String user = UniversalUtil.getInstance().getUser(mContext);

		// The current user's own account id comes from the stored user string. It is parsed as
		// MebConsignerVo for account type "2" and as MebInfoVo for type "3". For any other type
		// the defriend id stays unset.
		if("2".equals(accountType)){
			
			MebConsignerVo  mebConsignerVo=(MebConsignerVo)UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
			mebDefriendVo.setDefriendAccountId(mebConsignerVo.getMebAcc().getId());
			
		}else if("3".equals(accountType)){
			
			MebInfoVo  mebInfoVo=(MebInfoVo)UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
			mebDefriendVo.setDefriendAccountId(mebInfoVo.getMebAcc().getId());
		}
		
		// The order's sending account fills the be-defriend side of the query.
		mebDefriendVo.setBeDefriendAccountId(voItem.getMebAccSendVo().getId());
		
		mRequest.setMebDefriendQueryVo(mebDefriendVo);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(mContext, mRequest,
				MebDefriendCheckReply.class, "/mobile/mmebDefr/checkMebDefriend.do",
				new HttpAsyncTask.TaskCallBack() {
					@Override
					public void successRequest(AbstractReply reply) {
						MebDefriendCheckReply addGoodsReply = (MebDefriendCheckReply) reply;
						String code = addGoodsReply.getReturnCode();
						// Code 23_01_07 opens BackReasonActivity with type "2" and the whole
						// order, passed through putSerializable. Code 23_01_06 shows an
						// already-blacklisted toast, 5555 is passed over silently, and any other
						// code shows a submit-failed toast.
						if ("23_01_07".equals(code)) {
							Intent intent = new Intent(mContext,
									BackReasonActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("type", "2");
							bundle.putSerializable("voItem", voItem);
							intent.putExtras(bundle);
							mContext.startActivity(intent);
							mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
						} else if ("23_01_06".equals(code)) {
							UniversalUtil.getInstance().showToast("已经被拉入黑名单", mContext);
						} else {
							if (TextUtils.equals(addGoodsReply.getReturnCode(),
									"5555")) {
							} else {
								UniversalUtil.getInstance().showToast(
										"提交失败", mContext);
							}
						}
					}

					@Override
					public void failureRequest() {
						// This toast uses a string resource and the application context from
						// BaseApplication rather than mContext.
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
	
	
	/**
	 * 查看更多
	 */
	@SuppressLint("InflateParams")
	private void showIdentityDialog(final MatGoodsVo voItem) {

		// A new view is inflated on every call. The telephone button and its divider are hidden,
		// and the manager button is relabelled to collect the sender.
		identityView = LayoutInflater.from(mContext).inflate(
				R.layout.more_view, null);
		sogo = (Button) identityView.findViewById(R.id.sogo);
		manager = (Button) identityView.findViewById(R.id.manager);
		telephone_view = (View) identityView.findViewById(R.id.telephone_view);
		manager.setText("收藏发货方");
		emit = (Button) identityView.findViewById(R.id.emit);
		cancel = (Button) identityView.findViewById(R.id.cancel);
		telephone = (Button) identityView.findViewById(R.id.telephone);
		telephone.setVisibility(View.GONE);
		telephone_view.setVisibility(View.GONE);

		// sogo opens EvaluationActivity with a title, type "2", an "update" flag and the order,
		// plays the slide animation and then closes the dialog.
		sogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent evaluation = new Intent(mContext,EvaluationActivity.class);
				Bundle bundles = new Bundle();
				bundles.putString("title", "评价发货人");
				bundles.putString("type", "2");
				bundles.putString("update", "update");
				bundles.putSerializable("voItem", voItem);
				evaluation.putExtras(bundles);
				mContext.startActivity(evaluation);
				mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				addIdentityDialog.cancel();
			}
		});

		manager.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dialog closes before the request is sent, so the outcome appears only as a
				// toast.
				addIdentityDialog.cancel();
				getCollect(voItem);

			}
		});
		
		
		emit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				addIdentityDialog.cancel();
				// Closes the dialog first, then starts the blacklist check for the same order.
				addMebDefriend(voItem);
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addIdentityDialog.cancel();
			}
		});

		// Assigned just before show, so the field is set before any button in the view can be
		// tapped.
		addIdentityDialog = new SelectDialog(mActivity,identityView, Gravity.BOTTOM);
		addIdentityDialog.show();

	}

}
