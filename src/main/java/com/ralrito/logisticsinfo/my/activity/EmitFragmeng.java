/*
 * A fragment for a pull-to-refresh contacts list. onCreateView inflates the layout and finds the
 * refresh layout and the list view. getList builds a paginated contacts request from the login
 * token, the other token and the account held by UniversalUtil, then posts it to the infoContacts
 * endpoint. Its callbacks and the listener methods have empty bodies.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.contacts.reply.MebContactsPaginationReply;
import com.ralrito.client.business.meb.contacts.request.MebContactsPaginationRequest;
import com.ralrito.client.business.meb.contacts.vo.MebContactsVo;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.ContactAdapter;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.EditTextWithDel;
import com.ralrito.logisticsinfo.view.PullToRefreshLayout;
import com.ralrito.logisticsinfo.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class EmitFragmeng extends Fragment implements View.OnClickListener,
		PullableListView.OnLoadListener, PullToRefreshLayout.OnRefreshListener,
		EditTextWithDel.AddSearchTextChangedListener {
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	private Button addVehicle_btn;
	private boolean isLoader;
	/**
	 * Paging state: pages count from 1, and each page holds 10 records.
	 */
	private int currentPage = 1;
	private int pageDataCount = 10;
	private ContactAdapter adapter;
	private EditTextWithDel mygarage_et;
	public static final int ADDORMODIFYVEHICLEREQUEST = 1001;
	/**
	 * Same value as Activity.RESULT_OK, which is -1.
	 */
	public static final int RESULT_OK = -1;
	private View emptyview;
	/**
	 * Starts empty rather than null.
	 */
	private List<MebContactsVo> mebContacts = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.confirm_fragment, container, false);
		refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		listView = (PullableListView) view.findViewById(R.id.vehiclelist);
		return view;
	}

	private void getList() {
		MebContactsPaginationRequest request = new MebContactsPaginationRequest(12,
				UniversalUtil.getInstance().getLoginToken(getActivity()),
				UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(getActivity()));
		HttpRequest requests = new HttpRequest();
		// Takes the calling context, the request, the reply class, the endpoint path and the
		// callback for each stage of the request.
		requests.sendRequest(getActivity(), request, MebContactsPaginationReply.class, "/mobile/mmebCont/infoContacts.do",
				new HttpAsyncTask.TaskCallBack() {
					@Override
					public void beforeTask() {

					}

					@Override
					public void successRequest(AbstractReply result) {
					}

					@Override
					public void failureRequest() {

					}
				});
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {

	}

	@Override
	public void afterTextChanged() {

	}

	@Override
	public void onLoad() {

	}

	@Override
	public void onClick(View paramView) {

	}
}
