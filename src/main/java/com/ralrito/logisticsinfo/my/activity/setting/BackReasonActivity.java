/*
 * Collects a written reason and sends a request that adds another account to the current user's
 * block list, closing the screen on success. onCreate reads a "type" string and a serialized
 * MatGoodsVo under "voItem" from the intent extras. Submit rejects an empty reason, then calls one
 * of two addMebDefriend overloads. Type "1" blocks the goods record's carrier account, and any
 * other type blocks its sender account. Both overloads build the same request, with the blocker's
 * id taken from the stored user JSON according to account type, and both share the loading dialog
 * and the result toasts.
 */
package com.ralrito.logisticsinfo.my.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.vo.MatGoodsVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.meb.mebdefriend.reply.MebDefriendAddReply;
import com.ralrito.client.business.meb.mebdefriend.request.MebDefriendAddRequest;
import com.ralrito.client.business.meb.mebdefriend.vo.MebDefriendVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.LoadingDialog;

public class BackReasonActivity extends BaseActivity {

	private EditText content;
	private ImageButton back;
	private Button submit;
	private LoadingDialog loadingDialog;
	private MatGoodsVo matGoodsVo;
	/**
	 * Replaced in onCreate by the "type" extra, which may be null. Only the exact value "1"
	 * selects the carrier path.
	 */
	private String type="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.back_reason);
		Bundle bundle = new Bundle();
		// Precondition: the launching intent has extras, because a null bundle would throw on the
		// following getString.
		bundle = this.getIntent().getExtras();
		type = bundle.getString("type");
		if ("1".equals(type)) {
			matGoodsVo = (MatGoodsVo) bundle.getSerializable("voItem");
		}
		else{
			matGoodsVo = (MatGoodsVo) bundle.getSerializable("voItem");
		}
		

		content = (EditText) findViewById(R.id.content);
		back = (ImageButton) findViewById(R.id.back);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		back.setOnClickListener(this);
		// Shown in beforeTask and cancelled in both the success and failure callbacks of either
		// request.
		loadingDialog = new LoadingDialog(this, R.string.netloading);
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.submit:
			// Trimming makes a reason made only of whitespace count as empty. In that case the
			// toast asks for a reason and nothing is sent.
			if("".equals(content.getText().toString().trim())){
				UniversalUtil.getInstance().showToast("请输入拉黑原因", BackReasonActivity.this);
			}else if ("1".equals(type)) {
				// A null type or any value other than "1" falls through to the sender overload
				// below.
				addMebDefriend(matGoodsVo,"1");
			}
			else{
				addMebDefriend(matGoodsVo);
			}
			break;
		default:
			break;
		}
	}

	// 拉入黑名单（被拉黑者为承运方）
	private void addMebDefriend(MatGoodsVo voItem, String type) {
		final MebDefriendAddRequest mRequest;
		// The request carries the login token, the push token and the account, all read through
		// UniversalUtil.
		mRequest = new MebDefriendAddRequest(12, UniversalUtil
				.getInstance().getLoginToken(this), UniversalUtil
				.getInstance().getUmengToken(), UniversalUtil.getInstance()
				.getAccount(this));
		MebDefriendVo mebDefriendVo = new MebDefriendVo();
		String accountType = UniversalUtil.getInstance().getAccountType(this);
		String user = UniversalUtil.getInstance().getUser(this);

		// 拉黑者的账号id
		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance()
					.string2Bean(MebConsignerVo.class, user);
			mebDefriendVo.setDefriendAccountId(mebConsignerVo.getMebAcc()
					.getId());
		}

		else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(
					MebInfoVo.class, user);
			mebDefriendVo.setDefriendAccountId(mebInfoVo.getMebAcc().getId());
		}
		// 被拉黑的账号id
		mebDefriendVo.setBeDefriendAccountId(voItem.getMebAccCarrierVo().getId()); // 被拉黑者id,就是承运方id
		// Trimmed the same way as the empty check in onChildClick, so the text sent is the text
		// that was validated.
		mebDefriendVo.setDefriendReason(content.getText().toString().trim().toString());
		mRequest.setMebDefriendVo(mebDefriendVo);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(BackReasonActivity.this, mRequest,
				MebDefriendAddReply.class, "/mobile/mmebDefr/addMebDefriend.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
						loadingDialog.show();
					}

					@Override
					public void successRequest(AbstractReply reply) {
						loadingDialog.cancel();
						MebDefriendAddReply addGoodsReply = (MebDefriendAddReply) reply;
						// Success closes the screen with the exit animation and toasts "added".
						// Return code "5555" shows nothing, "23_01_05" toasts that the account is
						// already blacklisted, and any other code toasts "add failed".
						if (addGoodsReply.checkSuccess()) {
							finish();
							overridePendingTransition(R.anim.fixed,R.anim.slide_left_exit);
							UniversalUtil.getInstance().showToast("添加成功",BackReasonActivity.this);
						} else if (TextUtils.equals(
								addGoodsReply.getReturnCode(),
								"5555")) {

						} else {
							if ("23_01_05".equals(addGoodsReply.getReturnCode())) {
								UniversalUtil.getInstance().showToast(
										"已经被拉入黑名单", BackReasonActivity.this);
							} else {
								UniversalUtil.getInstance().showToast("添加失败",
										BackReasonActivity.this);
							}
						}
					}

					@Override
					public void failureRequest() {
						loadingDialog.cancel();
						// The toast uses the application context rather than this activity.
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance
										.getApplicationContext());
					}
				});

	}

	// 拉入黑名单（被拉黑者为发货方）
	private void addMebDefriend(MatGoodsVo voItem) {
		final MebDefriendAddRequest mRequest;
		// Same request construction and callbacks as the carrier overload. Only the source of the
		// blocked id differs.
		mRequest = new MebDefriendAddRequest(12, UniversalUtil
				.getInstance().getLoginToken(this), UniversalUtil
				.getInstance().getUmengToken(), UniversalUtil.getInstance()
				.getAccount(this));
		MebDefriendVo mebDefriendVo = new MebDefriendVo();
		String accountType = UniversalUtil.getInstance().getAccountType(this);
		String user = UniversalUtil.getInstance().getUser(this);

		// 拉黑者的账号id
		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance()
					.string2Bean(MebConsignerVo.class, user);
			mebDefriendVo.setDefriendAccountId(mebConsignerVo.getMebAcc()
					.getId());
		}

		else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(
					MebInfoVo.class, user);
			mebDefriendVo.setDefriendAccountId(mebInfoVo.getMebAcc().getId());
		}
		// 被拉黑的账号id
		mebDefriendVo.setBeDefriendAccountId(voItem.getMebAccSendVo().getId()); // 被拉黑者id,就是发货方id
		mebDefriendVo.setDefriendReason(content.getText().toString().trim().toString());
		mRequest.setMebDefriendVo(mebDefriendVo);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(BackReasonActivity.this, mRequest,
				MebDefriendAddReply.class, "/mobile/mmebDefr/addMebDefriend.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
						loadingDialog.show();
					}

					@Override
					public void successRequest(AbstractReply reply) {
						loadingDialog.cancel();
						MebDefriendAddReply addGoodsReply = (MebDefriendAddReply) reply;
						if (addGoodsReply.checkSuccess()) {
							finish();
							overridePendingTransition(R.anim.fixed,R.anim.slide_left_exit);
							UniversalUtil.getInstance().showToast("添加成功",BackReasonActivity.this);
						} else if (TextUtils.equals(
								addGoodsReply.getReturnCode(),
								"5555")) {

						} else {
							if ("23_01_05".equals(addGoodsReply.getReturnCode())) {
								UniversalUtil.getInstance().showToast(
										"已经被拉入黑名单", BackReasonActivity.this);
							} else {
								UniversalUtil.getInstance().showToast("添加失败",
										BackReasonActivity.this);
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same handling as the back button: only a back key-down is consumed, and other keys reach
		// super.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == event.KEYCODE_BACK) {
				finish();
				overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
