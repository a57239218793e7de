/*
 * Shows a menu of buttons that open other screens. Back finishes with a slide-out animation and
 * the driver-location button opens its screen with no login check; every other button first passes
 * the login check and then opens its screen. While this screen exists, the application stores its
 * simple class name as the current location, and onDestroy resets it to an empty string.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.ralrito.client.business.warehouse.vo.WareHouseVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.my.activity.setting.NewsActivity;
import com.ralrito.logisticsinfo.util.UniversalUtil;

public class ChestActivity extends BaseActivity {
	private ImageButton back;
	private Button lookingforwarehouse;
	private Button rentwarehouse;
	private Button logisticscompany;
	private Button infopart;
	private Button identityauthentication;
	private Button gasstation;
	private Button driverloc;
	private Button information;
	/**
	 * One instance is reused for every rent-warehouse tap; only its flag is set before it is
	 * passed in the bundle under "voItem".
	 */
	private WareHouseVo wareHouseVo = new WareHouseVo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chest);
		// Stores this screen's class name in the application; onDestroy clears it again.
		BaseApplication.instance.setLocation(getClass().getSimpleName());
		findById();
		setListener();
	}

	private void setListener() {
		back.setOnClickListener(this);
		lookingforwarehouse.setOnClickListener(this);
		rentwarehouse.setOnClickListener(this);
		logisticscompany.setOnClickListener(this);
		infopart.setOnClickListener(this);
		identityauthentication.setOnClickListener(this);
		gasstation.setOnClickListener(this);
		driverloc.setOnClickListener(this);
		information.setOnClickListener(this);
	}

	private void findById() {
		back = (ImageButton) findViewById(R.id.back);
		lookingforwarehouse = (Button) findViewById(R.id.lookingforwarehouse);
		rentwarehouse = (Button) findViewById(R.id.rentwarehouse);
		logisticscompany = (Button) findViewById(R.id.logisticscompany);
		infopart = (Button) findViewById(R.id.infopart);
		identityauthentication = (Button) findViewById(R.id.identityauthentication);
		gasstation = (Button) findViewById(R.id.gasstation);
		driverloc = (Button) findViewById(R.id.driverloc);
		information = (Button) findViewById(R.id.information);
	}

	@Override
	public void onChildClick(View v) {
		if (v == back) {
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
		} else if (v == driverloc) {
			startActivity(new Intent(this, DriverLocActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
		} else if (!UniversalUtil.getInstance().hasNeedLogin(this, false)) {
			switch (v.getId()) {
			case R.id.lookingforwarehouse:
				startActivity(new Intent(this, SeekDepotActivity.class));
				overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				break;
			// Unlike the other cases, this one does not override the transition animation.
			case R.id.rentwarehouse:
				Intent intent = new Intent(this, RentDepotActivity.class);
				wareHouseVo.setFlag("add");

				Bundle bundles = new Bundle();
				bundles.putSerializable("voItem", wareHouseVo);

				intent.putExtras(bundles);
				startActivity(intent);
				break;
			case R.id.logisticscompany:
				startActivity(new Intent(this, LogisticsCompanyActivity.class));
				overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.infopart:
				startActivity(new Intent(this, InfoDepartmentActivity.class));
				overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.identityauthentication:
				startActivity(new Intent(this, IdentityAuthActivity.class));
				overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.gasstation:
				// The nearby-bank screen is reused here, with "gasstation" passed under "name".
				startActivity(new Intent(this, NearByBankActivity.class)
						.putExtra("name", "gasstation"));
				overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.information:
				startActivity(new Intent(this, NewsActivity.class));
				overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		boolean ifDeal = false;
		// The back key goes through onChildClick(back), so it gets the same finish and animation
		// as the back button.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				onChildClick(back);
				ifDeal = true;
				break;
			default:
				break;
			}
		}
		return ifDeal || super.onKeyDown(keyCode, event);
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.instance.setLocation("");
	}
}
