package com.ralrito.logisticsinfo.my.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.contacts.reply.MebContactsAddReply;
import com.ralrito.client.business.meb.contacts.request.MebContactsAddRequest;
import com.ralrito.client.business.meb.contacts.returncode.MebContactsReturnCode;
import com.ralrito.client.business.meb.contacts.vo.MebContactsVo;
import com.ralrito.client.business.meb.mebacc.reply.MebUpLoadReply;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebDriverVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.HttpClientUtil;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.EditTextWithDel;
import com.ralrito.logisticsinfo.view.LoadingDialog;
import com.ralrito.logisticsinfo.view.SelectDialog;
import com.ralrito.logisticsinfo.view.SelectPicPopupWindow;
import com.ralrito.logisticsinfo.view.WheelView;
import com.ralrito.logisticsinfo.view.wheel.ObjectWheelAdapter;
import com.ralrito.logisticsinfo.view.wheel.OnWheelChangedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddVehicleActivity extends BaseActivity implements OnWheelChangedListener {

	private final int REQUEST_CONTACT = 1001;
	
	private ImageButton back_ib;
	private TextView title_tv;
	private EditTextWithDel licensenumber_et;
	private Button vehicletype_btn;
	
	private ImageView vehiclephoto_btn;
	private TextView vehiclephototv;
	
	private EditTextWithDel phonenumber_et;
	private Button addressbook_btn;
	private EditTextWithDel drivername_et;
	private Button finish_btn;
	
	private String licensenumber;
	private String vehicletype;
	
	private String addressbook;
	private String drivername;
	private MebDriverVo mebDriverVo;
	/** The vehicle being modified (its contact row), from the "driver" extra */
	private MebContactsVo driver;
	private String vehicleTypeCode;
	
	private String type;
	
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	
	private SelectPicPopupWindow menuWindow;
	
	  private String mImageName = "";
	  private String imgPathUrl = "";
	  private String mCarUrl = "";
	  private final int REQUEST_CODE = 1;
	  private LoadingDialog loadingDialog;
	  
	  private Handler mHandler = new Handler()
	  {
	    public void handleMessage(Message msg)
	    {
	      switch (msg.what)
	      {
	      // 1001 here is a Handler message code and has nothing to do with REQUEST_CONTACT, which
	      // has the same value. "0000" means the upload succeeded, and the returned picture list
	      // goes on to doFinish. "5555" is handed to the session-invalid handling. Any other code
	      // is shown as the message mapped from MebAccReturnCode.
	      case 1001:
	    	String response = (String) msg.obj;
	  		MebUpLoadReply reply = JSON.parseObject(response,
	  				MebUpLoadReply.class);
	  		if (reply == null) {// 上传失败(网络或服务器)
	  			loadingDialog.cancel();
	  			UniversalUtil.getInstance().showToast(R.string.failurerequest, AddVehicleActivity.this);
	  			break;
	  		}
	  		String code = reply.getReturnCode();
	  		if (TextUtils.equals("0000", code)) {
	  			List<HashMap> pics = reply.getPicList();
	  			doFinish(pics);
	  		} else {
	  			loadingDialog.cancel();
	  			if (TextUtils.equals(reply.getReturnCode(), "5555")) {
	  				UniversalUtil.getInstance().sessionUnValid(reply,
	  						AddVehicleActivity.this);
	  			} else {
	  				MebAccReturnCode returnCode = new MebAccReturnCode();
	  				UniversalUtil
						.getInstance()
						.showToast(
								returnCode.messageMap.get(code),
								AddVehicleActivity.this
										.getApplicationContext());
	  			}
	  		}
	    	  
	        break;
	      }
	    }
	  };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addvehicle);
		initVehicleDatas();
		findById();
		setListener();
		initView();
	}

	private void initView() {
		loadingDialog = new LoadingDialog(this, R.string.netloading);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		if ("modify".equals(type)) {
			imageLoader = BaseApplication.instance.getImageLoader();
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.default_logo)
					.showImageOnFail(R.drawable.default_logo)
					.showImageOnLoading(R.drawable.default_logo)
					.resetViewBeforeLoading(true).cacheInMemory(true)
					.cacheOnDisk(true).build();
			title_tv.setText(R.string.modifyvehicle);
			finish_btn.setText(R.string.immediatemodify);

			// The form starts from the vehicle: its contact row and the driver VO it carries.
			driver = (MebContactsVo) getIntent().getSerializableExtra("driver");
			mebDriverVo = driver.getMebDriverVo() == null ? new MebDriverVo() : driver.getMebDriverVo();
			licensenumber_et.setText(mebDriverVo.getCarNumber());
			vehicletype_btn.setText(mebDriverVo.getCarTypeName());
			vehicleTypeCode = mebDriverVo.getCarType();
			phonenumber_et.setText(driver.getMobile());
			drivername_et.setText(driver.getName());
			if (!TextUtils.isEmpty(mebDriverVo.getCarPicName())) {
				imageLoader.displayImage(Constant.IMG_PARH + mebDriverVo.getCarPicPath() + mebDriverVo.getCarPicName(), vehiclephoto_btn, options);
				vehiclephototv.setVisibility(View.GONE);
			}
		} else {
			// A new vehicle pre-fills the phone field from the logged-in user stored under "user"
			// in the "User" preferences.
			SharedPreferences userSp = getSharedPreferences("User",
					MODE_PRIVATE);
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance()
					.string2Bean(MebInfoVo.class,
							userSp.getString("user", ""));
			phonenumber_et.setText(mebInfoVo.getPhone());
		}
	}

	private void setListener() {
		back_ib.setOnClickListener(this);
		vehicletype_btn.setOnClickListener(this);
		vehiclephoto_btn.setOnClickListener(this);
		addressbook_btn.setOnClickListener(this);
		finish_btn.setOnClickListener(this);
	}

	private void findById() {
		back_ib = (ImageButton) findViewById(R.id.back);
		title_tv = (TextView) findViewById(R.id.addvehicletitle);
		licensenumber_et = (EditTextWithDel) findViewById(R.id.licensenumber_et);
		vehicletype_btn = (Button) findViewById(R.id.vehicletype);
		vehiclephoto_btn = (ImageView) findViewById(R.id.vehiclephoto);
		vehiclephototv = (TextView) findViewById(R.id.vehiclephototv);
		phonenumber_et = (EditTextWithDel) findViewById(R.id.phonenumber_et);
		addressbook_btn = (Button) findViewById(R.id.addressbook);
		drivername_et = (EditTextWithDel) findViewById(R.id.drivername_et);
		finish_btn = (Button) findViewById(R.id.finish);
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.vehicletype:
			showVehicleTypeDialog();
			break;
		case R.id.vehiclephoto:
			menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
			menuWindow.showAtLocation((View) this.findViewById(R.id.main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.addressbook:
			Intent intent = new Intent();
			intent.setAction("android.intent.action.PICK");
			// 设置数据类型如电话等 此处为联系人
			intent.setData(ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, REQUEST_CONTACT);
			break;
		// The checks run in a fixed order and stop at the first failure, each showing its own
		// toast: plate number, vehicle type, photo, phone number (empty, then format), and driver
		// name. The values are stored in fields because doFinish reads them later, possibly after
		// the upload round trip.
		case R.id.finish:
			licensenumber = licensenumber_et.getText().toString().trim();
			if (TextUtils.isEmpty(licensenumber)) {
				UniversalUtil.getInstance().showToast("请输入车牌号", this);
				break;
			}
			vehicletype = vehicletype_btn.getText().toString().trim();
			if (TextUtils.isEmpty(vehicletype)) {
				UniversalUtil.getInstance().showToast("请选择车辆类型", this);
				break;
			}
			// A new vehicle always needs a photo. A modify needs one only when a new picture was
			// cropped (isModifyPic). Otherwise the stored picture name and path are reused without
			// uploading.
			if ("modify".equals(type)) {
				if (isModifyPic && TextUtils.isEmpty(mCarUrl)) {
					UniversalUtil.getInstance().showToast("请上传车辆照片", this);
					break;
				}
			} else {
				if (TextUtils.isEmpty(mCarUrl)) {
					UniversalUtil.getInstance().showToast("请上传车辆照片", this);
					break;
				}
			}

			addressbook = phonenumber_et.getText().toString().trim();
			if (TextUtils.isEmpty(addressbook)) {
				UniversalUtil.getInstance().showToast("请输入联系电话", this);
				break;
			}
			if (!UniversalUtil.getInstance().isMobileNO(addressbook)) {
				UniversalUtil.getInstance().showToast("请输入正确的联系电话", this);
				break;
			}
			drivername = drivername_et.getText().toString().trim();
			if (TextUtils.isEmpty(drivername)) {
				UniversalUtil.getInstance().showToast("请输入司机真实姓名", this);
				break;
			}
			if ("modify".equals(type)) {
				if (isModifyPic) {
					doPicUpLoader();
				} else {
					List<HashMap> pics = new ArrayList<HashMap>();
					HashMap hashMap = new HashMap();
					hashMap.put("name", mebDriverVo.getCarPicName());
					hashMap.put("path", mebDriverVo.getCarPicPath());
					pics.add(hashMap);
					doFinish(pics);
				}
			} else {
				doPicUpLoader();
			}
			break;
		case R.id.vehiclecancel:
			selectVehicleTypeDialog.cancel();
			break;
		// The wheel's pending name and code are copied into vehicleTypeCode and the button only on
		// confirm. Cancel leaves the earlier choice in place.
		case R.id.vehiclefinish:
			selectVehicleTypeDialog.cancel();
			vehicleTypeCode = mVehicleTypeCode;
			vehicletype_btn.setText(mVehicleTypeName);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the loading dialog, then posts the upload to the server on a worker thread. The reply
	 * is a raw string that goes back to the UI thread through mHandler with what = 1001, where it
	 * is parsed and doFinish is called. The dialog stays open until that handler or the later
	 * contact request closes it.
	 */
	private void doPicUpLoader() {
		loadingDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<String> pics = new ArrayList<String>();
				pics.add(mCarUrl);
				String response = HttpClientUtil.getReplyFromService(
						"/mobile/mebacc/picUpload.do", pics,
						AddVehicleActivity.this, "");
				Message msg = new Message();
				msg.obj = response;
				msg.what = 1001;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Builds the contact and driver value objects from the fields that the finish validation
	 * filled in, then sends the add-contacts request. pics must hold at least one map with "name"
	 * and "path" keys, because only element 0 is read.
	 */
	private void doFinish(List<HashMap> pics) {
		MebContactsAddRequest mebContactsAddRequest = new MebContactsAddRequest(
				12, UniversalUtil.getInstance().getLoginToken(this),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(this));
		// A modify sends the vehicle's own row back (with its id), so the server updates it.
		MebContactsVo mebContactsVo = "modify".equals(type) ? driver : new MebContactsVo();
		String accountType = UniversalUtil.getInstance().getAccountType(this);
		String user = UniversalUtil.getInstance().getUser(this);
		Integer accountId = null;
		// The account id is read from the cached user JSON, and the bean type depends on the
		// account type: "2" maps to MebConsignerVo and "3" to MebInfoVo. Any other type leaves
		// accountId null.
		if ("2".equals(accountType)) {// 货主
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil
					.getInstance().string2Bean(MebConsignerVo.class, user);
			accountId = mebConsignerVo.getMebAcc().getId();
		} else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance()
					.string2Bean(MebInfoVo.class, user);
			accountId = mebInfoVo.getMebAcc().getId();
		}
		mebContactsVo.setMebAccId(accountId);
		mebContactsVo.setMobile(addressbook);
		mebContactsVo.setName(drivername);
		if (!"modify".equals(type)) {
			mebContactsVo.setType("1");
			mebContactsVo.setIsCollect("0");
		}

		// A modify changes the vehicle's own driver VO (keeping its id); an add makes a new one.
		MebDriverVo driverVo = "modify".equals(type) ? mebDriverVo : new MebDriverVo();
		driverVo.setCarNumber(licensenumber);
		driverVo.setCarType(vehicleTypeCode);
		driverVo.setCarTypeName(vehicletype);
		driverVo.setPhone(addressbook);
		driverVo.setName(drivername);
		driverVo.setCarPicName((String) pics.get(0).get("name"));
		driverVo.setCarPicPath((String) pics.get(0).get("path"));
		mebContactsVo.setMebDriverVo(driverVo);

		mebContactsAddRequest.setMebContactsVo(mebContactsVo);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(AddVehicleActivity.this,
				mebContactsAddRequest, MebContactsAddReply.class,
				"/mobile/mmebCont/addContacts.do", new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
						// On the upload path, doPicUpLoader has already shown the dialog. It is
						// only shown here for a modify that reuses the existing picture, because
						// that path skips the upload.
						if ("modify".equals(type)) {
							if (!isModifyPic) {
								loadingDialog.show();
							}
						}
					}

					@Override
					public void successRequest(AbstractReply reply) {
						MebContactsAddReply mbContactsAddReply = (MebContactsAddReply) reply;
						String returnCode = mbContactsAddReply.getReturnCode();
						// The dialog is closed on every reply code before branching, so a rejected
						// request never leaves it spinning. A "5555" code shows no toast.
						loadingDialog.cancel();
						if (TextUtils.equals("0000", returnCode)) {
							AddVehicleActivity.this.setResult(RESULT_OK);
							AddVehicleActivity.this.finish();
							AddVehicleActivity.this.overridePendingTransition(
									R.anim.fixed, R.anim.slide_left_exit);
						} else if (!TextUtils.equals(returnCode,
								"5555")) {

							MebContactsReturnCode mebReturnCode = new MebContactsReturnCode();
							String msg = mebReturnCode.messageMap
									.get(returnCode);
							UniversalUtil.getInstance().showToast(
									msg, AddVehicleActivity.this);
						}

					}

					@Override
					public void failureRequest() {
						loadingDialog.cancel();
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,
								BaseApplication.instance
										.getApplicationContext());
					}

				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// 捕获返回键按下的事件
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back is routed through the same handler as the on-screen back button, so both
				// exits play the same slide animation.
				onChildClick(back_ib);
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * The request codes form a chain. Camera capture (1) goes to crop via startPhotoZoom(..., 4)
	 * and comes back as 5. A gallery pick (2) goes to crop via startPhotoZoom(..., 3) and comes
	 * back as 4. So 4 means the crop came from the gallery and 5 means it came from the camera.
	 * The contacts pick returns as REQUEST_CONTACT.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == REQUEST_CONTACT) {
			getContact(data);
		} else if ((requestCode == 1) && (resultCode == RESULT_OK)) {
			// The camera wrote its full image to superspace.jpg, the same file openCamera passed
			// as EXTRA_OUTPUT, so the image is read from there rather than from the Intent.
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/superspace.jpg");
			startPhotoZoom(Uri.fromFile(temp), 4);
		}

		else if (requestCode == 2) {
			if (data != null)
				startPhotoZoom(data.getData(), 3);
		}

		else if (requestCode == 4) {
			try {
				if (data != null && imgPathUrl != null) {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// The cropper writes to imgPathUrl, which was set in startPhotoZoom before the
					// crop started. Setting mCarUrl makes the photo check pass, and setting
					// isModifyPic makes a modify upload the new file.
					isModifyPic = true;
					Bitmap bitmap = BitmapFactory.decodeFile(imgPathUrl, opts);
					vehiclephoto_btn.setImageBitmap(bitmap);
					vehiclephototv.setVisibility(View.GONE);
					mCarUrl = imgPathUrl;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (requestCode == 5 && resultCode == RESULT_OK) {
			if (imgPathUrl != null) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				isModifyPic = true;
				Bitmap bitmap = BitmapFactory.decodeFile(imgPathUrl, opts);
				vehiclephoto_btn.setImageBitmap(bitmap);
				vehiclephototv.setVisibility(View.GONE);
				mCarUrl = imgPathUrl;
			}
		}
	}

	private void getContact(Intent data) {
		// 得到ContentResolver对象
		ContentResolver reContentResolverol = getContentResolver();
		// 取得电话本中开始一项的光标
		Uri contactData = data.getData();
		Cursor cursor = reContentResolverol.query(contactData, null, null,
				null, null);

		cursor.moveToFirst();
		// 取得联系人ID
		String contactId = cursor.getString(cursor
				.getColumnIndex(ContactsContract.Contacts._ID));
		Cursor phone = reContentResolverol.query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
				new String[] { contactId }, null);

		// When the contact has several numbers, each row overwrites the field, so the last number
		// returned is the one that stays.
		int phonenumber = phone.getCount();
		if (phonenumber > 1) {
			while (phone.moveToNext()) {
				String usernumber = phone
						.getString(phone
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				phonenumber_et.setText(usernumber);
			}
		} else if (phonenumber > 0) {
			// 取得联系人的电话号码
			while (phone.moveToNext()) {
				String usernumber = phone
						.getString(phone
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				phonenumber_et.setText(usernumber);
			}
		}
	}

	private View selectVehicleView;
	private WheelView vehicletype_wv;
	private SelectDialog selectVehicleTypeDialog;
	private Button vehiclecancel_btn;
	private Button vehiclefinish_btn;

	/**
	 * A fresh view and dialog are built on every open, so the wheel starts at its default item
	 * each time. updateVehicleType runs right away so that confirming without scrolling still
	 * picks up the item shown.
	 */
	private void showVehicleTypeDialog() {
		selectVehicleView = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.selectdistributionvehicle, null);
		vehicletype_wv = (WheelView) selectVehicleView
				.findViewById(R.id.vehicletype);
		vehiclecancel_btn = (Button) selectVehicleView
				.findViewById(R.id.vehiclecancel);
		vehiclefinish_btn = (Button) selectVehicleView
				.findViewById(R.id.vehiclefinish);

		vehicletype_wv.addChangingListener(this);
		vehiclecancel_btn.setOnClickListener(this);
		vehiclefinish_btn.setOnClickListener(this);
		vehicletype_wv.setViewAdapter(new ObjectWheelAdapter<>(this,
				vehicleTypeList));
		vehicletype_wv.setVisibleItems(7);
		updateVehicleType();
		
		selectVehicleTypeDialog = new SelectDialog(this, selectVehicleView,
				Gravity.BOTTOM);
		selectVehicleTypeDialog.show();
	}

	/**
	 * This keeps mVehicleTypeName and mVehicleTypeCode in step with the wheel position. The two
	 * always come from the same list entry.
	 */
	private void updateVehicleType() {
		mVehicleTypeName = vehicleTypeList.get(vehicletype_wv.getCurrentItem()).vehicleName;
		mVehicleTypeCode = vehicleTypeList.get(vehicletype_wv.getCurrentItem()).code;
	}

	// 滚轮事件监听器
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == vehicletype_wv) {
			updateVehicleType();
		}
	}

	private boolean isModifyPic = false;

	// 处理拍照或者从图库中获取照片
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		// The popup is dismissed before either picker starts. Both choices set mImageName, which
		// fixes the crop output file name.
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:

				mImageName = "one";

				openCamera();

				break;
			case R.id.btn_pick_photo:
				mImageName = "one";
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, 2);

				break;
			default:
				break;
			}
		}

	};

	public void openCamera() {
		// The camera saves the full-size image to superspace.jpg on external storage, and the
		// result for REQUEST_CODE (1) reads it back from there.
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory()
				+ "/", "superspace.jpg")));
		startActivityForResult(intent, REQUEST_CODE);

	}

	// 处理拍照或从图库中选择照片之后的剪切
	public void startPhotoZoom(Uri uri, int type) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);

		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);

		File temp = new File(Environment.getExternalStorageDirectory()
				+ "/Cache/image");
		if (!temp.exists()) {
			temp.mkdirs();

		}

		// Any earlier crop output is deleted first. Otherwise a cancelled or failed crop could
		// leave the old image at imgPathUrl, and it would be shown and uploaded as the new one.
		File tempFile = new File(Environment.getExternalStorageDirectory()
				+ "/Cache/image" + "/" + mImageName + ".jpg");
		if (tempFile.exists())
			tempFile.delete();

		File tempFile1 = new File(Environment.getExternalStorageDirectory()
				+ "/Cache/image" + "/" + mImageName + ".jpg");
		// This is recorded before the crop starts because onActivityResult decodes this exact path
		// for codes 4 and 5.
		imgPathUrl = tempFile1.getAbsolutePath();

		intent.putExtra("output", Uri.fromFile(tempFile1));

		intent.putExtra("outputX", 650);
		intent.putExtra("outputY", 650);

		intent.putExtra("return-data", false);

		if (type == 3)
			startActivityForResult(intent, 4);
		else
			startActivityForResult(intent, 5);
	}

}
