/*
 * Shows account log entries for points or experience. Each row gets the change name, a signed
 * change amount and the action time string, using a ViewHolder cached in the row tag.
 */
package com.ralrito.logisticsinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrito.client.business.meb.mebacc.vo.MebAccAccountLogVo;
import com.ralrito.logisticsinfo.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * 积分/经验值明细适配器：变动名称、变动数（带+/-）、时间。
 */
public class GradeAdapter extends BaseAdapter {

	/** 账户日志 */
	private List<MebAccAccountLogVo> logs;

	private Context mContext;

	public GradeAdapter(Context context, List<MebAccAccountLogVo> logs) {
		this.mContext = context;
		this.logs = logs;
	}

	@Override
	public int getCount() {
		return logs == null ? 0 : logs.size();
	}

	@Override
	public Object getItem(int position) {
		return logs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.integral_itme, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.score = (TextView) convertView.findViewById(R.id.score);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MebAccAccountLogVo log = logs.get(position);
		holder.name.setText(log.getAccountChangeName());
		BigDecimal num = log.getAccountChangeNum();
		// A missing amount clears the text, so a recycled row does not keep the previous entry's
		// number.
		if (num == null) {
			holder.score.setText("");
		} else if (num.signum() >= 0) {
			// stripTrailingZeros followed by toPlainString turns 10.00 into "10" and 2.50 into
			// "2.5" without scientific notation. So an amount of 10.00 prints as "+10".
			holder.score.setText("+" + num.stripTrailingZeros().toPlainString());
		} else {
			// A negative amount already carries its minus sign, so -3.50 shows as "-3.5".
			holder.score.setText(num.stripTrailingZeros().toPlainString());
		}
		holder.date.setText(log.getActionDatetimeStr());
		return convertView;
	}

	class ViewHolder {
		/** 变动名称 */
		TextView name;
		/** 变动数 */
		TextView score;
		/** 变动时间 */
		TextView date;
	}
}
