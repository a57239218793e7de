/*
 * Runs the phone-number login screen. onCreate wires the views, reads the app version and
 * pre-fills the account field from the last login. It also loads up to five earlier numbers into a
 * drop-down list. A login click validates the input, then sends an asynchronous login request. On
 * return code "0000" the reply is saved to several preference files, the number is added to the
 * history, the device is reported to the server and the default account type is set. Depending on
 * the "location" and "isAuth" extras of the starting intent, the screen then either closes or
 * opens LineManagerAuthentication.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.appmanage.reply.NotifyAppDeviceReply;
import com.ralrito.client.business.appmanage.request.NotifyAppDeviceRequest;
import com.ralrito.client.business.meb.mebacc.reply.MebAccReply;
import com.ralrito.client.business.meb.mebacc.request.MebAccLoginRequest;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;
import com.ralrito.client.business.meb.mebacc.vo.MebAccVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.HistoryAccountsAdapter;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.SharedPerferencesUtil;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.EditTextWithDel;
import com.ralrito.logisticsinfo.view.LoadingDialog;
import com.ralrito.logisticsinfo.view.RalritoListview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnFocusChangeListener, EditTextWithDel.AddSearchTextChangedListener {

    private RalritoListview listView;
    private EditTextWithDel account_et;
    private EditText password_et;
    private Button login_btn, freeregistration_btn, retrievepassword_btn;
    /**
     * Set from the input fields on each login click and read later by the asynchronous callback,
     * saveHistoryAccount and the preference writes, so they hold the number as typed for the last
     * attempt.
     */
    private String mobiles, password;
    private LoadingDialog loadingDialog;
    private SharedPreferences historyAccountSp;
    private List<String> historyAccounts;
    private HistoryAccountsAdapter adapter;
    /**
     * Set to true by saveHistoryAccount when the logged-in number is already in the history list;
     * onCreate starts it as false.
     */
    private boolean isExists;
    /**
     * userSp ("User") holds the session data of the current login, while lastUserSp
     * ("LastAccount") holds only the most recent number, used to pre-fill the account field.
     */
    private SharedPreferences userSp,lastUserSp;
    private ImageButton back,arrow;
    
    private String versionName;
    
    /**
     * Filled from SharedPerferencesUtil just before the device-notify request is built, and sent
     * as the old device token.
     */
    private String uMengdevice = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        isExists=false;
        // The order matters: findById must run first, because setListener and initView dereference
        // the view fields it assigns, and versionName must be read before any login request uses
        // it.
        findById();
        setListener();
        getLocalVersion();//获取当前版本
        initView();
    }


	/**获取当前版本*/
    private void getLocalVersion() {
        PackageInfo packageInfo;
        try {
            // Flag 0 asks for the basic package data only, which is enough to read versionName.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            BaseApplication.instance.setVersionName(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, versionName stays null and that null is what doLogin puts into
            // the request.
            e.printStackTrace();
        }

    }

    private void setListener() {
        arrow.setOnClickListener(this);
        freeregistration_btn.setOnClickListener(this);
        retrievepassword_btn.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        back.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        password_et.setOnFocusChangeListener(this);
        account_et.setAddSearchTextChangedListener(this);
    }

    private void initView() {
        userSp = getSharedPreferences("User",
                Context.MODE_PRIVATE);
        lastUserSp = getSharedPreferences("LastAccount",
                Context.MODE_PRIVATE);
        // Empty string as the default means the pre-fill is skipped on a first run.
        String lastAccount = lastUserSp.getString("account", "");
        if(!TextUtils.isEmpty(lastAccount)){
        	// Formats the saved number as 3-4-4 groups, e.g. "13812345678" becomes "138 1234
        	// 5678". This assumes at least 11 characters, which holds for a number saved after
        	// passing the login checks.
        	String start = lastAccount.substring(0, 3);
	        String middle = lastAccount.substring(3, 7);
	        String end = lastAccount.substring(7, 11);
	        String formatPhone = start + " " + middle + " " + end;
	        account_et.setText(formatPhone);
	        // Puts the cursor after the last character so further typing appends.
	        account_et.setSelection(formatPhone.length());
        }

        loadingDialog = new LoadingDialog(this, R.string.loginloading);
        historyAccountSp = getSharedPreferences("HistoryAccount", Context.MODE_PRIVATE);
        String historyAccountsStr = historyAccountSp.getString(
                "historyAccounts", "");
        if (!TextUtils.isEmpty(historyAccountsStr)) {
            // History is stored as one space-separated string. saveHistoryAccount leaves a
            // trailing space, and split drops the trailing empty piece, so "111 222 " yields two
            // entries.
            String[] historyAccountsArray = historyAccountsStr.split(" ");
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and
            // saveHistoryAccount later removes and inserts entries.
            historyAccounts = new ArrayList<String>(Arrays.asList(historyAccountsArray));
            adapter = new HistoryAccountsAdapter(historyAccounts,
                    this);
            listView.setAdapter(adapter);
        } else {
            historyAccounts = new ArrayList<String>();
        }
        // Both branches above assign the list, so this check always passes here.
        if (historyAccounts != null) {
            if (historyAccounts.size() > 1) {// 历史记录大于1时，可展开，否则不显示小箭头
                arrow.setVisibility(View.VISIBLE);
            } else {
                arrow.setVisibility(View.GONE);
            }
        }

    }

    private void findById() {
        listView = (RalritoListview) findViewById(R.id.historyaccount);
        account_et = (EditTextWithDel) findViewById(R.id.account_et);
        login_btn = (Button) findViewById(R.id.login);
        password_et = (EditText) findViewById(R.id.password);
        freeregistration_btn = (Button) findViewById(R.id.freeregistration);
        retrievepassword_btn = (Button) findViewById(R.id.retrievepassword);
        back = (ImageButton) findViewById(R.id.back);
        arrow = (ImageButton) findViewById(R.id.arrow);
    }

    @Override
    public void onChildClick(View v) {
        // Receives clicks from every view registered in setListener, and also from onKeyDown for
        // the back key.
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.portrait_fixed, R.anim.slide_top_exit);
                break;
            case R.id.arrow:
                // The tag records the list state. "arrow_down" means collapsed, so a click expands
                // it, and "arrow_up" collapses it. Any other tag, including null, makes the click
                // do nothing.
                String tag = (String) arrow.getTag();
                if ("arrow_down".equals(tag)) {
                    arrow.setTag("arrow_up");
                    arrow.setImageResource(R.drawable.arrow_up);
                    listView.setVisibility(View.VISIBLE);
                } else if ("arrow_up".equals(tag)) {
                    arrow.setTag("arrow_down");
                    arrow.setImageResource(R.drawable.arrow_down);
                    listView.setVisibility(View.GONE);
                }
                break;
            case R.id.login:
                // Spaces are removed because the field shows the number in groups, e.g. "138 1234
                // 5678" becomes "13812345678".
                mobiles = account_et.getText().toString().trim()
                        .replace(" ", "");
                password = password_et.getText().toString().trim();
                // Checks run in a fixed order: empty account, account format, empty password,
                // password format. Only the first failure is shown, and nothing is sent.
                if (mobiles.length() == 0) {
                    UniversalUtil.getInstance().showToast(R.string.accounthint,
                            getApplicationContext());
                    return;
                }
                if (!UniversalUtil.getInstance().isMobileNO(mobiles)) {
                    UniversalUtil.getInstance().showToast(
                            R.string.inputcorrectaccountprompt,
                            getApplicationContext());
                    return;
                }
                if (!(password.length() > 0)) {
                    UniversalUtil.getInstance().showToast(
                            R.string.inputpasswordprompt,
                            getApplicationContext());
                    return;
                }
                if (!UniversalUtil.getInstance().isPassword(password)) {
                    UniversalUtil.getInstance().showToast(
                            R.string.inputcorrectpasswordprompt,
                            getApplicationContext());
                    return;
                }
               doLogin();
                break;
            case R.id.retrievepassword:
                startActivity(new Intent(this, ForgotActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
                break;
            case R.id.freeregistration:// 免费注册
                Intent registerIntent = new Intent(this, RegisterActivity.class);
                // The location extra is forwarded to registration only when it matches the
                // application's current location. A missing extra is null and never matches.
                if(BaseApplication.instance.getLocation().equals(getIntent().getStringExtra("location"))){
                	registerIntent.putExtra("location", getIntent().getStringExtra("location"));
                }
                startActivity(registerIntent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
                break;
        }
    }


	//登陆业务逻辑
	private void doLogin() {
		// The same four leading arguments are built in doNotifyAppDevice. The token and account
		// come from UniversalUtil, so before a first login they are whatever it returns for an
		// empty session.
		MebAccLoginRequest request = new MebAccLoginRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(getApplicationContext()),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(getApplicationContext()));
		MebAccVo mebAccVo = new MebAccVo();
		mebAccVo.setAccount(mobiles);
		mebAccVo.setPwd(password);
		request.setMebAccVo(mebAccVo);
		request.setAppVersion(versionName);
		HttpRequest httpRequest = new HttpRequest();
		// The request runs asynchronously: beforeTask shows the loading dialog, and exactly one of
		// successRequest or failureRequest is expected to cancel it.
		httpRequest.sendRequest(this, request, MebAccReply.class,
				"/mobile/mebacc/login.do", new HttpAsyncTask.TaskCallBack() {
					@Override
					public void beforeTask() {
						loadingDialog.show();
					}

					@Override
					public void successRequest(AbstractReply reply) {
						loadingDialog.cancel();
						MebAccReply mebAccReply = (MebAccReply) reply;
						String code = mebAccReply.getReturnCode();
						// Only code "0000" counts as success. Every other code is looked up in
						// MebAccReturnCode.messageMap and shown as a toast.
						if (TextUtils.equals("0000", code)) {
							String token = mebAccReply.getLoginToken();
							String accountType = mebAccReply.getMebAccVo()
									.getAccountType();
							String user = "";
							// The profile saved as "user" depends on the account type: the
							// consigner object for "2", the info object for "3". Any other type
							// saves an empty string.
							if ("2".equals(accountType)) {
								MebConsignerVo mebConsignerVo = mebAccReply
										.getMebConsignerVo();
								user = UniversalUtil.getInstance()
										.bean2String(mebConsignerVo);
							} else if ("3".equals(accountType)) {
								MebInfoVo mebInfoVo = mebAccReply.getMebInfoVo();
								user = UniversalUtil.getInstance()
										.bean2String(mebInfoVo);
							}
							// 保存最近登录的用户
							lastUserSp.edit().putString("account", mobiles)
									.commit();
							// 保存登录信息
							userSp.edit()
									.putString("account", mobiles)
									.putString("accountType", accountType).putString("user", user)
									.putBoolean("islogin", true)
									.putString("token", token).commit();
							// 全局保存是否登录状态
							SharedPreferences sp = getSharedPreferences("logisticsinfo",
									MODE_MULTI_PROCESS);
							// MODE_MULTI_PROCESS makes other processes reload this file instead of
							// relying on a cached copy, so the login flag is visible outside this
							// process.
							sp.edit().putBoolean("islogin", true).putString("account", mobiles).commit();
							
							// Runs after the session is committed. It updates the history file
							// only and does not refresh the list shown on screen.
							saveHistoryAccount();
							
							// Sent after the session preferences are committed, so its token and
							// account lookups run after this login's data has been written. Its
							// reply is ignored.
							doNotifyAppDevice();
							
							// 设置默认登录类型
							setSelectAccountType();
							
							 
							// With no location extra, location is null, the equals check fails,
							// and the screen just closes through the else branch.
							String location = getIntent().getStringExtra("location");
							boolean isAuth = getIntent().getBooleanExtra("isAuth", false);
							if(BaseApplication.instance.getLocation().equals(location)){
								if(!isAuth){
									finish();
	                                overridePendingTransition(R.anim.portrait_fixed, R.anim.slide_top_exit);
								}else{
									// With isAuth set, checkFlag "0" or "3" sends the user to
									// LineManagerAuthentication, and return keeps this screen open
									// under it. Any other flag falls through to the finish below.
									if ("2".equals(accountType)) {
										MebConsignerVo mebConsignerVo = mebAccReply
												.getMebConsignerVo();
										String checkFlag = mebConsignerVo.getCheckFlag();
										//未认证、认证拒绝
										if("0".equals(checkFlag) || "3".equals(checkFlag)){
											if("0".equals(checkFlag)){
												UniversalUtil.getInstance().showToast("认证失败，请重新认证", getApplicationContext());
											}
											Intent useCarIntent = new Intent(LoginActivity.this,LineManagerAuthentication.class);
		                                    useCarIntent.putExtra("accountType", accountType);
		                                    useCarIntent.putExtra("location", BaseApplication.instance.getLocation());
		                                    startActivity(useCarIntent);
		                                    overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
		                                    return;
										}
									}else if ("3".equals(accountType)){
										MebInfoVo mebInfoVo = mebAccReply
												.getMebInfoVo();
										String identityType = mebInfoVo.getIdentityType();
										String checkFlag = mebInfoVo.getCheckFlag();
										// 未认证、认证拒绝
										if ("0".equals(checkFlag)
												|| "3".equals(checkFlag)) {
											// The toast appears only for "0"; flag "3" goes to the
											// authentication screen without it.
											if("0".equals(checkFlag)){
												UniversalUtil.getInstance().showToast("认证失败，请重新认证", getApplicationContext());
											}
											Intent useCarIntent = new Intent(
													LoginActivity.this,
													LineManagerAuthentication.class);
											useCarIntent.putExtra(
													"accountType", accountType);
											useCarIntent.putExtra(
		                                            "identitytype", identityType);
		                                    useCarIntent.putExtra("location", BaseApplication.instance.getLocation());
		                                    startActivity(useCarIntent);
		                                    overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
		                                    return;
		                                }
		                            }
		                            // Reached when the flag does not need authentication, or when
		                            // the account type is neither "2" nor "3".
		                            finish();
		                            overridePendingTransition(R.anim.portrait_fixed, R.anim.slide_top_exit);
		                        }
		                    }else{
		                        finish();
		                        overridePendingTransition(R.anim.portrait_fixed, R.anim.slide_top_exit);
		                    }
		                }else{
		                	// The instance is created before messageMap is read; an unmapped code
		                	// yields a null message for the toast.
		                	new MebAccReturnCode();
		                	String msg = MebAccReturnCode.messageMap.get(code);
		                	UniversalUtil.getInstance().showToast(msg, getApplicationContext());
		                }
		            }

		            @Override
		            public void failureRequest() {
		                // The application context is used for the toast, so it does not depend on
		                // this activity still being shown.
		                loadingDialog.cancel();
		                UniversalUtil.getInstance().showToast(
		                        R.string.failurerequest,
		                        BaseApplication.instance.getApplicationContext());
		            }
		        });
    }

	private void doNotifyAppDevice() {
		NotifyAppDeviceRequest notifyAppDeviceRequest = new NotifyAppDeviceRequest(12, UniversalUtil.getInstance().getLoginToken(getApplicationContext()), UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(getApplicationContext()));
		// The version comes from BaseApplication, where getLocalVersion stored it during onCreate.
		notifyAppDeviceRequest.setAppVersion(BaseApplication.instance.getVersionName());
		notifyAppDeviceRequest.setOsVersion(android.os.Build.VERSION.RELEASE);
		notifyAppDeviceRequest.setPhoneModel(android.os.Build.MODEL);
		uMengdevice = SharedPerferencesUtil.readMengdevice(this);
		notifyAppDeviceRequest.setuMengdeviceTokenOld(uMengdevice);
		HttpRequest httpRequest = new HttpRequest();
		// Fire-and-forget: all three callbacks are empty, so neither success nor failure changes
		// any state or shows anything.
		httpRequest.sendRequest(this, notifyAppDeviceRequest, NotifyAppDeviceReply.class, "/mobile/app/notifyAppDevice.do", new HttpAsyncTask.TaskCallBack() {
            
            @Override
            public void successRequest(AbstractReply reply) {		
            	
            }
            
            @Override
            public void failureRequest() {
            
            }
            
            @Override
            public void beforeTask() {
            	
            }
        });
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes historyAccounts directly, which is the same list object the adapter was
        // built with.
        String account = historyAccounts.get(position);
        if (!TextUtils.isEmpty(account)) {
            // Same 3-4-4 formatting as in initView, with the same 11-character assumption.
            String start = account.substring(0, 3);
            String middle = account.substring(3, 7);
            String end = account.substring(7, 11);
            String formatPhone = start + " " + middle + " " + end;
            account_et.setText(formatPhone);
            account_et.setSelection(formatPhone.length());
        }
        // Selecting an entry also collapses the list and resets the arrow to its collapsed state.
        arrow.setTag("arrow_down");
        arrow.setImageResource(R.drawable.arrow_down);
        listView.setVisibility(View.GONE);

    }

    /**
     * Keeps at most five numbers, newest first. For the first save, the number alone is written.
     * For a number already in the list, nothing changes, so its position stays the same.
     * Otherwise, with five stored, the last one is dropped before the new number is put at index
     * 0.
     */
    private void saveHistoryAccount() {
        if (historyAccounts != null) {
            if (historyAccounts.size() == 0) {
                historyAccountSp.edit().putString("historyAccounts", mobiles)
                        .commit();
            } else {
                for (int i = 0; i < historyAccounts.size(); i++) {
                    if (mobiles.equals(historyAccounts.get(i))) {
                        isExists = true;
                        break;
                    }
                }
                if (!isExists) {
                    // With "a b c d e" stored and a new number n, "e" is removed and the list
                    // becomes "n a b c d".
                    if (historyAccounts.size() >= 5) {
                        historyAccounts.remove(historyAccounts.size() - 1);
                    }
                    historyAccounts.add(0, mobiles);
                    String historyAccountsStr = "";
                    // Every entry is followed by a space, including the last, which split in
                    // initView tolerates.
                    for (String historyAccount : historyAccounts) {
                        historyAccountsStr += historyAccount + " ";
                    }
                    SharedPreferences.Editor editor = historyAccountSp.edit();
					// clear() empties the whole HistoryAccount file before the single key is
					// written back.
					editor.clear();
					editor.putString("historyAccounts",
                            historyAccountsStr);
					editor.commit();
                }
            }
        }
    }

	@Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focusing the password field collapses the history list so it does not cover the form.
        if (hasFocus) {
            arrow.setTag("arrow_down");
            arrow.setImageResource(R.drawable.arrow_down);
            listView.setVisibility(View.GONE);
        } 
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of back is handled. It goes through onChildClick so the screen closes
		// with the same exit animation as the back button.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				onChildClick(back);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// 设置默认登录类型
	private void setSelectAccountType() {
		// Called after userSp is committed. For type "3", the stored profile is turned back into a
		// MebInfoVo, and its identity type "0" or "1" becomes the selected type. Other values
		// leave the selection unchanged.
		String accountType = UniversalUtil.getInstance().getAccountType(this);
		String user = UniversalUtil.getInstance().getUser(this);
		if ("2".equals(accountType)) {
			BaseApplication.instance.setSelectAccountType("2");
		} else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance()
					.string2Bean(MebInfoVo.class, user);
			String identityType = mebInfoVo.getIdentityType();
			if ("0".equals(identityType)) {
				BaseApplication.instance.setSelectAccountType("0");
			} else if ("1".equals(identityType)) {
				BaseApplication.instance.setSelectAccountType("1");
			}
		}
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Spacing of the number as it is typed is delegated to UniversalUtil. The login handler
		// removes spaces again before validating.
		UniversalUtil.getInstance().automaticSpace(account_et, s, start, before, count);
	}


	@Override
	public void afterTextChanged() {
		
	}
}
