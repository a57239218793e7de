/*
 * Robolectric tests of account access that go through the real screens with AppTestCase helpers
 * against the test server. Each test creates unused phones with newPhone or login, so accounts
 * never collide across tests. Server-side steps, such as SMS codes, are awaited with waitFor.
 * Results are read from UniversalUtil's stored login state, the latest toast, dialog text and the
 * next started screen.
 */
package com.ralrito.logisticsinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.reply.MebAccReply;
import com.ralrito.client.business.meb.mebacc.request.MebAccRequest;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;
import com.ralrito.client.business.smscode.returncode.SMSCodeReturnCode;
import com.ralrito.logisticsinfo.activity.LogisticsInfoActivity;
import com.ralrito.logisticsinfo.activity.SessionUnvalidDialogActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.deliver.DeliverHomeActivity;
import com.ralrito.logisticsinfo.my.activity.ChangePassActivity;
import com.ralrito.logisticsinfo.my.activity.ForgotActivity;
import com.ralrito.logisticsinfo.my.activity.GetCodeActivity;
import com.ralrito.logisticsinfo.my.activity.LineManagerAuthentication;
import com.ralrito.logisticsinfo.my.activity.LoginActivity;
import com.ralrito.logisticsinfo.my.activity.ReadProtocolActivity;
import com.ralrito.logisticsinfo.my.activity.RegisterActivity;
import com.ralrito.logisticsinfo.my.activity.ResetActivity;
import com.ralrito.logisticsinfo.my.activity.setting.SettingActivity;
import com.ralrito.logisticsinfo.util.HttpClientUtil;
import com.ralrito.logisticsinfo.util.UniversalUtil;

/** Account access: register, log in, forgot and reset, change password, log out, session expiry. */
public class AccountTest extends AppTestCase {

	/**
	 * Reads the login state the app keeps in its preferences; the tests use it to check whether
	 * the account, its type and the session are set.
	 */
	private static final UniversalUtil UU = UniversalUtil.getInstance();

	@Test
	public void registerWithTheSmsCodeLogsInAndOpensCertification() {
		String phone = newPhone();
		GetCodeActivity getCode = openGetCode(phone);
		// The code arrives through a background request; the test polls the server's store until
		// it exists and then types that same code.
		waitFor(() -> server.store.smsCode(phone, "0") != null);
		type(getCode, R.id.info_smscode, server.store.smsCode(phone, "0"));
		type(getCode, R.id.info_pwd, "abc123");
		((CheckBox) getCode.findViewById(R.id.agree_chock)).setChecked(true);
		// The agreement box is ticked before the tap.
		tap(getCode, R.id.referrer_next);
		// follow fails unless the next screen started is this one, which here also means
		// registration logged the user in.
		follow(LineManagerAuthentication.class);
		assertTrue(UU.isLogin(app()));
		assertEquals(phone, UU.getAccount(app()));
		assertEquals("2", UU.getAccountType(app()));
	}

	@Test
	public void registrationRefusesAWrongSmsCodeAndATakenPhone() {
		String phone = newPhone();
		GetCodeActivity getCode = openGetCode(phone);
		waitFor(() -> server.store.smsCode(phone, "0") != null);
		// Picks a code that cannot match: if the real one is 000000 it types 111111, otherwise
		// 000000.
		type(getCode, R.id.info_smscode, "000000".equals(server.store.smsCode(phone, "0")) ? "111111" : "000000");
		type(getCode, R.id.info_pwd, "abc123");
		((CheckBox) getCode.findViewById(R.id.agree_chock)).setChecked(true);
		tap(getCode, R.id.referrer_next);
		// Waits for the exact server message as the latest toast; the user stays logged out.
		waitFor(() -> MebAccReturnCode.messageMap.get(MebAccReturnCode.MEBACC_ACCOUNT_CHECK_KEY_FILE).equals(toast()));
		assertFalse(UU.isLogin(app()));

		// An account created through login, so its phone is already registered.
		String taken = login("2");
		RegisterActivity register = launch(RegisterActivity.class);
		type(register, R.id.info_iphone, taken);
		tap(register, R.id.register_next);
		// Waits until a dialog with a message view is showing. Cancelling it leads on to the login
		// screen.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
		assertEquals(app().getString(R.string.registered), message.getText().toString());
		tapDialog(R.id.cancel_btn);
		follow(LoginActivity.class);
	}

	@Test
	public void agreementLinkOpensTheRulePage() {
		GetCodeActivity getCode = openGetCode(newPhone());
		tap(getCode, R.id.readprotocol);
		ReadProtocolActivity protocol = follow(ReadProtocolActivity.class);
		WebView page = (WebView) protocol.findViewById(R.id.shoping_webview);
		// The expected URL is built from server.url(), so it follows whatever port the server was
		// given.
		assertEquals(server.url() + "/mobile/appRules/findRules.do?type=3&appType=12", shadowOf(page).getLastLoadedUrl());
	}

	/** Login screen, free registration, the phone, next: the code screen of the phone. */
	private static GetCodeActivity openGetCode(String phone) {
		LoginActivity login = launch(LoginActivity.class);
		tap(login, R.id.freeregistration);
		RegisterActivity register = follow(RegisterActivity.class);
		type(register, R.id.info_iphone, phone);
		tap(register, R.id.register_next);
		// Fails at once if any other screen was started.
		return follow(GetCodeActivity.class);
	}

	@Test
	public void logInOpensTheHallAndFillsTheHistory() {
		String phone = login("2");
		assertEquals(phone, UU.getAccount(app()));
		LogisticsInfoActivity main = launch(LogisticsInfoActivity.class);
		// This first call starts the current tab's activity; the later calls return the tab
		// selected by each tap.
		tab(main);
		tap(main, R.id.logisticshall);
		assertTrue(tab(main) instanceof DeliverHomeActivity);
		tap(main, R.id.profile);
		assertEquals(android.view.View.VISIBLE, tab(main).findViewById(R.id.afterloginlayout).getVisibility());

		// a second account logged in on this phone: the history, newest first, now opens from the arrow
		String second = login("2");
		LoginActivity again = launch(LoginActivity.class);
		// With the account field empty, the history arrow shows. The history lists the
		// last-logged-in account first, so item 1 is the earlier phone. Spaces are stripped
		// because the field may group the digits.
		type(again, R.id.account_et, "");
		assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.arrow).getVisibility());
		tap(again, R.id.arrow);
		android.widget.ListView history = (android.widget.ListView) again.findViewById(R.id.historyaccount);
		assertEquals(android.view.View.VISIBLE, history.getVisibility());
		assertEquals(second, history.getAdapter().getItem(0));
		shadowOf(history).performItemClick(1);
		idle();
		assertEquals(phone, ((EditText) again.findViewById(R.id.account_et)).getText().toString().replace(" ", ""));
	}

	@Test
	public void loginRefusesWrongPasswordUnknownAccountAndMalformedPhone() {
		String phone = login("2");
		// Clears the local session so the login attempts below start logged out.
		UU.clearUserInfo(app());
		String refused = MebAccReturnCode.messageMap.get(MebAccReturnCode.MEBACC_ACCOUNT_LOGIN_FILE);
		assertEquals(refused, tryLogin(phone, "wrong1"));
		assertEquals(refused, tryLogin(newPhone(), "abc123"));
		// A ten-digit number gets the app's own prompt string rather than the server's refusal.
		assertEquals(app().getString(R.string.inputcorrectaccountprompt), tryLogin("2391234567", "abc123"));
		assertFalse(UU.isLogin(app()));
	}

	private static String tryLogin(String phone, String password) {
		// Resets toasts so an older one is not read. The wait ends on a toast or when the screen
		// finishes, so a successful login returns null.
		org.robolectric.shadows.ShadowToast.reset();
		LoginActivity login = launch(LoginActivity.class);
		type(login, R.id.account_et, phone);
		type(login, R.id.password, password);
		tap(login, R.id.login);
		waitFor(() -> toast() != null || login.isFinishing());
		return toast();
	}

	@Test
	public void forgotPasswordResetsItWithTheSmsCode() {
		String phone = login("2");
		UU.clearUserInfo(app());
		LoginActivity login = launch(LoginActivity.class);
		tap(login, R.id.retrievepassword);
		ForgotActivity forgot = follow(ForgotActivity.class);
		type(forgot, R.id.info_iphone, phone);
		tap(forgot, R.id.verification_code);
		waitFor(() -> server.store.smsCode(phone, "1") != null);
		type(forgot, R.id.info_pwd, server.store.smsCode(phone, "1"));
		tap(forgot, R.id.forgot_next);
		ResetActivity reset = follow(ResetActivity.class);
		type(reset, R.id.new_password, "new456");
		tap(reset, R.id.reset_accomplish);
		tapDialog(R.id.confirm_btn);
		follow(LoginActivity.class);
		// The old password must now fail, and the new one must log in.
		assertEquals(MebAccReturnCode.messageMap.get(MebAccReturnCode.MEBACC_ACCOUNT_LOGIN_FILE), tryLogin(phone, "abc123"));
		tryLogin(phone, "new456");
		assertTrue(UU.isLogin(app()));
	}

	@Test
	public void forgotPasswordOfAnUnknownPhoneSaysNotRegistered() {
		ForgotActivity forgot = launch(ForgotActivity.class);
		type(forgot, R.id.info_iphone, newPhone());
		tap(forgot, R.id.verification_code);
		waitFor(() -> toast() != null);
		assertEquals(new SMSCodeReturnCode().messageMap.get(SMSCodeReturnCode.ACCOUNT_NOT_EXIST), toast());
	}

	@Test
	public void changePasswordFromSettingsChecksTheOldOne() {
		String phone = login("2");
		SettingActivity setting = launch(SettingActivity.class);
		tap(setting, R.id.changepass);
		ChangePassActivity change = follow(ChangePassActivity.class);
		type(change, R.id.oldpass, "wrong1");
		type(change, R.id.newpass, "new789");
		type(change, R.id.confirmpass, "new789");
		tap(change, R.id.save);
		// A wrong old password gives the toast and the screen stays open; the correct one gives a
		// confirm dialog, and the screen finishes.
		waitFor(() -> MebAccReturnCode.messageMap.get(MebAccReturnCode.MEBACC_PWD_OLD_ERROR).equals(toast()));
		type(change, R.id.oldpass, "abc123");
		tap(change, R.id.save);
		tapDialog(R.id.confirm_btn);
		assertTrue(change.isFinishing());
		// Clears only the local session, so the login below proves the server took the new
		// password.
		UU.clearUserInfo(app());
		tryLogin(phone, "new789");
		assertTrue(UU.isLogin(app()));
	}

	@Test
	public void logOutFromSettingsEndsTheSessionOnBothSides() {
		login("2");
		// Kept before logout so the server side can be queried with it afterwards.
		String token = UU.getLoginToken(app());
		SettingActivity setting = launch(SettingActivity.class);
		tap(setting, R.id.logout);
		tapDialog(R.id.confirm_btn);
		waitFor(() -> !UU.isLogin(app()));
		MebAccRequest request = new MebAccRequest(12, token, "", "");
		AbstractReply reply = HttpClientUtil.getReplyFromService(request, MebAccReply.class, "/mobile/mebacc/findDetails.do", app());
		// The old token's request must come back with this return code, compared as a string.
		assertEquals("5555", reply.getReturnCode());
	}

	@Test
	public void aTokenTheServerDoesNotKnowEndsTheLoginWithAMessage() {
		login("2");
		// Overwrites the stored token in the "User" preferences with one the server does not know;
		// opening the main screen then leads to the session dialog and clears the login.
		app().getSharedPreferences("User", 0).edit().putString("token", "stale").commit();
		launch(LogisticsInfoActivity.class);
		follow(SessionUnvalidDialogActivity.class);
		assertFalse(UU.isLogin(app()));
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
		assertEquals("登录已失效，请重新登录", message.getText().toString());
	}

	@Test
	public void customerServiceButtonsDialTheHotline() {
		ForgotActivity forgot = launch(ForgotActivity.class);
		tap(forgot, R.id.customer_service);
		// The tap starts a dial intent rather than calling; its number must be
		// Constant.CUSTOMERSERVICEPHONE.
		Intent dial = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + Constant.CUSTOMERSERVICEPHONE, dial.getData().toString());
	}
}
