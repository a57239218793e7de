/*
 * Binds a list of MebDefriendVo records to back_list_item rows, each showing an avatar, a name
 * with phone, a company line and the stated reason. The adapter keeps the list object the caller
 * passed in rather than a copy. The removal done after a successful recover call therefore also
 * changes the caller's list, and notifyDataSetChanged redraws the rows. A tap on a row opens
 * BackDetailsActivity with its record, and the recover button posts a move request for the
 * record's id.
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

public class BackSogoAdapter extends BaseAdapter {

    private Context mContext;
    private List<MebDefriendVo> mebDefriendVos;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public BackSogoAdapter(Context mContext, List<MebDefriendVo> mebDefriendVos) {
        this.mContext = mContext;
        this.mebDefriendVos = mebDefriendVos;

        // The image loader comes from the application singleton, so BaseApplication.instance must
        // already be set when an adapter is built.
        imageLoader = BaseApplication.instance.getImageLoader();
        // One option set serves every row: the hadportrait drawable shows while loading, for an
        // empty URI and on failure, and loaded bitmaps are cached in memory and on disk and drawn
        // with a corner radius of 100.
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
        // The id is the row position, so ids of later rows shift once an entry is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            // Only a null convertView is inflated, with no parent. The holder goes into the view's
            // tag so a reused row skips the findViewById lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.back_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.hadportrait = (ImageView) convertView.findViewById(R.id.hadportrait);
            viewHolder.name_phone = (TextView) convertView.findViewById(R.id.name_phone);
            viewHolder.company = (TextView) convertView.findViewById(R.id.company);
            viewHolder.reason = (TextView) convertView.findViewById(R.id.reason);
            viewHolder.recover = (Button) convertView.findViewById(R.id.recover);
            viewHolder.item_ry = (RelativeLayout) convertView.findViewById(R.id.item_ry);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final MebDefriendVo mebDefriendVo = mebDefriendVos.get(position);

        // The client type decides which nested VO supplies the avatar and company text; type "1"
        // sets only the avatar, and a missing VO leaves the placeholder and empty company text.
        imageLoader.cancelDisplayTask(viewHolder.hadportrait);
        // Rows are recycled, so after the pending image load for this ImageView is cancelled, the
        // avatar and company line are reset. Otherwise a record with no matching VO would keep the
        // previous record's picture and text.
        viewHolder.hadportrait.setImageResource(R.drawable.hadportrait);
        viewHolder.company.setText("");
        if ("2".equals(mebDefriendVo.getBeDefriendClientType())) {
            if (mebDefriendVo.getMebConsignerVo() != null) {
                // The URL is plain concatenation of Constant.IMG_PARH, the head picture path and
                // the file name, with no separator added here: a path "a/" and name "b.jpg" give
                // IMG_PARH followed by "a/b.jpg".
                imageLoader.displayImage(Constant.IMG_PARH + mebDefriendVo.getMebConsignerVo().getHeadPicPath() + mebDefriendVo.getMebConsignerVo().getHeadPicName(), viewHolder.hadportrait, options);
                viewHolder.company.setText(mebDefriendVo.getMebConsignerVo().getShopName());
            }
        } else if ("3".equals(mebDefriendVo.getBeDefriendClientType())) {
            if (mebDefriendVo.getMebInfoVo() != null) {
                imageLoader.displayImage(Constant.IMG_PARH + mebDefriendVo.getMebInfoVo().getHeadPicPath() + mebDefriendVo.getMebInfoVo().getHeadPicName(), viewHolder.hadportrait, options);
                viewHolder.company.setText(mebDefriendVo.getMebInfoVo().getName());
            }
        } else if ("1".equals(mebDefriendVo.getBeDefriendClientType())) {
            if (mebDefriendVo.getMebDriverVo() != null) {
                imageLoader.displayImage(Constant.IMG_PARH + mebDefriendVo.getMebDriverVo().getHeadPicPath() + mebDefriendVo.getMebDriverVo().getHeadPicName(), viewHolder.hadportrait, options);
            }
        }

        // The name and phone are joined as name, space, then the phone in parentheses, so name "X"
        // with phone "100" shows "X (100)". String concatenation prints a null part as "null", and
        // the same holds for the reason on the next line.
        viewHolder.name_phone.setText(mebDefriendVo.getBedefriendName() + " " + "(" + mebDefriendVo.getBeDefriendPhone() + ")");
        viewHolder.reason.setText("入黑原因：" + mebDefriendVo.getDefriendReason());


        // Listeners are set on every bind, not only at inflation, so a recycled row's controls act
        // on the record it now shows.
        viewHolder.recover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recover(mebDefriendVo, position);
            }
        });

        viewHolder.item_ry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole VO goes to BackDetailsActivity as a Serializable extra under the key
                // "voItem", and the receiving screen must read it back with that key.
                Intent evaluation = new Intent(mContext, BackDetailsActivity.class);
                Bundle bundles = new Bundle();
                bundles.putSerializable("voItem", mebDefriendVo);
                evaluation.putExtras(bundles);
                mContext.startActivity(evaluation);
            }
        });

        return convertView;
    }
    // 移除黑名单
    private void recover(final MebDefriendVo mebDefriendVo, final int position) {
        // Each call builds a new request from the login token, the other token and the account
        // read through UniversalUtil. Only the record's id, set next, identifies what the server
        // should move.
        MebDefriendMoveRequest mRequest = new MebDefriendMoveRequest(12, UniversalUtil.getInstance().getLoginToken(mContext), UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(mContext));
        mRequest.setId(mebDefriendVo.getId());
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.sendRequest(mContext, mRequest, MebDefriendMoveReply.class, "/mobile/mmebDefr/moveMebDefriend.do", new HttpAsyncTask.TaskCallBack() {
            @Override
            public void beforeTask() {
            }

            @Override
            public void successRequest(AbstractReply paramReply) {
                MebDefriendMoveReply moveReply = (MebDefriendMoveReply) paramReply;
                // On success the record leaves the list and the rows are redrawn. Any other reply
                // shows a retry toast, except return code "5555", which gets no message here.
                if (moveReply.checkSuccess()) {
                    // The entry itself is removed, so a shifted list does not affect which
                    // record is dropped.
                    mebDefriendVos.remove(mebDefriendVo);
                    notifyDataSetChanged();
                    UniversalUtil.getInstance().showToast("移除成功", mContext);
                } else if (!TextUtils.equals(moveReply.getReturnCode(), "5555")) {
                    UniversalUtil.getInstance().showToast("移除失败 请重试", mContext);
                }
            }

            // A transport failure shows nothing and leaves the list untouched, so the row stays
            // and recover can be pressed again.
            @Override
            public void failureRequest() {
            }
        });
    }

    /**
     * Caches one row's child views in the convertView tag, holding the same ids that getView looks
     * up on inflation.
     */
    class ViewHolder {
        ImageView hadportrait;
        TextView name_phone;
        TextView company;
        TextView reason;
        Button recover;
        RelativeLayout item_ry;
    }
}
