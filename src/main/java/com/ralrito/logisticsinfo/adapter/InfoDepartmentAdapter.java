/*
 * Lists nearby logistics entries, each row showing a 1-based index, distance, name, address, a
 * certification badge and a collect button. Tapping the button passes the row's position and
 * holder to doCollectRequest. That method builds an add-contact request from the logged-in account
 * and the entry, then posts it. On success the callback switches the same holder's views to the
 * collected look and sets the entry's collection flag to "1", so later getView calls for that
 * position keep the collected state. The list, the holders and the entries are shared between row
 * binding, the click listener and the network callback.
 */
package com.ralrito.logisticsinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.contacts.reply.MebContactsAddReply;
import com.ralrito.client.business.meb.contacts.request.MebContactsAddRequest;
import com.ralrito.client.business.meb.contacts.returncode.MebContactsReturnCode;
import com.ralrito.client.business.meb.contacts.vo.MebContactsVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.nearby.vo.NearbyLogisticsVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:信息适配器.
 */
public class InfoDepartmentAdapter extends BaseAdapter {

	/**
	 * Read by position in both getView and doCollectRequest; the success callback changes entries
	 * in place.
	 */
	private List<NearbyLogisticsVo> infoDepartments;
	private Context mContext;

	public InfoDepartmentAdapter(Context context, List<NearbyLogisticsVo> infoDepartments) {
		this.infoDepartments = infoDepartments;
		mContext = context;
	}

	@Override
	public int getCount(){
		// A null list counts as empty.
		return infoDepartments == null ? 0 : infoDepartments.size();
	}

	@Override
	public Object getItem(int position) {
		return infoDepartments == null ? 0 : (Serializable) infoDepartments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.infodepartment_item, null);
			holder = new ViewHolder();
			holder.count = (TextView) convertView.findViewById(R.id.count);
			holder.meters = (TextView) convertView.findViewById(R.id.meters);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.collectionlayout = (LinearLayout) convertView.findViewById(R.id.collectionlayout);
			holder.collectioniv = (ImageView) convertView.findViewById(R.id.collectioniv);
			holder.collectiontv = (TextView) convertView.findViewById(R.id.collectiontv);
			
			holder.hascertification = (TextView) convertView.findViewById(R.id.hascertification);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A fresh listener is attached on every bind with the current position and holder, so a
		// recycled row requests the entry it now shows and not the one it showed before.
		holder.collectionlayout.setOnClickListener(new OnMyClickListener(position,holder));
		// The index is 1-based; position 0 shows "1、".
		holder.count.setText((position + 1) + "、");
		final NearbyLogisticsVo nearbyLogisticsVo = infoDepartments.get(position);
		holder.name.setText(nearbyLogisticsVo.getName());
		holder.meters.setText(nearbyLogisticsVo.getDistance());
		holder.address.setText(nearbyLogisticsVo.getAddress());
		String checkFlag = nearbyLogisticsVo.getCheckFlag();
		// Only the exact string "1" shows the badge; null or any other value hides it.
		if("1".equals(checkFlag)){
			holder.hascertification.setVisibility(View.VISIBLE);
		}else{
			holder.hascertification.setVisibility(View.GONE);
		}
		String collectionFlag = nearbyLogisticsVo.getCollectionFlag();
		// "0" makes the button clickable with the normal icon. "1" disables clicks and shows the
		// selected icon, so an entry already collected cannot send the request again.
		if("0".equals(collectionFlag)){
			holder.collectionlayout.setClickable(true);
			holder.collectioniv.setImageResource(R.drawable.collect_normal);
			holder.collectiontv.setText("收藏");
		}else if("1".equals(collectionFlag)){
			holder.collectionlayout.setClickable(false);
			holder.collectioniv.setImageResource(R.drawable.collect_selected);
			holder.collectiontv.setText("已收藏");
		}
		// The button is shown only when the entry has a member account id, which later becomes the
		// request's target member id.
		if(nearbyLogisticsVo.getMebAccId()!=null){
			holder.collectionlayout.setVisibility(View.VISIBLE);
		}else{
			holder.collectionlayout.setVisibility(View.GONE);
		}
		return convertView;
	}
	/**
	 * Builds and sends the add-contact request for one entry. Login token and account come from
	 * stored login data. The caller's account id is parsed from the stored user string as a
	 * consigner for account type "2" or as member info for type "3"; for any other type it stays
	 * null. The holder is the one bound when the click happened.
	 */
	private void doCollectRequest(final int  position,final ViewHolder holder){
		MebContactsAddRequest mebContactsAddRequest = new MebContactsAddRequest(12, UniversalUtil.getInstance().getLoginToken(mContext), 
				UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(mContext));
		// 联系人对象
		MebContactsVo mebContactsVo = new MebContactsVo();
		String accountType = UniversalUtil.getInstance().getAccountType(mContext);
		String user = UniversalUtil.getInstance().getUser(mContext);
		Integer accountId = null;
		if("2".equals(accountType)){
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
			accountId = mebConsignerVo.getMebAcc().getId();
		}else if("3".equals(accountType)){
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
			accountId = mebInfoVo.getMebAcc().getId();
		}
		// 会员id
		mebContactsVo.setMebAccId(accountId);
		// The entry is final so the asynchronous callback can update its collection flag.
		final NearbyLogisticsVo nearbyLogisticsVo = infoDepartments.get(position);
		// 联系人姓名
		mebContactsVo.setName(nearbyLogisticsVo.getName());
		// 手机号
		mebContactsVo.setMobile(nearbyLogisticsVo.getTel());
		// 是否收藏标记是 0：不收藏 1：收藏
		mebContactsVo.setIsCollect("1");
		// 被收藏会员id
		mebContactsVo.setToMebAccId(nearbyLogisticsVo.getMebAccId());
		// 联系人地址
		mebContactsVo.setAddress(nearbyLogisticsVo.getAddress());
		// 0:个人 1:团队 2：货主 3：物流公司 4：中转站 5:司机(这个字段当成userType使用)
		mebContactsVo.setType(nearbyLogisticsVo.getAccountType());
		// 置入联系人对象
		mebContactsAddRequest.setMebContactsVo(mebContactsVo);
		HttpRequest httpRequest = new HttpRequest();
		// The reply is parsed as MebContactsAddReply and delivered to one of the callback methods
		// below.
		httpRequest.sendRequest(mContext, mebContactsAddRequest, MebContactsAddReply.class, 
				"/mobile/mmebCont/addContacts.do", new HttpAsyncTask.TaskCallBack() {

			@Override
			public void beforeTask() {

			}

			@Override
			public void successRequest(AbstractReply reply) {
				MebContactsAddReply mbContactsAddReply=(MebContactsAddReply)reply;
				String returnCode = mbContactsAddReply.getReturnCode();
				// On "0000" the views are updated at once for visible feedback. The entry's flag
				// is also set, so a later rebind of this position draws the collected state
				// through the "1" branch in getView.
				if(TextUtils.equals("0000", returnCode)){
					holder.collectionlayout.setClickable(false);
					holder.collectioniv.setImageResource(R.drawable.collect_selected);
					holder.collectiontv.setText("已收藏");
					// 改变对象，这样重载getView()，就是改变状态
					nearbyLogisticsVo.setCollectionFlag("1");
				
				}else if(TextUtils.equals(returnCode, "5555")){
					// TODO 系统异常
				}else{
					// 各种异常
					new MebContactsReturnCode();
					// Codes other than "0000" and "5555" are turned into text through the
					// code-to-message map and shown as a toast.
					String msg=MebContactsReturnCode.messageMap.get(returnCode);
					UniversalUtil.getInstance().showToast(msg,mContext);
					
				}

			}

			// The toast uses the application context held by BaseApplication instead of the
			// adapter's context.
			@Override
			public void failureRequest() {
				// 网络异常处理
				UniversalUtil.getInstance().showToast(R.string.failurerequest,BaseApplication.instance.getApplicationContext());
			}
		});
	
	}
	/**
	 * Caches the row's views; the click listener and the network callback also use it to update
	 * the row.
	 */
	class ViewHolder {
		TextView count; // 序列号
		TextView name; // 物流名称
		TextView address; // 物流地址
		TextView meters; // 米数
		
		TextView hascertification; // 认证
		LinearLayout collectionlayout;// 收藏布局
		ImageView collectioniv;// 收藏图片
		TextView collectiontv;// 收藏文字
	}
	/**
	 * Starts a collect request only when the clicked view has the collectionlayout id, which is
	 * the view it is attached to in getView.
	 */
	class OnMyClickListener implements View.OnClickListener {

		/**
		 * The position captured when the row was bound; it is passed to doCollectRequest as is.
		 */
		private int postiion;
		private ViewHolder holder;
		
		public OnMyClickListener(int postion,ViewHolder holder){
			this.postiion = postion;
			this.holder = holder;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.collectionlayout:
				doCollectRequest(postiion,holder);
				break;
			}
		}
	}
}
