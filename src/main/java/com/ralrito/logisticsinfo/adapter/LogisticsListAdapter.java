/*
 * Binds a list of MebInfoVo members to rows that show a name, a verified label and a separator.
 * Each row's detail area, contact button and carriage button go through one click listener, which
 * acts only after the UniversalUtil login and authentication checks both return false. A detail
 * tap builds a dialog with the member's picture, counters and a nested MyRouteAdapter of run
 * lines. That dialog's confirm button cancels whatever logisticsDialog holds, so it relies on
 * showLogisticsDialog having set that field. A contact tap confirms and then starts a call, and a
 * carriage tap opens DeliveryActivity with the member as an extra.
 */
package com.ralrito.logisticsinfo.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.meb.mebacc.vo.MebRunLineVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.home.activity.DeliveryActivity;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.CustomDialog;
import com.ralrito.logisticsinfo.view.SelectDialog;

import java.io.Serializable;
import java.util.List;

public class LogisticsListAdapter extends BaseAdapter {
	private Activity activity;
	private List<MebInfoVo> logisticsList;
	/**
	 * Holds the most recently shown detail dialog so the confirm button can cancel it; each
	 * showLogisticsDialog call replaces it, and it is null until the first one.
	 */
	private SelectDialog logisticsDialog;
	private ImageLoader imageLoader;
	private DisplayImageOptions headPicOptions;

	public LogisticsListAdapter(Activity activity, List<MebInfoVo> logisticsList) {
		this.activity = activity;
		this.logisticsList = logisticsList;
		imageLoader = BaseApplication.instance.getImageLoader();
		// Loading, failure and empty-URI states all show the same portrait placeholder, and loaded
		// pictures are drawn with a corner radius of 100 and cached in memory and on disk.
		headPicOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.hadportrait)
				.showImageOnFail(R.drawable.hadportrait)
				.showImageOnLoading(R.drawable.hadportrait)
				.displayer(new RoundedBitmapDisplayer(100))
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows.
		return logisticsList == null ? 0 : logisticsList.size();
	}

	@Override
	public Object getItem(int position) {
		return logisticsList == null ? null : logisticsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id belongs to a slot in the list rather than to a
		// member.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// Each row is inflated once and its child views are cached in a ViewHolder tag, which
		// recycled rows reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.logisticslist_item, null);
			viewHolder = new ViewHolder();
			viewHolder.logisticsdetail = (RelativeLayout) convertView
					.findViewById(R.id.logisticsdetail);
			viewHolder.logisticsname = (TextView) convertView
					.findViewById(R.id.logisticsname);
			viewHolder.isChecked = (TextView) convertView
					.findViewById(R.id.isChecked);
			viewHolder.constact = (Button) convertView
					.findViewById(R.id.constact);
			viewHolder.specifycarriage = (Button) convertView
					.findViewById(R.id.specifycarriage);
			viewHolder.margin = convertView.findViewById(R.id.margin);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Listeners are set again on every bind because a recycled row would otherwise keep the
		// position it was first bound for.
		viewHolder.logisticsdetail
				.setOnClickListener(new OnMyClickListener(position));
		viewHolder.constact.setOnClickListener(new OnMyClickListener(position));
		viewHolder.specifycarriage
				.setOnClickListener(new OnMyClickListener(position));
		// getCount returns 0 for a null list, so getView only reaches this lookup when the list
		// exists.
		MebInfoVo mebInfoVo = logisticsList.get(position);
		viewHolder.logisticsname.setText(mebInfoVo.getName());
		// Only a checkFlag of exactly "1" shows the verified label; null or any other value hides
		// it.
		if ("1".equals(mebInfoVo.getCheckFlag())) {
			viewHolder.isChecked.setVisibility(View.VISIBLE);
		} else {
			viewHolder.isChecked.setVisibility(View.GONE);
		}
		// The separator is hidden on the last row only; with 3 members, rows 0 and 1 show it and
		// row 2 does not.
		if (position == logisticsList.size() - 1) {
			viewHolder.margin.setVisibility(View.GONE);
		} else {
			viewHolder.margin.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Inflates a fresh detail layout on each call, fills it from the member at position and shows
	 * it as a centred SelectDialog that touches outside cannot dismiss, so the confirm button is
	 * the way to close it.
	 */
	private void showLogisticsDialog(int position) {
		View logisticsView = LayoutInflater.from(activity).inflate(
				R.layout.logisticsdetail, null);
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
		makesure.setOnClickListener(new OnMyClickListener(position));
		MebInfoVo mebInfoVo = logisticsList.get(position);
		// The picture URL is the image prefix, the member's path and the file name joined with no
		// separator.
		String headPicPath = Constant.IMG_PARH
				+ mebInfoVo.getHeadPicPath() + mebInfoVo.getHeadPicName();
		if ("1".equals(mebInfoVo.getCheckFlag())) {
			checkFlag.setVisibility(View.VISIBLE);
		} else {
			checkFlag.setVisibility(View.GONE);
		}
		imageLoader.displayImage(headPicPath, logisticslogo, headPicOptions);
		publisher.setText(mebInfoVo.getName());
		publishername.setText(mebInfoVo.getNameReal());
		service.setText(mebInfoVo.getServices());
		// Each counter is placed into a string resource with String.format, and the counts are
		// passed as strings, so the resource's placeholder must accept a String.
		successdeliverytimes.setText(String.format(activity.getResources()
				.getString(R.string.successdeliverytimes), String
				.valueOf(mebInfoVo.getOrderEndCount())));
		rate.setText(String.format(activity.getResources().getString(
				R.string.rate), mebInfoVo.findHighPraiseRateStr()));
		complaintstimes.setText(String.format(activity.getResources()
				.getString(R.string.complaintstimes), String
				.valueOf(mebInfoVo.getComplaintNums())));
		List<MebRunLineVo> mebRunLineList = mebInfoVo.getMebRunLineList();
		// More than two run lines fix the list height at 150 pixels so it scrolls inside the
		// dialog. Two or fewer let it wrap its content. For example, 3 lines give a height of 150.
		if (mebRunLineList.size() > 2) {
			linelist.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 150));
		} else {
			linelist.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		// The "logisticsdetail" type makes MyRouteAdapter number each line and hide its arrow.
		linelist.setAdapter(new MyRouteAdapter(mebRunLineList, activity,
				"logisticsdetail"));
		logisticsDialog = new SelectDialog(activity, logisticsView,
				Gravity.CENTER, false);
		logisticsDialog.setCanceledOnTouchOutside(false);
		logisticsDialog.show();
	}

	class ViewHolder {
		RelativeLayout logisticsdetail;
		TextView logisticsname;
		TextView isChecked;
		Button constact;
		Button specifycarriage;
		View margin;
	}

	/**
	 * Serves every clickable view in both the rows and the detail dialog, choosing an action by
	 * view id; the position is fixed when the listener is created.
	 */
	class OnMyClickListener implements View.OnClickListener {
		private int position;

		public OnMyClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// When either check returns true, the click is ignored here.
			if (!UniversalUtil.getInstance().hasNeedLogin(activity, true)
					&& !UniversalUtil.getInstance().hasNeedAuthentication(
							activity)) {
				Intent intent;
				switch (v.getId()) {
				case R.id.logisticsdetail:// 物流公司详情
					showLogisticsDialog(position);
					break;
				// The confirm button uses this same listener, so closing the dialog also goes
				// through the login and authentication checks.
				case R.id.makesure:
					logisticsDialog.cancel();
					break;
				case R.id.constact:
					// phone is final because the positive-button listener reads it later, when it
					// builds the tel: URI.
					final String phone = logisticsList.get(position).getPhone();
					String name = logisticsList.get(position).getNameReal();
					final CustomDialog.Builder builder = new CustomDialog.Builder(
							activity);
					// Html.fromHtml turns the <br> into a line break and toString drops the
					// markup, which leaves a two-line plain message with the contact name and
					// phone.
					builder.setTitle("联系他")
							.setMessage(
									Html.fromHtml(
											"联系人：" + name + "<br>联系电话：" + phone)
											.toString())
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.cancel();
											// ACTION_CALL places the call directly instead of
											// opening the dialer, which Android allows only with
											// the CALL_PHONE permission.
											Intent intent = new Intent(
													Intent.ACTION_CALL, Uri
															.parse("tel:" + phone));
											activity.startActivity(intent);
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.cancel();
										}
									}).create().show();
					break;
				case R.id.specifycarriage:
					// A null entry shows a data-error toast instead of opening the delivery
					// screen.
					if (logisticsList.get(position) != null) {
						intent = new Intent(activity, DeliveryActivity.class);
						intent.putExtra("location", "LookingForLogistics");
						// The cast to Serializable lets the whole member travel as an extra; it
						// throws at runtime if MebInfoVo does not implement Serializable.
						intent.putExtra("mebInfoVo", (Serializable)logisticsList.get(position));
						activity.startActivity(intent);
						// The new screen slides in from the right while the current one stays in
						// place.
						activity.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
					} else {
						UniversalUtil.getInstance().showToast("数据异常", activity);
					}
					break;

				}
			}
		}

	}
}
