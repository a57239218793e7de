/*
 * Gathers app-wide helpers behind one lazily created instance: reading and clearing login data,
 * JSON conversion, toasts and dialogs, foreground and network checks, input checks, and redirects
 * to the login or verification screens. Login state lives in two preference files: User holds the
 * account, account type, user JSON, token and islogin flag, and the multi-process logisticsinfo
 * file holds its own islogin flag. clearUserInfo and sessionUnValid both set both flags to false.
 * hasNeedAuthentication reads the stored account type and user JSON through getAccountType,
 * getUser and string2Bean, so the JSON saved by saveUser must parse as the class that matches the
 * account type.
 */
package com.ralrito.logisticsinfo.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.activity.SessionUnvalidDialogActivity;
import com.ralrito.logisticsinfo.my.activity.LineManagerAuthentication;
import com.ralrito.logisticsinfo.my.activity.LoginActivity;
import com.ralrito.logisticsinfo.view.CustomDialog;
import com.umeng.message.UmengRegistrar;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 通用工具类（单例）：登录信息、提示、网络状态、输入校验等。
 * 登录信息保存在 SharedPreferences "User"：account、accountType、user（用户JSON）、islogin、token。
 */
public class UniversalUtil {

	/** 登录信息文件 */
	private static final String USER_SP = "User";
	/** 全局登录状态文件（多进程） */
	private static final String LOGISTICSINFO_SP = "logisticsinfo";

	/** 手机号：1开头的11位数字 */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
	/** 密码：6-20位字母或数字 */
	private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,20}$");
	/** 身份证：15位数字，或17位数字加数字/X */
	private static final Pattern ID_NUMBER = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
	/** 货物重量/体积：正数，最多两位小数 */
	private static final Pattern GOODS_WEIGHT = Pattern.compile("^\\d+(\\.\\d{1,2})?$");

	/**
	 * The instance has no fields of its own; all per-user state is read from SharedPreferences on
	 * each call.
	 */
	private static UniversalUtil instance;

	private UniversalUtil() {
	}

	/**
	 * synchronized so that two threads calling at the same moment cannot each create an instance.
	 */
	public static synchronized UniversalUtil getInstance() {
		if (instance == null) {
			instance = new UniversalUtil();
		}
		return instance;
	}

	/**
	 * Every getter reopens the User file through the context it is given; nothing is cached in
	 * this object.
	 */
	private SharedPreferences userSp(Context context) {
		return context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE);
	}

	/** 是否已登录 */
	public boolean isLogin(Context context) {
		return userSp(context).getBoolean("islogin", false);
	}

	/** 登录账号（手机号），未登录时为"" */
	public String getAccount(Context context) {
		return userSp(context).getString("account", "");
	}

	/** 账户类型："2"货主，"3"物流公司/信息部，没有时为"" */
	public String getAccountType(Context context) {
		return userSp(context).getString("accountType", "");
	}

	/** 用户信息JSON（MebConsignerVo 或 MebInfoVo），没有时为"" */
	public String getUser(Context context) {
		return userSp(context).getString("user", "");
	}

	/** 登录令牌，不会返回null */
	public String getLoginToken(Context context) {
		String token = userSp(context).getString("token", "");
		return token == null ? "" : token;
	}

	/** 友盟设备令牌，没有时为"" */
	public String getUmengToken() {
		// Returns an empty string until the application instance is set, because the registration
		// id is read through it.
		if (BaseApplication.instance == null) {
			return "";
		}
		String token = UmengRegistrar.getRegistrationId(BaseApplication.instance);
		return token == null ? "" : token;
	}

	/** 保存用户信息JSON */
	public void saveUser(Context context, String json) {
		// commit writes synchronously, so a getUser call right after it sees the new JSON.
		userSp(context).edit().putString("user", json).commit();
	}

	/** 清除本地登录信息（退出登录） */
	public void clearUserInfo(Context context) {
		// account is kept, so getAccount still returns the last number after logout, while token,
		// user and accountType are removed and islogin becomes false.
		userSp(context).edit().putBoolean("islogin", false).remove("token").remove("user")
				.remove("accountType").commit();
		// The second file is opened with MODE_MULTI_PROCESS so that other processes reading its
		// islogin flag see the logout.
		SharedPreferences sp = context.getSharedPreferences(LOGISTICSINFO_SP, Context.MODE_MULTI_PROCESS);
		sp.edit().putBoolean("islogin", false).commit();
	}

	/** JSON转对象，空串或格式错误时返回null */
	public <T> T string2Bean(Class<T> clazz, String json) {
		// Both a null or empty string and malformed JSON give null, so callers cannot tell a
		// missing user from an unreadable one.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return JSON.parseObject(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}

	/** 对象转JSON */
	public String bean2String(Object bean) {
		return JSON.toJSONString(bean);
	}

	/** 短提示，null或空串不显示 */
	public void showToast(String msg, Context context) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 短提示 */
	public void showToast(int resId, Context context) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 程序是否在后台
	 * @return "2" 前台，"3" 后台
	 */
	public String isBackground(Context context) {
		// Finds this app's process by package name; FOREGROUND importance gives "2", and any other
		// importance, no matching process or no process list gives "3".
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (context.getPackageName().equals(process.processName)) {
					if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						return "2";
					}
					return "3";
				}
			}
		}
		return "3";
	}

	private NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/** 当前网络是否为Wi-Fi */
	public boolean isWifi(Context context) {
		NetworkInfo info = activeNetwork(context);
		// With no active network this returns false rather than failing.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** 网络是否已连接 */
	public boolean isNetworkConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/** 打开拨号界面 */
	public void callCustomerServicePhone(String phone, Context context) {
		// A null phone opens the dialer with an empty number; ACTION_DIAL only fills in the number
		// and does not place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone)));
		// Starting an activity from a context that is not an Activity, such as the application,
		// needs FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 未登录时打开登录页
	 * @param isAuth 登录后未认证的用户是否去认证
	 * @return true 需要登录（已打开登录页）
	 */
	public boolean hasNeedLogin(Context context, boolean isAuth) {
		// When logged in, nothing is opened and false is returned; otherwise LoginActivity
		// receives the current location and the isAuth flag.
		if (isLogin(context)) {
			return false;
		}
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("location", BaseApplication.instance.getLocation());
		intent.putExtra("isAuth", isAuth);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		// The slide-in transition can only be overridden on an Activity; other contexts get the
		// default animation.
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.slide_bottom_in, R.anim.portrait_fixed);
		}
		return true;
	}

	/**
	 * 未认证时提示并打开认证页
	 * @return true 需要认证（已提示）
	 */
	public boolean hasNeedAuthentication(Context context) {
		// The account type chooses the class the user JSON is parsed as: "2" uses MebConsignerVo,
		// "3" uses MebInfoVo, and only MebInfoVo supplies identityType. Any other type, or JSON
		// that does not parse, leaves checkFlag null.
		String accountType = getAccountType(context);
		String user = getUser(context);
		String checkFlag = null;
		String failureReason = null;
		String identityType = null;
		if ("2".equals(accountType)) {
			MebConsignerVo vo = string2Bean(MebConsignerVo.class, user);
			if (vo != null) {
				checkFlag = vo.getCheckFlag();
				failureReason = vo.getCheckFlagItemsStr();
			}
		} else if ("3".equals(accountType)) {
			MebInfoVo vo = string2Bean(MebInfoVo.class, user);
			if (vo != null) {
				checkFlag = vo.getCheckFlag();
				failureReason = vo.getCheckFlagItemsStr();
				identityType = vo.getIdentityType();
			}
		}
		// 认证成功
		if ("1".equals(checkFlag)) {
			return false;
		}
		// 等待认证
		if ("2".equals(checkFlag)) {
			showToast(R.string.certificationing, context);
			return true;
		}
		// 认证失败或未填写
		Intent intent = new Intent(context, LineManagerAuthentication.class);
		intent.putExtra("accountType", accountType);
		intent.putExtra("identitytype", identityType);
		intent.putExtra("location", BaseApplication.instance.getLocation());
		intent.putExtra("previousstep", "previousstep");
		// checkFlag "0" opens the page in modify mode with the failure reason; null or any other
		// value, such as a missing user, is treated as never verified.
		if ("0".equals(checkFlag)) {
			showToast("认证失败，请重新认证", context);
			intent.putExtra("isModify", true);
			intent.putExtra("failureReason", failureReason);
		} else {
			showToast("您还没有认证，请先认证", context);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
		}
		return true;
	}

	/**
	 * 显示CustomDialog；negText为null时只有一个按钮。监听为null时点击只关闭对话框。
	 */
	public void showDialog(Activity activity, String title, String msg, String negText, String posText,
			DialogInterface.OnClickListener neg, DialogInterface.OnClickListener pos) {
		// Used as the fallback listener so that a button with a null listener still closes the
		// dialog, since CustomDialog never dismisses on click by itself.
		DialogInterface.OnClickListener dismiss = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		CustomDialog.Builder builder = new CustomDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(msg);
		if (posText != null) {
			builder.setPositiveButton(posText, pos != null ? pos : dismiss);
		}
		if (negText != null) {
			builder.setNegativeButton(negText, neg != null ? neg : dismiss);
		}
		builder.create().show();
	}

	/** null或只有空白 */
	public boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 是否手机号 */
	public boolean isMobileNO(String mobile) {
		// Expects the bare 11 digits: "13812345678" passes, but the spaced "138 1234 5678" that
		// automaticSpace produces fails, so spaces must be removed first.
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	/** 是否合法密码（6-20位字母或数字） */
	public boolean isPassword(String password) {
		return password != null && PASSWORD.matcher(password).matches();
	}

	/** 是否身份证号（15或18位） */
	public boolean isIdNumber(String idNumber) {
		// The final X may be upper or lower case, but only in the 18th place.
		return idNumber != null && ID_NUMBER.matcher(idNumber).matches();
	}

	/** 是否合法货物重量（大于0，最多两位小数） */
	public boolean isGoodsWeight(String weight) {
		// The pattern rules out signs, exponents and more than two decimals, so parseDouble cannot
		// throw; "0.00" matches the pattern but fails the > 0 test, "1.5" passes and "1.555"
		// fails.
		if (weight == null || !GOODS_WEIGHT.matcher(weight).matches()) {
			return false;
		}
		return Double.parseDouble(weight) > 0;
	}

	/** 关闭软键盘 */
	public void closeSoftKeyboard(EditText editText, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * 手机号输入时自动按"3 4 4"加空格，光标放到末尾（在onTextChanged中调用）
	 */
	public void automaticSpace(EditText editText, CharSequence s, int start, int before, int count) {
		if (s == null) {
			return;
		}
		// Spaces are stripped and put back before the 4th and 8th digits: "13812345678" becomes
		// "138 1234 5678"; start, before and count are not used.
		String digits = s.toString().replace(" ", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i == 3 || i == 7) {
				sb.append(' ');
			}
			sb.append(digits.charAt(i));
		}
		String formatted = sb.toString();
		// setText fires onTextChanged again, but the second pass builds the same string, so this
		// equality check ends the recursion.
		if (!formatted.equals(s.toString())) {
			editText.setText(formatted);
			// The cursor always moves to the end, including after an edit in the middle of the
			// number.
			editText.setSelection(editText.length());
		}
	}

	/**
	 * 会话失效（5555）：清除登录状态并弹出会话失效对话框
	 */
	public void sessionUnValid(AbstractReply reply, Context context) {
		// Only the islogin flags are cleared here; unlike clearUserInfo, the token, user JSON and
		// account type stay stored.
		userSp(context).edit().putBoolean("islogin", false).commit();
		SharedPreferences shared = context.getSharedPreferences(LOGISTICSINFO_SP, Context.MODE_MULTI_PROCESS);
		shared.edit().putBoolean("islogin", false).commit();
		new MebAccReturnCode();
		// The dialog text is looked up in MebAccReturnCode.messageMap by the reply's return code;
		// a null reply passes a null message.
		String msg = reply == null ? null : MebAccReturnCode.messageMap.get(reply.getReturnCode());
		Intent i = new Intent(context, SessionUnvalidDialogActivity.class).putExtra("msg", msg);
		if (!(context instanceof Activity)) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(i);
	}
}
