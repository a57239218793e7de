/*
 * Shows the signed-in member's profile: account name, grade, positive-rating rate, balance, points
 * and two verification badges. onCreate reads the stored account type and then calls initView.
 * initView parses the stored user string into a consigner record for type "2" or an info record
 * for type "3" and copies the same fields from either one. The on-screen back button and the
 * hardware back key both close the screen with the same exit animation.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.util.UniversalUtil;

public class MyPersonalActivity extends BaseActivity {

	/**
	 * These start as empty instances and are replaced by the parsed user record in initView when
	 * the account type is "2" or "3".
	 */
	private MebInfoVo mebInfoVo;
	private MebConsignerVo mebConsignerVo;
	private ImageButton back;
	private TextView account,grade,positive,balance,integral;
	private ImageView idCheck,carCheck;
	private String accountType ="";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_personal);
		this.mebConsignerVo = new MebConsignerVo();
		this.mebInfoVo = new MebInfoVo();
		// This must be read before initView, because initView chooses how to parse the user record
		// from this value.
		this.accountType = UniversalUtil.getInstance().getAccountType(this);
		initView();
	}
	
	private void initView(){
		this.account = (TextView) findViewById(R.id.account);
		this.grade = (TextView) findViewById(R.id.grade);
		this.positive = (TextView) findViewById(R.id.positive_ratio);
		this.balance = (TextView) findViewById(R.id.balance);
		this.integral = (TextView) findViewById(R.id.integral);
		this.idCheck = (ImageView) findViewById(R.id.id_check);
		this.carCheck = (ImageView) findViewById(R.id.car_check);
		this.back = (ImageButton) findViewById(R.id.back);
		// Passes the activity itself as the listener; onChildClick below has the case for this
		// button's id.
		this.back.setOnClickListener(this);
		String user = UniversalUtil.getInstance().getUser(this);
		// Type "2" parses as MebConsignerVo and type "3" as MebInfoVo. Any other type leaves every
		// text view and badge as the layout defines them.
		if("2".equals(this.accountType)){
			this.mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
			this.account.setText(this.mebConsignerVo.getMebAcc().getAccount());
			this.grade.setText(this.mebConsignerVo.getMebAcc().getMebAccAccountVo().getAccountGradeName());
			this.positive.setText(String.valueOf(this.mebConsignerVo.getHighPraiseRate()));//好评率的数值
			// Concatenating with an empty string turns the numeric value into text before it is
			// passed to setText.
			this.balance.setText(""+this.mebConsignerVo.getMebAcc().getMebAccAccountVo().getAccountBalance());
			this.integral.setText(""+this.mebConsignerVo.getMebAcc().getMebAccAccountVo().getAccountScore());
			// A check flag of exactly "1" shows both badges together. Any other value, null
			// included, hides both with GONE, so they take no layout space.
			if("1".equals(this.mebConsignerVo.getCheckFlag())){
				this.idCheck.setVisibility(View.VISIBLE);
				this.carCheck.setVisibility(View.VISIBLE);
			}else{
				this.idCheck.setVisibility(View.GONE);
				this.carCheck.setVisibility(View.GONE);
			}
		}else if("3".equals(this.accountType)){
			this.mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
			this.account.setText(this.mebInfoVo.getMebAcc().getAccount());
			this.grade.setText(this.mebInfoVo.getMebAcc().getMebAccAccountVo().getAccountGradeName());
			this.positive.setText(String.valueOf(this.mebInfoVo.getHighPraiseRate()));//好评率的数值
			this.balance.setText(""+this.mebInfoVo.getMebAcc().getMebAccAccountVo().getAccountBalance());
			this.integral.setText(""+this.mebInfoVo.getMebAcc().getMebAccAccountVo().getAccountScore());
			if("1".equals(this.mebInfoVo.getCheckFlag())){
				this.idCheck.setVisibility(View.VISIBLE);
				this.carCheck.setVisibility(View.VISIBLE);
			}else{
				this.idCheck.setVisibility(View.GONE);
				this.carCheck.setVisibility(View.GONE);
			}
		}
		
		
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only the key-down event is handled, so a single back press closes the screen once.
		// Returning true consumes it, so the default back handling does not also run.
		if((event.getAction()== KeyEvent.ACTION_DOWN)&&(keyCode == KeyEvent.KEYCODE_BACK)){
			this.finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
