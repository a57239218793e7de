/*
 * Binds MebContactsVo vehicle contacts to garage rows. The owner name and favourite flag come from
 * the contact, and plate, type, location, distance, trade count, certification and photo come from
 * its MebDriverVo. In edit mode each row shows a check box backed by ids, a list of selected
 * contact ids that getIds exposes, so a selection survives row recycling. A shared click listener
 * toggles a row's drop-down panel through a string tag and opens AddVehicleActivity for result
 * with request code 1001 to edit a vehicle. isEdit only sets the flag, so rows change when they
 * are next bound.
 */
package com.ralrito.logisticsinfo.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrito.client.business.meb.contacts.vo.MebContactsVo;
import com.ralrito.client.business.meb.mebacc.vo.MebDriverVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.my.activity.AddVehicleActivity;
import com.ralrito.logisticsinfo.my.activity.MyGarageActivity;
import com.ralrito.logisticsinfo.util.UniversalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyGarageAdapter extends BaseAdapter {
	private MyGarageActivity mContext;
	private List<MebContactsVo> vehicles;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private boolean isEdit;
	/**
	 * Stores contact ids rather than positions so a selection stays with its vehicle when rows are
	 * recycled; getIds hands out this list itself, so the caller sees later changes.
	 */
	private List<Integer> ids;// 选择的ID集合

	public List<Integer> getIds() {
		return ids;
	}

	public MyGarageAdapter(List<MebContactsVo> vehicles, MyGarageActivity mContext) {
		this.mContext = mContext;
		this.vehicles = vehicles;
		ids = new ArrayList<Integer>();
		imageLoader = BaseApplication.instance.getImageLoader();
		// Vehicle photos show the default car logo while loading, on failure and for a null URI,
		// which getView passes when no picture name is set.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_car_logo)
				.showImageOnFail(R.drawable.default_car_logo)
				.showImageOnLoading(R.drawable.default_car_logo)
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	/**
	 * Edit mode shows each row's check box.
	 */
	public void isEdit(boolean isEdit) {
		// Only stores the flag; rows already on screen change when the list is next bound.
		this.isEdit = isEdit;
	}

	@Override
	public int getCount() {
		// vehicles must be non-null, because getCount and getItem read it without a check.
		return vehicles.size();
	}

	@Override
	public Object getItem(int position) {
		return vehicles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.mygarage_item, null);
			viewHolder = new ViewHolder();
			viewHolder.checkgarage = (CheckBox) convertView
					.findViewById(R.id.checkgarage);
			viewHolder.owner_tv = (TextView) convertView
					.findViewById(R.id.owner);
			viewHolder.isCollcet = (ImageView) convertView
					.findViewById(R.id.isCollcet);
			viewHolder.level_tv = (TextView) convertView
					.findViewById(R.id.level);
			viewHolder.licensenumber_tv = (TextView) convertView
					.findViewById(R.id.licensenumber);
			viewHolder.identityauthentication = (ImageView) convertView
					.findViewById(R.id.identityauthentication);
			viewHolder.carauthentication = (ImageView) convertView
					.findViewById(R.id.carauthentication);
			viewHolder.dropdown_ib = (ImageButton) convertView
					.findViewById(R.id.dropdown);
			viewHolder.dropdownlayout = (LinearLayout) convertView
					.findViewById(R.id.dropdownlayout);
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
			viewHolder.modifyinfo_btn = (Button) convertView
					.findViewById(R.id.modifyinfo);
			viewHolder.locationhim_btn = (Button) convertView
					.findViewById(R.id.locationhim);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A new listener on each bind carries the current holder and position, so a recycled row
		// acts on the vehicle it now shows.
		viewHolder.dropdown_ib.setOnClickListener(new OnMyClickListener(
				viewHolder, position));
		viewHolder.modifyinfo_btn.setOnClickListener(new OnMyClickListener(
				viewHolder, position));
		viewHolder.locationhim_btn.setOnClickListener(new OnMyClickListener(
				viewHolder, position));
		viewHolder.contacthim_btn.setOnClickListener(new OnMyClickListener(
				viewHolder, position));

		MebContactsVo mebContactsVo = vehicles.get(position);
		// The box shows only in edit mode and shows whether the row's id is selected; the old
		// listener is dropped first so that setting the state on a recycled row changes no ids.
		viewHolder.checkgarage.setOnCheckedChangeListener(null);
		// For example, if ids holds 7 and this contact's id is 7, the box is checked even on a
		// recycled view last used for another vehicle.
		viewHolder.checkgarage.setChecked(ids.contains(mebContactsVo.getId()));
		viewHolder.checkgarage.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		viewHolder.checkgarage.setOnCheckedChangeListener(new OnMyCheckedChangeListener(viewHolder, position));
		String isCollect = mebContactsVo.getIsCollect();//是否是我的收藏,"1":收藏的车,"0":不是收藏的车
		// Only "1" shows the favourite icon; null, "0" or any other value hides it.
		viewHolder.isCollcet.setVisibility("1".equals(isCollect) ? View.VISIBLE : View.GONE);
		// 车主、车牌、车型、位置、交易次数和车辆照片取自联系人的司机信息
		MebDriverVo driver = mebContactsVo.getMebDriverVo() == null ? new MebDriverVo() : mebContactsVo.getMebDriverVo();
		// A missing driver record was swapped above for an empty MebDriverVo, so the driver fields
		// below read as null instead of throwing.
		viewHolder.owner_tv.setText(mebContactsVo.getName());
		viewHolder.level_tv.setText(driver.getDriverLevel());
		viewHolder.licensenumber_tv.setText(driver.getCarNumber());
		// Type and length names are joined by a space and trimmed, so a missing part leaves no
		// stray space; a null type with length "9.6m" gives "9.6m".
		viewHolder.vehicleinfo_tv.setText(((driver.getCarTypeName() == null ? "" : driver.getCarTypeName()) + " "
				+ (driver.getCarLengthName() == null ? "" : driver.getCarLengthName())).trim());
		viewHolder.vehicleloc_tv.setText(driver.getAddrLngLat());
		// A null distance leaves the text empty; otherwise the value is shown in metres, so 350
		// gives 距离350米.
		viewHolder.vehicledistance_tv.setText(driver.getDistance() == null ? "" : "距离" + driver.getDistance() + "米");
		// A null turnover count is shown as 0 trades.
		viewHolder.tradingcount_tv.setText("交易" + (driver.getTurnoverNum() == null ? 0 : driver.getTurnoverNum()) + "次");
		// One check flag drives both the identity and the vehicle badges, so the two are always
		// shown or hidden together.
		int certified = "1".equals(driver.getCheckFlag()) ? View.VISIBLE : View.GONE;
		viewHolder.identityauthentication.setVisibility(certified);
		viewHolder.carauthentication.setVisibility(certified);
		// An empty or null picture name passes a null URI so the loader shows the default logo;
		// otherwise the URL is the prefix, path and name joined directly.
		imageLoader.displayImage(TextUtils.isEmpty(driver.getCarPicName()) ? null
				: Constant.IMG_PARH + driver.getCarPicPath() + driver.getCarPicName(), viewHolder.vehiclephoto_iv, options);
		return convertView;
	}

	class ViewHolder {
		CheckBox checkgarage;
		TextView owner_tv;// 车主
		TextView level_tv;// 等级
		TextView licensenumber_tv;// 车牌号
		ImageView isCollcet;// 我的收藏
		ImageView identityauthentication;// 身份认证
		ImageView carauthentication;// 车辆认证
		ImageButton dropdown_ib;// 下拉按钮
		LinearLayout dropdownlayout;// 下拉列表
		ImageView vehiclephoto_iv;// 车辆图片
		TextView vehicleinfo_tv;// 车辆信息
		TextView vehicleloc_tv;// 车辆位置
		TextView vehicledistance_tv;// 当前距离
		TextView tradingcount_tv;// 交易次数
		Button contacthim_btn;// 联系他
		Button modifyinfo_btn;// 修改信息
		Button locationhim_btn;// 定位他
	}

	class OnMyClickListener implements View.OnClickListener {
		private ViewHolder viewHolder;
		private int position;

		public OnMyClickListener(ViewHolder viewHolder, int position) {
			this.viewHolder = viewHolder;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.dropdown:// 下拉
				// The panel's open state lives in its tag: "gone" opens it and "visible" closes
				// it. Any other tag, null included, leaves it unchanged. The tag stays on the
				// view, so on a recycled row the panel state follows the view rather than the
				// vehicle.
				if ("gone".equals(viewHolder.dropdownlayout.getTag())) {
					viewHolder.dropdownlayout.setVisibility(View.VISIBLE);
					viewHolder.dropdownlayout.setTag("visible");
				} else if ("visible".equals(viewHolder.dropdownlayout.getTag())) {
					viewHolder.dropdownlayout.setVisibility(View.GONE);
					viewHolder.dropdownlayout.setTag("gone");
				}
				break;
			case R.id.modifyinfo:// 修改信息
				// Opens the editor in modify mode with the contact as the "driver" extra;
				// MyGarageActivity receives the result under request code 1001.
				mContext.startActivityForResult(new Intent(
						mContext,
						AddVehicleActivity.class).putExtra("type","modify").putExtra("driver",
						(Serializable) vehicles.get(position)),1001);
				break;
			case R.id.contacthim:// 联系他
				break;

			case R.id.locationhim:// 定位他
				UniversalUtil.getInstance().showToast("定位他", mContext);
				break;
			}
		}

	}

	/**
	 * Keeps ids in step with a row's check box. getView attaches it only after setting the bound
	 * state, so it reacts to the user's taps and not to binding.
	 */
	class OnMyCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
		private ViewHolder holder;
		private int position;
		
		public OnMyCheckedChangeListener(ViewHolder holder, int position) {
			this.holder = holder;
			this.position = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// The boxed Integer is passed on, so ids.remove(Object) deletes by value rather than
			// by index.
			Integer id = vehicles.get(position).getId();
            // Checking adds the id, and unchecking removes its first occurrence from the list.
            if(isChecked){
                ids.add(id);
            }else{
                ids.remove(id);
            }
		}
		
	}

}
