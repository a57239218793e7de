/*
 * Lists warehouses with buttons to edit one or to send it through stopRenting. getView fills a
 * recycled row from the WareHouseVo at that position, loads its picture through the shared image
 * loader, and wires both buttons with the bound position. Edit marks the item with flag "modify"
 * and opens RentDepotActivity with it. stopRenting sends the warehouse id, an operate value of "1"
 * and the account id from the stored user data. The loading dialog shows while the request runs,
 * and on success the row is removed from the shared list and the list is redrawn.
 */
package com.ralrito.logisticsinfo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.warehouse.reply.WareHouseReply;
import com.ralrito.client.business.warehouse.request.WareHouseRecoverOrStopRequest;
import com.ralrito.client.business.warehouse.vo.WareHouseVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.home.activity.RentDepotActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.LoadingDialog;

import java.util.List;

public class UnRentableAdapter extends BaseAdapter{
	/**
	 * Same list object the caller passed in; a successful stopRenting removes entries from it in
	 * place.
	 */
	private List<WareHouseVo> mDepots;
	private Activity activity;
	private ImageLoader imageLoader;
	/**
	 * One option set for every row: default_logo shows while loading, on failure and when the URL
	 * is empty. The view is cleared before each load so a recycled row doesn't keep the previous
	 * picture. Results are cached in memory and on disk.
	 */
	private DisplayImageOptions options;
	/**
	 * Built once with the netloading text and reused for every request this adapter sends.
	 */
	private LoadingDialog loadingDialog;
	public UnRentableAdapter(Activity activity,List<WareHouseVo> mDepots){
		this.activity = activity;
		this.mDepots = mDepots;
		imageLoader = BaseApplication.instance.getImageLoader();
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_logo)
				.showImageOnFail(R.drawable.default_logo).showImageOnLoading(R.drawable.default_logo)
				.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
				.build();
		loadingDialog = new LoadingDialog(activity, R.string.netloading);
	}

	@Override
	public int getCount() {
		return mDepots.size();
	}

	@Override
	public Object getItem(int position) {
		return mDepots.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are found only when a row is first inflated; recycled rows take the holder from
		// the tag.
		if(convertView ==null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.undepot_item, null);
			viewHolder.head_portrait = (ImageView) convertView.findViewById(R.id.head_portrait);
			viewHolder.name_info = (TextView) convertView.findViewById(R.id.name_info);
			viewHolder.area_info = (TextView) convertView.findViewById(R.id.area_info);
			viewHolder.rental_info = (TextView) convertView.findViewById(R.id.rental_info);
			viewHolder.linkman_info = (TextView) convertView.findViewById(R.id.linkman_info);
			viewHolder.phone_info = (TextView) convertView.findViewById(R.id.phone_info);
			viewHolder.remark_info = (TextView) convertView.findViewById(R.id.remark_info);
			viewHolder.location_info = (TextView) convertView.findViewById(R.id.location_info);
			viewHolder.sccount_info = (Button) convertView.findViewById(R.id.sccount_info);
			viewHolder.stop_renting = (Button) convertView.findViewById(R.id.stop_renting);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Loads asynchronously into the row's image view, so a fast scroll can start several loads
		// on one recycled view.
		imageLoader.displayImage(mDepots.get(position).getPic_url(), viewHolder.head_portrait, options);
		viewHolder.name_info.setText(mDepots.get(position).getName());
		// Concatenating with "" turns a numeric or null size into text. A null rent shows as
		// empty text.
		viewHolder.area_info.setText(mDepots.get(position).getSize()+"");
		Object rent = mDepots.get(position).getRent();
		viewHolder.rental_info.setText(rent == null ? "" : rent.toString());
		viewHolder.linkman_info.setText(mDepots.get(position).getContacts());
		viewHolder.phone_info.setText(mDepots.get(position).getContact_number());
		viewHolder.remark_info.setText(mDepots.get(position).getRemark());
		viewHolder.location_info.setText(mDepots.get(position).getAddress());
		// Both listeners capture the bound position and look the warehouse up again when tapped.
		viewHolder.sccount_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WareHouseVo houseVos = mDepots.get(position);
				// Setting the flag changes the list's own item before it goes into the intent, so
				// the flag stays on that item after the screen opens.
				houseVos.setFlag("modify");
				Intent evaluation = new Intent(activity, RentDepotActivity.class);
				Bundle bundles = new Bundle();  
		        bundles.putSerializable("voItem", houseVos);
		        evaluation.putExtras(bundles);
				activity.startActivity(evaluation);
				activity.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			}
		});
		viewHolder.stop_renting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WareHouseVo houseVos = mDepots.get(position);
				stopRenting(houseVos, position);
			}
		});
		return convertView;
	}
	
	/**
	 * 恢复或者停租
	 * 
	 * @param houseVos
	 */
	private void stopRenting(WareHouseVo houseVos,final int position) {
		WareHouseRecoverOrStopRequest wareHouseRequest = new WareHouseRecoverOrStopRequest(
				12, UniversalUtil.getInstance()
						.getLoginToken(activity), UniversalUtil.getInstance()
						.getUmengToken(), UniversalUtil.getInstance()
						.getAccount(activity));
		// The account id depends on the stored account type: "2" reads the user data as
		// MebConsignerVo and "3" as MebInfoVo. Any other type sends the request without an account
		// id.
		String accountType = UniversalUtil.getInstance().getAccountType(
				activity);
		String user = UniversalUtil.getInstance().getUser(activity);
		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil
					.getInstance().string2Bean(MebConsignerVo.class, user);
			wareHouseRequest.setAccountId(mebConsignerVo.getMebAcc().getId());
		} else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance()
					.string2Bean(MebInfoVo.class, user);
			wareHouseRequest.setAccountId(mebInfoVo.getMebAcc().getId());
		}
		wareHouseRequest.setId(houseVos.getId());
		// The operate value is fixed; this adapter sends no other value.
		wareHouseRequest.setOperate("1");
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(activity, wareHouseRequest,
				WareHouseReply.class, "/mobile/wareHouse/modifyWareHouseHired.do",
				new HttpAsyncTask.TaskCallBack() {

					@SuppressWarnings("static-access")
					@Override
					public void successRequest(AbstractReply reply) {
						// Closes the loading dialog opened in beforeTask before the reply is
						// handled, whatever the outcome.
						loadingDialog.cancel();
						WareHouseReply wareHouseReply = (WareHouseReply) reply;
						if (wareHouseReply.checkSuccess()) {
							// Removes by the position captured when the row was bound, then
							// redraws the list.
							mDepots.remove(position);
							notifyDataSetChanged();
							UniversalUtil.getInstance().showToast("操作成功",
									activity);
						}else {
							// Only return code "5555" skips the failure toast; every other code
							// shows it.
							if (!TextUtils.equals(wareHouseReply.getReturnCode(), "5555")) {
								UniversalUtil.getInstance().showToast("操作失败", activity);
							}
						}
					}
					
					@Override
					public void failureRequest() {
						// A network failure only closes the loading dialog; nothing else is shown
						// here.
						loadingDialog.cancel();
					}

					@Override
					public void beforeTask() {
						// Runs before the request is sent, so the dialog stays up until a success
						// or failure callback closes it.
						loadingDialog.show();
					}
				});
	}
	
	
	class ViewHolder{
		ImageView head_portrait;//头像 
		TextView name_info;//仓库名称
		TextView area_info;//仓库面积
		TextView rental_info;//租金
		TextView linkman_info;//联系人
		TextView phone_info;//联系电话
		TextView remark_info;//描述
		TextView location_info;//地址
		Button sccount_info;//修改
		Button stop_renting;//停租按钮
	}
}
