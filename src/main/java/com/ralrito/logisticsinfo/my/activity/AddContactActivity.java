/*
 * Lets the user add a frequently used contact or edit an existing one, then submits it to the
 * server. initView reads the launch extras and, when "type" is "update", fills the form from the
 * passed contact VO. onChildClick receives every click, including those from the identity dialog
 * built in showIdentityDialog, and updates typeStr and the label. The address-book button opens
 * the system contact picker, whose result getContact copies into the phone field. Finish validates
 * the form, then addContact builds the request from the form fields and the shared typeStr and
 * merchantFlag, and on success returns RESULT_OK to the caller.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.contacts.reply.MebContactsAddReply;
import com.ralrito.client.business.meb.contacts.request.MebContactsAddRequest;
import com.ralrito.client.business.meb.contacts.vo.MebContactsVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.EditTextWithDel;
import com.ralrito.logisticsinfo.view.LoadingDialog;
import com.ralrito.logisticsinfo.view.SelectDialog;
import com.ralrito.logisticsinfo.view.SwitchButton;

/**
 * 我的--常用联系人--添加常用联系人
 *
 */
public class AddContactActivity extends BaseActivity {

	private ImageButton back, dropdown;
	private Button finish;
	private Button addressbook;
	
	private TextView identity;
	private EditText real_name, company_name, address;
	private EditTextWithDel phonenumber_et;
	
	private SwitchButton ishl;// 是否保护隐私与否
	
	private View identityView;// 身份弹出View
	/**
	 * Null until showIdentityDialog first runs, so the cancel and identity cases in onChildClick
	 * can only happen after the dialog exists.
	 */
	private SelectDialog addIdentityDialog;
	
	private Button sogo;// 商户/公司
	private Button manager;// 物流公司
	private Button emit;// 信息部
	private Button driver;// 司机
	private Button cancel;// 取消
	
	/**
	 * Matched in onActivityResult to recognise the contact picker's result.
	 */
	private final int REQUEST_CONTACT = 1001;// 请求code
	
	/**
	 * Set only in update mode; addContact edits this same object and sends it back.
	 */
	private MebContactsVo addContactsVo;// 要修改的VO
	/**
	 * Taken from the "type" extra; only "update" changes behaviour, and any other value, including
	 * null, means add.
	 */
	private String type = "";// 添加还是修改
	private String merchantFlag = "0";// 是否保护隐私
	/**
	 * Empty means no identity was chosen; addContact then derives the type from the account type.
	 */
	private String typeStr = "";// 常用联系人类型 1:司机、2:商户/公司、3:信息部、4:物流公司
	
	private LoadingDialog loadingDialog;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_contact);
        initView();
        // Shown by the request's beforeTask callback and cancelled in both the success and failure
        // callbacks.
        loadingDialog = new LoadingDialog(this, R.string.netloading);
        
        
    }
    
    /**
     * 初始化布局
     */
    private void initView() {
    	dropdown = (ImageButton) findViewById(R.id.dropdown);// 身份选择
    	identity = (TextView) findViewById(R.id.identity);// 身份
    	real_name = (EditText) findViewById(R.id.real_name);// 真实姓名
    	company_name = (EditText) findViewById(R.id.company_name);// 公司
    	phonenumber_et = (EditTextWithDel) findViewById(R.id.phonenumber_et);// 手机号码
    	address = (EditText) findViewById(R.id.address);// 常驻地址
    	
    	ishl = (SwitchButton) findViewById(R.id.ishl);// 是否保护隐私与否
    	
    	finish = (Button) findViewById(R.id.finish);// 完成
    	addressbook = (Button) findViewById(R.id.addressbook);// 从通讯录获取
    	back = (ImageButton) findViewById(R.id.back);// 返回
    	
    	finish.setOnClickListener(this);
    	addressbook.setOnClickListener(this);
    	dropdown.setOnClickListener(this);
    	back.setOnClickListener(this);
    	
    	Bundle bundle = new Bundle();
    	// The new Bundle is replaced straight away by the intent extras, so the caller must start
    	// this activity with extras that include "type".
    	bundle = getIntent().getExtras();
    	type = bundle.getString("type");
    	
    	if ("update".equals(type)) {
    		addContactsVo= (MebContactsVo) bundle.getSerializable("voItem");
    		// Seeding typeStr keeps the stored type when the user saves without reopening the
    		// identity dialog.
    		typeStr = addContactsVo.getType();
    		
    		// An unknown code shows the placeholder label, but typeStr keeps that code, so it is
    		// sent back unchanged.
    		if ("1".equals(addContactsVo.getType())) {
    			identity.setText("司机");
			} else if ("2".equals(addContactsVo.getType())) {
				identity.setText("商户");
			} else if ("3".equals(addContactsVo.getType())) {
				identity.setText("信息部");
			} else if ("4".equals(addContactsVo.getType())) {
				identity.setText("物流公司");
			} else {
				identity.setText("身份选择");
			}
    		
    		real_name.setText(addContactsVo.getName());
    		company_name.setText(addContactsVo.getCompanyName());
    		phonenumber_et.setText(addContactsVo.getMobile());
    		address.setText(addContactsVo.getAddress());
    		
    		// The privacy flag and the switch start from the loaded contact's merchantFlag.
    		merchantFlag = "1".equals(addContactsVo.getMerchantFlag()) ? "1" : "0";
    		ishl.setChecked("1".equals(merchantFlag));
		}
    	
    	// Keeps merchantFlag in step with the switch, because addContact reads the field rather
    	// than the switch.
    	ishl.setOnChangeListener(new SwitchButton.OnChangeListener() {
			
			@Override
			public void onChange(SwitchButton sb, boolean checkState) {
				if (checkState) {
					merchantFlag = "1";
				} else {
					merchantFlag = "0";
				}
			}
		});
    }
    
    /**
     * 
     * 点击事件
     */
	@Override
	public void onChildClick(View v) {
		// Dialog buttons map manager to "4" and emit to "3", which matches the type codes in the
		// typeStr field comment and not the order of the fields.
		switch (v.getId()) {
		
		case R.id.back:// 返回
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.dropdown:// 身份选择
			showIdentityDialog();
			break;
		case R.id.addressbook:// 从通讯录获取
			// ACTION_PICK on the contacts URI returns the chosen contact's URI in the result
			// intent's data, which getContact then queries.
			Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, REQUEST_CONTACT);
			break;
		case R.id.finish:// 完成
			// Finish goes through validation first, and only passing input reaches addContact.
			isNull();
			break;
		case R.id.cancel:// 取消
			addIdentityDialog.cancel();
			break;
		case R.id.driver:
			typeStr = "1";
			identity.setText("司机");
			addIdentityDialog.cancel();
			break;
		case R.id.sogo:
			typeStr = "2";
			identity.setText("商户/公司");
			addIdentityDialog.cancel();
			break;
		case R.id.manager:
			typeStr = "4";
			identity.setText("物流公司");
			addIdentityDialog.cancel();
			break;
		case R.id.emit:
			typeStr = "3";
			identity.setText("信息部");
			addIdentityDialog.cancel();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 判断是否为空
	 */
	private void isNull() {
		// Only the name and phone are required, and whitespace-only input counts as empty because
		// it is trimmed; company, address and identity are optional.
		if ("".equals(real_name.getText().toString().trim())) {
			UniversalUtil.getInstance().showToast("请输入用户姓名", AddContactActivity.this);
		} else if ("".equals(phonenumber_et.getText().toString().trim())) {
			UniversalUtil.getInstance().showToast("请输入用户手机号码", AddContactActivity.this);
		} else {
			addContact();
		}
	}
	
	/**
	 * 从通讯录中获取到的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {// 重写onActivityResult
		super.onActivityResult(requestCode, resultCode, data);// 调用父类的onActivityResult

		// A cancelled pick returns a different result code, so the form is left untouched.
		if (resultCode == RESULT_OK && requestCode == this.REQUEST_CONTACT) {// 判断请求码和结果码是否正确
			getContact(data);
		}
	}

	
	/**
	 * 获取联系人
	 * 
	 * @param data
	 */
	private void getContact(Intent data) {
		ContentResolver reContentResolverol = getContentResolver();// 获取ContentResolver
		Uri contactData = data.getData();// 获取(Uri)
		Cursor cursor = reContentResolverol.query(contactData, null, null, null, null);// 从数据库查询指定的表
		// Reads the contact id from the first row; this id is the key for the phone query below.
		cursor.moveToFirst();// 将光标移动到第一行
		String contactId = cursor.getString(cursor.getColumnIndex("_id"));// 获取ID

		// Selects the phone data rows whose CONTACT_ID equals that id.
		Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);// 从系统表中查询指定ID的联系人电话

		// Both branches loop over every row and overwrite the field, so a contact with three
		// numbers leaves the third in the field, and zero rows leave it unchanged.
		int phonenumber = phone.getCount();
		if (phonenumber > 1) {
			while (phone.moveToNext()) {
				String usernumber = phone.getString(phone.getColumnIndex("data1"));// 获取联系人的电话号码
				phonenumber_et.setText(usernumber.trim());
			}
		} else if (phonenumber > 0) {
			while (phone.moveToNext()) {
				String usernumber = phone.getString(phone.getColumnIndex("data1"));// 获取联系人的电话号码
				phonenumber_et.setText(usernumber.trim());
			}
		}
	}
	
	/**
	 * 选择身份
	 */
	private void showIdentityDialog() {
		// The dialog layout is inflated again on each opening, so the button fields always refer
		// to the most recent dialog.
		identityView = LayoutInflater.from(this).inflate(R.layout.identity_view, null);
		sogo = (Button) identityView.findViewById(R.id.sogo);
		manager = (Button) identityView.findViewById(R.id.manager);
		emit = (Button) identityView.findViewById(R.id.emit);
		driver = (Button) identityView.findViewById(R.id.driver);
		cancel = (Button) identityView.findViewById(R.id.cancel);
		
		sogo.setOnClickListener(this);
		manager.setOnClickListener(this);
		emit.setOnClickListener(this);
		driver.setOnClickListener(this);
		cancel.setOnClickListener(this);
		
		addIdentityDialog = new SelectDialog(this,identityView, Gravity.BOTTOM);
		addIdentityDialog.show();
	}
	
	/**
	 * 添加常用联系人
	 */
	private void addContact() {
		// Built from the stored login token, Umeng token and account for the current user.
		MebContactsAddRequest addRequest = new MebContactsAddRequest(
				12, UniversalUtil
						.getInstance().getLoginToken(AddContactActivity.this),
				UniversalUtil.getInstance().getUmengToken(), UniversalUtil
						.getInstance().getAccount(AddContactActivity.this));
		
		MebContactsVo mebContactsVo = new MebContactsVo();
		// In update mode the loaded VO is reused, so the fields it already carries and that are
		// not set below go back to the server as loaded.
		if ("update".equals(type)) {
			mebContactsVo = addContactsVo;// 如果是修改，则使用要修改的VO
		}
		
		String accountType = UniversalUtil.getInstance().getAccountType(AddContactActivity.this);
		String user = UniversalUtil.getInstance().getUser(AddContactActivity.this);// 用户信息
		// Stays null for any account type other than "2" or "3", for example a driver account "1",
		// and that null is what the VO receives.
		Integer accountId = null;// 用户ID
		if ("2".equals(accountType)) {// 商户
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil
					.getInstance().string2Bean(MebConsignerVo.class, user);
			accountId = mebConsignerVo.getMebAcc().getId();// 获取用户ID
		} else if ("3".equals(accountType)) {// 物流公司
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance()
					.string2Bean(MebInfoVo.class, user);
			accountId = mebInfoVo.getMebAcc().getId();// 获取用户ID
		}
		mebContactsVo.setMebAccId(accountId);// 添加常用联系人的会员ID
		mebContactsVo.setAddress(address.getText().toString().trim());// 常驻地址
		mebContactsVo.setMobile(phonenumber_et.getText().toString().trim());// 手机号码
		mebContactsVo.setName(real_name.getText().toString().trim());// 真实姓名
		
		// Either branch stores the trimmed text, and empty input ends up as "".
		if ("".equals(company_name.getText().toString().trim())) {
			mebContactsVo.setCompanyName("");// 所属公司
		} else {
			mebContactsVo.setCompanyName(company_name.getText().toString().trim());// 所属公司
		}
		
		// The fallback to the caller's own account type applies only when no identity was chosen
		// (nor loaded). Account type "1" maps to contact type "1", "2" to "2", and "3" to "4", so a
		// logistics-company account records its contact as type 4.
		if (TextUtils.isEmpty(typeStr)) {// 身份
			if ("1".equals(accountType)) {// 司机
				typeStr = "1";
			} else if ("2".equals(accountType)) {// 商户
				typeStr = "2";
			} else if ("3".equals(accountType)) {// 物流公司
				typeStr = "4";
			}
			mebContactsVo.setType(typeStr);
		} else {
			mebContactsVo.setType(typeStr);
		}
		
		// A new contact is linked to no member and not collected; an update keeps the loaded VO's
		// link and collect flag.
		if (!"update".equals(type)) {
			mebContactsVo.setToMebAccId(0);// 联系人会员ID
			mebContactsVo.setIsCollect("0");// 是否收藏
		}
		// Comes from the switch listener or from the loaded contact; a new contact with the switch
		// untouched sends "0".
		mebContactsVo.setMerchantFlag(merchantFlag);// 是否保护隐私
		
		addRequest.setMebContactsVo(mebContactsVo);
		HttpRequest httpRequest = new HttpRequest();
		// The reply is parsed as MebContactsAddReply, and one of the three callbacks below handles
		// the outcome.
		httpRequest.sendRequest(AddContactActivity.this, addRequest,
				MebContactsAddReply.class,
				"/mobile/mmebCont/addContacts.do", new HttpAsyncTask.TaskCallBack() {
					
					@Override
					public void successRequest(AbstractReply reply) {
						loadingDialog.cancel();
						MebContactsAddReply addReply = (MebContactsAddReply) reply;
						// On success the caller receives RESULT_OK with "finish" set to true, and
						// the activity closes with the same exit animation as the back button.
						if (addReply.checkSuccess()) {
							Intent intent = new Intent();
							intent.putExtra("finish", true);
							setResult(RESULT_OK, intent);
							UniversalUtil.getInstance().showToast("提交成功",
									AddContactActivity.this);
							finish();
							overridePendingTransition(R.anim.fixed,
									R.anim.slide_left_exit);
						} else if ("230501_4".equals(addReply.getReturnCode())) {
							UniversalUtil.getInstance().showToast("此手机号已经添加",
									AddContactActivity.this);
						} else {// 5555
							// Return code "5555" shows no toast here; any other unsuccessful code
							// shows the generic retry message.
							if (!TextUtils.equals(addReply.getReturnCode(), "5555")) {
								UniversalUtil.getInstance().showToast("提交失败 请重试",
										AddContactActivity.this);
							}
						}
					}
					
					@Override
					public void failureRequest() {
						// On a network failure the dialog is hidden and the form stays filled for
						// another attempt.
						loadingDialog.cancel();
						UniversalUtil.getInstance().showToast("网络连接失败", AddContactActivity.this);
					}

					@Override
					public void beforeTask() {
						loadingDialog.show();
					}
				});
	}
	
	/**
	 * 键盘监听
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handled on ACTION_DOWN so it closes with the same slide animation as the
		// back button; other keys fall through to the superclass.
		boolean flag = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
                flag = true;
            }
        }

        if (!flag) {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
