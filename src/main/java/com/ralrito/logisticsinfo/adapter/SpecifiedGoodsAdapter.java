/*
 * Lists goods offers assigned to the current logistics provider, binding each GoodsVo into a row
 * of time, vehicle, goods, route, remark, publisher and state. text() turns null strings into
 * empty text. The route is built as HTML so the word between the two places can be coloured. The
 * remark line and the trailing separator are shown or hidden for each position.
 */
package com.ralrito.logisticsinfo.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrito.client.business.match.goods.vo.GoodsVo;
import com.ralrito.logisticsinfo.R;

import java.util.List;

/**
 * 指定给当前物流商的货源列表适配器：用车时间、车型车长、货物、起止地、备注、发布人、状态。
 */
public class SpecifiedGoodsAdapter extends BaseAdapter {

	/** 指定货源 */
	private List<GoodsVo> goodsVos;

	/**
	 * Held as an Activity, though only layout inflation and getResources are used from it.
	 */
	private Activity mContext;

	public SpecifiedGoodsAdapter(Activity context, List<GoodsVo> goodsVos) {
		this.mContext = context;
		this.goodsVos = goodsVos;
	}

	@Override
	public int getCount() {
		return goodsVos == null ? 0 : goodsVos.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.specifiedgoods_item, null);
			holder = new ViewHolder();
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.vehicletype = (TextView) convertView.findViewById(R.id.vehicletype);
			holder.goodsweight = (TextView) convertView.findViewById(R.id.goodsweight);
			holder.location = (TextView) convertView.findViewById(R.id.location);
			holder.remark = (TextView) convertView.findViewById(R.id.remark);
			holder.logistics = (TextView) convertView.findViewById(R.id.logistics);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.margin = convertView.findViewById(R.id.margin);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodsVo goodsVo = goodsVos.get(position);
		// 用车时间
		holder.date.setText(goodsVo.getNeedCarTime());
		// 车型车长，"不限"时不显示
		String carType = goodsVo.getNeedCarType();
		// Both an empty value and the no-limit value clear the text, so a recycled row never keeps
		// the previous offer's vehicle.
		if (TextUtils.isEmpty(carType) || "不限".equals(carType)) {
			holder.vehicletype.setText("");
		} else {
			holder.vehicletype.setText(carType + " " + goodsVo.getNeedCarLengthName());
		}
		// 货物类型及重量体积件数
		holder.goodsweight.setText(goodsVo.getGoodsTypeLabel());
		// 出发地 至 目的地
		holder.location.setText(Html.fromHtml(text(goodsVo.getStartAreaName()) + text(goodsVo.getStartAddress())
				+ "  <font color=#cc0000>至</font>  " + text(goodsVo.getEndAreaName()) + text(goodsVo.getEndAddress())));
		// 备注
		if (TextUtils.isEmpty(goodsVo.getNeedDesc())) {
			// Visibility is set in both branches because a recycled row may arrive in either
			// state.
			holder.remark.setVisibility(View.GONE);
		} else {
			holder.remark.setVisibility(View.VISIBLE);
			// The remarklabel resource needs a format placeholder such as %s. Without one,
			// String.format drops the remark text.
			holder.remark.setText(String.format(mContext.getResources().getString(R.string.remarklabel),
					goodsVo.getNeedDesc()));
		}
		// 发布人
		holder.logistics.setText(text(goodsVo.getReleaseName()));
		// 货源状态
		holder.state.setText(text(goodsVo.getStateName()));
		// 最后一项不显示分隔
		holder.margin.setVisibility(position == goodsVos.size() - 1 ? View.GONE : View.VISIBLE);
		// By this point the separator is hidden only for the last position. With 3 offers,
		// positions 0 and 1 show it and position 2 does not. Because the check runs on every call,
		// a row recycled into the last place also loses its separator.
		return convertView;
	}

	/**
	 * Maps null to an empty string so that concatenation and setText never show the word null.
	 * Other values, including empty strings, pass through unchanged.
	 */
	private String text(String s) {
		return s == null ? "" : s;
	}

	class ViewHolder {
		TextView date; // 用车时间
		TextView vehicletype; // 车型车长
		TextView goodsweight; // 货物
		TextView location; // 起止地
		TextView remark; // 备注
		TextView logistics; // 发布人
		TextView state; // 状态
		View margin; // 分隔
	}
}
