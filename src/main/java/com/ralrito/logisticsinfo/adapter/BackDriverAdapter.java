/*
 * Shows a list of blacklisted contacts, one row per MebDefriendVo, with a rounded portrait, "name
 * (phone)", a company line and the recorded reason. The contact's client type decides where the
 * portrait and company text come from. Each row's button calls recover, which posts a remove
 * request for that record's id. A successful reply removes the record from the caller's list, held
 * here by reference, and redraws. Tapping the row opens BackDetailsActivity with the record as an
 * extra.
 */
package com.ralrito.logisticsinfo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebdefriend.reply.MebDefriendMoveReply;
import com.ralrito.client.business.meb.mebdefriend.request.MebDefriendMoveRequest;
import com.ralrito.client.business.meb.mebdefriend.vo.MebDefriendVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.my.activity.setting.BackDetailsActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;

import java.util.List;

public class BackDriverAdapter extends BaseAdapter{
    private Context mContext;
    private List<MebDefriendVo> mebDefriendVos;
    /**
     * One shared loader from the application, with display options built once in the constructor
     * for all rows.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    public BackDriverAdapter(Context mContext,List<MebDefriendVo> mebDefriendVos){
        this.mContext=mContext;
        this.mebDefriendVos=mebDefriendVos;
        imageLoader = BaseApplication.instance.getImageLoader();
        // Loading, failure and empty-uri cases all fall back to the default portrait. Clearing the
        // view before loading keeps a recycled row from flashing the old picture. Results are
        // cached in memory and on disk and drawn with corner radius 100.
        options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.hadportrait)
        .showImageOnFail(R.drawable.hadportrait)
        .showImageOnLoading(R.drawable.hadportrait)
        .resetViewBeforeLoading(true)
        .cacheInMemory(true)
        .displayer(new RoundedBitmapDisplayer(100))
        .cacheOnDisk(true)
        .build();
    }
    @Override
    public int getCount() {
        return mebDefriendVos.size();
    }

    @Override
    public Object getItem(int position) {
        return mebDefriendVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids of rows after a removed record shift by one.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views cached in a ViewHolder tag only when no recycled
        // view is offered; otherwise the tag is reused.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.back_list_item,
                    null);
            holder = new ViewHolder();
            holder.hadportrait = (ImageView) convertView
                    .findViewById(R.id.hadportrait);
            holder.name_phone = (TextView) convertView
                    .findViewById(R.id.name_phone);
            holder.company = (TextView) convertView.findViewById(R.id.company);
            holder.reason = (TextView) convertView.findViewById(R.id.reason);
            holder.recover=(Button)convertView.findViewById(R.id.recover);
            holder.item_ry=(RelativeLayout)convertView.findViewById(R.id.item_ry);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so both click handlers capture this row's record; since they are set again on each
        // bind, recycled views always point at the current record.
        final MebDefriendVo mebDefriendVo=mebDefriendVos.get(position);
        // Type "2" uses the consigner record for portrait and shop name, "3" the info record for
        // portrait and name, and "1" the driver record for the portrait with a blank company line.
        // The image URL concatenates Constant.IMG_PARH, the path and the file name. When the
        // matching nested record is null, no image is requested.
        if ("2".equals(mebDefriendVo.getBeDefriendClientType())) {// 货主
            if (mebDefriendVo.getMebConsignerVo() != null) {
                imageLoader.displayImage(Constant.IMG_PARH+mebDefriendVo.getMebConsignerVo().getHeadPicPath()+mebDefriendVo.getMebConsignerVo().getHeadPicName(), holder.hadportrait, options);
                holder.company.setText(mebDefriendVo.getMebConsignerVo().getShopName());
            }
            
        } else if ("3".equals(mebDefriendVo.getBeDefriendClientType())) {
            if (mebDefriendVo.getMebInfoVo() != null) {
                imageLoader.displayImage(Constant.IMG_PARH+mebDefriendVo.getMebInfoVo().getHeadPicPath()+mebDefriendVo.getMebInfoVo().getHeadPicName(), holder.hadportrait, options);
                holder.company.setText(mebDefriendVo.getMebInfoVo().getName());
            }
            
        }else if("1".equals(mebDefriendVo.getBeDefriendClientType())){
            if(mebDefriendVo.getMebDriverVo()!=null){
                imageLoader.displayImage(Constant.IMG_PARH+mebDefriendVo.getMebDriverVo().getHeadPicPath()+mebDefriendVo.getMebDriverVo().getHeadPicName(), holder.hadportrait, options);
                holder.company.setText("");
            }
        }
        // Name and phone join as "name (phone)"; a null part shows as "null" because of string
        // concatenation.
        holder.name_phone.setText(mebDefriendVo.getBedefriendName()+" "+"("+mebDefriendVo.getBeDefriendPhone()+")");
        holder.reason.setText("入黑原因："+mebDefriendVo.getDefriendReason());
        holder.recover.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                recover(mebDefriendVo,position);
            }
        });
        holder.item_ry.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent evaluation = new Intent(mContext,BackDetailsActivity.class);
                Bundle bundles = new Bundle();
                // The record is passed whole as a Serializable under "voItem".
                bundles.putSerializable("voItem", mebDefriendVo);
                evaluation.putExtras(bundles);
                mContext.startActivity(evaluation);
            }
        });
        return convertView;
    }
    
    
    
    
    class ViewHolder {
        ImageView hadportrait;
        TextView name_phone;
        TextView company;
        TextView reason;
        Button recover;
        RelativeLayout item_ry;
        

    }

    /**
     * 移黑
     * @param mebDefriendVo
     * @param position
     */
    private void recover(final MebDefriendVo mebDefriendVo,final int position){
        // The login token, Umeng token and account come from UniversalUtil; only the record's id
        // is sent to name what to remove.
        MebDefriendMoveRequest mRequest=new MebDefriendMoveRequest(12, UniversalUtil.getInstance().getLoginToken(mContext),
                UniversalUtil.getInstance().getUmengToken(),UniversalUtil.getInstance().getAccount(mContext));
        mRequest.setId(mebDefriendVo.getId());
        HttpRequest httpRequest=new HttpRequest();
        // The reply comes back later through the callback, so removal uses the captured record
        // object rather than its position, which may be stale by then.
        httpRequest.sendRequest(mContext, mRequest, MebDefriendMoveReply.class, "/mobile/mmebDefr/moveMebDefriend.do", new HttpAsyncTask.TaskCallBack() {
            
            @Override
            public void successRequest(AbstractReply result) {
                MebDefriendMoveReply moveReply=(MebDefriendMoveReply)result;
                // A successful reply drops the record and redraws the list. A failed one shows a
                // retry toast, except when the return code is "5555".
                if(moveReply.checkSuccess()){
                    mebDefriendVos.remove(mebDefriendVo);
                    notifyDataSetChanged();
                    UniversalUtil.getInstance().showToast("移除成功", mContext);
                }else{
                    if(!TextUtils.equals(moveReply.getReturnCode(), "5555")){
                        UniversalUtil.getInstance().showToast("移除失败 请重试", mContext);
                    }
                }
            }
            
            @Override
            public void failureRequest() {
                
            }
            
            @Override
            public void beforeTask() {
                
            }
        });
        
    }
}
