/*
 * Shows the signed-in account's saved addresses of type "1" in a list and lets a long press delete
 * one. Once the view exists, doRequestAddress posts a lookup and, on the reply, fills
 * mebAddressVos and the adapter, or shows the empty view when there are no entries. A long press
 * opens a confirm dialog whose positive button calls doDeleteRequestAddress with that row's
 * position. On success the entry is removed locally from the same mebAddressVos, so a delete only
 * works once a load has filled that list and created the adapter.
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

public class StartAddressListFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
    private ListView listview;
    
    /**
     * Created only when a load returns at least one address; the delete path calls
     * notifyDataSetChanged on it after removing an entry.
     */
    private AddressListAdapter adater;
    
    /**
     * Shown instead of the list whenever there are no addresses, after a load or after the last
     * entry is deleted.
     */
    private View emptyView;
    
    /**
     * Shared by the load and delete paths: the load replaces it with the reply's list, and a
     * delete reads the id at a row position from it and then removes that position.
     */
    private List<MebAddressVo> mebAddressVos;
    
    /**
     * 加载对话框
     */
    private LoadingDialog loadingDialog;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with no parent, so the fragment container does not supply layout parameters to
        // the root.
        return inflater.inflate(R.layout.addresslist, null);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up here rather than in onCreateView, so every field is set before the
        // first request's callbacks can touch it.
        this.listview = (ListView)view.findViewById(R.id.addresslist);
        emptyView = (View)view.findViewById(R.id.emptyview);
        TextView empty = (TextView)view.findViewById(R.id.empty);
        empty.setText("暂无地址");
        // Built once per view and reused for each delete; only the delete request's beforeTask
        // shows it.
        loadingDialog = new LoadingDialog(getActivity(), R.string.deleteloading);
        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(this);
        // The address lookup starts as soon as the view is ready, so each time the view is
        // recreated it loads again.
        doRequestAddress();
    }
    
    public void doRequestAddress()
    {
        // The request carries the login token, the push token and the account from UniversalUtil;
        // the leading 12 is passed through unchanged.
        FindMebAddressRequest findMebAddressRequest =
            new FindMebAddressRequest(12, UniversalUtil.getInstance().getLoginToken(getActivity()), UniversalUtil.getInstance()
                .getUmengToken(), UniversalUtil.getInstance().getAccount(getActivity()));
        findMebAddressRequest.setAddressType("1");
        String accountType = UniversalUtil.getInstance().getAccountType(getActivity());// 账户类型
        String user = UniversalUtil.getInstance().getUser(getActivity());// 用户信息
        // The id comes from the stored user string, parsed as MebConsignerVo for account type "2"
        // and as MebInfoVo for "3". For any other type it stays null and is sent as null.
        Integer accountId = null;
        if ("2".equals(accountType))
        {
            MebConsignerVo mebConsignerVo = (MebConsignerVo)UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
            accountId = mebConsignerVo.getMebAcc().getId();
        }
        else if ("3".equals(accountType))
        {
            MebInfoVo mebInfoVo = (MebInfoVo)UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
            accountId = mebInfoVo.getMebAcc().getId();
        }
        findMebAddressRequest.setAccountId(accountId);
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.sendRequest(getActivity(), findMebAddressRequest, FindMebAddressReply.class, "/mobile/mebaddress/findMebAddress.do", new HttpAsyncTask.TaskCallBack()
        {
            @Override
            public void successRequest(AbstractReply reply)
            {
                // The reply can arrive after the fragment has left its activity; then
                // getActivity() is null and no views are updated.
                if (null != getActivity())
                {
                    FindMebAddressReply findMebAddressReply = (FindMebAddressReply)reply;
                    String code = findMebAddressReply.getReturnCode();
                    // "0000" is the only code that loads data. For example, 3 returned addresses
                    // give a visible list with a new adapter, while a null or empty list shows the
                    // empty view.
                    if ("0000".equals(code))
                    {
                        mebAddressVos = findMebAddressReply.getMebAddressVos();
                        if (null != mebAddressVos && mebAddressVos.size() > 0)
                        {
                            emptyView.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                            adater = new AddressListAdapter(getActivity(), mebAddressVos);
                            adater.setPicExsit(true);
                            listview.setAdapter(adater);
                        }
                        else
                        {
                            emptyView.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                        }
                    }
                    else if (!TextUtils.equals(findMebAddressReply.getReturnCode(), "5555"))
                    {
                        MebAddressCode mebAddressCode = new MebAddressCode();
                        String msg = mebAddressCode.messageMap.get(findMebAddressReply.getReturnCode());
                        UniversalUtil.getInstance().showToast(msg, getActivity());
                    }
                }
            }
            
            @Override
            public void beforeTask()
            {
            }
            
            @Override
            public void failureRequest()
            {
                // The application context is used because this callback may run when the fragment
                // no longer has an activity.
                UniversalUtil.getInstance().showToast(R.string.failurerequest, BaseApplication.instance.getApplicationContext());
            }
        });
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
    {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("温馨提示").setMessage("您确定要删除吗？").setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The dialog is closed before the request starts, so the loading dialog shown by
                // beforeTask is not covered by it.
                dialog.cancel();
                doDeleteRequestAddress(position);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        builder.create().show();
        return false;
    }
    
    /**
     * Repeats the account-id lookup from doRequestAddress, then adds the id of the address at the
     * given position. That id is read when the request is built, before any reply arrives.
     */
    private void doDeleteRequestAddress(final int position)
    {
        RemoveMebAddressRequest removeMebAddressRequest =
            new RemoveMebAddressRequest(12, UniversalUtil.getInstance().getLoginToken(getActivity()), UniversalUtil.getInstance()
                .getUmengToken(), UniversalUtil.getInstance().getAccount(getActivity()));
        String accountType = UniversalUtil.getInstance().getAccountType(getActivity());// 账户类型
        String user = UniversalUtil.getInstance().getUser(getActivity());// 用户信息
        Integer accountId = null;
        if ("2".equals(accountType))
        {
            MebConsignerVo mebConsignerVo = (MebConsignerVo)UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
            accountId = mebConsignerVo.getMebAcc().getId();
        }
        else if ("3".equals(accountType))
        {
            MebInfoVo mebInfoVo = (MebInfoVo)UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
            accountId = mebInfoVo.getMebAcc().getId();
        }
        removeMebAddressRequest.setAccountId(accountId);
        // Needs mebAddressVos filled by a successful load; the position comes from the list row
        // that was long-pressed.
        removeMebAddressRequest.setMebAddressId(mebAddressVos.get(position).getId());
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.sendRequest(getActivity(), removeMebAddressRequest, RemoveMebAddressReply.class, "/mobile/mebaddress/removeMebAddress.do", new HttpAsyncTask.TaskCallBack()
        {
            @Override
            public void successRequest(AbstractReply reply)
            {
                if (null != getActivity())
                {
                    // The loading dialog is closed only when the activity still exists. After that
                    // the reply is handled like the lookup reply: "0000" applies the change, other
                    // codes except "5555" give a toast.
                    loadingDialog.cancel();
                    RemoveMebAddressReply removeMebAddressReply = (RemoveMebAddressReply)reply;
                    String code = removeMebAddressReply.getReturnCode();
                    if ("0000".equals(code))
                    {
                        // Removes the entry from the list that was passed to the adapter, then
                        // notifies the adapter so the rows redraw. For example, deleting the only
                        // address leaves size 0 and switches to the empty view.
                        mebAddressVos.remove(position);
                        adater.notifyDataSetChanged();
                        if (null != mebAddressVos && mebAddressVos.size() > 0)
                        {
                            listview.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                        else
                        {
                            listview.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                    else if (!TextUtils.equals(code, "5555"))
                    {
                        MebAddressCode mebAddressCode = new MebAddressCode();
                        String msg = mebAddressCode.messageMap.get(code);
                        UniversalUtil.getInstance().showToast(msg, getActivity());
                    }
                }
            }
            
            @Override
            public void beforeTask()
            {
                // Runs before the request is sent, so the loading dialog covers the whole round
                // trip until the success or failure callback cancels it.
                loadingDialog.show();
            }
            
            @Override
            public void failureRequest()
            {
                // On a failed request the loading dialog is closed first, then a generic failure
                // toast is shown through the application context.
                loadingDialog.cancel();
                UniversalUtil.getInstance().showToast(R.string.failurerequest, BaseApplication.instance.getApplicationContext());
            }
        });
    }
    
}
