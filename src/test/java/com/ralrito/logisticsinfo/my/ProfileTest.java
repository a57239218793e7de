package com.ralrito.logisticsinfo.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.my.activity.ContactActivity;
import com.ralrito.logisticsinfo.my.activity.DepotActivity;
import com.ralrito.logisticsinfo.my.activity.EventActivity;
import com.ralrito.logisticsinfo.my.activity.FriendRecommendActivity;
import com.ralrito.logisticsinfo.my.activity.MyGarageActivity;
import com.ralrito.logisticsinfo.my.activity.MyProfileActivity;
import com.ralrito.logisticsinfo.my.activity.MyRouteActivity;
import com.ralrito.logisticsinfo.my.activity.setting.SettingActivity;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.my.activity.LoginActivity;
import com.ralrito.logisticsinfo.my.activity.ProfileActivity;

/** The "my" tab: header, sign-in, the account's screens, profile, certification, points, grades. */
public class ProfileTest extends ProfileTestCase {

	@Test
	public void loggedOutTabOffersTheLogin() {
		ProfileActivity my = myTab();
		assertEquals(View.VISIBLE, my.findViewById(R.id.beforeloginlayout).getVisibility());
		assertEquals(View.GONE, my.findViewById(R.id.afterloginlayout).getVisibility());
		tap(my, R.id.wonderactivities);
		follow(LoginActivity.class);
		tap(my, R.id.directlogin);
		follow(LoginActivity.class);
	}

	@Test
	public void signInAddsPointsOnceADay() {
		login("2", "name", "张三");
		ProfileActivity my = myTab();
		assertEquals("张三", text(my, R.id.name_tv));
		assertEquals("普通会员", text(my, R.id.level_tv));
		assertEquals("0", text(my, R.id.score));
		assertEquals("未认证", text(my, R.id.certification));
		assertEquals(View.GONE, my.findViewById(R.id.myroutelayout).getVisibility());
		tap(my, R.id.signin);
		waitForToast("签到成功");
		assertEquals("5", text(my, R.id.score));
		assertEquals("铜牌会员", text(my, R.id.level_tv));
		tap(my, R.id.signin);
		waitForToast("今天已经签到过，本次签到无效。");
		assertEquals("5", text(my, R.id.score));
	}

	@Test
	public void rowsOpenTheAccountsScreens() {
		login("3");
		ProfileActivity my = myTab();
		assertEquals(View.VISIBLE, my.findViewById(R.id.myroutelayout).getVisibility());
		Object[][] rows = { { R.id.userinfolayout, MyProfileActivity.class }, { R.id.mygarage, MyGarageActivity.class },
				{ R.id.myroute, MyRouteActivity.class }, { R.id.myclient, ContactActivity.class },
				{ R.id.warehouselayout, DepotActivity.class }, { R.id.wonderactivities, EventActivity.class },
				{ R.id.friendrecommend, FriendRecommendActivity.class }, { R.id.settinglayout, SettingActivity.class } };
		for (Object[] row : rows) {
			tap(my, (Integer) row[0]);
			assertEquals(((Class<?>) row[1]).getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void avatarFromTheGalleryShowsOnTheTab() throws Exception {
		String phone = login("2");
		ProfileActivity my = myTab();
		tap(my, R.id.userinfolayout);
		MyProfileActivity profile = open(MyProfileActivity.class, my);
		waitFor(() -> "普通会员".equals(text(profile, R.id.grades_tv)));
		assertEquals("0", text(profile, R.id.points_tv));
		photo(profile, profile.findViewById(R.id.hadportrait), false, 8);
		waitFor(profile::isFinishing);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("/pic/" + phone + "/", shipper().getHeadPicPath());
		shadowOf(my).callOnActivityResult(1001, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
		ImageView avatar = (ImageView) my.findViewById(R.id.hadportrait);
		waitFor(() -> avatar.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
	}

	@Test
	public void cameraAvatarAfterTheSessionEndedLogsOut() throws Exception {
		login("2");
		ProfileActivity my = myTab();
		tap(my, R.id.userinfolayout);
		MyProfileActivity profile = open(MyProfileActivity.class, my);
		waitFor(() -> "0".equals(text(profile, R.id.points_tv)));
		endSession();
		photo(profile, profile.findViewById(R.id.hadportrait), true, 8);
		waitForToast("登录已失效，请重新登录");
		assertFalse(UniversalUtil.getInstance().isLogin(app()));
		assertFalse(profile.isFinishing());
	}
}
