/*
 * Binds a list of goods-shipping records to list rows and turns taps on those rows into screen
 * changes or server calls. getView fills a recycled row holder from the record at that position
 * and attaches a new clickAction to each tappable view. clickAction dispatches on the view id: it
 * opens a detail screen, the order-state screen, a bottom "more" menu, or a confirm dialog for
 * posting the goods again. The menu built by showIdentityDialog leads to evaluation, saving the
 * carrier as a contact, a blacklist check, a phone call, or the consignment-number dialog. The
 * three network methods share one LoadingDialog that is shown before each task and cancelled on
 * success or failure.
 */
package com.ralrito.logisticsinfo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.reply.AgainAddGoodsReply;
import com.ralrito.client.business.match.goods.request.AgainAddGoodsRequest;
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
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.logisticshall.activity.CarCityDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.CarDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.EvaluationActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.MebAccManage;
import com.ralrito.logisticsinfo.logisticshall.activity.OrderStateActivity;
import com.ralrito.logisticsinfo.my.activity.setting.BackReasonActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.LoadingDialog;
import com.ralrito.logisticsinfo.view.SelectDialog;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with the caller's list reference, so rows and click
	 * handlers read whatever that list holds when they run.
	 */
	private List<MatGoodsVo> matGoodsVos = new ArrayList<MatGoodsVo>();

	private Context mContext;
	/**
	 * Holds an Activity. It owns every dialog and receives overridePendingTransition after each
	 * screen start.
	 */
	private Activity mFragment;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * One loading dialog is shared by the collect, re-post and blacklist requests. It is built
	 * here with the Activity so any of their callbacks can show or cancel it.
	 */
	private LoadingDialog loadingDialog;
	public HistoryAdapter(Context context, List<MatGoodsVo> matGoodsVos,
			Activity mFragment) {
		super();
		this.matGoodsVos = matGoodsVos;
		this.mFragment=mFragment;
		this.mContext = context;
		imageLoader=BaseApplication.instance.getImageLoader();
			// Used only by showCheckNumberDialog's image load: the default logo shows for an empty
			// URI, on failure and while loading, and images are cached in memory and on disk.
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.default_logo)
					.showImageOnFail(R.drawable.default_logo)
					.showImageOnLoading(R.drawable.default_logo)
					.resetViewBeforeLoading(true).cacheInMemory(true)
					.cacheOnDisk(true).build();
		loadingDialog=new LoadingDialog(mFragment,R.string.netloading);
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
		// The id is just the index, so it does not follow a record if the list is reordered.
		return position;
	}

	/**
	 * Caches one row's child views in the row's tag so recycled rows skip repeated findViewById
	 * lookups.
	 */
	class ViewHolder {
		TextView transport_time;
		TextView initial_position;
		RelativeLayout person_ry;
		TextView company;
		Button line_state;
		Button more;
		Button again;
		Button state;
		TextView end_position;
		RelativeLayout item_ry;
		TextView goods_num;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		// A null convertView means a fresh row: inflate it, look up its children once and store
		// the holder as the tag. A recycled row reuses its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_history_item, null);
			vh = new ViewHolder();
			vh.item_ry=(RelativeLayout) convertView.findViewById(R.id.item_ry);
			vh.transport_time = (TextView) convertView
					.findViewById(R.id.transport_time);
			vh.initial_position = (TextView) convertView
					.findViewById(R.id.initial_position);
			vh.person_ry = (RelativeLayout) convertView.findViewById(R.id.person_ry);
			vh.company = (TextView) convertView.findViewById(R.id.company);

			vh.line_state = (Button) convertView.findViewById(R.id.line_state);
			vh.more = (Button) convertView.findViewById(R.id.more);
			vh.again = (Button) convertView.findViewById(R.id.again);
			vh.state = (Button) convertView.findViewById(R.id.state);

			vh.end_position = (TextView) convertView
					.findViewById(R.id.end_position);
			vh.goods_num=(TextView) convertView.findViewById(R.id.goods_num);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Listeners are replaced on every bind because a recycled row now shows a different
		// position. Each clickAction reads its record when it is constructed, so it acts on the
		// record bound here.
		vh.item_ry.setOnClickListener(new clickAction(position));
		vh.person_ry.setOnClickListener(new clickAction(position));
		vh.more.setOnClickListener(new clickAction(position));
		vh.again.setOnClickListener(new clickAction(position));
		vh.state.setOnClickListener(new clickAction(position));
		MatGoodsVo voItem = matGoodsVos.get(position);
		// When there is no carrier, the carrier row is hidden and the carrier-only menu actions
		// do nothing for that row. Company visibility is set only in this branch.
		if(voItem.getMebAccCarrierVo()!=null){
			vh.person_ry.setVisibility(View.VISIBLE);
			vh.company.setVisibility(View.VISIBLE);
			vh.company.setText("承运方："+voItem.getMebAccCarrierVo().getName());
		}else{
			vh.person_ry.setVisibility(View.GONE);
			
		}
		// Receipt phone and the load-size label are concatenated as returned, so a null value
		// appears as the text "null".
		vh.goods_num.setText("收货信息：" + voItem.getReceiptPhone());
		vh.transport_time.setText(voItem.getNeedCarTime() + "  "+
				voItem.getGoodsLoadSizePieceLabel());
		vh.initial_position.setText(voItem.getStartAreaName()+voItem.getStartAddress());
		vh.end_position.setText(voItem.getEndAreaName()+voItem.getEndAddress());
		// Distance type "1" gets the long-distance label on red and shows the again button. Any
		// other value, null included, gets the same-city label on green and hides it. So the again
		// case in clickAction can only be reached for type "1".
		if ("1".equals(voItem.getDistanceType())) {
			vh.line_state.setText("长途");
			vh.again.setVisibility(View.VISIBLE);
			vh.line_state.setTextColor(mContext.getResources().getColor(
					R.color.white));
			vh.line_state
					.setBackgroundColor(mContext.getResources().getColor(R.color.red));
		} else {
			vh.again.setVisibility(View.GONE);
			vh.line_state.setText("同城");
			vh.line_state.setTextColor(mContext.getResources().getColor(
					R.color.white));
			vh.line_state
			.setBackgroundColor(mContext.getResources().getColor(R.color.green_goods));
		}
		return convertView;
	}
	/**
	 * Menu and consignment-dialog widgets are fields that each showIdentityDialog or
	 * showCheckNumberDialog call reassigns. Listeners reach the open dialog through
	 * addIdentityDialog or checkNumberDialog at click time.
	 */
	private Button sogo;
	private Button manager;
	private Button emit;
	private Button cancel;
	private Button checkNumber;
	private View checkNumberView;
	private SelectDialog addIdentityDialog;
	private SelectDialog checkNumberDialog;
	private ImageView form_img;
	private LinearLayout affirm;
	private TextView form_num;
	private View identityView;
	private Button telephone;
	private View check_view;

	/**
	 * 收藏
	 */
	private void getCollect(final MatGoodsVo voItem) {
		// Builds a contact from the logged-in user's account id and the item's carrier (name,
		// account as mobile, id), then posts it. The caller must check first that the carrier is
		// non-null.
		MebContactsAddRequest addRequest = new MebContactsAddRequest(
				12, UniversalUtil.getInstance()
				.getLoginToken(mContext), UniversalUtil.getInstance()
				.getUmengToken(), UniversalUtil.getInstance()
				.getAccount(mContext));
		SharedPreferences userSp=mContext.getSharedPreferences("User",
				Activity.MODE_PRIVATE);
		// The current user's profile is the JSON-like string stored under "user" in the private
		// "User" preferences, parsed back into a MebInfoVo.
		MebInfoVo mebInfoVo= (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class,
				userSp.getString("user", ""));
		MebContactsVo mebContactsVo=new MebContactsVo();
		mebContactsVo.setMebAccId(mebInfoVo.getMebAcc().getId());
		mebContactsVo.setName(voItem.getMebAccCarrierVo().getName());
		mebContactsVo.setMobile(voItem.getMebAccCarrierVo().getAccount());
		mebContactsVo.setToMebAccId(voItem.getMebAccCarrierVo().getId());
		mebContactsVo.setType("4");
		mebContactsVo.setIsCollect("1");
		addRequest.setMebContactsVo(mebContactsVo);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(mContext, addRequest, MebContactsAddReply.class,
				"/mobile/mmebCont/addContacts.do", new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {

						// Shown before the request starts. Both the success and failure callbacks
						// cancel it, so it closes whichever way the request ends.
						loadingDialog.show();
					}

					@Override
					public void successRequest(AbstractReply reply) {
						loadingDialog.cancel();
						MebContactsAddReply addReply = (MebContactsAddReply) reply;
						// Outcome by reply: success gives a saved toast. Otherwise code "5555"
						// shows nothing, "230501_1" shows an already-saved toast, and any other
						// code shows a failure toast.
						if (addReply.checkSuccess()) {
							UniversalUtil.getInstance().showToast("收藏成功", mContext);
						} else {
							if(!TextUtils.equals(addReply.getReturnCode(), "5555")){
							if ("230501_1".equals(addReply.getReturnCode())) {
								UniversalUtil.getInstance().showToast("已经收藏", mContext);
							} else {
								UniversalUtil.getInstance().showToast("收藏失败", mContext);
							}}
						}
					}

					@Override
					public void failureRequest() {
						loadingDialog.cancel();
						// The failure toast uses the application context rather than the adapter's
						// context.
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance.getApplicationContext());
					}
				});
	}

	/**
	 * 弹窗
	 */
	@SuppressLint("InflateParams")
	private void showIdentityDialog(final MatGoodsVo voItem) {
		// A new menu view is inflated on each open. The consignment-number button and its divider
		// are visible only for distance type "1", matching the long-distance rows.
		identityView = LayoutInflater.from(mContext).inflate(
				R.layout.more_view, null);
		sogo = (Button) identityView.findViewById(R.id.sogo);
		manager = (Button) identityView.findViewById(R.id.manager);
		emit = (Button) identityView.findViewById(R.id.emit);
		cancel = (Button) identityView.findViewById(R.id.cancel);
		telephone=(Button) identityView.findViewById(R.id.telephone);
		checkNumber = (Button) identityView.findViewById(R.id.checkNumber);
		check_view=(View) identityView.findViewById(R.id.check_view);
		if("1".equals(voItem.getDistanceType())){
			check_view.setVisibility(View.VISIBLE);
			checkNumber.setVisibility(View.VISIBLE);
		}else{
			check_view.setVisibility(View.GONE);
			checkNumber.setVisibility(View.GONE);
		}
		sogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The evaluation screen receives a title, type "1", an "update" flag and the whole
				// record as a Serializable extra under "voItem".
				Intent evaluation = new Intent(mContext,
						EvaluationActivity.class);
				Bundle bundles = new Bundle();
				bundles.putString("title", "评价承运人");
				bundles.putString("type", "1");
				bundles.putString("update", "update");
				bundles.putSerializable("voItem", voItem);
				evaluation.putExtras(bundles);
				mContext.startActivity(evaluation);
				addIdentityDialog.cancel();

			}
		});
		manager.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saving the contact starts before the menu closes. Blacklist and phone close it
				// first. All three skip their action when the record has no carrier.
				if (voItem.getMebAccCarrierVo() != null) getCollect(voItem);
				addIdentityDialog.cancel();
			}
		});
		emit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addIdentityDialog.cancel();
				if (voItem.getMebAccCarrierVo() != null) addMebDefriend(voItem);
			}
		});
		telephone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addIdentityDialog.cancel();
				// The carrier's account value is passed as the number to call.
				if (voItem.getMebAccCarrierVo() != null) UniversalUtil.getInstance().callCustomerServicePhone(voItem.getMebAccCarrierVo().getAccount(), mContext);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addIdentityDialog.cancel();

			}
		});
		checkNumber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addIdentityDialog.cancel();
				// The menu closes before the consignment dialog opens, so the two dialogs never
				// overlap.
				showCheckNumberDialog(voItem);
			}
		});
		// Created after the listeners are set. They read addIdentityDialog only when clicked, and
		// by then it holds this dialog.
		addIdentityDialog = new SelectDialog(mFragment, identityView,
				Gravity.BOTTOM);
		addIdentityDialog.show();
	}

	/**
	 * 再次发布
	 */
	private void againGoods(Long goodsId) {
		// Asks the server to post the goods with this id again. Only a successful reply produces
		// feedback; a non-success reply shows no toast, and a failed request shows the generic
		// failure toast.
		AgainAddGoodsRequest addGoodsRequest = new AgainAddGoodsRequest(
				12, UniversalUtil.getInstance()
						.getLoginToken(mContext), UniversalUtil.getInstance()
						.getUmengToken(), UniversalUtil.getInstance()
						.getAccount(mContext));
		addGoodsRequest.setGoodsId(goodsId);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(mContext, addGoodsRequest,
				AgainAddGoodsReply.class, "/mobile/needCar/againAddGoods.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
						loadingDialog.show();
					}

					@Override
					public void successRequest(AbstractReply reply) {
						loadingDialog.cancel();
						AgainAddGoodsReply addGoodsReply = (AgainAddGoodsReply) reply;
						if (addGoodsReply.checkSuccess()) {
							UniversalUtil.getInstance()
									.showToast("发布成功", mContext);
						} else {
							if(!TextUtils.equals(addGoodsReply.getReturnCode(), "5555")){}
						}
					}

					@Override
					public void failureRequest() {
						loadingDialog.cancel();
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance.getApplicationContext());
					}
				});
	}

	/**
	 * 对承运人拉黑
	 */
	private void addMebDefriend(final MatGoodsVo voItem) {
		// Sends a blacklist check with the current user as the blocking account and the item's
		// carrier as the blocked account.
		MebDefriendCheckRequest mRequest = new MebDefriendCheckRequest(
				12, UniversalUtil.getInstance()
						.getLoginToken(mContext), UniversalUtil.getInstance()
						.getUmengToken(), UniversalUtil.getInstance()
						.getAccount(mContext));
		MebDefriendQueryVo mebDefriendVo = new MebDefriendQueryVo();
		// The stored user string is parsed by account type: "2" as a consigner profile and "3" as
		// member info. For any other type the blocking account id is left unset.
		String accountType=UniversalUtil.getInstance().getAccountType(mContext);
		String user=UniversalUtil.getInstance().getUser(mContext);
		if("2".equals(accountType)){
			MebConsignerVo mebConsignerVo=(MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
			mebDefriendVo.setDefriendAccountId(mebConsignerVo.getMebAcc().getId());
		}else if("3".equals(accountType)){
			MebInfoVo mebInfoVo=(MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
			mebDefriendVo.setDefriendAccountId(mebInfoVo.getMebAcc().getId());
		}
		// This line assumes a carrier is present. The menu calls this only for items that have a
		// carrier.
		mebDefriendVo.setBeDefriendAccountId(voItem.getMebAccCarrierVo().getId());
		mRequest.setMebDefriendQueryVo(mebDefriendVo);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(mContext, mRequest,
				MebDefriendCheckReply.class, "/mobile/mmebDefr/checkMebDefriend.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
						loadingDialog.show();
					}

					@Override
					public void successRequest(AbstractReply reply) {
						loadingDialog.cancel();
						MebDefriendCheckReply addGoodsReply = (MebDefriendCheckReply) reply;
						String code=addGoodsReply.getReturnCode();
						// Code "23_01_07" opens BackReasonActivity with type "1" and the record,
						// using the slide-in animation. "23_01_06" shows an already-blacklisted
						// toast. "5555" shows nothing, and any other code shows a submit-failure
						// toast.
						if ("23_01_07".equals(code)) {
							Intent intent=new Intent(mContext,BackReasonActivity.class);
							Bundle bundle=new Bundle();
							bundle.putString("type", "1");
							bundle.putSerializable("voItem", voItem);
							intent.putExtras(bundle);
							mContext.startActivity(intent);
							mFragment.overridePendingTransition(
									R.anim.slide_right_in,
									R.anim.fixed);
						} else if("23_01_06".equals(code)){
							 UniversalUtil.getInstance().showToast("已经被拉入黑名单", mContext);
						}else {
							if(!TextUtils.equals(addGoodsReply.getReturnCode(), "5555")){
							 UniversalUtil.getInstance().showToast("提交失败", mContext);}
						}
					}

					@Override
					public void failureRequest() {
						loadingDialog.cancel();
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance.getApplicationContext());
					}
				});
	}

	/**
	 * 托运单号弹窗
	 */
	@SuppressLint("InflateParams")
	private void showCheckNumberDialog(MatGoodsVo voItem) {
		// Shows the item's consignment number and shipper photo in a centered dialog. Tapping the
		// confirm area closes it.
		checkNumberView = LayoutInflater.from(mContext).inflate(
				R.layout.evaluate_more_view, null);
		form_img = (ImageView) checkNumberView.findViewById(R.id.form_img);
		affirm = (LinearLayout) checkNumberView.findViewById(R.id.affirm);
		form_num = (TextView) checkNumberView.findViewById(R.id.form_num);
		affirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkNumberDialog.cancel();
			}
		});
		// A null, empty or literal "null" number shows only the label. For example, a check number
		// of "null" yields just the prefix, not the prefix followed by "null".
		if(voItem.getMatOrderVo().getCheckNumber()==null||"null".equals(voItem.getMatOrderVo().getCheckNumber())
				||"".equals(voItem.getMatOrderVo().getCheckNumber())){
			form_num.setText("托运单号：");
		}else{
		form_num.setText("托运单号：" + voItem.getMatOrderVo().getCheckNumber());}
		// The image URL is Constant.IMG_PARH, then the shipper photo path, then the photo name. A
		// missing or failing image falls back to the default logo via options.
		imageLoader.displayImage(Constant.IMG_PARH
				+ voItem.getMatOrderVo().getShipperPhotoPath() + voItem.getMatOrderVo().getShipperPhotoName(),form_img, options);
		checkNumberDialog = new SelectDialog(mFragment, checkNumberView,
				Gravity.CENTER);
		checkNumberDialog.show();
	}

	/**
	 * One instance is created per tappable view per bind. It dispatches on the clicked view's id,
	 * so the same class serves the row body, carrier row, more, again and state buttons.
	 */
	public class clickAction implements View.OnClickListener {
		MatGoodsVo voItem=null;
		int position = 0;
		public clickAction(int position) {
			super();
			// Captures the record now, so a later change to the list at this index is not seen by
			// this listener.
			voItem=matGoodsVos.get(position);
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.item_ry:
				// The detail screen depends on distance type: "1" opens CarDetailsActivity and
				// anything else opens CarCityDetailsActivity. Both get the record id under "id"
				// and the same slide-in transition.
				if ("1".equals(voItem.getDistanceType())) {
					Intent toScope = new Intent(mContext,
							CarDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putLong("id", voItem.getId());
					toScope.putExtras(bundle);
					mContext.startActivity(toScope);
					mFragment.overridePendingTransition(
							R.anim.slide_right_in,
							R.anim.fixed);
				} else {
					Intent toCityScope = new Intent(mContext,
							CarCityDetailsActivity.class);
					Bundle bundleCity = new Bundle();
					bundleCity.putLong("id", voItem.getId());
					toCityScope.putExtras(bundleCity);
					mContext.startActivity(toCityScope);
					mFragment.overridePendingTransition(
							R.anim.slide_right_in,
							R.anim.fixed);
				}
				break;
			case R.id.person_ry:
				// getView hides the carrier row when there is no carrier, so this tap only happens
				// for records that have one.
				MebAccManage.getMebInfoVo(mContext,voItem.getMebAccCarrierVo().getId(),mFragment);
				break;
			case R.id.state:
				// Opens OrderStateActivity for this record's id with the slide-in transition.
				Intent state = new Intent(mContext,
						OrderStateActivity.class);
				Bundle bundOr = new Bundle();
				bundOr.putLong("id", voItem.getId());
				state.putExtras(bundOr);
				mContext.startActivity(state);
				mFragment.overridePendingTransition(
						R.anim.slide_right_in,
						R.anim.fixed);
				break;
			case R.id.more:
				showIdentityDialog(voItem);
				break;
			case R.id.again:
				// The first button only dismisses. The second dismisses and then re-posts using
				// this record's id.
				UniversalUtil.getInstance().showDialog(mFragment,
						"提示！", "您好，您确认要再次发货吗？", "取消", "确定",
						new DialogInterface.OnClickListener() {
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
								againGoods(voItem.getId());
							}
						});
				break;

			default:
				break;
			}
		}
	}
}
