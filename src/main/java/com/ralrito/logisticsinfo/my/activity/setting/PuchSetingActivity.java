/*
 * Shows five push-notification switches, fills them from values saved on the device, and sends the
 * changed settings to the server when the user leaves. initListener gives each switch a listener
 * that updates both the local preference and the shared appPush body, then restores the saved
 * value and records it in the snapshot fields one to five. queryPush runs once on create, and its
 * reply is used only to learn the server record's id. Leaving through the back button or the Back
 * key compares appPush with the snapshot. If anything changed, submitPush sends appPush and the
 * activity finishes once the reply arrives; otherwise it finishes at once.
 */
package com.ralrito.logisticsinfo.my.activity.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.apppushinstall.reply.AppPushInstallInfoReply;
import com.ralrito.client.business.apppushinstall.reply.AppPushInstallModifyReply;
import com.ralrito.client.business.apppushinstall.request.AppPushInstallInfoRequest;
import com.ralrito.client.business.apppushinstall.request.AppPushInstallModifyRequest;
import com.ralrito.client.business.apppushinstall.vo.AppPushInstallVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.SharedPerferencesUtil;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.SwitchButton;

/**
 * 描 述：推送设置
 */
public class PuchSetingActivity extends BaseActivity {

	private SwitchButton goods_remind, // 货况通知
			carrier_remind, // 入驻承运商通知
			no_carrier_remind, // 运单未入驻通知
			evaluate_remind, // 评价提示
			message_remind; // 信息提示
	private ImageButton back; // 返回
	/**
	 * Snapshot of the five states as loaded ("1" on, "0" off), in the same order as the switches;
	 * on leaving, these are compared with appPush to decide whether to submit.
	 */
	private String one, two, three, four, five; // 记录原始状态
	private AppPushInstallVo appPushInstall; // app推送信息
	/**
	 * Server record id sent with the modify request; it stays 0 unless queryPush gets a successful
	 * reply with a non-null vo.
	 */
	private Integer tegerId = 0; // 默认id
	/**
	 * Request body that all five switch listeners write into; submitPush adds the id and account
	 * id before sending it.
	 */
	private AppPushInstallVo appPush = new AppPushInstallVo(); // 请求传参
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_setting);
		initView();
		initListener();
		// Listeners and local values are set up before the query, so the screen works even if the
		// query fails; the reply changes only tegerId.
		queryPush();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		
		goods_remind = (SwitchButton) findViewById(R.id.goods_remind);
		carrier_remind = (SwitchButton) findViewById(R.id.carrier_remind);
		no_carrier_remind = (SwitchButton) findViewById(R.id.no_carrier_remind);
		evaluate_remind = (SwitchButton) findViewById(R.id.evaluate_remind);
		message_remind = (SwitchButton) findViewById(R.id.message_remind);
		
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
	}

	/**
	 * 设置监听器
	 */
	private void initListener() {
		goods_remind.setOnChangeListener(new SwitchButton.OnChangeListener() {
			
			@Override
			public void onChange(SwitchButton sb, boolean checkState) {
				// The local encoding is the inverse of the request encoding: checked sends "1" and
				// saves 0, unchecked sends "0" and saves 1. For example, turning goods off saves
				// 1, so the next readGoods returns 1 and the switch opens unchecked.
				if (checkState) {
					appPush.setGoodsRemindState("1");
					SharedPerferencesUtil.saveGoods(PuchSetingActivity.this, 0);
				}else {
					appPush.setGoodsRemindState("0");
					SharedPerferencesUtil.saveGoods(PuchSetingActivity.this, 1);
				}
			}
		});
		
		// Restores the saved value and fills the switch, the request state and the snapshot
		// together, so an untouched screen compares equal on leaving.
		int goods = SharedPerferencesUtil.readGoods(this);
		switch (goods) {
		case 0:
			goods_remind.setChecked(true);
			appPush.setGoodsRemindState("1");
			one = "1";
			break;
		case 1:
			goods_remind.setChecked(false);
			appPush.setGoodsRemindState("0");
			one = "0";
			break;

		// Any other saved value leaves the switch, the request state and the snapshot field
		// unchanged.
		default:
			break;
		}
		
		// Same pattern and the same 0-on/1-off encoding as the goods switch, for the carrier
		// notice.
		carrier_remind.setOnChangeListener(new SwitchButton.OnChangeListener() {
			
			@Override
			public void onChange(SwitchButton sb, boolean checkState) {
				if (checkState) {
					appPush.setToCarrierRemindState("1");
					SharedPerferencesUtil.saveCarrier(PuchSetingActivity.this, 0);
				}else {
					appPush.setToCarrierRemindState("0");
					SharedPerferencesUtil.saveCarrier(PuchSetingActivity.this, 1);
				}
			}
		});
		
		int carrier = SharedPerferencesUtil.readCarrier(this);
		switch (carrier) {
		case 0:
			carrier_remind.setChecked(true);
			appPush.setToCarrierRemindState("1");
			two = "1";
			break;
		case 1:
			carrier_remind.setChecked(false);
			appPush.setToCarrierRemindState("0");
			two = "0";
			break;

		default:
			break;
		}
		
		// Same pattern for the notice about orders with no carrier.
		no_carrier_remind.setOnChangeListener(new SwitchButton.OnChangeListener() {
			
			@Override
			public void onChange(SwitchButton sb, boolean checkState) {
				if (checkState) {
					appPush.setNoToCarrierRemindState("1");
					SharedPerferencesUtil.saveNoCarrier(PuchSetingActivity.this, 0);
				}else {
					appPush.setNoToCarrierRemindState("0");
					SharedPerferencesUtil.saveNoCarrier(PuchSetingActivity.this, 1);
				}
			}
		});
		
		int no_carrier = SharedPerferencesUtil.readNoCarrier(this);
		switch (no_carrier) {
		case 0:
			no_carrier_remind.setChecked(true);
			appPush.setNoToCarrierRemindState("1");
			three = "1";
			break;
		case 1:
			no_carrier_remind.setChecked(false);
			appPush.setNoToCarrierRemindState("0");
			three = "0";
			break;

		default:
			break;
		}
		
		// Here the preference is saved before the request state is set; each line writes to a
		// separate store, so the order does not change the result.
		evaluate_remind.setOnChangeListener(new SwitchButton.OnChangeListener() {
			
			@Override
			public void onChange(SwitchButton sb, boolean checkState) {
				if (checkState) {
					SharedPerferencesUtil.saveEvaluate(PuchSetingActivity.this, 0);
					appPush.setToEvalRemindState("1");
				}else {
					SharedPerferencesUtil.saveEvaluate(PuchSetingActivity.this, 1);
					appPush.setToEvalRemindState("0");
				}
			}
		});
		
		int evaluate = SharedPerferencesUtil.readEvaluate(this);
		switch (evaluate) {
		case 0:
			evaluate_remind.setChecked(true);
			appPush.setToEvalRemindState("1");
			four = "1";
			break;
		case 1:
			evaluate_remind.setChecked(false);
			appPush.setToEvalRemindState("0");
			four = "0";
			break;

		default:
			break;
		}
		
		// Same encoding for the message voice setting, stored through saveMessage/readMessage.
		message_remind.setOnChangeListener(new SwitchButton.OnChangeListener() {
			
			@Override
			public void onChange(SwitchButton sb, boolean checkState) {
				if (checkState) {
					SharedPerferencesUtil.saveMessage(PuchSetingActivity.this, 0);
					appPush.setMessRemindVoiceState("1");
				}else {
					appPush.setMessRemindVoiceState("0");
					SharedPerferencesUtil.saveMessage(PuchSetingActivity.this, 1);
				}
			}
		});
		
		int message = SharedPerferencesUtil.readMessage(this);
		switch (message) {
		case 0:
			message_remind.setChecked(true);
			appPush.setMessRemindVoiceState("1");
			five = "1";
			break;
		case 1:
			message_remind.setChecked(false);
			appPush.setMessRemindVoiceState("0");
			five = "0";
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onChildClick(View v) {
		
		// The back button is wired to this activity in initView and reaches this dispatch.
		switch (v.getId()) {
		case R.id.back:
			//如果有修改
			if (!one.equals(appPush.getGoodsRemindState()) || !two.equals(appPush.getToCarrierRemindState())
					|| !three.equals(appPush.getNoToCarrierRemindState()) || !four.equals(appPush.getToEvalRemindState())
					|| !five.equals(appPush.getMessRemindVoiceState())) {
				// Does not finish here; submitPush finishes from its reply callback, so the screen
				// stays open while the request is in flight.
				submitPush();
			}else {
				finish();
				overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			}
			break;

		default:
			break;
		}
		
	}

	/**
	 * 查询当前推送设置
	 */
	@SuppressLint("HandlerLeak")
	private void queryPush() {
		// Uses the same header fields as submitPush: the constant 12, the login token, the Umeng
		// token and the account.
		AppPushInstallInfoRequest mRequest = new AppPushInstallInfoRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(PuchSetingActivity.this),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(this));

		String accountType = UniversalUtil.getInstance().getAccountType(this);

		String user = UniversalUtil.getInstance().getUser(this);

		// Account type "2" parses the stored user string as MebConsignerVo and "3" as MebInfoVo;
		// any other type sends no account id.
		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class,
					user);

			mRequest.setMecAccId(mebConsignerVo.getMebAcc().getId());
		} else if ("3".equals(accountType)) {

			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
			mRequest.setMecAccId(mebInfoVo.getMebAcc().getId());
		}

		HttpRequest httpRequest = new HttpRequest();

		httpRequest.sendRequest(this, mRequest, AppPushInstallInfoReply.class, "/mobile/mAppPush/findAppPushInstallVo.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void successRequest(AbstractReply reply) {

						AppPushInstallInfoReply installModifyReply = (AppPushInstallInfoReply) reply;
						// A "5555" return code, any other failure, or failureRequest all leave
						// tegerId at 0.
						if (installModifyReply.checkSuccess()) {

							appPushInstall = installModifyReply.getVo();
							if (appPushInstall != null) {
								tegerId = appPushInstall.getId();
							}

						} else {
							if (TextUtils.equals(installModifyReply.getReturnCode(), "5555")) {

							} else {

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
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Handles the Back key the same way as the on-screen back button. Returning true
            // consumes the event, so super does not also finish the activity; other keys go to
            // super.
            if(event.getAction()==KeyEvent.ACTION_DOWN){
                if(keyCode==KeyEvent.KEYCODE_BACK){
                	
                	//如果有修改
        			if (!one.equals(appPush.getGoodsRemindState()) || !two.equals(appPush.getToCarrierRemindState())
        					|| !three.equals(appPush.getNoToCarrierRemindState()) || !four.equals(appPush.getToEvalRemindState())
        					|| !five.equals(appPush.getMessRemindVoiceState())) {
        				submitPush();
        			}else {
        				finish();
        				overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
        			}

                    return true;
                }
            }
            return super.onKeyDown(keyCode, event);
		
	}
	
	/**
	 * 提交推送设置
	 */
	private void submitPush() {
		AppPushInstallModifyRequest modifyRequest = new AppPushInstallModifyRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(PuchSetingActivity.this),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(this));

		String accountType = UniversalUtil.getInstance().getAccountType(this);

		String user = UniversalUtil.getInstance().getUser(this);

		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class,
					user);

			// Unlike queryPush, the account id is set on the vo being submitted, not on the
			// request.
			appPush.setMebAccId(mebConsignerVo.getMebAcc().getId());
		} else if ("3".equals(accountType)) {

			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
			appPush.setMebAccId(mebInfoVo.getMebAcc().getId());
		}
		
		// If the query has not returned or failed, this sends id 0.
		appPush.setId(tegerId);
		modifyRequest.setVo(appPush);

		HttpRequest httpRequest = new HttpRequest();

		httpRequest.sendRequest(this, modifyRequest, AppPushInstallModifyReply.class,
				"/mobile/mAppPush/modifyAppPushInstallVo.do", new HttpAsyncTask.TaskCallBack() {

					@Override
					public void successRequest(AbstractReply reply) {

						AppPushInstallModifyReply installModifyReply = (AppPushInstallModifyReply) reply;
						// Success finishes without a message. Code "5555" leaves the activity open
						// and shows nothing; any other failure finishes and shows a retry toast.
						if (installModifyReply.checkSuccess()) {

							finish();
							overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
							

						} else {
							if (TextUtils.equals(installModifyReply.getReturnCode(), "5555")) {

							} else {
								finish();
								overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
								UniversalUtil.getInstance().showToast("设置失败 请重试", PuchSetingActivity.this);
							}
						}
					}

					@Override
					public void failureRequest() {
						// The listeners have already saved the new states locally, so after a
						// network failure the device keeps the new values even though the server
						// did not receive them.
						finish();
						overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
						UniversalUtil.getInstance().showToast("设置失败 请重试", PuchSetingActivity.this);
					}

					@Override
					public void beforeTask() {
					}
				});

	}

}
