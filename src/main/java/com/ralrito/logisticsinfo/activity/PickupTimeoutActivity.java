/*
 * Shows a dialog asking whether to end cooperation on a pickup-timeout order. The activity is
 * started with a GoodsVo and message text. The confirm button sends a cancel-order request with
 * state "9". The cancel button sends a request to the modifyGoodsCanTake path for the same goods
 * id. Each request shows a shared loading dialog until its callback runs, and success toasts and
 * finishes the activity, as does the back key.
 */
package com.ralrito.logisticsinfo.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.reply.CancelOrderReply;
import com.ralrito.client.business.match.goods.reply.FindMatGoodsReply;
import com.ralrito.client.business.match.goods.request.CancelOrderRequest;
import com.ralrito.client.business.match.goods.request.FindMatGoodsRequest;
import com.ralrito.client.business.match.goods.vo.GoodsVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.CustomDialog;
import com.ralrito.logisticsinfo.view.LoadingDialog;

/**
 * 提货超时Activity(弹出的Dialog界面)
 */
public class PickupTimeoutActivity extends BaseActivity {

	/** 加载框 */
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog = new LoadingDialog(this, R.string.netloading);
		// The starting Intent must carry extras with a serializable "goodsVo" and a "content"
		// string; if goodsVo is null no dialog is shown.
		Bundle bundle = getIntent().getExtras();
		final GoodsVo goodsVo = (GoodsVo) bundle.getSerializable("goodsVo");
		String content = bundle.getString("content");
		if (goodsVo != null) {
			pickupTimeoutDialog(goodsVo, content);
		}
	}

	/**
	 * 提货超时订单合作提醒
	 * 
	 */
	public void pickupTimeoutDialog(final GoodsVo goodsVo, String content) {

		CustomDialog.Builder builder = new CustomDialog.Builder(
				PickupTimeoutActivity.this);
		builder.setTitle("取消合作")
				.setMessage(content)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Confirming ends cooperation through doCommit; the negative
								// button below continues it through doCancle.
								doCommit(goodsVo);
							}
						});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						doCancle(goodsVo);
					}
				});

		builder.setMsgGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		CustomDialog customDialog = builder.create();
		// Outside touches don't close the dialog; the back key is handled by the listener below.
		customDialog.setCanceledOnTouchOutside(false);
		// 点击返回键，直接关闭页面
		customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Finishes the activity on back key-down but returns false, so the dialog still
				// receives the key as well.
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
				}
				return false;
			}
		});
		customDialog.show();

	}

	@Override
	public void onChildClick(View v) {
	}

	/**
	 * 确定取消，弹出对话框确定按钮
	 * 
	 * @param goodsVo
	 */
	private void doCommit(final GoodsVo goodsVo) {
		CancelOrderRequest cancelOrderRequest = new CancelOrderRequest(12,
				UniversalUtil.getInstance().getLoginToken(this),
				UniversalUtil.getInstance().getUmengToken(), UniversalUtil
						.getInstance().getAccount(this));
		cancelOrderRequest.setGoodsId(goodsVo.getGoodsId());
		// The account id comes from the stored user string read back as MebConsignerVo, so a
		// stored record of that shape is required here.
		MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil
				.getInstance().string2Bean(MebConsignerVo.class,
						UniversalUtil.getInstance().getUser(this));
		cancelOrderRequest.setAccountId(mebConsignerVo.getMebAcc().getId());
		cancelOrderRequest.setState("9");

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(PickupTimeoutActivity.this, cancelOrderRequest,
				CancelOrderReply.class, "/mobile/needCar/cancelOrder.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
						loadingDialog.show();
					}

					@Override
					public void successRequest(AbstractReply reply) {
						loadingDialog.cancel();
						CancelOrderReply cancelOrderReply = (CancelOrderReply) reply;

						// Only success finishes the activity. On "CAN_NOT_CANCLE" a specific toast
						// shows, on "5555" nothing shows, and any other code shows a generic
						// failure toast; in these cases the activity stays open.
						if (cancelOrderReply.checkSuccess()) {
							UniversalUtil.getInstance().showToast("确认取消成功",
									PickupTimeoutActivity.this);
							finish();
						} else if ("CAN_NOT_CANCLE".equals(cancelOrderReply
								.getReturnCode())) {
							UniversalUtil.getInstance().showToast(
									"物流公司已确定收货，不能取消！",
									PickupTimeoutActivity.this);
						} else {
							if (TextUtils.equals(
									cancelOrderReply.getReturnCode(), "5555")) {
								
							} else {
								UniversalUtil.getInstance().showToast(
										"确认取消失败", PickupTimeoutActivity.this);
							}
						}
					}

					@Override
					public void failureRequest() {
						// Cancelled here as well as on success, so a network failure also
						// dismisses the loading dialog before the toast.
						loadingDialog.cancel();
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance
										.getApplicationContext());
					}
				});

	}

	/**
	 * 确定继续，弹出对话框取消按钮
	 * 
	 * @param goodsVo
	 */
	private void doCancle(final GoodsVo goodsVo) {

		FindMatGoodsRequest findMatGoodsRequest = new FindMatGoodsRequest(12,
				UniversalUtil.getInstance().getLoginToken(this),
				UniversalUtil.getInstance().getUmengToken(), UniversalUtil
						.getInstance().getAccount(this));
		// Only the goods id is set on this request; the reply is read as FindMatGoodsReply.
		findMatGoodsRequest.setGoodsId(goodsVo.getGoodsId());

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, findMatGoodsRequest,
				FindMatGoodsReply.class,
				"/mobile/needCar/modifyGoodsCanTake.do", new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
						loadingDialog.show();
					}

					@Override
					public void successRequest(AbstractReply reply) {
						loadingDialog.cancel();

						final FindMatGoodsReply findMatGoodsReply = (FindMatGoodsReply) reply;
						// Success toasts and finishes. Return code "5555" shows nothing, and any
						// other code shows a failure toast; in these cases the activity stays
						// open.
						if (findMatGoodsReply.checkSuccess()) {
							UniversalUtil.getInstance().showToast("确定继续合作",
									PickupTimeoutActivity.this);
							finish();
						} else {
							if (TextUtils.equals(
									findMatGoodsReply.getReturnCode(), "5555")) {
							} else {
								UniversalUtil.getInstance().showToast(
										"确定继续失败", PickupTimeoutActivity.this);
							}
						}
					}

					@Override
					public void failureRequest() {
						loadingDialog.cancel();
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance
										.getApplicationContext());
					}
				});

	}

}
