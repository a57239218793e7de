/*
 * Shows a list of messages. Each row binds a message's content and time text into views that are
 * found once per inflated row and cached in a ViewHolder tag.
 */
package com.ralrito.logisticsinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.util.MessageMode;

import java.util.List;

/**
 * 消息详情列表适配器：消息内容和时间。
 */
public class MsgListAdapter extends BaseAdapter {

	/** 消息集合 */
	private List<MessageMode> msgs;

	private Context mContext;

	public MsgListAdapter(Context context, List<MessageMode> msgs) {
		this.mContext = context;
		this.msgs = msgs;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows nothing.
		return msgs == null ? 0 : msgs.size();
	}

	@Override
	public Object getItem(int position) {
		return msgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.msg_list_item, null);
			holder = new ViewHolder();
			holder.content = (TextView) convertView.findViewById(R.id.msg_content);
			holder.time = (TextView) convertView.findViewById(R.id.msg_time);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses its cached holder. Both fields are reset on every call, so no
			// old text remains.
			holder = (ViewHolder) convertView.getTag();
		}
		// The list is read live by position, so changes to it appear only after the adapter is
		// notified.
		MessageMode msg = msgs.get(position);
		holder.content.setText(msg.getMsgCon());
		holder.time.setText(msg.getMsgTime());
		return convertView;
	}

	class ViewHolder {
		/** 消息内容 */
		TextView content;
		/** 消息时间 */
		TextView time;
	}
}
