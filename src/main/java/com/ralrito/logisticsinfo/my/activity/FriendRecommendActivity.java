/*
 * Lets the user invite a friend by SMS. A phone number is typed or picked from the device
 * contacts, validated, then posted as a one-element list to the postMessage endpoint. The contacts
 * button opens the system picker with REQUEST_CONTACT; onActivityResult passes the returned
 * contact to getContact, which writes one of its numbers into the field. The invite button always
 * reads the field, so a picked number passes the same checks as a typed one.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.smscode.reply.PostSMSCodeReply;
import com.ralrito.client.business.smscode.request.PostSMSMessageRequest;
import com.ralrito.client.business.smscode.returncode.SMSCodeReturnCode;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.EditTextWithDel;
import com.ralrito.logisticsinfo.view.LoadingDialog;

import java.util.Collections;

/**
 * 好友推荐页面
 */
public class FriendRecommendActivity extends BaseActivity {

	private EditTextWithDel phonenumber_et;
	private ImageButton back_ib;
	private Button addressbook, immediatelyinvited;
	private LoadingDialog loadingDialog;
	/**
	 * Ties the picker result back to onActivityResult; results with other request codes are
	 * ignored.
	 */
	private final int REQUEST_CONTACT = 1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friendrecommend);
		loadingDialog = new LoadingDialog(this, R.string.netloading);
		// Must run before setListener, which attaches listeners to the views this call looks up.
		findById();
		setListener();
	}

	private void setListener() {
		back_ib.setOnClickListener(this);
		addressbook.setOnClickListener(this);
		immediatelyinvited.setOnClickListener(this);
	}

	private void findById() {
		back_ib = (ImageButton) findViewById(R.id.back);
		phonenumber_et = (EditTextWithDel) findViewById(R.id.phonenumber_et);
		addressbook = (Button) findViewById(R.id.addressbook);
		immediatelyinvited = (Button) findViewById(R.id.immediatelyinvited);
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.addressbook:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			intent.setData(ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, REQUEST_CONTACT);

			break;
		case R.id.immediatelyinvited:
			// Only trimmed: whatever a picked contact put in the field reaches isMobileNO
			// unchanged.
			String phone = phonenumber_et.getText().toString().trim();
			if (phone.length() == 0) {
				UniversalUtil.getInstance().showToast(R.string.accounthint, getApplicationContext());
			} else if (!UniversalUtil.getInstance().isMobileNO(phone)) {
				UniversalUtil.getInstance().showToast(R.string.inputcorrectaccountprompt, getApplicationContext());
			} else {
				doInvitation(phone);
			}
			break;
		}
	}

	/**
	 * 邀请
	 * 
	 * @param phone 被邀请的手机号
	 */
	private void doInvitation(String phone) {
		// setMobile takes a list, so the single number is wrapped as an immutable one-element
		// list.
		PostSMSMessageRequest postSMSMessageRequest = new PostSMSMessageRequest(12, UniversalUtil.getInstance()
				.getLoginToken(getApplicationContext()), UniversalUtil.getInstance().getUmengToken(), UniversalUtil
				.getInstance().getAccount(getApplicationContext()));
		postSMSMessageRequest.setMobile(Collections.singletonList(phone));
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, postSMSMessageRequest, PostSMSCodeReply.class,
				"/mobile/smscode/postMessage.do", new HttpAsyncTask.TaskCallBack() {

			public void beforeTask() {
				loadingDialog.show();
			}

			@Override
			public void successRequest(AbstractReply reply) {
				loadingDialog.cancel();
				PostSMSCodeReply postSMSCodeReply = (PostSMSCodeReply) reply;
				String code = postSMSCodeReply.getReturnCode();
				// 0000 clears the field and confirms the invite. 5555 shows nothing. Any other
				// code is shown using the text found for it in SMSCodeReturnCode.messageMap.
				if (TextUtils.equals(code, "0000")) {
					phonenumber_et.setText("");
					UniversalUtil.getInstance().showToast("邀请成功", FriendRecommendActivity.this);
				} else {
					if (!TextUtils.equals(code, "5555")) {
						new SMSCodeReturnCode();
						String message = SMSCodeReturnCode.messageMap.get(code);
						UniversalUtil.getInstance().showToast(message, FriendRecommendActivity.this);
					}
				}
			}

			@Override
			public void failureRequest() {
				// On failure only the dialog is closed; the user gets no message.
				loadingDialog.cancel();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns a non-OK result and leaves the field untouched.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CONTACT:// 联系人
				getContact(data);
				break;
			}

		}
	}

	/**
	 * Reads the _id from the first row of the picked contact URI, then queries the phone table for
	 * rows whose CONTACT_ID matches. The number is read from column data1, the column
	 * ContactsContract uses for a phone number.
	 */
	private void getContact(Intent data) {
		ContentResolver reContentResolverol = getContentResolver();
		Uri contactData = data.getData();
		@SuppressWarnings("deprecation")
		Cursor cursor = reContentResolverol.query(contactData, null, null, null, null);

		// Relies on the picker's URI matching at least one row; the result of moveToFirst is not
		// checked.
		cursor.moveToFirst();
		String contactId = cursor.getString(cursor.getColumnIndex("_id"));// 获取联系人ID
		@SuppressWarnings("deprecation")
		Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
		// Both branches write every row in turn, so the last row wins. Example: a contact with
		// numbers A then B leaves B in the field, with the cursor after it. Zero rows leave the
		// field unchanged.
		int phonenumber = phone.getCount();
		if (phonenumber > 1) {
			while (phone.moveToNext()) {
				String usernumber = phone.getString(phone.getColumnIndex("data1"));
				phonenumber_et.setText(usernumber);
				phonenumber_et.setSelection(usernumber.length());
			}
		} else if (phonenumber > 0) {
			while (phone.moveToNext()) {
				String usernumber = phone.getString(phone.getColumnIndex("data1"));
				phonenumber_et.setText(usernumber);
				phonenumber_et.setSelection(usernumber.length());
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isSuccess = false;
		// Back goes through the back-button branch for the same finish and exit animation;
		// returning true consumes the key.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			onChildClick(back_ib);
			isSuccess = true;
		} else {
			isSuccess = super.onKeyDown(keyCode, event);
		}
		return isSuccess;
	}
}
