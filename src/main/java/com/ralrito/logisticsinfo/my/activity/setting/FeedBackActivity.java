/*
 * Collects free-text feedback and posts it along with the account id, account type and name read
 * from the stored login user. On a successful reply it shows a toast and closes with a slide-out
 * animation. The on-screen back button and the hardware back key both finish the activity with
 * that same animation.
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
import com.ralrito.client.business.appfeedback.reply.AppFeedbackAddReply;
import com.ralrito.client.business.appfeedback.request.AppFeedbackAddRequest;
import com.ralrito.client.business.appfeedback.vo.AppFeedbackVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;

public class FeedBackActivity extends BaseActivity {
	private EditText content;
	private Button submit;
	private ImageButton back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back);
		content = (EditText) findViewById(R.id.content);
		submit = (Button) findViewById(R.id.submit);
		back = (ImageButton) findViewById(R.id.back);
		// The activity itself is registered as the listener, and the click cases are handled in
		// onChildClick below.
		back.setOnClickListener(this);//返回按钮事件
		submit.setOnClickListener(this);
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
			case R.id.back:	//返回
				finish();
				overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
				break;
			case R.id.submit:
				// Trimming means input made only of whitespace counts as empty, so the prompt is
				// shown and nothing is sent.
				String contents = content.getText().toString().trim();
				if ("".equals(contents)) {
					UniversalUtil.getInstance().showToast("请输入您宝贵的意见",this);
				}else{
					getSubmit();
				}
				break;
		}

	}

	private void getSubmit() {
		AppFeedbackAddRequest feedbackRequest = new AppFeedbackAddRequest(12, UniversalUtil.getInstance().getLoginToken(this), UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(this));
		AppFeedbackVo feedbackVo = new AppFeedbackVo();
		// The text is read and trimmed again at send time rather than passed in from the click
		// handler.
		feedbackVo.setFeedback(content.getText().toString().trim());//意见
		feedbackVo.setHandleType("0");//意见处理状态
		String accountType = UniversalUtil.getInstance().getAccountType(this); 
		String user = UniversalUtil.getInstance().getUser(this);
		// For account types other than "2" and "3" the id stays null and the name stays empty when
		// they are set on the request.
		Integer accountId = null;
		String name = "";
		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
			accountId = mebConsignerVo.getMebAcc().getId();
			// Type "2" takes the name from getName, while type "3" uses getNameReal.
			name = mebConsignerVo.getName();
		}else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
			accountId = mebInfoVo.getMebAcc().getId();
			name = mebInfoVo.getNameReal();
		}
		feedbackVo.setAccountId(accountId);//账号id
		feedbackVo.setAccountType(accountType);//账号类型
		feedbackVo.setName(name);//姓名
		feedbackRequest.setVo(feedbackVo);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, feedbackRequest, AppFeedbackAddReply.class, "/mobile/mAppFeed/addAppFeedbackVo.do", new HttpAsyncTask.TaskCallBack() {

			@Override
			public void successRequest(AbstractReply abstractReply) {
				AppFeedbackAddReply addReply = (AppFeedbackAddReply)abstractReply;
				String returnCode = addReply.getReturnCode();
				// Only a successful reply closes the page; other codes show a failure toast except
				// "5555", which shows nothing here.
				if (addReply.checkSuccess()) {
					UniversalUtil.getInstance().showToast("提交成功",FeedBackActivity.this);
					finish();
					overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
				}else{
					if (TextUtils.equals(returnCode, "5555")) {
					}else {
						UniversalUtil.getInstance().showToast("提交失败",FeedBackActivity.this);
					}
				}
			}

			@Override
			public void beforeTask() {
			}

			// A network failure does nothing here, so no message appears and the activity stays
			// open.
			@Override
			public void failureRequest() {
			}
		});
	}

	//物理返回键关闭页面并播放退出动画
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down event of the back key is consumed; every other key goes to the default
		// handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {  
			if (keyCode == KeyEvent.KEYCODE_BACK) {   
				finish();
				overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
				return true;   
			} 
		}  
		return super.onKeyDown(keyCode, event);
	}
}
