/*
 * Lists blacklisted contacts, one row per MebDefriendVo, each with a rounded portrait, name and
 * phone, a company or shop line and the recorded reason. getView picks the portrait source and
 * company text from the contact's client type. It also wires two handlers: the button calls
 * recover, and tapping the row opens BackDetailsActivity with the record. recover sends a remove
 * request for the record's id through HttpRequest. On a successful reply it deletes the record
 * from the list the caller passed in, since that list is held by reference, and refreshes the
 * rows.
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

public class BackAplAdapter extends BaseAdapter{
    private Context mContext;
    private List<MebDefriendVo> mebDefriendVos;
    /**
     * Shared loader taken from the application; the options below are built once and reused for
     * every row.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    public BackAplAdapter(Context mContext,List<MebDefriendVo> mebDefriendVos){
        this.mContext=mContext;
        this.mebDefriendVos=mebDefriendVos;
        imageLoader = BaseApplication.instance.getImageLoader();
        // The default portrait stands in for an empty uri, a failed load and the loading phase.
        // resetViewBeforeLoading clears a recycled ImageView so it does not show the previous
        // row's picture meanwhile. Images are cached in memory and on disk and drawn rounded with
        // radius 100.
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
        // Ids are positions, so after recover removes a record every later row's id drops by one.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The standard holder pattern: views are looked up once per inflated row and reused
        // through the tag when convertView is recycled.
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
        // Kept final so the listeners set below act on this row's record; they are replaced on
        // each bind, so a reused view never keeps an old row's handler.
        final MebDefriendVo mebDefriendVo=mebDefriendVos.get(position);
        // "2" takes the portrait and shop name from the consigner record, "3" the portrait and
        // name from the info record, and "1" the driver's portrait with an empty company line. The
        // URL is Constant.IMG_PARH, then path, then file name: path "a/" and name "b.jpg" give
        // IMG_PARH + "a/b.jpg". A null nested record loads no image.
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
        // Formats as name, a space, then the phone in parentheses; null values print as the text
        // null through string concatenation.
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
                Intent evaluation = new Intent(mContext,
                        BackDetailsActivity.class);
                Bundle bundles = new Bundle();
                // The whole record travels as a Serializable extra under the key "voItem".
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
        // The request carries the login token, Umeng token and account from UniversalUtil, and the
        // record is identified only by its id.
        MebDefriendMoveRequest mRequest=new MebDefriendMoveRequest(12, UniversalUtil.getInstance().getLoginToken(mContext),
                UniversalUtil.getInstance().getUmengToken(),UniversalUtil.getInstance().getAccount(mContext));
        mRequest.setId(mebDefriendVo.getId());
        HttpRequest httpRequest=new HttpRequest();
        // The call is asynchronous, so by the time the reply arrives positions may have shifted;
        // the record is removed by object, not by the captured position.
        httpRequest.sendRequest(mContext, mRequest, MebDefriendMoveReply.class, "/mobile/mmebDefr/moveMebDefriend.do", new HttpAsyncTask.TaskCallBack() {
            
            @Override
            public void successRequest(AbstractReply result) {
                MebDefriendMoveReply moveReply=(MebDefriendMoveReply)result;
                // On success the record leaves the list and notifyDataSetChanged redraws. On a
                // failed reply, a retry toast shows unless the return code is "5555".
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
