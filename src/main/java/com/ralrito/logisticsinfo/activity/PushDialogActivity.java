/*
 * Shows a pushed message as a dialog and lets the user grab the goods it carries. onCreate reads
 * the "push" text and the serialized "pushCustom" message from the launching intent's extras, and
 * keeps that message's goods record in goodsVo. The grab button leads to onChildClick, which
 * checks login and authentication before doOrderRequest builds an AddRobRequest from the stored
 * account and goodsVo and posts it. The reply callback either calls switchActivity(1) on the info
 * activity and closes, shows a mapped error and closes, or stays open for code "5555".
 */
package com.ralrito.logisticsinfo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.appmanage.vo.AndroidPushCustomMessage;
import com.ralrito.client.business.match.goods.reply.AddRobReply;
import com.ralrito.client.business.match.goods.request.AddRobRequest;
import com.ralrito.client.business.match.goods.returncode.AddRobReturnCode;
import com.ralrito.client.business.match.goods.vo.GoodsVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;

/**
 * 消息推送
 */
public class PushDialogActivity extends BaseActivity {

	/** push内容 */
	private String pushTv = "";
	/**
	 * Replaced in onCreate by the message deserialized from the intent, so the instance created
	 * here is only used until then.
	 */
	AndroidPushCustomMessage pushCustomMessage = new AndroidPushCustomMessage();
	/**
	 * Set from the push message in onCreate; doOrderRequest reads its account id, id and goods
	 * number.
	 */
	private GoodsVo goodsVo = new GoodsVo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puch_dialog);

		TextView context = (TextView) findViewById(R.id.context);

		Button rob_goods = (Button) findViewById(R.id.rob_goods);
		Button cancel_goods = (Button) findViewById(R.id.cancel_goods);
		rob_goods.setOnClickListener(this);
		cancel_goods.setOnClickListener(this);

		Bundle params = new Bundle();
		// The launching intent must carry the "push" text and the "pushCustom" message, because
		// both are read without checks and goodsVo comes from the latter.
		Bundle bundle = getIntent().getExtras();
		pushTv = bundle.getString("push");
		pushCustomMessage = (AndroidPushCustomMessage) bundle
				.getSerializable("pushCustom");

		goodsVo = pushCustomMessage.getGoodVo();
		context.setText(pushTv);
	}

	/**
	 * Back is handled on key-down by finishing and consuming the event; the matching key-up and
	 * every other key go to the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 返回键按下时直接关闭
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.rob_goods:
			// The checks short-circuit: authentication is only tested when no login is needed, and
			// either check returning true stops the grab.
			if (UniversalUtil.getInstance().hasNeedLogin(this, true)
					|| UniversalUtil.getInstance().hasNeedAuthentication(this)) {
				return;
			}
			doOrderRequest();
			break;
		case R.id.cancel_goods:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 抢单接口
	 */
	private void doOrderRequest() {
		AddRobRequest addRobRequest = new AddRobRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(this),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(this));
		String accountType = UniversalUtil.getInstance().getAccountType(this);
		String user = UniversalUtil.getInstance().getUser(this);

		// When the account type is neither "2" nor "3", the request is still sent with a null rob
		// account id and an empty phone.
		Integer accountId = null;
		String phone = "";
		// Both branches convert the stored user string into the account-type bean and take the
		// account id from its MebAcc and the phone from the bean itself.
		if ("2".equals(accountType)) {
			MebConsignerVo consignerVo = (MebConsignerVo) UniversalUtil
					.getInstance().string2Bean(MebConsignerVo.class, user);
			accountId = consignerVo.getMebAcc().getId();
			phone = consignerVo.getPhone();
		} else if ("3".equals(accountType)) {
			MebInfoVo driverVo = (MebInfoVo) UniversalUtil.getInstance()
					.string2Bean(MebInfoVo.class, user);
			accountId = driverVo.getMebAcc().getId();
			phone = driverVo.getPhone();
		}
		addRobRequest.setRobAccountId(accountId);
		addRobRequest.setPhone(phone);

		// The goods side of the request (owner account, goods id and number) comes from the push
		// message's goods record.
		addRobRequest.setAccountId(goodsVo.getAccountId());
		addRobRequest.setGoodsId(goodsVo.getId());
		addRobRequest.setGoodsNo(goodsVo.getGoodsNo());
		addRobRequest.setRobAccountType(accountType);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, addRobRequest, AddRobReply.class,
				"/mobile/needCar/addRob.do", new HttpAsyncTask.TaskCallBack() {

					@Override
					public void successRequest(AbstractReply abstractReply) {
						AddRobReply addRobReply = (AddRobReply) abstractReply;
						// On success the profile update flag is set, a toast is shown, the info
						// activity is switched with index 1, and this dialog is closed.
						if (addRobReply.checkSuccess()) {
							BaseApplication.instance.isUpdateProfile = true;
							UniversalUtil.getInstance().showToast(
									R.string.grabsinglesuccess,
									PushDialogActivity.this);
							LogisticsInfoActivity info =  BaseApplication.instance
									.getInfoActivity();
							info.switchActivity(1);
							finish();
						} else {
							// Code "5555" is ignored, so the dialog stays open with no toast; any
							// other code shows a message and closes the dialog.
							String returnCode = addRobReply.getReturnCode();
							if (TextUtils.equals(returnCode,
									"5555")) {
								// 不做处理
								
							} else{
								// AddRobReturnCode's message (2101_14 already in your list, 2101_18
								// robbed by another, ...), else a plain failure.
								new AddRobReturnCode();
								// A code with no entry in messageMap yields null, so the generic
								// "抢单失败" text is shown instead.
								String msg = AddRobReturnCode.messageMap.get(returnCode);
								UniversalUtil.getInstance().showToast(msg == null ? "抢单失败" : msg,
										PushDialogActivity.this);
								finish();
							}
							
						}
					}

					@Override
					public void failureRequest() {
						// On a network failure only a toast is shown and the dialog stays open, so
						// the user can press grab again.
						UniversalUtil.getInstance().showToast(
								R.string.grabsinglefailure,
								PushDialogActivity.this);
					}

					@Override
					public void beforeTask() {

					}
				});
	}
}
