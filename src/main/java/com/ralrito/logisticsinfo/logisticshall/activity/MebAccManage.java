/*
 * Fetches a member's account details by id and shows them in a centred dialog that a touch outside
 * does not close. Both public methods post the id to findDetails.do with the same tokens.
 * getMebConsignerVo shows the consigner from the reply, while getMebInfoVo shows the logistics
 * member if one is present and otherwise the driver. Each of the three private show methods
 * rebuilds the image options, inflates a new logisticsdetail view, fills it and hides the rows its
 * variant does not use. Each dialog is kept in a static field that its OK button reads, and
 * because all state is static, every call shares it.
 */
package com.ralrito.logisticsinfo.logisticshall.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.reply.MebAccReply;
import com.ralrito.client.business.meb.mebacc.request.MebAccRequest;
import com.ralrito.client.business.meb.mebacc.vo.MebAccVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebDriverVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.meb.mebacc.vo.MebRunLineVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.MyRouteAdapter;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.SelectDialog;

import java.util.List;

public class MebAccManage {
	/**
	 * Each OK button listener reads its field at click time, so it cancels the dialog of that kind
	 * that was created most recently.
	 */
	private static SelectDialog mebInfoDialog;/**物流信息*/
	private static SelectDialog mebPkInfoDialog;/**物主信息*/
	private static SelectDialog mebDriverVoDialog;/**货主司机信息*/

	/**
	 * Reassigned on every dialog show, so they hold whatever the last show set.
	 */
	private static ImageLoader imageLoader;
	private static DisplayImageOptions options;/** 用于显示图片的显示设置 */

	/**
	 * These start as empty objects and are overwritten by each successful reply, possibly with
	 * null.
	 */
	private static MebConsignerVo consignerVo = new MebConsignerVo();
	private static MebInfoVo infoVo = new MebInfoVo();
	private static MebDriverVo mebDriverVo = new MebDriverVo();
	/**
	 * 通过ID获取个人信息
	 * 
	 * @param id
	 */
	public static void getMebConsignerVo(final Context context, Integer id,
			final Activity mActivity) {

		// 获取个人信息
		MebAccRequest mebAccRequest = new MebAccRequest(12, UniversalUtil
				.getInstance().getLoginToken(context), UniversalUtil
				.getInstance().getUmengToken(), UniversalUtil.getInstance()
				.getAccount(context));

		// The request carries only the id; the reply decides which kind of member comes back.
		MebAccVo vo = new MebAccVo();
		// ID
		vo.setId(id);

		mebAccRequest.setMebAccVo(vo);

		HttpRequest httpRequest = new HttpRequest();
		// Same endpoint as getMebInfoVo; the two methods differ only in which part of the reply
		// they show.
		httpRequest.sendRequest(context, mebAccRequest, MebAccReply.class,
				"/mobile/mebacc/findDetails.do", new HttpAsyncTask.TaskCallBack() {

					@Override
					public void successRequest(AbstractReply reply) {
						MebAccReply mebAccReply = (MebAccReply) reply;
						String code = mebAccReply.getReturnCode();
						//添加回执判断
						if (TextUtils.equals("0000", code)) { //物主
							consignerVo = mebAccReply.getMebConsignerVo();
							// A null consigner shows nothing, and the isFinishing check keeps the
							// dialog from being shown for an activity that is closing.
							if (consignerVo != null && !mActivity.isFinishing()) {
								showMebInfoDialog(mActivity, consignerVo);
							}
						} else if ("23_15".equals(code)) {
							// The toast uses the application context, so it does not depend on
							// mActivity.
							UniversalUtil.getInstance().showToast("此账号已注销",
									BaseApplication.instance
											.getApplicationContext());
						}
					}

					@Override
					public void failureRequest() {
					}

					@Override
					public void beforeTask() {
					}
				});
	}
	/**
	 * 通过ID获取个人信息
	 * 
	 * @param id
	 */
	public static void getMebInfoVo(final Context context, Integer id,
			final Activity mActivity) {

		// 获取个人信息
		MebAccRequest mebAccRequest = new MebAccRequest(12, UniversalUtil
				.getInstance().getLoginToken(context), UniversalUtil
				.getInstance().getUmengToken(), UniversalUtil.getInstance()
				.getAccount(context));

		MebAccVo vo = new MebAccVo();
		// ID
		vo.setId(id);

		mebAccRequest.setMebAccVo(vo);

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(context, mebAccRequest, MebAccReply.class,
				"/mobile/mebacc/findDetails.do", new HttpAsyncTask.TaskCallBack() {

					@Override
					public void successRequest(AbstractReply reply) {
						MebAccReply mebAccReply = (MebAccReply) reply;
						String code = mebAccReply.getReturnCode();
						//添加回执判断
						if (TextUtils.equals("0000", code)) {// 物流
							// Both parts of the reply are stored in the static fields even when
							// only one of them is shown.
							infoVo = mebAccReply.getMebInfoVo();
							mebDriverVo = mebAccReply.getMebDriverVo();//货主司机
							// The logistics dialog takes priority: a reply with both a MebInfoVo
							// and a MebDriverVo shows only the logistics one. The driver dialog
							// appears only when MebInfoVo is null, and with both null nothing is
							// shown.
							if (infoVo != null) {
								showMebInfoDialog(mActivity, infoVo);
							} else if (mebDriverVo != null) {
								showMebDriverVoDialog(mActivity, mebDriverVo);
							}
						} else if ("23_15".equals(code)) {
							UniversalUtil.getInstance().showToast("此账号已注销",
									BaseApplication.instance
											.getApplicationContext());
						}

					}

					@Override
					public void failureRequest() {
					}

					@Override
					public void beforeTask() {
					}
				});
	}

	/**
	 * 显示物流信息的Dialog
	 * */
	private static void showMebInfoDialog(Activity mContext, MebInfoVo infoVo) {
		imageLoader = BaseApplication.instance.getImageLoader();
		// The empty-URI, failure and loading cases all show hadportrait.
		// RoundedBitmapDisplayer(100) rounds the corners with a 100 pixel radius,
		// resetViewBeforeLoading clears the old image first, and results are cached in memory and
		// on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.hadportrait)
				.showImageOnFail(R.drawable.hadportrait)
				.showImageOnLoading(R.drawable.hadportrait)
				.displayer(new RoundedBitmapDisplayer(100))
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).build();

		// A new view is inflated for every dialog, so the views found below belong to this dialog
		// alone.
		View logisticsView = LayoutInflater.from(mContext).inflate(
				R.layout.logisticsdetail, null);

		/**
		 * 获取词条形框中的内容
		 * */

		ImageView logisticslogo = (ImageView) logisticsView
				.findViewById(R.id.logisticslogo);
		ImageView checkFlag = (ImageView) logisticsView
				.findViewById(R.id.checkFlag);
		TextView publishername = (TextView) logisticsView
				.findViewById(R.id.publishername);

		TextView publisher = (TextView) logisticsView
				.findViewById(R.id.publisher);

		TextView service = (TextView) logisticsView.findViewById(R.id.service);
		TextView successdeliverytimes = (TextView) logisticsView
				.findViewById(R.id.successdeliverytimes);
		TextView rate = (TextView) logisticsView.findViewById(R.id.rate);
		TextView complaintstimes = (TextView) logisticsView
				.findViewById(R.id.complaintstimes);

		ListView linelist = (ListView) logisticsView
				.findViewById(R.id.linelist);
		Button makesure = (Button) logisticsView.findViewById(R.id.makesure);
		// Closes through the static mebInfoDialog, which is assigned further down before show is
		// called.
		makesure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mebInfoDialog.cancel();
			}
		});

		MebInfoVo mebInfoVo = infoVo;

		// Built by plain concatenation: with a path of "head/" and a name of "a.png", the URL is
		// Constant.IMG_PARH followed by "head/a.png". A null part becomes the text "null" in the
		// URL.
		String headPicPath = Constant.IMG_PARH
				+ mebInfoVo.getHeadPicPath() + mebInfoVo.getHeadPicName();
		// "1".equals is null-safe; any value other than "1", including null, hides the mark.
		if ("1".equals(mebInfoVo.getCheckFlag())) {// 显示认证标志
			checkFlag.setVisibility(View.VISIBLE);
		} else {
			checkFlag.setVisibility(View.GONE);
		}
		imageLoader.displayImage(headPicPath, logisticslogo, options);
		// publisher shows the display name and publishername shows the real name.
		publisher.setText(mebInfoVo.getName());
		publishername.setText(mebInfoVo.getNameReal());
		service.setText(mebInfoVo.getServicesLabel());
		// Each count is turned into text with String.valueOf and inserted into its format string
		// resource.
		successdeliverytimes.setText(String.format(mContext.getResources()
				.getString(R.string.successdeliverytimes),
				String.valueOf(mebInfoVo.getOrderEndCount())));
		rate.setText(String.format(mContext.getResources().getString(
				R.string.rate), mebInfoVo.findHighPraiseRateStr()));
		complaintstimes.setText(String.format(mContext.getResources()
				.getString(R.string.complaintstimes),
				String.valueOf(mebInfoVo.getComplaintNums())));
		List<MebRunLineVo> mebRunLineList = mebInfoVo.getMebRunLineList();
		if (mebRunLineList != null) {
			// More than two routes fixes the list at 150 pixels high, so three routes give 150
			// while two wrap their content. A null list leaves the ListView with its layout
			// defaults and no adapter.
			if (2 < mebRunLineList.size()) {
				linelist.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 150));
			} else {
				linelist.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			linelist.setAdapter(new MyRouteAdapter(mebRunLineList, mContext,
					"logisticsdetail"));
		}

		mebInfoDialog = new SelectDialog(mContext, logisticsView,
				Gravity.CENTER, false);
		// Touches outside do not close the dialog; the OK button cancels it.
		mebInfoDialog.setCanceledOnTouchOutside(false);
		mebInfoDialog.show();
	}

	/**
	 * 显示物主信息的Dialog
	 * */

	private static void showMebInfoDialog(Activity mContext,
			MebConsignerVo mebConsignerVo) {
		imageLoader = BaseApplication.instance.getImageLoader();
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.hadportrait)
				.showImageOnFail(R.drawable.hadportrait)
				.showImageOnLoading(R.drawable.hadportrait)
				.displayer(new RoundedBitmapDisplayer(100))
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).build();

		View logisticsView = LayoutInflater.from(mContext).inflate(
				R.layout.logisticsdetail, null);

		/**
		 * 获取词条形框中的内容
		 * */

		ImageView logisticslogo = (ImageView) logisticsView
				.findViewById(R.id.logisticslogo);
		ImageView checkFlag = (ImageView) logisticsView
				.findViewById(R.id.checkFlag);
		TextView publishername = (TextView) logisticsView
				.findViewById(R.id.publishername);

		TextView publisher = (TextView) logisticsView
				.findViewById(R.id.publisher);

		TextView service = (TextView) logisticsView.findViewById(R.id.service);
		TextView successdeliverytimes = (TextView) logisticsView
				.findViewById(R.id.successdeliverytimes);
		TextView rate = (TextView) logisticsView.findViewById(R.id.rate);
		TextView complaintstimes = (TextView) logisticsView
				.findViewById(R.id.complaintstimes);

		LinearLayout linelist_ly = (LinearLayout) logisticsView
				.findViewById(R.id.linelist_ly);
		TextView serve_tv = (TextView) logisticsView
				.findViewById(R.id.serve_tv);
		// The consigner variant relabels the service row to "常发货物：" and hides the route section,
		// so no route list is filled.
		serve_tv.setText("常发货物：");
		linelist_ly.setVisibility(View.GONE);

		Button makesure = (Button) logisticsView.findViewById(R.id.makesure);
		makesure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mebPkInfoDialog.cancel();
			}
		});

		MebConsignerVo mebInfoVo = mebConsignerVo;

		String headPicPath = Constant.IMG_PARH
				+ mebInfoVo.getHeadPicPath() + mebInfoVo.getHeadPicName();
		if ("1".equals(mebInfoVo.getCheckFlag())) {// 显示认证标志
			checkFlag.setVisibility(View.VISIBLE);
		} else {
			checkFlag.setVisibility(View.GONE);
		}
		imageLoader.displayImage(headPicPath, logisticslogo, options);
		publisher.setText(mebInfoVo.getName());
		// For a consigner, publishername shows the shop name and the service row shows the goods
		// sent often.
		publishername.setText(mebInfoVo.getShopName());
		service.setText(mebInfoVo.getGoodsSendOften());
		successdeliverytimes.setText(String.format(mContext.getResources()
				.getString(R.string.successdeliverytimes),
				String.valueOf(mebInfoVo.getOrderEndCount())));
		rate.setText(String.format(mContext.getResources().getString(
				R.string.rate), mebInfoVo.findHighPraiseRateStr()));
		complaintstimes.setText(String.format(mContext.getResources()
				.getString(R.string.complaintstimes),
				String.valueOf(mebInfoVo.getComplaintNums())));

		// Kept in mebPkInfoDialog, the field that the OK listener above cancels.
		mebPkInfoDialog = new SelectDialog(mContext, logisticsView,
				Gravity.CENTER, false);
		mebPkInfoDialog.setCanceledOnTouchOutside(false);
		mebPkInfoDialog.show();
	}

	/**
	 * 显示货主司机信息的Dialog
	 * */
	private static void showMebDriverVoDialog(Activity mContext, MebDriverVo driverVo) {
		imageLoader = BaseApplication.instance.getImageLoader();
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.hadportrait)
				.showImageOnFail(R.drawable.hadportrait)
				.showImageOnLoading(R.drawable.hadportrait)
				.displayer(new RoundedBitmapDisplayer(100))
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).build();

		View logisticsView = LayoutInflater.from(mContext).inflate(
				R.layout.logisticsdetail, null);

		/**
		 * 获取词条形框中的内容
		 * */

		ImageView logisticslogo = (ImageView) logisticsView
				.findViewById(R.id.logisticslogo);
		ImageView checkFlag = (ImageView) logisticsView
				.findViewById(R.id.checkFlag);
		TextView publishername = (TextView) logisticsView
				.findViewById(R.id.publishername);

		TextView publisher = (TextView) logisticsView
				.findViewById(R.id.publisher);

		TextView service = (TextView) logisticsView.findViewById(R.id.service);
		TextView successdeliverytimes = (TextView) logisticsView
				.findViewById(R.id.successdeliverytimes);
		TextView rate = (TextView) logisticsView.findViewById(R.id.rate);
		TextView complaintstimes = (TextView) logisticsView
				.findViewById(R.id.complaintstimes);

		ListView linelist = (ListView) logisticsView
				.findViewById(R.id.linelist);
		
		LinearLayout serve_ly = (LinearLayout) logisticsView
				.findViewById(R.id.serve_ly);
		LinearLayout linelist_ly = (LinearLayout) logisticsView
				.findViewById(R.id.linelist_ly);
		// The driver variant hides both the route container and the service row, and never sets
		// the service text.
		linelist_ly.setVisibility(View.GONE);
		serve_ly.setVisibility(View.GONE);
		Button makesure = (Button) logisticsView.findViewById(R.id.makesure);
		makesure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mebDriverVoDialog.cancel();
			}
		});

		MebDriverVo mebDriverVo = driverVo;

		String headPicPath = Constant.IMG_PARH
				+ mebDriverVo.getHeadPicPath() + mebDriverVo.getHeadPicName();
		if ("1".equals(mebDriverVo.getCheckFlag())) {// 显示认证标志
			checkFlag.setVisibility(View.VISIBLE);
		} else {
			checkFlag.setVisibility(View.GONE);
		}
		imageLoader.displayImage(headPicPath, logisticslogo, options);
		// publisher shows the car type name and publishername shows the driver's name.
		publisher.setText(mebDriverVo.getCarTypeName());
		publishername.setText(mebDriverVo.getName());
		successdeliverytimes.setText(String.format(mContext.getResources()
				.getString(R.string.successdeliverytimes),
				String.valueOf(mebDriverVo.getOrderEndCount())));
		rate.setText(String.format(mContext.getResources().getString(
				R.string.rate), mebDriverVo.findHighPraiseRateStr()));
		complaintstimes.setText(String.format(mContext.getResources()
				.getString(R.string.complaintstimes),
				String.valueOf(mebDriverVo.getComplaintNums())));
		List<MebRunLineVo> mebRunLineList = mebDriverVo.getMebRunLineList();
		if (mebRunLineList != null) {
			// Same height rule as the logistics dialog: over two routes gives a fixed 150 pixels,
			// otherwise the list wraps its content.
			if (2 < mebRunLineList.size()) {
				linelist.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 150));
			} else {
				linelist.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			linelist.setAdapter(new MyRouteAdapter(mebRunLineList, mContext,
					"logisticsdetail"));
		}
		
		// Stored in mebDriverVoDialog before show, so the OK listener above can cancel it.
		mebDriverVoDialog = new SelectDialog(mContext, logisticsView,
				Gravity.CENTER, false);
		mebDriverVoDialog.setCanceledOnTouchOutside(false);
		mebDriverVoDialog.show();
	}
}
