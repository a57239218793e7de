/*
 * Binds a list of FindGoodsVo goods postings to ListView rows and runs two server actions from
 * them. getView fills each recycled row through a ViewHolder and picks the publisher's name and
 * verification badges by account type "2" or "3". It also attaches an OnMyClickListener to the
 * grab button and to the publisher name. A click must pass the login and authentication checks,
 * and then either sends an AddRobRequest through doOrderRequest or opens the publisher dialog in
 * showLogisticsDialog, whose collect control sends a contact request through doCollectRequest.
 * Successful replies write isRob or isCollect back onto the same FindGoodsVo, so later binds and
 * dialogs show the new state.
 */
package com.ralrito.logisticsinfo.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.ralrito.client.business.match.goods.reply.AddRobReply;
import com.ralrito.client.business.match.goods.request.AddRobRequest;
import com.ralrito.client.business.match.goods.returncode.AddRobReturnCode;
import com.ralrito.client.business.match.goods.vo.FindGoodsVo;
import com.ralrito.client.business.meb.contacts.reply.MebContactsAddReply;
import com.ralrito.client.business.meb.contacts.request.MebContactsAddRequest;
import com.ralrito.client.business.meb.contacts.returncode.MebContactsReturnCode;
import com.ralrito.client.business.meb.contacts.vo.MebContactsVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.LoadingDialog;
import com.ralrito.logisticsinfo.view.SelectDialog;

import java.util.List;

public class DistributionAdapter extends BaseAdapter
{
	/**
	 * Kept as the reference passed in, not copied; getCount, getView and the request methods all
	 * index into this same list by position.
	 */
	private List<FindGoodsVo> distributions;

	private Activity mContext;
	
	private LayoutInflater inflater;
	
	private ImageLoader imageLoader;
	
	/**
	 * Created once and shared by every grab request: beforeTask shows it, and both success and
	 * failure cancel it.
	 */
	private LoadingDialog loadingDialog;
	
	/**
	 * For the publisher's head picture: hadportrait stands in while loading, on failure and for an
	 * empty URI, and RoundedBitmapDisplayer(100) rounds the corners. Resetting before load keeps a
	 * reused ImageView from showing an older picture.
	 */
	private DisplayImageOptions headPicOptions;
	
	/**
	 * Same caching as headPicOptions but without rounding, with default_logo as the placeholder;
	 * used for the license and shop pictures.
	 */
	private DisplayImageOptions checkOptions;
	
	/**
	 * Points only to the most recently opened dialog; the makesure case in OnMyClickListener
	 * cancels whatever this holds.
	 */
	private SelectDialog logisticsDialog;

	/**
	 * Builds the inflater, the loading dialog and both image option sets once, and takes the
	 * shared ImageLoader from BaseApplication.instance.
	 */
	public DistributionAdapter(Activity context, List<FindGoodsVo> distributions)
	{
		this.distributions = distributions;
		this.mContext = context;
		this.inflater = LayoutInflater.from(mContext);
		this.imageLoader = BaseApplication.instance.getImageLoader();
		this.loadingDialog = new LoadingDialog(mContext, R.string.netloading);
		this.headPicOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.hadportrait)
				.showImageOnFail(R.drawable.hadportrait)
				.showImageOnLoading(R.drawable.hadportrait)
				.displayer(new RoundedBitmapDisplayer(100))
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).build();
		this.checkOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_logo)
				.showImageOnFail(R.drawable.default_logo)
				.showImageOnLoading(R.drawable.default_logo)
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the list view does not call getView, which indexes the
		// list without a null check.
		return distributions == null ? 0 : distributions.size();
	}

	@Override
	public Object getItem(int position)
	{
		return distributions == null ? null : distributions.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row position doubles as the id, so ids shift whenever items move.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// Views are inflated and looked up only for a new row; a recycled row brings its
		// ViewHolder in its tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.distribution_item, null);
			holder = new ViewHolder();
			holder.date_tv = (TextView) convertView.findViewById(R.id.date);
			holder.vehicletype_tv = (TextView) convertView.findViewById(R.id.vehicletype);
			holder.goodsweight_tv = (TextView) convertView.findViewById(R.id.goodsweight);
			holder.location = (TextView) convertView.findViewById(R.id.location);
			holder.kilometers_tv = (TextView) convertView.findViewById(R.id.kilometers);
			holder.remark_tv = (TextView) convertView.findViewById(R.id.remark);
			holder.logistics_tv = (TextView) convertView.findViewById(R.id.logistics);
			holder.checkFlag = (ImageView) convertView.findViewById(R.id.checkflag);
			holder.checkBusFlag = (ImageView) convertView.findViewById(R.id.checkbusflag);
			holder.order_btn = (Button) convertView.findViewById(R.id.order);
			holder.margin = convertView.findViewById(R.id.margin);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// New listeners on every bind replace those for the row's earlier position, so a click
		// acts on the position now shown.
		holder.order_btn.setOnClickListener(new OnMyClickListener(position, holder));
		holder.logistics_tv.setOnClickListener(new OnMyClickListener(position, holder));
		
		FindGoodsVo findGoodsVo = distributions.get(position);
		
		// An isRob value other than "1" or "0" leaves the button as the recycled row last set it.
		if ("1".equals(findGoodsVo.getIsRob()))
		{
			
			holder.order_btn.setClickable(false);
			holder.order_btn.setText(R.string.hasbeenrobbed);
			holder.order_btn.setBackgroundResource(R.drawable.robbed_btn);
			holder.order_btn.setTextColor(mContext.getResources().getColor(R.color.black));
			
		} else if ("0".equals(findGoodsVo.getIsRob()))
		{
			
			holder.order_btn.setClickable(true);
			holder.order_btn.setText(R.string.grabsingle);
			holder.order_btn.setBackgroundResource(R.drawable.grabsingle_btn);
			holder.order_btn.setTextColor(mContext.getResources().getColor(R.color.white));
			
		}
		
		holder.date_tv.setText(findGoodsVo.getNeedCarTime());
		
		// The literal 不限 vehicle type shows empty text; any other type is formatted with the
		// needed length through vehicletypelabel.
		if ("不限".equals(findGoodsVo.getNeedCarType()))
		{
			holder.vehicletype_tv.setText("");
		} else
		{
			holder.vehicletype_tv.setText(String.format(mContext.getResources().getString(R.string.vehicletypelabel), findGoodsVo.getNeedCarType(), findGoodsVo.getNeedCarLength()));
		}
		
		holder.goodsweight_tv.setText(findGoodsVo.getGoodsTypeLabel());
		
		String startAddress = findGoodsVo.getStartAreaAddress();
		String endAddress = findGoodsVo.getEndAreaAddress();
		// String.valueOf and append both turn a null address into the text null. For example,
		// start A and end B render as A, two spaces, a red 至, two spaces, then B, parsed as HTML.
		holder.location.setText(Html.fromHtml(new StringBuilder(String.valueOf(startAddress)).append("  <font color=#cc0000>至</font>  ").append(endAddress).toString()));
		holder.kilometers_tv.setText(String.format(mContext.getResources().getString(R.string.kilometerslabel), findGoodsVo.getDistanceLabel(), findGoodsVo.getDistanceYouLabel()));
		
		if (TextUtils.isEmpty(findGoodsVo.getNeedDesc())) {
			holder.remark_tv.setVisibility(View.GONE);
		} else {
			holder.remark_tv.setVisibility(View.VISIBLE);
			holder.remark_tv.setText(String.format(mContext.getResources().getString(R.string.remarklabel), findGoodsVo.getNeedDesc()));
		}
		
		// Type "2" publishers use the Con fields and type "3" the Info fields; any other type
		// leaves the name empty and both badges as the recycled row had them.
		String accountType = findGoodsVo.getAccountType();
		String name = "";
		if ("2".equals(accountType)) {
			
			name = findGoodsVo.getConName();
			
			// A type "2" publisher has only one verification icon, so the vehicle badge a recycled
			// type "3" row showed is hidden.
			holder.checkBusFlag.setVisibility(View.GONE);
			if ("1".equals(findGoodsVo.getConCheckFlag())) {
				holder.checkFlag.setVisibility(View.VISIBLE);
			} else {
				holder.checkFlag.setVisibility(View.GONE);
			}
			
		} else if ("3".equals(accountType)) {
			
			name = findGoodsVo.getInfoName();
			
			// For type "3" both badges follow the single id check flag together.
			if ("1".equals(findGoodsVo.getInfoIdCheckFlag())) {
				holder.checkFlag.setVisibility(View.VISIBLE);
				holder.checkBusFlag.setVisibility(View.VISIBLE);
			} else {
				holder.checkFlag.setVisibility(View.GONE);
				holder.checkBusFlag.setVisibility(View.GONE);
			}
			
		}
		holder.logistics_tv.setText(name);
		
		// Only the last row hides its margin view; with five items, only position 4 does.
		if (position == distributions.size() - 1) {
			holder.margin.setVisibility(View.GONE);
		} else {
			holder.margin.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	/**
	 * Caches a row's child views so that rebinding a recycled row skips findViewById.
	 */
	class ViewHolder
	{
		private TextView 
								date_tv, 
								vehicletype_tv, 
								goodsweight_tv, 
								location, 
								kilometers_tv, 
								remark_tv, 
								logistics_tv;
		private ImageView checkFlag, checkBusFlag;
		private Button order_btn;
		private View margin;
	}
	
	/**
	 * Serves the row's grab button and name as well as the dialog's makesure button; the makesure
	 * button passes a null holder, since only the order case reads it.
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
			
			// The login check runs before the authentication check; if either returns true the
			// click is dropped, and this includes a click on makesure.
			boolean hasNeedLogin = UniversalUtil.getInstance().hasNeedLogin(mContext, true);
			if (hasNeedLogin) {
				return;
			}
			
			boolean hasNeedAuthentication = UniversalUtil.getInstance().hasNeedAuthentication(mContext);
			
			if (hasNeedAuthentication) {
				return;
			}
			
			switch(v.getId()) {
			
			case R.id.order: // 抢单
				doOrderRequest(position, holder);
				break;
				
			case R.id.logistics: // 物流圈
				showLogisticsDialog(position);
				break;
				
			case R.id.makesure: // 物流圈确定
				logisticsDialog.cancel();
				break;
			}
		}
	}
	
	/**
	 * Adds the posting's publisher as a collected contact of the logged-in user. The user's
	 * account id comes from the stored user string, which string2Bean parses into a MebConsignerVo
	 * for type "2" or a MebInfoVo for type "3"; for any other type the id stays null. The
	 * collection views passed in belong to the dialog that made the call.
	 */
	private void doCollectRequest(final int position, final LinearLayout collectionlayout, final ImageView collectioniv, final TextView collectiontv) {
		
		MebContactsAddRequest mebContactsAddRequest = new MebContactsAddRequest(12, 
				UniversalUtil.getInstance().getLoginToken(mContext), 
				UniversalUtil.getInstance().getUmengToken(), 
				UniversalUtil.getInstance().getAccount(mContext));
		
		MebContactsVo mebContactsVo = new MebContactsVo();
		
		String accountType = UniversalUtil.getInstance().getAccountType(mContext);
		
		String user = UniversalUtil.getInstance().getUser(mContext);
		Integer accountId = null;
		
		if ("2".equals(accountType)) {
			
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
			accountId = mebConsignerVo.getMebAcc().getId();
			
		} else if ("3".equals(accountType)) {
			
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
			accountId = mebInfoVo.getMebAcc().getId();
			
		}
		
		mebContactsVo.setMebAccId(accountId);
		
		final FindGoodsVo findGoodsVo = distributions.get(position);
		
		String name = "";
		// Only type "3" fills companyName, using the same info name; type "2" sends an empty
		// company name.
		String companyName = "";
		// The name fields follow the publisher's account type, as setType below does.
		if ("2".equals(findGoodsVo.getAccountType())) {
			
			name = findGoodsVo.getConName();
			
		} else if ("3".equals(findGoodsVo.getAccountType())) {
			
			name = findGoodsVo.getInfoName();
			companyName = findGoodsVo.getInfoName();
			
		}
		
		mebContactsVo.setName(name);
		mebContactsVo.setMobile(findGoodsVo.getPhone());
		mebContactsVo.setCompanyName(companyName);
		mebContactsVo.setIsCollect("1");
		// The contact points at the publisher's account and takes the publisher's type, not the
		// current user's.
		mebContactsVo.setToMebAccId(findGoodsVo.getAccountId());
		mebContactsVo.setType(findGoodsVo.getAccountType());
		
		mebContactsAddRequest.setMebContactsVo(mebContactsVo);
		
		HttpRequest httpRequest = new HttpRequest();
		
		httpRequest.sendRequest(mContext, mebContactsAddRequest, MebContactsAddReply.class, "/mobile/mmebCont/addContacts.do", new HttpAsyncTask.TaskCallBack() {
			
			@Override
			public void successRequest(AbstractReply result) {
				MebContactsAddReply mbContactsAddReply = (MebContactsAddReply)result;
				String returnCode = mbContactsAddReply.getReturnCode();
				
				// On 0000 the dialog's control stops taking clicks and the item is marked
				// collected, so the next showLogisticsDialog shows it as collected.
				if (TextUtils.equals("0000", returnCode)) {
					
					collectionlayout.setClickable(false);
					collectioniv.setImageResource(R.drawable.collect_selected);
					collectiontv.setText("已收藏");
					findGoodsVo.setIsCollect("1");
					
				} else if (TextUtils.equals(returnCode, "5555")) {
					
				} else {
					// Reached for codes other than 0000 and 5555; the message is looked up by
					// return code in the static messageMap and shown as a toast, while 5555 shows
					// nothing.
					new MebContactsReturnCode();
					String msg = MebContactsReturnCode.messageMap.get(returnCode);
					UniversalUtil.getInstance().showToast(msg, mContext);
				}
			}
			
			@Override
			public void failureRequest() {
				// This toast uses the application context rather than the Activity.
				UniversalUtil.getInstance().showToast(R.string.failurerequest, BaseApplication.instance.getApplicationContext());
			}

			// No loading dialog is shown for this request, unlike the grab request.
			@Override
			public void beforeTask() {
				// do nothing
			}
		});
		
	}
	
	/**
	 * Sends a grab request for the posting at position on behalf of the logged-in user, whose id
	 * and phone come from the stored user string as in doCollectRequest. The holder is the one
	 * captured when the button was clicked.
	 */
	private void doOrderRequest(int position, final ViewHolder holder) {
		
		AddRobRequest addRobRequest = new AddRobRequest(12, 
				UniversalUtil.getInstance().getLoginToken(mContext), 
				UniversalUtil.getInstance().getUmengToken(), 
				UniversalUtil.getInstance().getAccount(mContext));
		
		String accountType = UniversalUtil.getInstance().getAccountType(mContext);
		String user = UniversalUtil.getInstance().getUser(mContext);
		Integer accountId = null;
		String phone = "";
		
		if ("2".equals(accountType)) {
			
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
			accountId = mebConsignerVo.getMebAcc().getId();
			phone = mebConsignerVo.getPhone();
			
		} else if ("3".equals(accountType)) {
			
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
			accountId = mebInfoVo.getMebAcc().getId();
			phone = mebInfoVo.getPhone();
		}
		
		addRobRequest.setRobAccountId(accountId);
		addRobRequest.setPhone(phone);
		
		final FindGoodsVo findGoodsVo = distributions.get(position);
		
		addRobRequest.setAccountId(findGoodsVo.getAccountId());
		addRobRequest.setGoodsId(findGoodsVo.getId());
		addRobRequest.setGoodsNo(findGoodsVo.getGoodsNo());
		// The requester's own account type is sent, while accountId, goodsId and goodsNo identify
		// the posting's publisher and goods.
		addRobRequest.setRobAccountType(accountType);
		
		HttpRequest httpRequest = new HttpRequest();
		
		// beforeTask shows loadingDialog before the request runs; both callbacks below cancel it
		// first.
		httpRequest.sendRequest(mContext, addRobRequest, AddRobReply.class, "/mobile/needCar/addRob.do", new HttpAsyncTask.TaskCallBack() {
			
			@Override
			public void successRequest(AbstractReply result) {
				loadingDialog.cancel();
				
				AddRobReply addRobReply = (AddRobReply) result;
				if (addRobReply.checkSuccess()) {
					
					// A successful grab sets the application-wide isUpdateProfile flag.
					BaseApplication.instance.isUpdateProfile = true;
					
					holder.order_btn.setClickable(false);
					holder.order_btn.setText(R.string.hasbeenrobbed);
					holder.order_btn.setBackgroundResource(R.drawable.robbed_btn);
					holder.order_btn.setTextColor(mContext.getResources().getColor(R.color.black));
					
					// Writing isRob back keeps the robbed look when getView rebinds this item
					// later.
					findGoodsVo.setIsRob("1");
					
					UniversalUtil.getInstance().showToast(R.string.grabsinglesuccess, mContext);
					
				} else {
					new AddRobReturnCode();
					String returnCode = addRobReply.getReturnCode();
					// Code 5555 shows no toast; other codes map to a message through
					// AddRobReturnCode.messageMap.
					if (TextUtils.equals(returnCode, "5555")) {
						
					} else {
						String msg = AddRobReturnCode.messageMap.get(returnCode);
						UniversalUtil.getInstance().showToast(msg, mContext);
					}
				}
			}
			
			@Override
			public void failureRequest() {
				loadingDialog.cancel();
				UniversalUtil.getInstance().showToast(R.string.grabsinglefailure, mContext);
			}

			@Override
			public void beforeTask() {
				loadingDialog.show();
			}
		});
	}
	
	/**
	 * Builds a new publisher dialog from a freshly inflated layout on every call, fills it from
	 * the posting at position, and stores it in logisticsDialog before showing it.
	 */
	private void showLogisticsDialog(final int position) {
		
		View logisticsView = inflater.inflate(R.layout.logistics, null);
		ImageView logisticslogo = (ImageView) logisticsView.findViewById(R.id.logisticslogo);
		ImageView checkFlag = (ImageView) logisticsView.findViewById(R.id.checkflag);
		ImageView checkBusFlag = (ImageView) logisticsView.findViewById(R.id.checkbusflag);
		TextView publisher = (TextView) logisticsView.findViewById(R.id.publisher);
		
		final LinearLayout collectionlayout = (LinearLayout) logisticsView.findViewById(R.id.collectionlayout);
		final ImageView collectioniv = (ImageView) logisticsView.findViewById(R.id.collectioniv);
		final TextView collectiontv = (TextView) logisticsView.findViewById(R.id.collectiontv);
		// Each collect click sends a new request until a successful reply makes the control
		// unclickable.
		collectionlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doCollectRequest(position, collectionlayout, collectioniv, collectiontv);
			}
		});
		
		TextView logisticslevel = (TextView) logisticsView.findViewById(R.id.logisticslevel);
		TextView successdeliverytimes = (TextView) logisticsView.findViewById(R.id.successdeliverytimes);
		TextView rate = (TextView) logisticsView.findViewById(R.id.rate);
		TextView complaintstimes = (TextView) logisticsView.findViewById(R.id.complaintstimes);
		ImageView businesslogo = (ImageView) logisticsView.findViewById(R.id.businesslogo);
		ImageView storelogo = (ImageView) logisticsView.findViewById(R.id.storelogo);
		TextView storelable = (TextView) logisticsView.findViewById(R.id.storelable);
		
		String accounttype = distributions.get(position).getAccountType();
		// The label follows the publisher's type, as the pictures below do.
		if ("2".equals(accounttype)) {
			storelable.setText("门头照片");
		} else if ("3".equals(accounttype)) {
			storelable.setText("道路运输许可证");
		}
		
		Button makesure = (Button) logisticsView.findViewById(R.id.makesure);
		// A makesure click reaches the R.id.makesure case, which cancels logisticsDialog; that
		// field is assigned below, before the dialog is shown.
		makesure.setOnClickListener(new OnMyClickListener(position, null));
		
		FindGoodsVo findGoodsVo = distributions.get(position);
		String accountType = findGoodsVo.getAccountType();
		String publisherName = "";
		String licensePicPath = "";
		String shopPicPath = "";
		String headPicPath = "";
		
		if ("2".equals(accountType)) {
			
			publisherName = findGoodsVo.getConName();
			// Each picture URL is Constant.IMG_PARH followed by the stored path and file name;
			// type "3" reads its shop picture from the shop fields that have no Info prefix.
			licensePicPath = Constant.IMG_PARH + findGoodsVo.getConLicensePicPath() + findGoodsVo.getConLicensePicName();
			shopPicPath = Constant.IMG_PARH + findGoodsVo.getConShopPicPath() + findGoodsVo.getConSshopPicName();
			headPicPath = Constant.IMG_PARH + findGoodsVo.getConHeadPicPath() + findGoodsVo.getConHeadPicName();
			
			if ("1".equals(findGoodsVo.getConCheckFlag())) {
				checkFlag.setVisibility(View.VISIBLE);
			} else {
				checkFlag.setVisibility(View.GONE);
			}
			
		} else if ("3".equals(accountType)) {
			
			publisherName = findGoodsVo.getInfoName();
			licensePicPath = Constant.IMG_PARH + findGoodsVo.getInfoLicensePicPath() + findGoodsVo.getInfoLicensePicName();
			shopPicPath = Constant.IMG_PARH + findGoodsVo.getShopPicPath() + findGoodsVo.getShopPicName();
			headPicPath = Constant.IMG_PARH + findGoodsVo.getInfoHeadPicPath() + findGoodsVo.getInfoHeadPicName();
			
			if ("1".equals(findGoodsVo.getInfoIdCheckFlag())) {
				checkFlag.setVisibility(View.VISIBLE);
				checkBusFlag.setVisibility(View.VISIBLE);
			} else {
				checkFlag.setVisibility(View.GONE);
				checkBusFlag.setVisibility(View.GONE);
			}
			
		}
		
		// An isCollect value other than "1" or "0" leaves the collection views as the layout
		// defines them.
		if ("1".equals(findGoodsVo.getIsCollect())) {
			collectionlayout.setClickable(false);
			collectioniv.setImageResource(R.drawable.collect_selected);
			collectiontv.setText("已收藏");
		} else if ("0".equals(findGoodsVo.getIsCollect())) {
			collectionlayout.setClickable(true);
			collectioniv.setImageResource(R.drawable.collect_normal);
			collectiontv.setText("收藏");
		}
		// Loads asynchronously with the rounded head options, and the placeholder shows until the
		// picture arrives or if loading fails.
		imageLoader.displayImage(headPicPath, logisticslogo, headPicOptions);
		
		publisher.setText(String.format(mContext.getResources().getString(R.string.publisher), publisherName));
		
		logisticslevel.setText(findGoodsVo.getLevel());
		successdeliverytimes.setText(String.format(mContext.getResources().getString(R.string.successdeliverytimes), findGoodsVo.getSuccessCount()));
		rate.setText(String.format(mContext.getResources().getString(R.string.rate), findGoodsVo.getHighPraiseRate()));
		complaintstimes.setText(String.format(mContext.getResources().getString(R.string.complaintstimes), findGoodsVo.getBlackCount()));
		imageLoader.displayImage(licensePicPath, businesslogo, checkOptions);
		imageLoader.displayImage(shopPicPath, storelogo, checkOptions);
		
		logisticsDialog = new SelectDialog(mContext, logisticsView, Gravity.CENTER, false);
		logisticsDialog.show();
	}

}
