/*
 * Lists a consigner's goods orders in list_confirm_item rows and routes row actions to detail
 * screens, a carrier call or a cancel flow. getView fills each row and uses the order state to
 * decide which controls show. State "2" keeps the grab count and the detail button, and any other
 * state shows the assigned carrier, the phone button and a cooperation-cancel label. Each
 * clickable view gets a clickAction that captures its order at bind time and switches on the
 * clicked view's id. Cancelling runs showLogisticsDialog, which collects a reason, and then
 * cancelOrder, which posts the request and removes the order from the shared list when the server
 * reports success.
 */
package com.ralrito.logisticsinfo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.reply.CancelOrderReply;
import com.ralrito.client.business.match.goods.request.CancelOrderRequest;
import com.ralrito.client.business.match.goods.vo.MatGoodsVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.logisticshall.activity.CarCityDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.CarDetailsActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.MebAccManage;
import com.ralrito.logisticsinfo.logisticshall.activity.OrderStateActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.SingleDetailsActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.SelectDialog;

import java.util.ArrayList;
import java.util.List;

public class ConfirmAdapter extends BaseAdapter {

    /**
     * The empty list created here is replaced by the constructor argument, so the adapter reads
     * from and removes from the caller's own list.
     */
    private List<MatGoodsVo> matGoodsVos = new ArrayList<>();

    private Activity mActivity;

    /**
     * Holds only the most recently built cancel dialog. Its buttons call cancel through this
     * field, so it must point at the dialog currently shown.
     */
    private SelectDialog logisticsDialog;
    /**
     * Set from the dialog's trimmed input when affirm is pressed, then handed to cancelOrder as
     * its argument.
     */
    private String cancelReason = "";


    public ConfirmAdapter(Activity mActivity, List<MatGoodsVo> matGoodsVos) {
        this.matGoodsVos = matGoodsVos;
        this.mActivity = mActivity;
    }


    @Override
    public int getCount() {
        return matGoodsVos.size();
    }

    @Override
    public Object getItem(int position) {
        return matGoodsVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts for later rows after an order is removed.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated only when there is no view to reuse. The holder is kept in the tag so
            // reused rows skip the lookups.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_confirm_item, null);
            holder = new ViewHolder();

            holder.item_ry = (RelativeLayout) convertView.findViewById(R.id.item_ry);
            holder.transport_time = (TextView) convertView.findViewById(R.id.transport_time);
            holder.initialPosition = (TextView) convertView.findViewById(R.id.initial_position);
            holder.end_position = (TextView) convertView.findViewById(R.id.end_position);
            holder.grab_single_num = (TextView) convertView.findViewById(R.id.grab_single_num);
            holder.goods_num = (TextView) convertView.findViewById(R.id.goods_num);
            holder.line_state = (Button) convertView.findViewById(R.id.line_state);
            holder.appoint = (TextView) convertView.findViewById(R.id.appoint);
            holder.carrier_img = (ImageView) convertView.findViewById(R.id.carrier_img);
            holder.carrier_name = (TextView) convertView.findViewById(R.id.carrier_name);
            holder.state = (Button) convertView.findViewById(R.id.state);
            holder.cancel_order = (Button) convertView.findViewById(R.id.cancel_order);
            holder.scope_but = (Button) convertView.findViewById(R.id.scope_but);
            holder.phone = (Button) convertView.findViewById(R.id.phone);
            holder.carrier_ry = (RelativeLayout) convertView.findViewById(R.id.carrier_ry);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new clickAction is made for each clickable view on every bind. Each one fetches the
        // order at this position when constructed, so a recycled row acts on the order it now
        // displays.
        holder.scope_but.setOnClickListener(new clickAction(position));
        holder.item_ry.setOnClickListener(new clickAction(position));
        holder.state.setOnClickListener(new clickAction(position));
        holder.cancel_order.setOnClickListener(new clickAction(position));
        holder.phone.setOnClickListener(new clickAction(position));
        holder.carrier_ry.setOnClickListener(new clickAction(position));

        final MatGoodsVo voItem = matGoodsVos.get(position);

        // The start and end lines join area name and address with no separator. transport_time
        // puts two spaces between the needed time and the size label.
        holder.goods_num.setText("收货信息：" + voItem.getReceiptPhone());
        holder.transport_time.setText(voItem.getNeedCarTime() + "  " + voItem.getGoodsLoadSizePieceLabel());
        holder.initialPosition.setText(voItem.getStartAreaName() + voItem.getStartAddress());
        holder.end_position.setText(voItem.getEndAreaName() + voItem.getEndAddress());
        // The same state "2" test appears here, in showLogisticsDialog and in cancelOrder, so the
        // row, the dialog hint and the submitted state stay in step. The branches set the optional
        // views' visibility explicitly because a recycled row keeps whatever the last bound row
        // set.
        if ("2".equals(voItem.getState())) {
            holder.grab_single_num.setVisibility(View.VISIBLE);
            // The count is shown as returned, so a count of 3 reads 已抢单承运方：3.
            holder.grab_single_num.setText("已抢单承运方：" + voItem.getGoodsCatchCount());
            holder.appoint.setVisibility(View.GONE);
            holder.carrier_ry.setVisibility(View.VISIBLE);
            holder.carrier_img.setVisibility(View.GONE);
            holder.carrier_name.setVisibility(View.GONE);
            holder.phone.setVisibility(View.GONE);
            holder.scope_but.setVisibility(View.VISIBLE);
            holder.cancel_order.setText("取消订单");


        } else { // 已指定 及之后的状态
            holder.grab_single_num.setVisibility(View.GONE);
            holder.appoint.setVisibility(View.VISIBLE);
            holder.appoint.setText("已指定承运方，等待承运方收货");
            holder.carrier_img.setVisibility(View.VISIBLE);
            // With no carrier VO the whole carrier row is hidden, so its click handler cannot be
            // reached. With one, the carrier's name follows a label.
            if (voItem.getMebAccCarrierVo() != null) {
                holder.carrier_ry.setVisibility(View.VISIBLE);
                holder.carrier_name.setVisibility(View.VISIBLE);
                holder.carrier_name.setText("承运方：" + voItem.getMebAccCarrierVo().getName());
            } else {
                holder.carrier_ry.setVisibility(View.GONE);
            }
            holder.phone.setVisibility(View.VISIBLE);
            holder.scope_but.setVisibility(View.GONE);
            holder.cancel_order.setText("取消合作");

        }
        // 1 是长途，其余为同城
        if ("1".equals(voItem.getDistanceType())) {
            // Both styles use white text and differ only in label and background colour. They are
            // reapplied on each bind because rows are recycled.
            holder.line_state.setText("长途");
            holder.line_state.setTextColor(mActivity.getResources().getColor(R.color.white));
            holder.line_state.setBackgroundColor(mActivity.getResources().getColor(R.color.red));
        } else {
            holder.line_state.setText("同城");
            holder.line_state.setTextColor(mActivity.getResources().getColor(R.color.white));
            holder.line_state.setBackgroundColor(mActivity.getResources().getColor(R.color.green_goods));
        }
        return convertView;
    }

    // 取消 对话框
    @SuppressLint("InflateParams")
    private void showLogisticsDialog(final MatGoodsVo voItem, final int position) {
        // A new dialog view is built on each call. The state check shows one of the two hint
        // texts, matching the cancel label that getView chose for the row.
        View logisticsView = LayoutInflater.from(mActivity).inflate(R.layout.cancel_order_dialog, null);
        final EditText info_edit = (EditText) logisticsView.findViewById(R.id.info_edit);
        TextView cancle_one_tv = (TextView) logisticsView.findViewById(R.id.cancle_one_tv);
        TextView cancle_two_tv = (TextView) logisticsView.findViewById(R.id.cancle_two_tv);
        if ("2".equals(voItem.getState())) {
            cancle_one_tv.setVisibility(View.VISIBLE);
            cancle_two_tv.setVisibility(View.GONE);
        } else {
            cancle_two_tv.setVisibility(View.VISIBLE);
            cancle_one_tv.setVisibility(View.GONE);
        }


        Button cancel = (Button) logisticsView.findViewById(R.id.cancel);
        Button affirm = (Button) logisticsView.findViewById(R.id.affirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without sending anything.
                logisticsDialog.cancel();
            }
        });
        affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, input made only of spaces counts as empty; it is refused
                // with a toast and the dialog stays open.
                cancelReason = info_edit.getText().toString().trim();
                if ("".equals(cancelReason)) {
                    UniversalUtil.getInstance().showToast("请输入取消原因", mActivity);
                } else {
                    // The request is only queued here and its result arrives later through the
                    // callback, so the dialog is already closed when the success or failure toast
                    // shows.
                    cancelOrder(voItem, cancelReason);
                    logisticsDialog.cancel();
                }
            }
        });
        // The listeners above read logisticsDialog when clicked, not when created. The field is
        // assigned here before show, so by the time a button can be pressed it refers to this
        // dialog.
        logisticsDialog = new SelectDialog(mActivity, logisticsView, Gravity.CENTER, false);
        logisticsDialog.show();
    }

    // 取消订单接口
    private void cancelOrder(final MatGoodsVo voItem, String cancelReason) {
        // The tokens and account come from UniversalUtil. The account id instead comes from the
        // user record stored as a string under "user" in the private "User" preferences, converted
        // to MebConsignerVo by string2Bean.
        CancelOrderRequest orderRequest = new CancelOrderRequest(12, UniversalUtil.getInstance().getLoginToken(mActivity), UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(mActivity));
        SharedPreferences userSp = mActivity.getSharedPreferences("User", Activity.MODE_PRIVATE);
        MebConsignerVo mebInfoVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, userSp.getString("user", ""));
        orderRequest.setGoodsId(voItem.getId());
        // Requires the stored user to convert to a consigner that has a MebAcc, since its id is
        // read directly.
        orderRequest.setAccountId(mebInfoVo.getMebAcc().getId());
        // 状态为 2 时提交 9，否则提交 8
        if ("2".equals(voItem.getState())) {
            orderRequest.setState("9");
        } else {
            orderRequest.setState("8");
        }
        orderRequest.setCancelReason(cancelReason);
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.sendRequest(mActivity, orderRequest, CancelOrderReply.class, "/mobile/needCar/cancelOrder.do", new HttpAsyncTask.TaskCallBack() {
            @Override
            public void beforeTask() {

            }

            @Override
            public void successRequest(AbstractReply paramReply) {
                CancelOrderReply orderReply = (CancelOrderReply) paramReply;
                // On success the order is removed by object rather than by index, then the rows
                // are redrawn. CAN_NOT_CANCLE gets its own message, and any other code except
                // "5555" gets the generic failure toast.
                if (orderReply.checkSuccess()) {
                    matGoodsVos.remove(voItem);
                    notifyDataSetChanged();
                    UniversalUtil.getInstance().showToast("订单取消成功", mActivity);

                } else if ("CAN_NOT_CANCLE".equals(orderReply.getReturnCode())) {
                    UniversalUtil.getInstance().showToast("物流公司已确定收货，不能取消！", mActivity);
                } else if (!TextUtils.equals(orderReply.getReturnCode(), "5555")) {
                    UniversalUtil.getInstance().showToast("订单取消失败", mActivity);

                }
            }

            @Override
            public void failureRequest() {
                // This toast uses the application context from BaseApplication rather than
                // mActivity, and the list is left as it was.
                UniversalUtil.getInstance().showToast(R.string.failurerequest,
                        BaseApplication.instance.getApplicationContext());
            }
        });
    }

    /**
     * One listener class serves every clickable view in a row and dispatches on the clicked view's
     * id. Its order and position are fixed when getView creates it.
     */
    public class clickAction implements View.OnClickListener {
        MatGoodsVo voItem = null;
        int position = 0;

        public clickAction(int position) {
            // The order is read now, so a later change to the list does not change which order
            // this listener acts on.
            voItem = matGoodsVos.get(position);
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_ry:
                    // A row tap opens the long-haul or the city detail screen depending on the
                    // distance type, passing only the order id under "id". Each navigation in this
                    // switch uses the same slide_right_in and fixed transition.
                    if ("1".equals(voItem.getDistanceType())) {
                        Intent toScope = new Intent(mActivity, CarDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", voItem.getId());
                        toScope.putExtras(bundle);
                        mActivity.startActivity(toScope);
                        mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
                    } else {
                        Intent toCityScope = new Intent(mActivity, CarCityDetailsActivity.class);
                        Bundle bundleCity = new Bundle();
                        bundleCity.putLong("id", voItem.getId());
                        toCityScope.putExtras(bundleCity);
                        mActivity.startActivity(toCityScope);
                        mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
                    }
                    break;
                case R.id.phone: // 拨打电话
                    // Dials the carrier's account value through UniversalUtil; with no carrier
                    // assigned the tap does nothing.
                    if (voItem.getMebAccCarrierVo() != null) {
                        UniversalUtil.getInstance().callCustomerServicePhone(voItem.getMebAccCarrierVo().getAccount(), mActivity);
                    }
                    break;
                case R.id.state: // 查看状态
                    Intent state = new Intent(mActivity, OrderStateActivity.class);
                    Bundle bundOr = new Bundle();
                    bundOr.putLong("id", voItem.getId());
                    state.putExtras(bundOr);
                    mActivity.startActivity(state);
                    mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
                    break;
                case R.id.cancel_order: // 取消订单
                    // Only opens the reason dialog. The request is sent later, from the dialog's
                    // affirm button.
                    showLogisticsDialog(voItem, position);
                    break;

                case R.id.scope_but: // 查看详情
                    Intent toDetail = new Intent(mActivity, SingleDetailsActivity.class);
                    Bundle bund = new Bundle();
                    bund.putLong("id", voItem.getId());
                    toDetail.putExtras(bund);
                    mActivity.startActivity(toDetail);
                    mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
                    break;

                case R.id.carrier_ry: // 承运方信息
                    if (voItem.getMebAccCarrierVo() != null) {
                        // Looks up the carrier's member information through MebAccManage by
                        // carrier id; skipped when no carrier is assigned.
                        MebAccManage.getMebInfoVo(mActivity, voItem.getMebAccCarrierVo().getId(), mActivity);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Caches one row's child views in the convertView tag so recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder {

        RelativeLayout item_ry;
        TextView transport_time;
        TextView initialPosition;
        TextView end_position;
        TextView grab_single_num;
        TextView goods_num;
        Button line_state;
        TextView appoint;
        ImageView carrier_img;
        TextView carrier_name;
        RelativeLayout carrier_ry;

        Button state;
        Button cancel_order;
        Button scope_but;
        Button phone;
    }

}
