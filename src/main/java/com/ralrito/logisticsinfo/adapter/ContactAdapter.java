/*
 * Binds a list of contact records to list rows, reusing recycled row views through a holder kept
 * in each view's tag. Each row shows the name, company, address, a role label picked from the
 * record's type string, a collect icon, and a rounded portrait. The portrait URL is built from
 * whichever sub-record matches that type. The four row buttons share one listener class that acts
 * on the clicked view's id: it toggles a dropdown panel, opens the edit screen for a result,
 * places a call, or confirms and sends a delete request. The list is shared with the caller, and a
 * delete removes the record from it only after the server reports success, then redraws the list.
 */
package com.ralrito.logisticsinfo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.contacts.reply.MebContactsRemoveReply;
import com.ralrito.client.business.meb.contacts.request.MebContactsDelRequest;
import com.ralrito.client.business.meb.contacts.vo.MebContactsVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.my.activity.AddContactActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;

import java.util.List;

/**
 * 联系人列表适配器
 */
public class ContactAdapter extends BaseAdapter {
	/**
	 * Kept as an Activity rather than a plain Context because the click handlers call
	 * startActivityForResult and overridePendingTransition on it.
	 */
	private Activity mContext;
	/**
	 * The caller's list itself, not a copy: doDelete removes entries from it, and getCount reads
	 * its size on every call.
	 */
	private List<MebContactsVo> contactsVos;
	/**
	 * Request code passed to startActivityForResult when the edit screen is opened, so the
	 * returning result arrives with code 10.
	 */
	private final int ADDUSER = 10;
	private ImageLoader imageLoader;
	/**
	 * Built once in the constructor and reused for every row, so all portraits share the same
	 * placeholder, caching and rounding.
	 */
	private DisplayImageOptions options;

	public ContactAdapter(Activity context, List<MebContactsVo> contactsVos) {
		this.contactsVos = contactsVos;
		this.mContext = context;
		// BaseApplication.instance must already be set before an adapter is constructed, or this
		// line throws.
		imageLoader = BaseApplication.instance.getImageLoader();
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.hadportrait) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.hadportrait) // 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnLoading(R.drawable.hadportrait) // 设置图片在下载期间显示的图片
				.resetViewBeforeLoading(true) // 设置图片在加载前是否重置、复位
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(100)) // 设置成圆角图片
				.build(); // 构建完成
	}

	@Override
	public int getCount() {
		return contactsVos.size();
	}

	@Override
	public Object getItem(int position) {
		return contactsVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids of later rows shift down by one after a delete.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Inflation and view lookups happen only for a new row; a recycled row skips straight to
		// rebinding.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.contact_item, null);
			viewHolder = new ViewHolder();
			viewHolder.isCollcet = (ImageView) convertView
					.findViewById(R.id.isCollcet);
			viewHolder.ishl = (ImageView) convertView.findViewById(R.id.is_hl);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.sogo = (TextView) convertView.findViewById(R.id.sogo);
			viewHolder.company = (TextView) convertView
					.findViewById(R.id.company);
			viewHolder.address = (TextView) convertView
					.findViewById(R.id.address);
			viewHolder.contacthim_btn = (Button) convertView
					.findViewById(R.id.relation);
			viewHolder.modifyinfo_btn = (Button) convertView
					.findViewById(R.id.alter);
			viewHolder.dropdown_ib = (ImageButton) convertView
					.findViewById(R.id.dropdown);
			viewHolder.dropdownlayout = (LinearLayout) convertView
					.findViewById(R.id.dropdownlayout);
			viewHolder.photo = (ImageView) convertView.findViewById(R.id.photo);
			viewHolder.delete = (Button) convertView.findViewById(R.id.delete);
			// Storing the holder in the tag is what lets the else branch recover the child views
			// without calling findViewById again.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Fresh listeners are attached on every bind so that a recycled row's buttons act on the
		// record it now shows, not the one it held before.
		final MebContactsVo mebContactsVo = contactsVos.get(position);
		viewHolder.dropdown_ib.setOnClickListener(new OnMyClickListener(
				viewHolder, mebContactsVo, position));
		viewHolder.modifyinfo_btn.setOnClickListener(new OnMyClickListener(
				viewHolder, mebContactsVo, position));
		viewHolder.contacthim_btn.setOnClickListener(new OnMyClickListener(
				viewHolder, mebContactsVo, position));
				viewHolder.delete.setOnClickListener(new OnMyClickListener(
						viewHolder, mebContactsVo, position));
		viewHolder.name.setText(mebContactsVo.getName());
		viewHolder.company.setText("公司：" + mebContactsVo.getCompanyName());
		viewHolder.address.setText("地址：" + mebContactsVo.getAddress());
		// Any other type leaves the label as the recycled view had it; the hl badge is hidden
		// outside type "2".
		viewHolder.ishl.setVisibility(View.GONE);
		if ("1".equals(mebContactsVo.getType())) {
			viewHolder.sogo.setText("司机");
		} else if ("2".equals(mebContactsVo.getType())) {
			if ("0".equals(mebContactsVo.getMerchantFlag())) {
				viewHolder.sogo.setText("商户");
				viewHolder.ishl.setVisibility(View.GONE);
			} else {
				viewHolder.ishl.setVisibility(View.VISIBLE);
				viewHolder.sogo.setText("华凌商户");
				viewHolder.ishl.setBackgroundResource(R.drawable.hl_user);
			}
		} else if ("3".equals(mebContactsVo.getType())) {
			viewHolder.sogo.setText("信息部");
		} else if ("4".equals(mebContactsVo.getType())) {
			viewHolder.sogo.setText("物流公司");
		}
		final String isCollect = mebContactsVo.getIsCollect();
		// Values other than "0" and "1", including null, leave the icon that the recycled view
		// already had.
		if ("0".equals(isCollect)) {
			viewHolder.isCollcet.setBackgroundResource(R.drawable.add_user);
		} else if ("1".equals(isCollect)) {
			viewHolder.isCollcet
					.setBackgroundResource(R.drawable.collect_selected);
		}
		// Each URL is Constant.IMG_PARH + headPicPath + headPicName: the driver sub-record for
		// type "1", the consigner for "2", and the info sub-record for "3" or "4". The photo view
		// is not touched here when the sub-record is null or the type matches none of these.
		if ("1".equals(mebContactsVo.getType())) {
			if (mebContactsVo.getMebDriverVo() != null) {
				imageLoader.displayImage(
						Constant.IMG_PARH
								+ mebContactsVo.getMebDriverVo()
										.getHeadPicPath()
								+ mebContactsVo.getMebDriverVo()
										.getHeadPicName(), viewHolder.photo,
						options);
			}
		} else if ("2".equals(mebContactsVo.getType())) {
			if (mebContactsVo.getMebConsignerVo() != null) {
				imageLoader.displayImage(
						Constant.IMG_PARH
								+ mebContactsVo.getMebConsignerVo()
										.getHeadPicPath()
								+ mebContactsVo.getMebConsignerVo()
										.getHeadPicName(), viewHolder.photo,
						options);
			}
		} else if ("3".equals(mebContactsVo.getType())
				|| "4".equals(mebContactsVo.getType())) {
			if (mebContactsVo.getMebInfoVo() != null) {
				imageLoader.displayImage(
						Constant.IMG_PARH
								+ mebContactsVo.getMebInfoVo().getHeadPicPath()
								+ mebContactsVo.getMebInfoVo().getHeadPicName(),
						viewHolder.photo, options);
			}
		}
		return convertView;
	}

	/**
	 * Caches one row's child views; a single instance lives in each row view's tag for as long as
	 * that view is recycled.
	 */
	class ViewHolder {
		ImageView ishl;
		TextView name;
		TextView sogo;
		TextView company;
		TextView address;
		Button contacthim_btn;
		Button modifyinfo_btn;
		Button delete;
		ImageButton dropdown_ib;
		LinearLayout dropdownlayout;
		ImageView photo;
		ImageView isCollcet;
	}
/**
 * Deletes one contact on the server and, only on return code "0000", removes that same contact
 * object from the list, whatever its position is when the reply arrives.
 */
private void doDelete(final MebContactsVo mebContactsVo ,final int position) {
	// The login token and account are read through the adapter's activity, and the umeng token
	// needs no context.
	MebContactsDelRequest mebRemoveRequest=new MebContactsDelRequest(12, UniversalUtil.getInstance().getLoginToken(mContext), UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(mContext));
	// Only the contact's id is set on the request; the rest of the record is not sent.
	mebRemoveRequest.setId(mebContactsVo.getId());
	HttpRequest httpRequest=new HttpRequest();
	// The reply body is parsed as MebContactsRemoveReply, so successRequest can cast its argument
	// to that type.
	httpRequest.sendRequest(mContext, mebRemoveRequest, MebContactsRemoveReply.class, "/mobile/mmebCont/delContacts.do", new HttpAsyncTask.TaskCallBack() {
		
		@Override
		public void successRequest(AbstractReply result) {
			MebContactsRemoveReply mebContactsRemoveReply=(MebContactsRemoveReply)result;
			String returnCode=mebContactsRemoveReply.getReturnCode();
			// Only "0000" changes the list; notifyDataSetChanged is needed so the ListView asks
			// getCount again and redraws without the removed row.
			if(TextUtils.equals("0000",returnCode)){
				UniversalUtil.getInstance().showToast("删除成功",mContext);
				contactsVos.remove(mebContactsVo);
				ContactAdapter.this.notifyDataSetChanged();
			}else if(TextUtils.equals(returnCode,"5555")) {				
			}else{
				UniversalUtil.getInstance().showToast("删除失败",mContext);
			}
		}
		
		@Override
		public void failureRequest() {
			UniversalUtil.getInstance().showToast(R.string.failurerequest, mContext);	
		}
		
		@Override
		public void beforeTask() {				
		}
	});
}
	
	/**
	 * One instance is made per button on each bind; it carries that row's holder, record and
	 * position as they were at bind time.
	 */
	class OnMyClickListener implements View.OnClickListener {
		private ViewHolder viewHolder;
		private MebContactsVo mebContactsVo;
		private int position;

		public OnMyClickListener(ViewHolder viewHolder,
				MebContactsVo mebContactsVo, int position) {
			this.viewHolder = viewHolder;
			this.mebContactsVo = mebContactsVo;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The one class serves all four buttons by switching on the clicked view's id; any
			// other id does nothing.
			switch (v.getId()) {
			case R.id.dropdown:
				// Open or closed state is kept as a string tag on the recycled panel. A click
				// toggles it only when the tag is exactly "gone" or "visible"; any other tag
				// leaves the panel unchanged.
				if ("gone".equals(viewHolder.dropdownlayout.getTag())) {
					viewHolder.dropdownlayout.setVisibility(View.VISIBLE);
					viewHolder.dropdownlayout.setTag("visible");
				} else if ("visible".equals(viewHolder.dropdownlayout
						.getTag())) {
					viewHolder.dropdownlayout.setVisibility(View.GONE);
					viewHolder.dropdownlayout.setTag("gone");
				}
				break;
			case R.id.alter:
				// The edit screen receives mode "update" and the whole record as a Serializable
				// under "voItem", then reports back under request code ADDUSER.
				Intent intent = new Intent(mContext, AddContactActivity.class);
				Bundle bundles = new Bundle();
				bundles.putString("type", "update");
				bundles.putSerializable("voItem", mebContactsVo);
				intent.putExtras(bundles);
				mContext.startActivityForResult(intent, ADDUSER);
				mContext.overridePendingTransition(R.anim.slide_right_in,
						R.anim.fixed);
				break;
			case R.id.relation:
				// ACTION_CALL dials the number at once instead of opening the dialer, which on
				// Android requires the CALL_PHONE permission.
				Uri uri = Uri.parse("tel:" + mebContactsVo.getMobile());
				Intent itPhone = new Intent();
				itPhone.setAction(Intent.ACTION_CALL);
				itPhone.setData(uri);
				mContext.startActivity(itPhone);
				break;
			case R.id.delete:
				// The first listener only closes the dialog. The second closes it and then sends
				// the delete, so nothing reaches the server unless that second choice is made.
				UniversalUtil.getInstance().showDialog(mContext, "删除", "您好，您确认要删除该联系人？", "取消", "确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {						
						dialog.dismiss();
					}
				}, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {	
						 dialog.dismiss();
						 doDelete(mebContactsVo, position);
					}
				});
				break;
			}
		}
	}

}
