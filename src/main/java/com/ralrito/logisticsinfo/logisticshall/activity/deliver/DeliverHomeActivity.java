/*
 * Shows the sender's order counters as eight text fields and opens the matching order screens from
 * six tiles. Each onResume sends a FindOrderNumRequest. Its success callback stores the counts as
 * strings in fields, then posts message 1 to handler, whose handleMessage calls setText to copy
 * the fields into the views. The tiles register this activity as their click listener, and
 * onChildClick switches on the clicked view's id. The first four tiles save a tab index and open
 * WantCarActivity, and the last two open separate cancel and all-order screens.
 */
package com.ralrito.logisticsinfo.logisticshall.activity.deliver;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.reply.FindOrderNumReply;
import com.ralrito.client.business.match.goods.request.FindOrderNumRequest;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.SharedPerferencesUtil;
import com.ralrito.logisticsinfo.util.UniversalUtil;

/**
 * 发货货代首页展示
 */
public class DeliverHomeActivity extends BaseActivity {

    /**
     * The counters start as empty strings, so the views stay blank until the first successful
     * reply.
     */
    private String needRobNum = "";
    private String needConfirmNum = "";
    private String needEvalNum = "";
    private String finishOrderNum = "";
    private String cancelNum = "";
    private String allNum = "";
    private String highPraiseRate = "";
    private String goodsNum = "";
    /**
     * Eight text views, one per counter; setText fills all of them in one pass.
     */
    private TextView one_num, two_num, three_num, four_num, five_num, six_num, ordercount, highpraise;
    private RelativeLayout one_ly, two_ly, three_ly, four_ly, five_ly, six_ly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deliver_order);
        // The view fields are filled here, so setText and the tile clicks depend on onCreate
        // having run.
        intnView();
    }

    private void intnView() {
        one_num = (TextView) findViewById(R.id.one_num);
        two_num = (TextView) findViewById(R.id.two_num);
        three_num = (TextView) findViewById(R.id.three_num);
        four_num = (TextView) findViewById(R.id.four_num);
        five_num = (TextView) findViewById(R.id.five_num);
        six_num = (TextView) findViewById(R.id.six_num);
        one_ly = (RelativeLayout) findViewById(R.id.one_ly);
        two_ly = (RelativeLayout) findViewById(R.id.two_ly);
        three_ly = (RelativeLayout) findViewById(R.id.three_ly);
        four_ly = (RelativeLayout) findViewById(R.id.four_ly);
        five_ly = (RelativeLayout) findViewById(R.id.five_ly);
        six_ly = (RelativeLayout) findViewById(R.id.six_ly);
        ordercount = (TextView) findViewById(R.id.ordercount);
        highpraise = (TextView) findViewById(R.id.highpraise);
        // Registering this activity as the listener is what sends tile clicks on to onChildClick.
        one_ly.setOnClickListener(this);
        two_ly.setOnClickListener(this);
        three_ly.setOnClickListener(this);
        four_ly.setOnClickListener(this);
        five_ly.setOnClickListener(this);
        six_ly.setOnClickListener(this);
    }

    @Override
    public void onChildClick(View v) {
        switch (v.getId()) {
            case R.id.one_ly:
                // Tiles one to four all open WantCarActivity; only the index saved through
                // SharedPerferencesUtil differs, 0 to 3 in tile order.
                SharedPerferencesUtil.saveCurrentItem(this, 0);
                startActivity();
                break;
            case R.id.two_ly:
                SharedPerferencesUtil.saveCurrentItem(this, 1);
                startActivity();
                break;
            case R.id.three_ly:
                SharedPerferencesUtil.saveCurrentItem(this, 2);
                startActivity();
                break;
            case R.id.four_ly:
                SharedPerferencesUtil.saveCurrentItem(this, 3);
                startActivity();
                break;
            case R.id.five_ly:
                // The fifth and sixth tiles open their own activities and save no index.
                startActivity(new Intent(DeliverHomeActivity.this, DeCancelOrderActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
                break;
            case R.id.six_ly:
                startActivity(new Intent(DeliverHomeActivity.this, DeAllOrderActivity.class));// 我的全部订单
                overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
                break;
            default:
                break;
        }
    }

    /**
     * This private no-argument startActivity is distinct by signature from
     * Activity.startActivity(Intent), which it calls.
     */
    private void startActivity() {
        startActivity(new Intent(DeliverHomeActivity.this, WantCarActivity.class));
        overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                setText();
            }
        }
    };

    /**
     * Copies the stored strings into the views. It runs only after the reply callback has filled
     * every field.
     */
    private void setText() {
        one_num.setText(needRobNum);
        two_num.setText(needConfirmNum);
        three_num.setText(needEvalNum);
        four_num.setText(finishOrderNum);
        five_num.setText(cancelNum);
        six_num.setText(allNum);
        ordercount.setText(goodsNum);
        highpraise.setText(highPraiseRate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume keeps the counts current after the user returns from an order
        // screen.
        findRobDesc();
    }

    private void findRobDesc() {
        // Sends 12 and the login token, the token from getUmengToken and the account, all from
        // UniversalUtil.
        FindOrderNumRequest findRobDesc = new FindOrderNumRequest(12,
                UniversalUtil.getInstance().getLoginToken(this), UniversalUtil.getInstance().getUmengToken(),
                UniversalUtil.getInstance().getAccount(this));
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.sendRequest(this, findRobDesc, FindOrderNumReply.class, "/mobile/needCar/findOrderNum.do",
                new HttpAsyncTask.TaskCallBack() {

                    @Override
                    public void beforeTask() {

                    }

                    @Override
                    public void successRequest(AbstractReply reply) {
                        FindOrderNumReply findOrderReply = (FindOrderNumReply) reply;
                        if (findOrderReply.checkSuccess()) {
                            // The counts are turned into strings with String.valueOf.
                            // highPraiseRate is stored as returned, without conversion.
                            needRobNum = String.valueOf(findOrderReply.getNeedRobNum());
                            needConfirmNum = String.valueOf(findOrderReply.getNeedConfirmNum());
                            needEvalNum = String.valueOf(findOrderReply.getNeedEvalNum());
                            finishOrderNum = String.valueOf(findOrderReply.getFinishOrderNum());
                            goodsNum = String.valueOf(findOrderReply.getGoodsNum());// 订单数量
                            cancelNum = String.valueOf(findOrderReply.getCancelNum());
                            allNum = String.valueOf(findOrderReply.getAllNum());
                            highPraiseRate = findOrderReply.getHighPraiseRate();
                            // The message is sent only after every field is assigned, so setText
                            // reads one complete reply.
                            handler.sendMessage(Message.obtain(handler, 1, null));
                        } else {
                            TextUtils.equals(findOrderReply.getReturnCode(), "5555");
                        }
                    }

                    @Override
                    public void failureRequest() {
                    }
                });
    }
}
