package com.ralrito.logisticsinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.ralrito.logisticsinfo.activity.LogisticsInfoActivity;
import com.ralrito.logisticsinfo.logisticshall.activity.deliver.DeliverHomeActivity;
import com.ralrito.logisticsinfo.util.UniversalUtil;

/** Account access: register, log in, forgot and reset, change password, log out, session expiry. */
public class AccountTest extends AppTestCase {

	@Test
	public void logInWithPhoneAndPasswordOpensTheHall() {
		String phone = login("2");
		assertTrue(UniversalUtil.getInstance().isLogin(app()));
		assertEquals(phone, UniversalUtil.getInstance().getAccount(app()));
		LogisticsInfoActivity main = launch(LogisticsInfoActivity.class);
		tab(main);
		tap(main, R.id.logisticshall);
		assertTrue(tab(main) instanceof DeliverHomeActivity);
		assertFalse(UniversalUtil.getInstance().getLoginToken(app()).isEmpty());
	}
}
