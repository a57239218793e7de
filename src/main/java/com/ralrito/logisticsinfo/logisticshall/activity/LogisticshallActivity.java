/*
 * Shows the logistics provider's order dashboard. Counts are requested from findOrderNum.do when
 * the activity is created and again on every resume. They are stored as strings in fields and
 * copied into the labels by setText once the main-thread handler receives message 1. Tapping one
 * of the first four tiles saves an index 0 to 3 through SharedPerferencesUtil and opens
 * PickingActivity, while the fifth and sixth tiles open FailOrderActivity and PkAllOrderActivity.
 * On first start both onCreate and onResume run, so the counts are requested twice.
 */
package com.ralrito.logisticsinfo.logisticshall.activity;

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
 * 物流商App界面
 */
public class LogisticshallActivity extends BaseActivity {

	/**
	 * The six count labels, filled by setText from robNum, needConfirmNum, needEvalNum,
	 * finishOrderNum, notSuccNum and allNum in that order.
	 */
	private TextView one_num;/*待抢单*/
	private TextView two_num;/*待确认*/
	private TextView three_num;/*待评价*/
	private TextView four_num;/*已完成*/
	private TextView five_num;/*抢单失败*/
	private TextView six_num;/*全部订单*/
	
	/**
	 * ordercount is filled with the same finishOrderNum value as four_num.
	 */
	private TextView ordercount;/*订单数*/
	private TextView highpraise;/*好评率*/

	/**
	 * Clickable tiles whose view ids select the branch taken in onChildClick.
	 */
	private RelativeLayout one_ly;/*待抢单*/
	private RelativeLayout two_ly;/*待确认*/
	private RelativeLayout three_ly;/*待评价*/
	private RelativeLayout four_ly;/*已完成*/
	private RelativeLayout five_ly;/*抢单失败*/
	private RelativeLayout six_ly;/*全部订单*/
	
	/**
	 * Written by the request callback and read by setText; a failed or unsuccessful reply leaves
	 * the previous values in place.
	 */
	private String needConfirmNum = "";
	private String needEvalNum = "";
	private String finishOrderNum = "";
	private String allNum = "";
	private String robNum = "";
	private String notSuccNum = "";
	private String highPraiseRate = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before intnView runs, or findViewById has no views to search and
		// returns null.
		setContentView(R.layout.logistics_order);
		/*获取到UI界面UI搭建出来*/
		intnView();
		findRobDesc();
	}

	/*获取到UI界面UI搭建出来*/
	private void intnView() {
		one_num = (TextView) findViewById(R.id.one_num);
		two_num = (TextView) findViewById(R.id.two_num);
		three_num = (TextView) findViewById(R.id.three_num);
		four_num = (TextView) findViewById(R.id.four_num);
		five_num = (TextView) findViewById(R.id.five_num);
		six_num = (TextView) findViewById(R.id.six_num);
		one_ly = (RelativeLayout) findViewById(R.id.one_ly); /*待抢单*/
		two_ly = (RelativeLayout) findViewById(R.id.two_ly); /*待确认*/
		three_ly = (RelativeLayout) findViewById(R.id.three_ly); /*待评价*/
		four_ly = (RelativeLayout) findViewById(R.id.four_ly); /*已完成*/
		five_ly = (RelativeLayout) findViewById(R.id.five_ly); /*抢单失败*/
		six_ly = (RelativeLayout) findViewById(R.id.six_ly);/*全部订单*/
		
		ordercount = (TextView) findViewById(R.id.ordercount); /*订单数*/
		highpraise = (TextView) findViewById(R.id.highpraise);/*好评率*/
		
		// The activity is the listener for all six tiles, and onChildClick tells them apart by
		// view id.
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
			// The first four tiles differ only in the index saved before the same PickingActivity
			// starts; for example, two_ly saves 1 and three_ly saves 2.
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
			/*抢单失败*/
			Intent intent5 = new Intent(this, FailOrderActivity.class);
			startActivity(intent5);
			overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			break;
		case R.id.six_ly:
			/*全部订单*/
			Intent intent6 = new Intent(this, PkAllOrderActivity.class);
			startActivity(intent6);
			overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			break;
		default:
			break;
		}
	}
	/*启动另一个Activity的方法*/
	private void startActivity() {
		Intent intent = new Intent(this, PickingActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
	}
	/*TextView设置显示Text内容*/
	private void setText(){
		one_num.setText(robNum);
		two_num.setText(needConfirmNum);
		three_num.setText(needEvalNum);
		four_num.setText(finishOrderNum);
		five_num.setText(notSuccNum);
		six_num.setText(allNum);
		
		ordercount.setText(finishOrderNum);
		highpraise.setText(highPraiseRate);
	}
	
	/*返回页面时重新获取统计数据*/
	@Override
	protected void onResume() {
		super.onResume();
		findRobDesc();
	}
	/*发送请求获取物流商首页统计数据方法*/
	private void findRobDesc(){
		// Built from the login token, the Umeng token and the account held by UniversalUtil, which
		// are read again on each call.
		FindOrderNumRequest findRobDesc = new FindOrderNumRequest(12, UniversalUtil.getInstance().getLoginToken(this), 
				UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(this));
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, findRobDesc, FindOrderNumReply.class, "/mobile/needCar/findOrderNum.do", new HttpAsyncTask.TaskCallBack() {
			
			@Override
			public void successRequest(AbstractReply reply) {
				FindOrderNumReply findOrderReply =(FindOrderNumReply)reply;
				// The fields change only when checkSuccess passes; otherwise the labels keep what
				// they already showed.
				if (findOrderReply.checkSuccess()) {
					needConfirmNum = String.valueOf(findOrderReply.getNeedConfirmNum());
					needEvalNum = String.valueOf(findOrderReply.getNeedEvalNum());
					finishOrderNum = String.valueOf(findOrderReply.getFinishOrderNum());
					allNum = String.valueOf(findOrderReply.getAllNum());
					robNum = String.valueOf(findOrderReply.getRobNum());
					notSuccNum = String.valueOf(findOrderReply.getNotSuccNum());
					// The praise rate is kept as the string the reply gives, while the counts
					// above are turned into text with String.valueOf.
					highPraiseRate = findOrderReply.getHighPraiseRate();
					// The views are updated through the handler, which runs setText only for a
					// message whose what is 1.
					handler.sendMessage(Message.obtain(handler, 1, null));
				}else{
					if (TextUtils.equals(findOrderReply.getReturnCode(), "5555")) {
						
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
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				setText();
			} 
		};
	};
}
