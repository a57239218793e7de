/*
 * Binds a list of RobDescVo entries into list rows and handles three taps per row. Each entry is
 * either a personal driver or a logistics company. getView fills a recycled row through ViewHolder
 * and attaches new OnMyClickListener instances that carry the row position. Tapping the header
 * opens the member's info through MebAccManage, and the call button dials the carrier. The assign
 * button asks for confirmation in a dialog, then assignedRunRequest posts the assignment and
 * relabels that row's button on success.
 */
package com.ralrito.logisticsinfo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.reply.AssignedRunReply;
import com.ralrito.client.business.match.goods.request.AssignedRunRequest;
import com.ralrito.client.business.match.goods.vo.RobDescVo;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.logisticshall.activity.MebAccManage;
import com.ralrito.logisticsinfo.logisticshall.activity.SingleDetailsActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.SharedPerferencesUtil;
import com.ralrito.logisticsinfo.util.UniversalUtil;

import java.util.List;

/**
 * 抢单
 */
public class SingleDetailAdapter extends BaseAdapter {
	/**
	 * Cast in the constructor, so any Activity passed that is not a SingleDetailsActivity fails
	 * there with ClassCastException; it hosts the confirm dialog and is passed to MebAccManage.
	 */
	private SingleDetailsActivity activity;
	private Context mContext;
	/**
	 * Held by reference, not copied; getCount, getView and every listener read it directly, so
	 * later changes the caller makes to the list are seen here.
	 */
	private List<RobDescVo> driverVo;

	public SingleDetailAdapter(List<RobDescVo> vehicles, Context mContext,
			Activity activity) {
		this.mContext = mContext;
		this.driverVo = vehicles;
		this.activity = (SingleDetailsActivity) activity;
	}

	@Override
	public int getCount() {
		return driverVo.size();
	}

	@Override
	public Object getItem(int position) {
		return driverVo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates with a null parent, which the annotation silences, so the list's layout params are
	 * not applied to the row root; a recycled row keeps its ViewHolder in the view tag.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.single_detail_item, null);
			viewHolder = new ViewHolder();
			viewHolder.owner_tv = (TextView) convertView
					.findViewById(R.id.owner);
			viewHolder.level_tv = (TextView) convertView
					.findViewById(R.id.level);
			viewHolder.name_type = (TextView) convertView
					.findViewById(R.id.name_type);
			viewHolder.carriage_btn = (Button) convertView
					.findViewById(R.id.carriage);
			viewHolder.contacthim_btn = (Button) convertView
					.findViewById(R.id.contacthim);
			viewHolder.company = (TextView) convertView
					.findViewById(R.id.company);
			viewHolder.ry_top = (RelativeLayout) convertView
					.findViewById(R.id.ry_top);
			viewHolder.detail_line = (ImageView) convertView
					.findViewById(R.id.detail_line);
			viewHolder.detail_car = (ImageView) convertView
					.findViewById(R.id.detail_car);
			viewHolder.ly_company = (LinearLayout) convertView
					.findViewById(R.id.ly_company);
			viewHolder.deal_rate = (TextView) convertView
					.findViewById(R.id.deal_rate);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 点击事件
		viewHolder.contacthim_btn
				.setOnClickListener(new OnMyClickListener(position, viewHolder));
		// Listeners are replaced on every bind because a recycled row may now show a different
		// position, and each listener takes the RobDescVo at that position when it is built.
		viewHolder.carriage_btn
				.setOnClickListener(new OnMyClickListener(position, viewHolder));
		viewHolder.ry_top.setOnClickListener(new OnMyClickListener(position,
				viewHolder));

		// Account type "1" is a personal driver: the driver name and driver ID-check flag are used
		// and the company line is hidden; any other value, null included, is handled as a
		// logistics company.
		if ("1".equals(driverVo.get(position).getAccountType())) {/*
																 * 个人
																 */
			viewHolder.name_type.setText("司机：");
			viewHolder.owner_tv.setText(driverVo.get(position).getDriverName());
			// The badge and divider are shown only when the flag is exactly "1"; null or any other
			// value hides both.
			if ("1".equals(driverVo.get(position).getDriverIdcarCheck())) {
				viewHolder.detail_car.setVisibility(View.VISIBLE);
				viewHolder.detail_line.setVisibility(View.VISIBLE);
			} else {
				viewHolder.detail_car.setVisibility(View.GONE);
				viewHolder.detail_line.setVisibility(View.GONE);
			}
			viewHolder.ly_company.setVisibility(View.GONE);
		} else {
			viewHolder.owner_tv.setText(driverVo.get(position)
					.getInfoNameReal());
			viewHolder.name_type.setText("物流公司：");
			if ("1".equals(driverVo.get(position).getInfoIdCheckFlag())) {
				viewHolder.detail_line.setVisibility(View.VISIBLE);
				viewHolder.detail_car.setVisibility(View.VISIBLE);
			} else {
				viewHolder.detail_line.setVisibility(View.GONE);
				viewHolder.detail_car.setVisibility(View.GONE);
			}
			viewHolder.ly_company.setVisibility(View.VISIBLE);
			viewHolder.company.setText(driverVo.get(position).getInfoName());
		}
		// A non-null, non-zero carrier account id means a carrier is already set, so the button
		// reads 已指定 and is disabled; null or 0 leaves it enabled for assignment.
		if (driverVo.get(position).getCarrierAccountId() != null
				&& driverVo.get(position).getCarrierAccountId() != 0) {
			viewHolder.carriage_btn.setText("已指定");
			viewHolder.carriage_btn.setEnabled(false);
		} else {
			viewHolder.carriage_btn.setText("指定承运");
			viewHolder.carriage_btn.setEnabled(true);
		}
		// Level is wrapped in parentheses, e.g. level 3 shows as (3); a null level shows as
		// (null).
		viewHolder.level_tv.setText("(" + driverVo.get(position).getLevel()
				+ ")");
		// Joins two formatted resource strings, the success count and the high-praise rate, with
		// the rate taken from the driver or company field by the same account-type test as above.
		viewHolder.deal_rate.setText(String.format(mContext.getResources()
				.getString(R.string.succ_count), driverVo.get(position)
				.getSuccessCount())
				+ String.format(mContext.getResources()
						.getString(R.string.rate), "1".equals(driverVo.get(position).getAccountType())
						? driverVo.get(position).getDriverHighPraiseRate() : driverVo.get(position)
						.getInfoHighPraiseRate()));
		return convertView;
	}

	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
		TextView owner_tv;
		TextView name_type;
		TextView level_tv;
		RelativeLayout ry_top;
		Button carriage_btn;
		Button contacthim_btn;
		TextView company;
		ImageView detail_car;
		ImageView detail_line;
		LinearLayout ly_company;
		TextView deal_rate;
	}

	/**
	 * One instance is made per clickable view on each bind, and v.getId() picks the action, so a
	 * single class serves the header, assign and call views.
	 */
	class OnMyClickListener implements View.OnClickListener {
		int position;
		ViewHolder viewHolder;
		RobDescVo driver = null;

		public OnMyClickListener(int position, ViewHolder viewHolder) {
			this.position = position;
			this.viewHolder = viewHolder;
			// The entry is read when the row is bound, so a later change to the list at this
			// position is not seen by the click.
			this.driver = driverVo.get(position);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ry_top:
				MebAccManage.getMebInfoVo(mContext, driver.getRobAccountId(),
						activity);
				break;
			case R.id.carriage:/* 指定车辆 */
				// Compares against the button text, which is also set to 已指定 after a successful
				// request, so a second tap shows a toast instead of another dialog.
				if ("已指定".equals(viewHolder.carriage_btn.getText())) {
					UniversalUtil.getInstance().showToast("已指定", mContext);
				} else {
					UniversalUtil.getInstance().showDialog(activity, "提示",
							"您好，确定指定该承运人吗？", "取消", "确定",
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
									// Only the confirm button sends the request; the cancel button
									// just closes the dialog.
									dialog.dismiss();
									// 向承运人发送指定运输请求
									assignedRunRequest(driver, viewHolder);
								}
							});
				}
				break;
			case R.id.contacthim:/* 联系他 */
				String telStr = "";
				// Picks the driver phone for account type "1" and the company phone otherwise,
				// then starts ACTION_CALL with a tel: URI, which places the call directly rather
				// than opening the dialer.
				if ("1".equals(driverVo.get(position).getAccountType())) {// 个人
					telStr = driver.getDriverPhone();
				} else {// 物流
					telStr = driver.getInfoPhone();
				}
				Uri uri = Uri.parse("tel:" + telStr);
				Intent itPhone = new Intent();
				itPhone.setAction(Intent.ACTION_CALL);
				itPhone.setData(uri);
				mContext.startActivity(itPhone);
				break;
			}
		}
	}

	/**
	 * 向车辆指定运输请求（司机）
	 */
	private void assignedRunRequest(RobDescVo driver, final ViewHolder viewHolder) {
		// Builds the request from the login token, push token and account supplied by
		// UniversalUtil; the leading 12 is passed as given.
		AssignedRunRequest assignedRunRequest = new AssignedRunRequest(
				12, UniversalUtil.getInstance()
						.getLoginToken(mContext), UniversalUtil.getInstance()
						.getUmengToken(),
				UniversalUtil.getInstance().getAccount(mContext));
		assignedRunRequest.setOrderRobId(driver.getOrderRobId());
		assignedRunRequest.setGoodsAccountId(driver.getGoodsAccountId());
		assignedRunRequest.setGoodsId(driver.getGoodsId());
		// The tapped entry's getRobAccountId is sent as the driver id, and its getGoodsNo is sent
		// as the order number.
		assignedRunRequest.setDriverId(driver.getRobAccountId());
		assignedRunRequest.setOrderNo(driver.getGoodsNo());
		assignedRunRequest.setUserName(UniversalUtil.getInstance().getAccount(
				mContext));
		HttpRequest httpRequest = new HttpRequest();
		// Runs asynchronously; the callback writes to the holder captured when the assign button
		// was tapped.
		httpRequest.sendRequest(mContext, assignedRunRequest,
				AssignedRunReply.class, "/mobile/needCar/assignedRun.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
					}

					@Override
					public void successRequest(AbstractReply reply) {
						AssignedRunReply assignedRunReply = (AssignedRunReply) reply;
						// On success a refresh value of 1 is saved and only the button text
						// changes here; whether the button is enabled is set in getView.
						if (assignedRunReply.checkSuccess()) {
							SharedPerferencesUtil.saveRefresh(mContext, 1);
							viewHolder.carriage_btn.setText("已指定");
						} else {
							// Return code 5555 gets no toast; 2101_12 (carrier already assigned)
							// and 2101_13 (blacklist relationship) get their own messages, and any
							// other code gets a generic retry message.
							if (!TextUtils.equals(
									assignedRunReply.getReturnCode(),
									"5555")) {
								if ("2101_12"
										.equals(assignedRunReply.getReturnCode())) {
									UniversalUtil
											.getInstance()
											.showToast(
													"该货源已指派过承运人,不能重复指派",
													mContext);
								} else if ("2101_13"
										.equals(assignedRunReply.getReturnCode())) {
									UniversalUtil.getInstance().showToast(
											"指派的承运人为黑名单关系，禁止指派", mContext);
								} else {
									UniversalUtil.getInstance().showToast(
											"指定承运人失败，请重新指定", mContext);
								}
							}
						}
					}

					// The pre-task and failure hooks do nothing, so a failed call leaves the row
					// unchanged and shows no message.
					@Override
					public void failureRequest() {
					}
				});
	}

}
