/*
 * Builds the account tab from the user saved locally after login and keeps it up to date.
 * showProfile chooses the logged-out or logged-in layout. When logged in, it turns the stored user
 * string into the bean for its account type and fills in the portrait, name, grade, score and
 * certification text. It runs on every resume, on an "infoupdate" broadcast and after a saved
 * profile edit. Sign-in and the server refresh both write the changed user back with saveUser
 * before calling it again. Any click other than login, settings or share has to pass a login check
 * first.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.appmanage.url.AppSharedSettingsUrls;
import com.ralrito.client.business.meb.mebacc.reply.MebAccReply;
import com.ralrito.client.business.meb.mebacc.reply.MebAccSignReply;
import com.ralrito.client.business.meb.mebacc.request.MebAccRequest;
import com.ralrito.client.business.meb.mebacc.request.MebAccSignRequest;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;
import com.ralrito.client.business.meb.mebacc.url.MebAccManageUrls;
import com.ralrito.client.business.meb.mebacc.vo.MebAccAccountVo;
import com.ralrito.client.business.meb.mebacc.vo.MebAccVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.my.activity.setting.SettingActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;

/**
 * 我的(主界面第三个Tab)
 * Logged out: the login prompt. Logged in: portrait, name, grade, score and certification state
 * from the stored user, sign-in, and the entries of the account's own screens.
 */
public class ProfileActivity extends BaseActivity {
	/** 修改资料请求码 */
	private static final int MYPROFILEREQUEST = 1001;

	private View beforeloginlayout;// 未登录
	private View afterloginlayout;// 已登录
	private View myroutelayout;// 我的线路(物流公司/信息部)
	private ImageView hadportrait;// 头像
	private TextView name_tv;// 名称
	private TextView level_tv;// 等级
	private TextView score;// 积分
	private TextView certification;// 认证状态
	private DisplayImageOptions options;
	/** 当前用户(accountType "2" 商户 / "3" 物流公司、信息部) */
	private MebConsignerVo mebConsignerVo;
	/**
	 * Set together with mebConsignerVo by showProfile, which clears both and then fills at most
	 * one; getAccountVo and doSign read whichever one is set.
	 */
	private MebInfoVo mebInfoVo;

	/** 推送更新了用户信息 */
	private BroadcastReceiver infoUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A receiver registered without a handler runs on the main thread, so it can touch the
			// views directly.
			showProfile();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile);
		// The default portrait stands in while loading, on failure and for an empty URL; images
		// are shown rounded and cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.hadportrait)
				.showImageOnFail(R.drawable.hadportrait)
				.showImageOnLoading(R.drawable.hadportrait)
				.displayer(new RoundedBitmapDisplayer(100))
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		beforeloginlayout = findViewById(R.id.beforeloginlayout);
		afterloginlayout = findViewById(R.id.afterloginlayout);
		myroutelayout = findViewById(R.id.myroutelayout);
		hadportrait = (ImageView) findViewById(R.id.hadportrait);
		name_tv = (TextView) findViewById(R.id.name_tv);
		level_tv = (TextView) findViewById(R.id.level_tv);
		score = (TextView) findViewById(R.id.score);
		certification = (TextView) findViewById(R.id.certification);
		// Every id here must exist in the profile layout, because a missing one makes findViewById
		// return null and the loop throw.
		int[] clickIds = { R.id.directlogin, R.id.userinfolayout, R.id.certification, R.id.signin,
				R.id.mygarage, R.id.myroute, R.id.myclient, R.id.warehouselayout, R.id.wonderactivities,
				R.id.friendrecommend, R.id.share, R.id.settinglayout };
		for (int id : clickIds) {
			findViewById(id).setOnClickListener(this);
		}
		// Registered here and unregistered in onDestroy, so each registration has its matching
		// removal.
		registerReceiver(infoUpdateReceiver, new IntentFilter("infoupdate"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		showProfile();
		// 抢单、评价、发货等操作后重新获取服务器上的用户信息
		if (BaseApplication.instance.isUpdateProfile && UniversalUtil.getInstance().isLogin(this)) {
			// The flag is cleared before the request, and a failed refresh does not set it again,
			// so nothing is retried until it is set anew; showProfile above has already drawn the
			// cached data.
			BaseApplication.instance.isUpdateProfile = false;
			doUpdateUserInfo();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(infoUpdateReceiver);
	}

	/**
	 * 按本地保存的登录信息显示
	 */
	private void showProfile() {
		UniversalUtil uu = UniversalUtil.getInstance();
		boolean isLogin = uu.isLogin(this);
		String accountType = uu.getAccountType(this);
		beforeloginlayout.setVisibility(isLogin ? View.GONE : View.VISIBLE);
		afterloginlayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
		// The route entry is shown only for account type "3".
		myroutelayout.setVisibility(isLogin && "3".equals(accountType) ? View.VISIBLE : View.GONE);
		// The beans are cleared first, so after a logout or a type change getAccountVo and doSign
		// never see the previous user's account.
		mebConsignerVo = null;
		mebInfoVo = null;
		if (!isLogin) {
			return;
		}
		String user = uu.getUser(this);
		String headPicPath = null, headPicName = null, name = null, checkFlag = null;
		// Any other account type still gets the logged-in layout with no bean: the default
		// portrait, the login account as name, an empty level, score "0" and 未认证.
		if ("2".equals(accountType)) {
			mebConsignerVo = (MebConsignerVo) uu.string2Bean(MebConsignerVo.class, user);
			if (mebConsignerVo != null) {
				headPicPath = mebConsignerVo.getHeadPicPath();
				headPicName = mebConsignerVo.getHeadPicName();
				// The shop name is used when present, otherwise the person's name.
				name = TextUtils.isEmpty(mebConsignerVo.getShopName()) ? mebConsignerVo.getName() : mebConsignerVo.getShopName();
				checkFlag = mebConsignerVo.getCheckFlag();
			}
		} else if ("3".equals(accountType)) {
			mebInfoVo = (MebInfoVo) uu.string2Bean(MebInfoVo.class, user);
			if (mebInfoVo != null) {
				headPicPath = mebInfoVo.getHeadPicPath();
				headPicName = mebInfoVo.getHeadPicName();
				// Falls back to getNameReal when getName is empty.
				name = TextUtils.isEmpty(mebInfoVo.getName()) ? mebInfoVo.getNameReal() : mebInfoVo.getName();
				checkFlag = mebInfoVo.getCheckFlag();
			}
		}
		// 头像
		String imgUrl = TextUtils.isEmpty(headPicName) ? null : Constant.IMG_PARH + headPicPath + headPicName;
		// A null URL makes the loader show the empty-URI placeholder; the URL is built only when a
		// file name exists, so path "a/" and name "b.jpg" give IMG_PARH + "a/b.jpg".
		BaseApplication.instance.getImageLoader().displayImage(imgUrl, hadportrait, options);
		name_tv.setText(TextUtils.isEmpty(name) ? uu.getAccount(this) : name);
		// 等级、积分
		MebAccAccountVo account = getAccountVo();
		level_tv.setText(account == null ? "" : account.getAccountGradeName());
		// A missing account or score shows "0", while a missing account shows an empty level.
		score.setText(account == null || account.getAccountScore() == null ? "0" : String.valueOf(account.getAccountScore()));
		// 认证状态 (MebAccConstant: "1" 已认证, "2" 审核中, "0" 认证失败, 其他 未认证)
		if ("1".equals(checkFlag)) {
			certification.setText("已认证");
		} else if ("2".equals(checkFlag)) {
			certification.setText("审核中");
		} else if ("0".equals(checkFlag)) {
			certification.setText("认证失败");
		} else {
			certification.setText("未认证");
		}
	}

	/** 当前用户的账户(积分、等级) */
	private MebAccAccountVo getAccountVo() {
		// Reads the bean that showProfile set last, so this returns null before showProfile runs
		// or when logged out; doSign changes the returned object in place.
		MebAccVo mebAcc = null;
		if (mebConsignerVo != null) {
			mebAcc = mebConsignerVo.getMebAcc();
		} else if (mebInfoVo != null) {
			mebAcc = mebInfoVo.getMebAcc();
		}
		return mebAcc == null ? null : mebAcc.getMebAccAccountVo();
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.directlogin:// 登录
			start(LoginActivity.class, R.anim.slide_bottom_in, R.anim.portrait_fixed);
			break;
		case R.id.settinglayout:// 设置(自己处理登录)
			start(SettingActivity.class, R.anim.slide_right_in, R.anim.fixed);
			break;
		case R.id.share:// 分享
			doShare();
			break;
		default:
			// All the remaining entries need a login, and a true result from hasNeedLogin stops
			// the click here.
			if (UniversalUtil.getInstance().hasNeedLogin(this, false)) {
				return;
			}
			switch (v.getId()) {
			case R.id.userinfolayout:// 修改资料
				startActivityForResult(new Intent(this, MyProfileActivity.class), MYPROFILEREQUEST);
				getParent().overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.certification:// 认证
				UniversalUtil.getInstance().hasNeedAuthentication(this);
				break;
			case R.id.signin:// 签到
				doSign();
				break;
			case R.id.mygarage:// 我的车库
				start(MyGarageActivity.class, R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.myroute:// 我的线路
				start(MyRouteActivity.class, R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.myclient:// 我的客户
				start(ContactActivity.class, R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.warehouselayout:// 我的仓库
				start(DepotActivity.class, R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.wonderactivities:// 精彩活动
				start(EventActivity.class, R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.friendrecommend:// 好友推荐
				start(FriendRecommendActivity.class, R.anim.slide_right_in, R.anim.fixed);
				break;
			default:
				break;
			}
			break;
		}
	}

	private void start(Class<?> cls, int enterAnim, int exitAnim) {
		startActivity(new Intent(this, cls));
		// The transition is applied on the parent activity, so this screen must run inside one,
		// since getParent() is null otherwise.
		getParent().overridePendingTransition(enterAnim, exitAnim);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Redraws only when the edit screen returns OK and reports isUpdate.
		if (requestCode == MYPROFILEREQUEST && resultCode == RESULT_OK && data != null
				&& data.getBooleanExtra("isUpdate", false)) {
			showProfile();
		}
	}

	/**
	 * 分享(系统分享，页面按账户类型)
	 */
	private void doShare() {
		// A logged-in user shares the page for their own account type, and anyone else the type
		// selected in the app. "2" gets SHOW_STATIC_CONSIGNER_SHARE_URL, and any other value, null
		// included, gets SHOW_STATIC_EMPRISE_SHARE_URL.
		String accountType = UniversalUtil.getInstance().isLogin(this)
				? UniversalUtil.getInstance().getAccountType(this)
				: BaseApplication.instance.getSelectAccountType();
		String url = Constant.SERVERURL + ("2".equals(accountType)
				? AppSharedSettingsUrls.SHOW_STATIC_CONSIGNER_SHARE_URL
				: AppSharedSettingsUrls.SHOW_STATIC_EMPRISE_SHARE_URL);
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		send.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " " + url);
		// createChooser makes the system show the app picker each time instead of a remembered
		// default.
		startActivity(Intent.createChooser(send, getString(R.string.label_share)));
	}

	/**
	 * 签到
	 */
	private void doSign() {
		UniversalUtil uu = UniversalUtil.getInstance();
		// Sent with the stored login token, Umeng token and account, the same arguments
		// doUpdateUserInfo uses.
		MebAccSignRequest request = new MebAccSignRequest(12,
				uu.getLoginToken(getApplicationContext()), uu.getUmengToken(),
				uu.getAccount(getApplicationContext()));
		new HttpRequest().sendRequest(this, request, MebAccSignReply.class,
				MebAccManageUrls.MEB_ACC_SIGN, new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
					}

					@Override
					public void successRequest(AbstractReply reply) {
						MebAccSignReply signReply = (MebAccSignReply) reply;
						String code = signReply.getReturnCode();
						if (signReply.checkSuccess()) {
							UniversalUtil.getInstance().showToast("签到成功", getApplicationContext());
							// 更新本地保存的积分
							MebAccAccountVo account = getAccountVo();
							MebAccAccountVo signed = signReply.getMebAccAccountVo();
							// The returned score, experience and grade are copied into the cached
							// account bean, and the whole user is then serialised back as the
							// saved user, so the next showProfile sees the new values.
							if (account != null && signed != null) {
								account.setAccountScore(signed.getAccountScore());
								account.setAccountExp(signed.getAccountExp());
								account.setAccountGradeName(signed.getAccountGradeName());
								// The saved bean is the same one getAccountVo took the account
								// from.
								Object user = mebConsignerVo != null ? mebConsignerVo : mebInfoVo;
								UniversalUtil.getInstance().saveUser(getApplicationContext(),
										UniversalUtil.getInstance().bean2String(user));
							}
							// The redraw reads the saved user again, so it also runs when the
							// reply had no account data.
							showProfile();
						} else if (!"5555".equals(code)) {
							// 23_08 今天已经签到过
							new MebAccReturnCode();
							// Any code other than "5555" shows the text
							// MebAccReturnCode.messageMap holds for it, while "5555" shows
							// nothing.
							UniversalUtil.getInstance().showToast(MebAccReturnCode.messageMap.get(code), getApplicationContext());
						}
					}

					@Override
					public void failureRequest() {
						UniversalUtil.getInstance().showToast(R.string.failurerequest, getApplicationContext());
					}
				});
	}

	/**
	 * 更新用户信息(同 LogisticsInfoActivity)
	 */
	private void doUpdateUserInfo() {
		UniversalUtil uu = UniversalUtil.getInstance();
		MebAccRequest request = new MebAccRequest(12,
				uu.getLoginToken(getApplicationContext()), uu.getUmengToken(),
				uu.getAccount(getApplicationContext()));
		new HttpRequest().sendRequest(this, request, MebAccReply.class,
				MebAccManageUrls.MEB_ACC_FIND_DETAILS, new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
					}

					@Override
					public void successRequest(AbstractReply reply) {
						MebAccReply mebAccReply = (MebAccReply) reply;
						// Only return code "0000" counts as success; any other code, and a network
						// failure, leave the saved user and the screen as they were.
						if (TextUtils.equals("0000", mebAccReply.getReturnCode())) {
							// The account type is taken from the reply and not from local storage,
							// so the saved bean matches what the server reports.
							String accountType = mebAccReply.getMebAccVo().getAccountType();
							Object user = null;
							if ("2".equals(accountType)) {
								user = mebAccReply.getMebConsignerVo();
							} else if ("3".equals(accountType)) {
								user = mebAccReply.getMebInfoVo();
							}
							UniversalUtil.getInstance().saveUser(getApplicationContext(),
									user == null ? "" : UniversalUtil.getInstance().bean2String(user));
							showProfile();
						}
					}

					@Override
					public void failureRequest() {
					}
				});
	}
}
