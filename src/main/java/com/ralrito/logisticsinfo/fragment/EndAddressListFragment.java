/*
 * Shows the signed-in account's saved addresses of type "2" in a list, and deletes one after the
 * user confirms on a long press. onViewCreated binds the views and starts the fetch; the fetch
 * callback fills mebAddressVos and attaches a new AddressListAdapter. A delete sends the id at the
 * pressed position and, on success, removes that same index from mebAddressVos and refreshes the
 * adapter. Both requests build the account id the same way, from the stored user JSON parsed
 * according to the account type.
 */
package com.ralrito.logisticsinfo.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.meb.mebaddress.reply.FindMebAddressReply;
import com.ralrito.client.business.meb.mebaddress.reply.RemoveMebAddressReply;
import com.ralrito.client.business.meb.mebaddress.request.FindMebAddressRequest;
import com.ralrito.client.business.meb.mebaddress.request.RemoveMebAddressRequest;
import com.ralrito.client.business.meb.mebaddress.returncode.MebAddressCode;
import com.ralrito.client.business.meb.mebaddress.vo.MebAddressVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.AddressListAdapter;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.CustomDialog;
import com.ralrito.logisticsinfo.view.LoadingDialog;

import java.util.List;

public class EndAddressListFragment extends Fragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	private ListView listview;
	private AddressListAdapter adater;
	/**
	 * Rows from the last successful fetch; a delete reads an id from this list by position and
	 * then removes that same index, so it must match what the list shows.
	 */
	private List<MebAddressVo> mebAddressVos;
	private LoadingDialog loadingDialog;
	private View emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.addresslist, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listview = (ListView) view.findViewById(R.id.addresslist);
		emptyView=(View)view.findViewById(R.id.emptyview);
		// Created once per view and used only by the delete request, which shows it in beforeTask
		// and cancels it in both outcomes.
		loadingDialog = new LoadingDialog(getActivity(), R.string.deleteloading);
		TextView addresslistempty=(TextView) view.findViewById(R.id.empty);
		addresslistempty.setText("暂无地址");
		listview.setOnItemClickListener(this);
		listview.setOnItemLongClickListener(this);
		// The first load runs as soon as the view exists; nothing else in this fragment calls
		// doRequestAddress.
		doRequestAddress();
	}

	/**
	 * Sends a find request for address type "2" and fills the list from the reply through the
	 * callback below, on whichever thread HttpRequest uses to deliver it.
	 */
	public void doRequestAddress() {
		FindMebAddressRequest FindMebAddressRequest = new FindMebAddressRequest(
				12, UniversalUtil.getInstance().getLoginToken(getActivity()),
				UniversalUtil.getInstance().getUmengToken(), UniversalUtil
						.getInstance().getAccount(getActivity()));
		FindMebAddressRequest.setAddressType("2");
		String accountType = UniversalUtil.getInstance().getAccountType(
				getActivity());
		String user = UniversalUtil.getInstance().getUser(getActivity());
		// actId stays null for any account type other than "2" or "3", and the request is then
		// sent with a null account id.
		Integer actId = null;
		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
			actId = mebConsignerVo.getMebAcc().getId();
		} else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
			actId = mebInfoVo.getMebAcc().getId();
		}
		FindMebAddressRequest.setAccountId(actId);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(getActivity(), FindMebAddressRequest,
				FindMebAddressReply.class,
				 "/mobile/mebaddress/findMebAddress.do",
				new HttpAsyncTask.TaskCallBack() {
					@Override
					public void successRequest(AbstractReply reply) {
						// The reply can arrive after the fragment has left its activity; returning
						// here keeps the views and getActivity() from being used while detached.
						if (getActivity() == null) {
							return;
						}
						FindMebAddressReply remindReply = (FindMebAddressReply) reply;
						String returnCode = remindReply.getReturnCode();
						if ("0000".equals(returnCode)) {
							mebAddressVos = remindReply.getMebAddressVos();
							// A null or empty list shows the empty view and leaves any earlier
							// adapter in place; a non-empty list gets a fresh adapter on every
							// successful fetch.
							if (mebAddressVos != null	&& mebAddressVos.size() > 0) {
								emptyView.setVisibility(View.GONE);
								listview.setVisibility(View.VISIBLE);
								adater = new AddressListAdapter(getActivity(),	mebAddressVos);
								adater.setPicExsit(true);
								listview.setAdapter(adater);
							} else {
								emptyView.setVisibility(View.VISIBLE);
								listview.setVisibility(View.GONE);
							}
						}else if(!TextUtils.equals(remindReply.getReturnCode(),"5555")){
							MebAddressCode mebAddressCode = new MebAddressCode();
							String message = mebAddressCode.messageMap.get(remindReply.getReturnCode());
							UniversalUtil.getInstance().showToast(message, getActivity());
						}
					}

					@Override
					public void failureRequest() {
						// The application context is used so the toast can still be shown when
						// getActivity() would return null.
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance.getApplicationContext());
					}

					@Override
					public void beforeTask() {

					}
				});
	}
	
	/**
	 * position is the index that was long-pressed, so mebAddressVos and adater must already have
	 * been filled by a successful fetch before this runs.
	 */
	private void doDeleteRequestAddress(final int position) {
		RemoveMebAddressRequest removeMebAddressRequest = new RemoveMebAddressRequest(
				12, UniversalUtil.getInstance().getLoginToken(getActivity()),
				UniversalUtil.getInstance().getUmengToken(), UniversalUtil
						.getInstance().getAccount(getActivity()));
		String accountType = UniversalUtil.getInstance().getAccountType(
				getActivity());
		String user = UniversalUtil.getInstance().getUser(getActivity());
		Integer actId = null;
		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
			actId = mebConsignerVo.getMebAcc().getId();
		} else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
			actId = mebInfoVo.getMebAcc().getId();
		}
		removeMebAddressRequest.setAccountId(actId);
		removeMebAddressRequest.setMebAddressId(mebAddressVos.get(position).getId());
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(getActivity(), removeMebAddressRequest,
				RemoveMebAddressReply.class,
				 "/mobile/mebaddress/removeMebAddress.do",
				new HttpAsyncTask.TaskCallBack() {
					@Override
					public void successRequest(AbstractReply reply) {
						if (getActivity() == null) {
							return;
						}
						// Cancelling here, and again in failureRequest, matches the show() in
						// beforeTask whichever way the request ends.
						loadingDialog.cancel();
                        RemoveMebAddressReply remindReply = (RemoveMebAddressReply) reply;
						String returnCode = remindReply.getReturnCode();
						if ("0000".equals(returnCode)) {
							// Removing by the captured position and then notifying keeps the
							// adapter's rows in step. For example, deleting index 1 of three rows
							// leaves two rows, and the list stays visible.
							mebAddressVos.remove(position);
							adater.notifyDataSetChanged();
							if (mebAddressVos != null	&& mebAddressVos.size() > 0) {
								listview.setVisibility(View.VISIBLE);
								emptyView.setVisibility(View.GONE);
							} else {
								listview.setVisibility(View.GONE);
								emptyView.setVisibility(View.VISIBLE);
							}
						}else if(!TextUtils.equals(returnCode,"5555")){
							MebAddressCode mebAddressCode = new MebAddressCode();
							String message = mebAddressCode.messageMap.get(returnCode);
							UniversalUtil.getInstance().showToast(message, getActivity());
						}
					}

					@Override
					public void failureRequest() {
						loadingDialog.cancel();
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance.getApplicationContext());
					}

					@Override
					public void beforeTask() {
						loadingDialog.show();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
		// Only the positive button sends the delete. The negative button just closes the dialog,
		// so nothing changes on cancel.
		CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
		builder.setTitle("温馨提示").setMessage("您确定要删除吗？").setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						doDeleteRequestAddress(position);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		CustomDialog customDialog = builder.create();
		customDialog.show();
		// Returning false leaves the long press unconsumed, so the list may also report a click,
		// which onItemClick ignores.
		return false;
	}
}
