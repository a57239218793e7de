/*
 * Binds a list of DriverVo records into rows of accuratefindcar_item, showing the driver,
 * certification flags, photo, vehicle type and length, location, distance and trade statistics.
 * Each row's call, collect and subcontract controls share OnMyClickListener. It checks login and
 * authentication, then dials the driver, collects them, or opens DeliveryActivity with the driver.
 * Collecting posts a MebContactsAddRequest built from the logged-in account and the driver. On
 * "0000" it updates the row's holder and marks the DriverVo as collected, so later binds of that
 * row keep the collected look.
 */
package com.ralrito.logisticsinfo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.vo.DriverVo;
import com.ralrito.client.business.meb.contacts.reply.MebContactsAddReply;
import com.ralrito.client.business.meb.contacts.request.MebContactsAddRequest;
import com.ralrito.client.business.meb.contacts.returncode.MebContactsReturnCode;
import com.ralrito.client.business.meb.contacts.vo.MebContactsVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.home.activity.DeliveryActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;

import java.io.Serializable;
import java.util.List;

// 精准找车的item
public class AccurateFindCarAdapter extends BaseAdapter {
	/**
	 * Held as an Activity rather than a Context because the click handler starts activities and
	 * calls overridePendingTransition on it.
	 */
	private Activity mContext;
	/**
	 * Kept by reference: the adapter reads from this list and also changes its elements through
	 * setIsCollect.
	 */
	private List<DriverVo> vehicles;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;// 载入图片

	public AccurateFindCarAdapter(List<DriverVo> vehicles, Activity mContext) {
		super();
		this.mContext = mContext;
		this.vehicles = vehicles;
		imageLoader = BaseApplication.instance.getImageLoader(); // 网路载入图片
		// The default car logo is shown while loading, on failure and for an empty URI, with
		// corners rounded at radius 10. Resetting before loading keeps a recycled row from showing
		// the previous row's photo until the new one arrives.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_car_logo)
				.showImageOnFail(R.drawable.default_car_logo)
				.showImageOnLoading(R.drawable.default_car_logo)
				.displayer(new RoundedBitmapDisplayer(10))
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	@Override
	public int getCount() {
		return vehicles.size();
	}

	@Override
	public Object getItem(int position) {
		return vehicles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position.
		return position;
	}

	/**
	 * 控件缓存 便于重用
	 */
	class ViewHolder {
		TextView owner_tv;	//车主
		TextView level_tv;	//等级
		TextView licensenumber_tv;	//车牌号
		ImageView checkFlag;	//车主认证flag
		ImageView checkBusFlag;	//车辆认证flag
	
		ImageView vehiclephoto_iv;	//车照片
		TextView vehicleinfo_tv;	//车信息
		TextView vehicleloc_tv;	//车位置
		TextView vehicledistance_tv;	//车辆距离
		TextView tradingcount_tv;	//车运输次数
	
		Button contacthim_btn;	//联系他
		LinearLayout collectionlayout;	//收藏样式
		ImageView collectioniv;	//收藏图片
		TextView collectiontv;	//收藏
		Button givehimsubcontracting_btn;	//外包给他

		/**
		 * Separator below the row, hidden only on the last row.
		 */
		View margin;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated and its views are looked up once and stored in the tag; a recycled
		// row gets its holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.accuratefindcar_item, null);
			viewHolder = new ViewHolder();
			viewHolder.owner_tv = (TextView) convertView
					.findViewById(R.id.owner);
			viewHolder.level_tv = (TextView) convertView
					.findViewById(R.id.level);
			viewHolder.licensenumber_tv = (TextView) convertView
					.findViewById(R.id.licensenumber);
			viewHolder.checkFlag = (ImageView) convertView
					.findViewById(R.id.checkflag);
			viewHolder.checkBusFlag = (ImageView) convertView
					.findViewById(R.id.checkbusflag);
			viewHolder.vehiclephoto_iv = (ImageView) convertView
					.findViewById(R.id.vehiclephoto);
			viewHolder.vehicleinfo_tv = (TextView) convertView
					.findViewById(R.id.vehicleinfo);
			viewHolder.vehicleloc_tv = (TextView) convertView
					.findViewById(R.id.vehicleloc);
			viewHolder.vehicledistance_tv = (TextView) convertView
					.findViewById(R.id.vehicledistance);
			viewHolder.tradingcount_tv = (TextView) convertView
					.findViewById(R.id.tradingcount);
			viewHolder.contacthim_btn = (Button) convertView
					.findViewById(R.id.contacthim);
			viewHolder.collectionlayout = (LinearLayout) convertView
					.findViewById(R.id.collectionlayout);
			viewHolder.collectioniv = (ImageView)convertView.findViewById(R.id.collectioniv);
			viewHolder.collectiontv = (TextView) convertView
					.findViewById(R.id.collectiontv);
			viewHolder.givehimsubcontracting_btn = (Button) convertView
					.findViewById(R.id.givehimsubcontracting);
			viewHolder.margin = (View) convertView.findViewById(R.id.margin);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// With 5 drivers, position 4 hides the separator and positions 0 to 3 show it. The
		// explicit VISIBLE matters because a recycled view may still be GONE.
		if (position == vehicles.size() - 1) {
			// 最后一项隐藏间隔
			viewHolder.margin.setVisibility(View.GONE);
		} else {
			viewHolder.margin.setVisibility(View.VISIBLE);
		}

		// 绑定事件
		viewHolder.contacthim_btn.setOnClickListener(new OnMyClickListener(
				position, viewHolder));
		// New listeners are attached on every bind, so a recycled row always acts on its current
		// position rather than the one it was first built for.
		viewHolder.collectionlayout.setOnClickListener(new OnMyClickListener(
				position, viewHolder));
		viewHolder.givehimsubcontracting_btn
				.setOnClickListener(new OnMyClickListener(position, viewHolder));

		DriverVo driverVo = vehicles.get(position);
		viewHolder.owner_tv.setText(driverVo.getDriverName());// 车主姓名
		viewHolder.level_tv.setText(String.format(mContext.getResources()
				.getString(R.string.level), driverVo.getDriverLevel()));// 等级
		viewHolder.licensenumber_tv.setText(driverVo.getCarNo());// 车牌号

		// Both the owner and the vehicle flag depend only on getIdcarCheck; any value other than
		// "1", including null, hides both.
		if ("1".equals(driverVo.getIdcarCheck())) {
			// 1表示已认证
			viewHolder.checkFlag.setVisibility(View.VISIBLE);
			viewHolder.checkBusFlag.setVisibility(View.VISIBLE);
		} else {
			viewHolder.checkFlag.setVisibility(View.GONE);
			viewHolder.checkBusFlag.setVisibility(View.GONE);
		}
		
		// A collected row becomes unclickable so it cannot be collected twice. The else branch
		// restores the normal look because a recycled row may carry the collected state.
		if ("1".equals(driverVo.getIsCollect())) {
			viewHolder.collectionlayout.setClickable(false);
			viewHolder.collectioniv.setImageResource(R.drawable.collect_selected);
			viewHolder.collectiontv.setText("已收藏");
		}else {
			// 0和非1和没有该参数
			viewHolder.collectionlayout.setClickable(true);
			viewHolder.collectioniv.setImageResource(R.drawable.collect_normal);
			viewHolder.collectiontv.setText("收藏");
		}

		// The image URL is IMG_PARH followed by the head picture path and name, joined with no
		// separator.
		String headPicName= Constant.IMG_PARH + driverVo.getHeadPicPath() + driverVo.getHeadPicName();
		// 网络图片，车图加载
		imageLoader.displayImage(
				headPicName,
				viewHolder.vehiclephoto_iv, options);
		// 车信息
		StringBuilder carTypeAndLength = new StringBuilder();
		// The type and length names are joined by a single space and passed into the vehicleinfo
		// format string.
		carTypeAndLength.append(driverVo.getCarTypeName());
		carTypeAndLength.append(" ");
		carTypeAndLength.append(driverVo.getCarLengthName());
		viewHolder.vehicleinfo_tv.setText(String.format(mContext.getResources()
				.getString(R.string.vehicleinfo), carTypeAndLength.toString()));
		// 车位置，所在地区的名称
		viewHolder.vehicleloc_tv.setText(String.format(mContext.getResources()
				.getString(R.string.vehicleloc), driverVo.getCarAddress()));
		// 车辆距离
		viewHolder.vehicledistance_tv.setText(String.format(mContext
				.getResources().getString(R.string.vehicledistance),
				driverVo.getDistanceLabel()));
		// 交易数和好评率
		viewHolder.tradingcount_tv.setText(String.format(mContext
				.getResources().getString(R.string.tradingcountandhighpraise),
				driverVo.getSuccessCount(), driverVo.getHighPraiseRate()));

		return convertView;
	}

	// 联系、收藏和外包事件监听
	class OnMyClickListener implements View.OnClickListener {

		/**
		 * Position and holder are captured at bind time and used when the click fires.
		 */
		private ViewHolder viewHolder;
		private int position;

		public OnMyClickListener(int position, ViewHolder viewHolder) {
			this.position = position;
			this.viewHolder = viewHolder;
		}

		@Override
		public void onClick(View v) {
			// 检查登录和认证
			if (UniversalUtil.getInstance()
					.hasNeedLogin(mContext, true)
					|| UniversalUtil.getInstance().hasNeedAuthentication(
							mContext)) {
				return;
			}
			switch (v.getId()) {
			case R.id.contacthim:
				// 联系他-拨打电话
				String phoneNumber = vehicles.get(position).getPhone();

				// ACTION_CALL places the call directly instead of opening the dialer with the
				// number.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNumber));
				mContext.startActivity(intent);
				break;
			case R.id.collectionlayout:
				// 列表项收藏
				doIncomeGarageRequest(position, viewHolder);
				break;
			case R.id.givehimsubcontracting:
				// 列表项外包给他--托运单
				Intent delivery = new Intent(mContext, DeliveryActivity.class);
				delivery.putExtra("location", "AccurateFindCar");
				// The DriverVo is passed as a Serializable extra, and "location" is set to
				// "AccurateFindCar" for DeliveryActivity.
				delivery.putExtra("driver", (Serializable)vehicles.get(position));
				mContext.startActivity(delivery);
				mContext.overridePendingTransition(R.anim.slide_right_in,
						R.anim.fixed);
				break;
			default:
				break;
			}
		}
	}
	
	/** 加入联系人并收藏的Request */
	private void doIncomeGarageRequest(int position,final ViewHolder viewHolder) {
		MebContactsAddRequest contactsAddRequest = new MebContactsAddRequest(12,
				UniversalUtil.getInstance().getLoginToken(mContext),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(mContext));
		MebContactsVo contactsVo = new MebContactsVo();
		//设置成为联系人的帐号Id
		String accountType = UniversalUtil.getInstance().getAccountType(mContext);
		String user = UniversalUtil.getInstance().getUser(mContext);
		// The contact's owner id stays null when the account type is neither "2" nor "3".
		Integer accountId = null;
		if("2".equals(accountType)){
			MebConsignerVo vo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
			accountId = vo.getMebAcc().getId();
		}else if("3".equals(accountType)){
			MebInfoVo vo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
			accountId = vo.getMebAcc().getId();
		}
		contactsVo.setMebAccId(accountId);
		
		// Declared final so the reply callback can mark this same DriverVo as collected.
		final DriverVo driver = vehicles.get(position);
		contactsVo.setMobile(driver.getPhone());
		contactsVo.setName(driver.getDriverName());
		contactsVo.setToMebAccId(driver.getDriverAccountId());
		contactsVo.setType(driver.getDriverAccountType());
		
		//标记为收藏
		contactsVo.setIsCollect("1");
		//设置联系人VO
		contactsAddRequest.setMebContactsVo(contactsVo);
		// 网络请求
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(mContext, contactsAddRequest,
				MebContactsAddReply.class, "/mobile/mmebCont/addContacts.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void successRequest(AbstractReply abstractReply) {
						MebContactsAddReply contactsAddReply = (MebContactsAddReply) abstractReply;
						String returnCode = contactsAddReply.getReturnCode();
						// Only "0000" counts as success. The holder is updated directly and the
						// record is marked, so getView shows the collected state on later binds.
						if (TextUtils.equals("0000",
								returnCode)) {
							viewHolder.collectionlayout.setClickable(false);
							viewHolder.collectioniv.setImageResource(R.drawable.collect_selected);
							viewHolder.collectiontv.setText("已收藏");
							driver.setIsCollect("1");
						} else if (TextUtils.equals(returnCode,
								"5555")) {
						} else {
							// Any other code shows the text mapped from the return code.
							MebContactsReturnCode mebContactsReturnCode = new MebContactsReturnCode();
							String message = mebContactsReturnCode.messageMap.get(returnCode);
							UniversalUtil.getInstance().showToast(message,
									mContext);
						}
					}

					@Override
					public void failureRequest() {
						// The failure toast uses the application context rather than the activity.
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance.getApplicationContext());
					}

					@Override
					public void beforeTask() {

					}
				});

	}
	
	
	
}
