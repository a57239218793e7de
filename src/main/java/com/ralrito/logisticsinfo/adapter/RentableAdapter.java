/*
 * Binds a list of WareHouseVo entries to rows that show a picture, name, size, rent, contact,
 * phone, remark and address. getView reuses rows through a ViewHolder, loads the picture through
 * the application's ImageLoader and wires two buttons. One button opens RentDepotActivity with the
 * item flagged "modify"; the other calls startRenting. startRenting sends the item id with operate
 * "0" to the hired-state endpoint and, on success, removes the item from mDepots and refreshes the
 * list. The list is changed in place, so the caller's list loses the row as well.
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

/**
 * 可出租库区信息的适配器
 * 
 * 
 */
public class RentableAdapter extends BaseAdapter {
	// 定义数据集合
	private List<WareHouseVo> mDepots;
	// 上下文信息
	private Activity mContext;
	// 图片显示的
	private ImageLoader imageLoader;
	// 图片加载的选项信息的对象
	private DisplayImageOptions options;
	// 定义加载的对话框类
	private LoadingDialog loadingDialog;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            当前Activity对象
	 * @param mDepots
	 *            数据集合
	 */
	public RentableAdapter(Activity activity, List<WareHouseVo> mDepots) {
		// mDepots must not be null, since getCount, getItem and getView call it directly.
		this.mContext = activity;
		this.mDepots = mDepots;
		//获取图片加载对象
		imageLoader = BaseApplication.instance.getImageLoader();
		//配置图片加载选项
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_logo)
				.showImageOnFail(R.drawable.default_logo)
				.showImageOnLoading(R.drawable.default_logo)
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).build();
		//创建加载对话框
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
		//优化代码，将由VEW 转化为view 的过程 缓存起来
		if (convertView == null) {
			// A new row caches all ten child views in a ViewHolder stored as its tag; a recycled
			// row reuses that holder.
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.depot_item, null);

			viewHolder.head_portrait = (ImageView) convertView
					.findViewById(R.id.head_portrait);
			viewHolder.name_info = (TextView) convertView
					.findViewById(R.id.name_info);
			viewHolder.area_info = (TextView) convertView
					.findViewById(R.id.area_info);
			viewHolder.rental_info = (TextView) convertView
					.findViewById(R.id.rental_info);
			viewHolder.linkman_info = (TextView) convertView
					.findViewById(R.id.linkman_info);
			viewHolder.phone_info = (TextView) convertView
					.findViewById(R.id.phone_info);
			viewHolder.remark_info = (TextView) convertView
					.findViewById(R.id.remark_info);
			viewHolder.location_info = (TextView) convertView
					.findViewById(R.id.location_info);
			viewHolder.sccount_info = (Button) convertView
					.findViewById(R.id.sccount_info);
			viewHolder.start_renting = (Button) convertView
					.findViewById(R.id.start_renting);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The default logo shows while loading, on failure and for an empty URL, and
		// resetViewBeforeLoading clears a recycled row's old picture first; loaded images are
		// cached in memory and on disk.
		imageLoader.displayImage(mDepots.get(position).getPic_url(),
				viewHolder.head_portrait, options);
		viewHolder.name_info.setText(mDepots.get(position).getName());
		// Appending an empty string turns the size into text, so a numeric size is not taken by
		// setText as a resource id.
		viewHolder.area_info.setText(mDepots.get(position).getSize() + "");
		// A null rent shows as empty text.
		Object rent = mDepots.get(position).getRent();
		viewHolder.rental_info.setText(rent == null ? "" : rent.toString());
		viewHolder.linkman_info.setText(mDepots.get(position).getContacts());
		viewHolder.phone_info.setText(mDepots.get(position)
				.getContact_number());
		viewHolder.remark_info.setText(mDepots.get(position).getRemark());
		viewHolder.location_info.setText(mDepots.get(position).getAddress());
		//注册监听 ，进行修改操作
		viewHolder.sccount_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is set on the list's own object, so it stays set in mDepots after the
				// editor opens; the editor receives the item under the key "voItem".
				WareHouseVo houseVos = mDepots.get(position);
				//设置flag 将标志位为modify 表示是修改操作
				houseVos.setFlag("modify");
				Intent evaluation = new Intent(mContext,RentDepotActivity.class);
				Bundle bundles = new Bundle();
				bundles.putSerializable("voItem", houseVos);
				evaluation.putExtras(bundles);
				mContext.startActivity(evaluation);
				mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			}
		});
		//将可租库区对象传给服务端，进行出租操作
		viewHolder.start_renting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is the one captured when this row was bound; after a removal,
				// notifyDataSetChanged re-binds the rows so each listener gets its new position.
				WareHouseVo houseVos = mDepots.get(position);
				startRenting(houseVos, position);
				
			}
		});

		return convertView;
	}

	/**
	 * 开启出租操作
	 */
	private void startRenting(WareHouseVo houseVos, final int position) {
		// The request carries the stored login token, push token and account of the current user.
		WareHouseRecoverOrStopRequest wareHouseRequest = new WareHouseRecoverOrStopRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(mContext),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(mContext));
		//获取当前登录用户的角色信息
		String accountType = UniversalUtil.getInstance().getAccountType(mContext);
		//获取当前登陆用户的信息对象
		String user = UniversalUtil.getInstance().getUser(mContext);
		//HTTP 请求帮组对象
		HttpRequest httpRequest = new HttpRequest();
		/*
		 * 判断用户的角色权限
		 */
		if ("2".equals(accountType)) {
			// Only account types "2" and "3" set an account id, each read from the stored
			// profile's getMebAcc; any other type sends the request without one.
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil
					.getInstance().string2Bean(MebConsignerVo.class, user);
			Integer accountId = mebConsignerVo.getMebAcc().getId();
			wareHouseRequest.setAccountId(accountId);
		} else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance()
					.string2Bean(MebInfoVo.class, user);
			Integer accountId = mebInfoVo.getMebAcc().getId();
			wareHouseRequest.setAccountId(accountId);
		}
		// The request names the warehouse by its id, and this button sends the operate value "0"
		// on every call.
		wareHouseRequest.setId(houseVos.getId());
		wareHouseRequest
				.setOperate("0");
		httpRequest.sendRequest(mContext, wareHouseRequest,
				WareHouseReply.class, "/mobile/wareHouse/modifyWareHouseHired.do", new HttpAsyncTask.TaskCallBack() {
					@Override
					public void beforeTask() {
						loadingDialog.show();
					}
					@Override
					public void successRequest(AbstractReply reply) {
						loadingDialog.cancel();
						WareHouseReply wareHouseReply = (WareHouseReply) reply;
						if (wareHouseReply.checkSuccess()) {
							// The item is removed by the position captured at bind time, and then
							// the list is redrawn. For example, with four items, starting position
							// 1 leaves three, and the old items 2 and 3 are re-bound at positions
							// 1 and 2.
							mDepots.remove(position);//刷新，
							notifyDataSetChanged();
							UniversalUtil.getInstance().showToast("操作成功",mContext);
						} else {
							String returnCode = wareHouseReply.getReturnCode();
							// A return code of "5555" shows no toast; any other failure code shows
							// a generic failure message.
							if (!TextUtils.equals(returnCode, "5555")) {
								UniversalUtil.getInstance().showToast("操作失败",mContext);
							} 
						}
					}
					@Override
					public void failureRequest() {
						// A request failure only closes the dialog, with no message and no change
						// to the list.
						loadingDialog.cancel();
					}
				});
	}

	/**
	 * viewHolder 缓存信息
	 *
	 */
	class ViewHolder {
		ImageView head_portrait;
		TextView name_info;
		TextView area_info;
		TextView rental_info;
		TextView linkman_info;
		TextView phone_info;
		TextView remark_info;
		TextView location_info;
		Button sccount_info;
		Button start_renting;
	}

}
