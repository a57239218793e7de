/*
 * Lists saved account strings, grouping the first 11 characters of each in a 3-4-4 pattern.
 */
package com.ralrito.logisticsinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrito.logisticsinfo.R;

import java.util.List;

public class HistoryAccountsAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> historyAccounts = null;

	/**
	 * The list is held by reference, so later changes to it appear once the caller notifies the
	 * adapter.
	 */
	public HistoryAccountsAdapter(List<String> historyAccounts, Context mContext) {
		
		this.mContext = mContext;
		this.historyAccounts = historyAccounts;		
	}	
	
	@Override
	public int getCount() {		
		// A null list counts as empty, so the list asks for no rows and never reaches the
		// unchecked get in getView.
		return historyAccounts == null?0:historyAccounts.size();
	}

	@Override
	public Object getItem(int position) {
		return historyAccounts == null?null:historyAccounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup arg2) {
		
		ViewHolder holder;
		
		// A new row is inflated only when there is no view to reuse; a reused row returns its
		// holder from the tag.
		if (convertview == null) {
			
			convertview = LayoutInflater.from(this.mContext).inflate(
					R.layout.historyaccount_item, null);
			holder = new ViewHolder();		
			holder.historyaccount = (TextView) convertview.findViewById(R.id.historyaccount);			
			convertview.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertview.getTag();
		}
		
		String historyAccount = historyAccounts.get(position);
		
		// Any non-empty account shorter than 11 characters is shown as it is.
		// Characters beyond 11 are dropped, e.g. "13812345678" becomes "138 1234 5678".
		if(!TextUtils.isEmpty(historyAccount)){
			
			// Split the 11-digit phone number as "xxx xxxx xxxx"
			String formatPhone = historyAccount;
			// Only indexes 0 to 10 are read, so all three substrings fit once this length check
			// passes.
			if (historyAccount.length() >= 11) {
				String start = historyAccount.substring(0, 3);
				String middle = historyAccount.substring(3, 7);
				String end = historyAccount.substring(7, 11);
				formatPhone = start+" "+middle+" "+end;
			}
			
			holder.historyaccount.setText(formatPhone);
		}
		
		return convertview;
	}
	
	class ViewHolder {

		TextView historyaccount;		
	}
}
