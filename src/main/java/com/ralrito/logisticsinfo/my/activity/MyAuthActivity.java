/*
 * Shows and edits the signed-in account's verification details: real name, phone, ID number,
 * company and two photos whose captions depend on account type "2" or "3". On a fresh start the
 * cached user string is parsed into the matching value object. On recreation every field comes
 * back from the instance Bundle. Tapping a photo opens a picker menu, and camera or gallery output
 * goes through a crop activity whose 650x650 JPEG becomes the new local photo. Submit checks the
 * text fields, uploads any new photos on a worker thread and passes the reply to a main-thread
 * Handler. It then sends the updated value object and caches the returned one in the "User"
 * preferences.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.reply.MebAccReply;
import com.ralrito.client.business.meb.mebacc.reply.MebUpLoadReply;
import com.ralrito.client.business.meb.mebacc.request.MebAccRequest;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;
import com.ralrito.client.business.meb.mebacc.vo.MebAccVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.HttpClientUtil;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.LoadingDialog;
import com.ralrito.logisticsinfo.view.SelectPicPopupWindow;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyAuthActivity extends BaseActivity {
	private ImageButton back;					//返回按钮
	private Button submit;						//提交按钮
	private TextView alter;						//编辑按钮
	
	private TextView charter_tv;				//营业执照/名片提示文字
	private TextView door_head_tv;				//门头照片提示文字
	
	private EditText real_name;					//真实姓名
	private EditText telephone;					//手机号码
	private ImageView charter;					//营业执照/名片图片
	private EditText verification;				//身份证号码
	private EditText company;					//所属公司
	private ImageView door_head;				//门头照片
	
	private SelectPicPopupWindow menuWindow;	//拍照菜单
	
	private ImageLoader imageLoader;			//图片加载器
	private DisplayImageOptions options;		//图片显示配置
	
	/**
	 * Local path of a newly cropped photo. Empty means no new photo was chosen, and submit uses
	 * that to decide what to upload; server images shown through imageLoader never set it.
	 */
	private String mCharter="";					//营业执照/名片照片文件路径
	/**
	 * Same rule as mCharter, applied to the second photo.
	 */
	private String mDdoorHead ="";					//门头照片文件路径
	/**
	 * Base name of the crop output file, "charter" or "doorhead", so each slot writes its own file
	 * under /Cache/image.
	 */
	private String mImageName = "";				//图片名
	/**
	 * Absolute path of the pending crop output. startPhotoZoom sets it before launching the crop
	 * activity, and onActivityResult decodes it when the result arrives.
	 */
	private String imgPathUrl = "";				//修改图片地址
	private int photo = 0;						//值为1表示营业执照，值为2表示门头照
	/**
	 * Request codes in use: 1 camera, 2 gallery pick, 4 crop after a pick, 5 crop after the
	 * camera.
	 */
	private final int REQUEST_CODE = 1;			//拍照请求码
	
	private String accountType = "";			//用户类别
	private MebConsignerVo mebConsignerVo;		//托运人信息
	private MebInfoVo mebInfoVo;				//会员信息
	/**
	 * Filled only from a successful upload reply, and each entry is read by its "name" and "path"
	 * keys. doNextStepRequest indexes it by picNum, so it is assumed to list pictures in upload
	 * order, charter before door head.
	 */
	private List<HashMap> pics;					//网络传回的图片信息
	private int picNum = 0; 					//照片上传情况，0：都有 1：都没有 2：没有营业执照 3：没有门头照
	
	private LoadingDialog loadingDialog;		//对话框
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_authinfo);
		
		// Read before initView because the fresh-start branch chooses the value object and
		// captions by it; a restored Bundle overwrites it.
		accountType = UniversalUtil.getInstance().getAccountType(MyAuthActivity.this);
		
		imageLoader = BaseApplication.instance.getImageLoader();
		// Server photos show default_logo while loading, for an empty URL or on failure, and are
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_logo)
				.showImageOnFail(R.drawable.default_logo)
				.showImageOnLoading(R.drawable.default_logo)
				.resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		
		initView(savedInstanceState);
		// Shown only by doImageUploadRequest, but cancelled by the Handler and by both update
		// callbacks.
		loadingDialog = new LoadingDialog(MyAuthActivity.this, R.string.authenticationloading);
	}
	
	private void initView(Bundle savedInstanceState) {
		submit = (Button) findViewById(R.id.submit);
		real_name = (EditText) findViewById(R.id.real_name);
		telephone = (EditText) findViewById(R.id.telephone);
		charter = (ImageView) findViewById(R.id.charter);
		verification = (EditText) findViewById(R.id.verification);
		company = (EditText) findViewById(R.id.company);
		door_head = (ImageView) findViewById(R.id.door_head);
		alter = (TextView) findViewById(R.id.alter);
		back = (ImageButton)findViewById(R.id.back);
		
		charter_tv = (TextView) findViewById(R.id.charter_tv);
		door_head_tv = (TextView) findViewById(R.id.door_head_tv);
		
		back.setOnClickListener(this);
		charter.setOnClickListener(this);
		door_head.setOnClickListener(this);
		submit.setOnClickListener(this);
		alter.setOnClickListener(this);
		
		// On recreation, all state written in onSaveInstanceState is read back, so unsaved edits
		// survive and the stored user string is not parsed again.
		if (savedInstanceState != null) {
			mCharter = savedInstanceState.getString("mCharter");
			mDdoorHead = savedInstanceState.getString("mDdoorHead");
			charter_tv.setText(savedInstanceState.getString("charter_tv"));
			door_head_tv.setText(savedInstanceState.getString("door_head_tv"));
			
			// A restored local photo is decoded from its file at full size. Server photos are not
			// requested again in this branch.
			if(!TextUtils.isEmpty(mCharter)){
				BitmapFactory.Options opts = new BitmapFactory.Options();
				Bitmap bitmap = BitmapFactory.decodeFile(mCharter, opts);
				charter.setImageBitmap(bitmap);
			}
			
			if(!TextUtils.isEmpty(mDdoorHead)){
				BitmapFactory.Options opts = new BitmapFactory.Options();
				Bitmap bitmap = BitmapFactory.decodeFile(mDdoorHead, opts);
				door_head.setImageBitmap(bitmap);
			}
			
			mImageName = savedInstanceState.getString("mImageName");
			imgPathUrl = savedInstanceState.getString("imgPathUrl");
			photo = savedInstanceState.getInt("photo");
			
			real_name.setText(savedInstanceState.getString("real_name"));
			telephone.setText(savedInstanceState.getString("telephone"));
			verification.setText(savedInstanceState.getString("verification"));
			company.setText(savedInstanceState.getString("company"));
			
			accountType = savedInstanceState.getString("accountType");
			
			mebConsignerVo = (MebConsignerVo) savedInstanceState.getSerializable("mebConsignerVo");
			mebInfoVo = (MebInfoVo) savedInstanceState.getSerializable("mebInfoVo");
			// Unchecked cast of the list saved as Serializable in onSaveInstanceState.
			pics = (List<HashMap>) savedInstanceState.getSerializable("pics");
			picNum = savedInstanceState.getInt("picNum");
		} else {
			// Fresh start: the cached user string is turned into the value object that matches
			// accountType. For any other type no field is filled and both value objects stay null.
			String user = UniversalUtil.getInstance().getUser(MyAuthActivity.this);
			
			if("2".equals(accountType)){
				mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
				real_name.setText(mebConsignerVo.getName());
				telephone.setText(mebConsignerVo.getPhone());
				verification.setText(mebConsignerVo.getIdCard());
				company.setText(mebConsignerVo.getShopName());
				// The server URL is Constant.IMG_PARH followed by the stored path and file name.
				imageLoader.displayImage(Constant.IMG_PARH + mebConsignerVo.getLicensePicPath() + mebConsignerVo.getLicensePicName(), charter, options);
				imageLoader.displayImage(Constant.IMG_PARH + mebConsignerVo.getShopPicPath() + mebConsignerVo.getShopPicName(), door_head, options);
				
				// With both paths cleared, a submit without new photos takes the picNum 1 route.
				mCharter = "";
				mDdoorHead = "";
				
				charter_tv.setText("营业执照/名片");
				door_head_tv.setText("门头照片");
				
			}else if("3".equals(accountType)){
				mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
				real_name.setText(mebInfoVo.getNameReal());
				telephone.setText(mebInfoVo.getPhone());
				verification.setText(mebInfoVo.getIdCard());
				company.setText(mebInfoVo.getName());
				imageLoader.displayImage(Constant.IMG_PARH + mebInfoVo.getLicensePicPath() + mebInfoVo.getLicensePicName(), charter, options);
				imageLoader.displayImage(Constant.IMG_PARH + mebInfoVo.getShopPicPath() + mebInfoVo.getShopPicName(), door_head, options);
				
				mCharter = "";
				mDdoorHead = "";
				
				// Type "3" captions the two photos differently from type "2", but the same views
				// and fields are used.
				charter_tv.setText("营业执照");
				door_head_tv.setText("道路运输许可证");
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Also saves photo and imgPathUrl, so a crop result arriving after recreation still knows
		// its slot and file.
		super.onSaveInstanceState(outState);
		outState.putString("mCharter", mCharter);
		outState.putString("mDdoorHead", mDdoorHead);
		outState.putString("mImageName", mImageName);
		outState.putString("imgPathUrl", imgPathUrl);
		outState.putInt("photo", photo);
		
		outState.putString("real_name", real_name.getText().toString().trim());
		outState.putString("telephone", telephone.getText().toString().trim());
		outState.putString("verification", verification.getText().toString().trim());
		outState.putString("company", company.getText().toString().trim());
		
		outState.putString("accountType", accountType);
		
		outState.putSerializable("mebConsignerVo", mebConsignerVo);
		outState.putSerializable("mebInfoVo", mebInfoVo);
		outState.putSerializable("pics", (Serializable)pics);
		outState.putInt("picNum", picNum);
		
		outState.putString("charter_tv", charter_tv.getText().toString().trim());
		outState.putString("door_head_tv", door_head_tv.getText().toString().trim());
	}
	
	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
				break;
			case R.id.charter:
				// photo records which slot the picker menu serves; the menu listener and
				// onActivityResult both read it.
				photo = 1;
				menuWindow = new SelectPicPopupWindow(MyAuthActivity.this, itemsOnClick); //实例化SelectPicPopupWindow
				menuWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.door_head:
				photo = 2;
				menuWindow = new SelectPicPopupWindow(MyAuthActivity.this, itemsOnClick); //实例化SelectPicPopupWindow
				menuWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.submit:
				//确认认证信息
				if ("".equals(real_name.getText().toString().trim())) {
					UniversalUtil.getInstance().showToast("认证信息填写不完整，请补充", this);
					break;
				} else if ("".endsWith(telephone.getText().toString().trim())) {
					UniversalUtil.getInstance().showToast("认证信息填写不完整，请补充", this);
					break;
				} else if ("".equals(verification.getText().toString().trim())) {
					UniversalUtil.getInstance().showToast("认证信息填写不完整，请补充", this);
					break;
				} else if ("".equals(company.getText().toString().trim())) {
					UniversalUtil.getInstance().showToast("认证信息填写不完整，请补充", this);
					break;
				}
				// picNum records which photos are new, and doNextStepRequest uses it to map upload
				// results. Example: with only a door photo chosen, picNum is 2, one file is
				// uploaded, and reply entry 0 becomes the shop picture. With no new photo the
				// upload is skipped.
				if ("".equals(mCharter) && "".equals(mDdoorHead)) {
					picNum = 1;
					doNextStepRequest();
				} else if ("".equals(mCharter) && !"".equals(mDdoorHead)) {
					picNum = 2;
					doImageUploadRequest();
				} else if (!"".equals(mCharter) && "".equals(mDdoorHead)) {
					picNum = 3;
					doImageUploadRequest();
				} else {
					picNum = 0;
					doImageUploadRequest();
				}
				break;
			case R.id.alter:
				// Only changes the submit button's visibility; the fields are not touched.
				submit.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}
	// 为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The menu closes before either action starts.
			menuWindow.dismiss();
			switch (v.getId()) {
				case R.id.btn_take_photo:
					// The file base name follows the current slot. If photo is neither 1 nor 2,
					// the previous name is reused.
					if (photo == 1) {
						mImageName = "charter";
					} else if (photo == 2) {
						mImageName = "doorhead";
					}
					openCamera();
					break;
				case R.id.btn_pick_photo:
					if (photo == 1) {
						mImageName = "charter";
					} else if (photo == 2) {
						mImageName = "doorhead";
					}
					// The gallery result comes back with request code 2.
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
					startActivityForResult(intent, 2);
					break;
				default:
					break;
			}
		}
	};
	// 为弹出窗口实现监听类结束
	public void openCamera() {
		Intent intent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes a full-size shot to a fixed file at the root of external storage. Each
		// capture overwrites it, and onActivityResult reads it back from the same path.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/", "superspace.jpg")));
		startActivityForResult(intent, REQUEST_CODE);
	}
	/**
	 * type only selects the request code: 3, after a gallery pick, gives 4; any other value gives
	 * 5. onActivityResult then applies different success checks to each.
	 */
	public void startPhotoZoom(Uri uri, int type) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop=true 是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		// Creates the crop output directory if it is missing.
		File temp = new File(Environment.getExternalStorageDirectory() + "/Cache/image");
		if (!temp.exists()) {
			temp.mkdirs();
		}
		File tempFile = new File(Environment.getExternalStorageDirectory() + "/Cache/image/" + mImageName + ".jpg");
		// Any earlier crop for this slot is deleted before the new one is written.
		if (tempFile.exists()) {
			tempFile.delete();
		}
		File tempFile1 = new File(Environment.getExternalStorageDirectory() + "/Cache/image/" + mImageName + ".jpg");
		// Stored before launch so the result handler decodes the same file.
		imgPathUrl = tempFile1.getAbsolutePath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile1));
		// Crop output is 650 by 650 pixels and is written to the file instead of being returned in
		// the Intent.
		intent.putExtra("outputX", 650);
		intent.putExtra("outputY", 650);
		intent.putExtra("return-data", false);
		if (type == 3) {
			startActivityForResult(intent, 4);
		} else {
			startActivityForResult(intent, 5);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//对照相和截图结果处理
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/superspace.jpg");
			startPhotoZoom(Uri.fromFile(temp), 4);
		} else if (requestCode == 2) {
			// A cancelled pick arrives without data and is ignored.
			if (data!=null) {
				startPhotoZoom(data.getData(), 3);
			}
		} else if (requestCode == 4) {
			try {
				// For the crop after a pick, the check is a non-null data Intent rather than
				// RESULT_OK. Any exception is printed and the slot keeps its previous state.
				if ((data != null) && (imgPathUrl != null)) {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					Bitmap bitmap = BitmapFactory.decodeFile(imgPathUrl, opts);
					if(photo == 1){
						charter.setImageBitmap(bitmap);
						mCharter = imgPathUrl;
					}else if(photo == 2){
						door_head.setImageBitmap(bitmap);
						mDdoorHead = imgPathUrl;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 5) {
			// For the crop after the camera, only RESULT_OK and the path are checked.
			if (resultCode == RESULT_OK && imgPathUrl != null) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				Bitmap bitmap = BitmapFactory.decodeFile(imgPathUrl, opts);
				if(photo == 1){
					charter.setImageBitmap(bitmap);
					mCharter = imgPathUrl;
				}else if(photo == 2){
					door_head.setImageBitmap(bitmap);
					mDdoorHead = imgPathUrl;
				}
			}
		}
	}
	private void doImageUploadRequest(){
		// Shown here, then closed by the Handler on failure or by the update callbacks.
		loadingDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This local list shadows the pics field. It holds file paths in fixed order,
				// charter first, so reply indexes line up with picNum.
				List<String> pics = new ArrayList<String>();
				if(!"".equals(mCharter) && !"".equals(mDdoorHead)){
					pics.add(mCharter);
					pics.add(mDdoorHead);
				}else if("".equals(mCharter) && !"".equals(mDdoorHead)){
					pics.add(mDdoorHead);
				}else if(!"".equals(mCharter) && "".equals(mDdoorHead)){
					pics.add(mCharter);
				}
				// A blocking network call, so it runs off the main thread. The raw reply string
				// reaches mHandler as message what 1001.
				String response = HttpClientUtil.getReplyFromService("/mobile/mebacc/picUpload.do", pics, MyAuthActivity.this, "");
				Message msg = new Message();
				msg.obj = response;
				msg.what = 1001;
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * Created as a field initializer, so it is bound to the thread that constructs the activity,
	 * the main thread, and may update views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1001) {
				String response = (String) msg.obj;
				// A reply that parses to null counts as failure and ends the flow.
				MebUpLoadReply reply = JSON.parseObject(response, MebUpLoadReply.class);
				if(reply == null){
					loadingDialog.cancel();
					UniversalUtil.getInstance().showToast("修改失败 稍后再试", getApplicationContext());
				}else {
					String code = reply.getReturnCode();
					// On "0000" the returned picture list replaces the field, and the update
					// request follows with the dialog still showing.
					if(TextUtils.equals("0000", code)){
						pics = reply.getPicList();
						doNextStepRequest();
					}else {
						// Code "5555" clears the stored user info before the mapped message is
						// shown.
						if(TextUtils.equals(reply.getReturnCode(), "5555")){
							UniversalUtil.getInstance().clearUserInfo(MyAuthActivity.this);
						}
						loadingDialog.cancel();
						new MebAccReturnCode();
						UniversalUtil.getInstance().showToast(MebAccReturnCode.messageMap.get(code), getApplicationContext());
					}
				}
			}
		}
	};
	private void doNextStepRequest(){
		// Built with the login token, a second token from UniversalUtil and the account; the first
		// argument is passed as given.
		MebAccRequest request = new MebAccRequest(12, 
				UniversalUtil.getInstance().getLoginToken(getApplicationContext()), 
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(getApplicationContext()));
		
		MebAccVo mebAccVo = new MebAccVo();
		mebAccVo.setAccount(UniversalUtil.getInstance().getAccount(MyAuthActivity.this));
		
		// Screen values are written into the value object loaded at start, so its other fields are
		// sent back unchanged.
		if("2".equals(accountType)){
			mebAccVo.setAccountType("2");
			
			mebConsignerVo.setShopName(company.getText().toString().trim());
			mebConsignerVo.setName(real_name.getText().toString().trim());
			mebConsignerVo.setPhone(telephone.getText().toString().trim());
			mebConsignerVo.setIdCard(verification.getText().toString().trim());
			
			// picNum picks both the slot each picture fills and its index in pics. A slot with no
			// new photo is sent with empty name and path, even if a server image was shown for it.
			if(1 == picNum){
				//此为无照片的情况
				mebConsignerVo.setLicensePicName("");
				mebConsignerVo.setLicensePicPath("");
				mebConsignerVo.setShopPicName("");
				mebConsignerVo.setShopPicPath("");
				
			}else if(2 == picNum){
				//此为营业执照无照片的情况
				mebConsignerVo.setLicensePicName("");
				mebConsignerVo.setLicensePicPath("");
				mebConsignerVo.setShopPicName((String) pics.get(0).get("name"));
				mebConsignerVo.setShopPicPath((String) pics.get(0).get("path"));
				
			}else if (3 == picNum) {
				//此为门头照无照片的情况
				mebConsignerVo.setLicensePicName((String) pics.get(0).get("name"));
				mebConsignerVo.setLicensePicPath((String) pics.get(0).get("path"));
				mebConsignerVo.setShopPicName("");
				mebConsignerVo.setShopPicPath("");
				
			}else {
				mebConsignerVo.setLicensePicName((String) pics.get(0).get("name"));
				mebConsignerVo.setLicensePicPath((String) pics.get(0).get("path"));
				mebConsignerVo.setShopPicName((String) pics.get(1).get("name"));
				mebConsignerVo.setShopPicPath((String) pics.get(1).get("path"));
			}
			mebConsignerVo.setCheckFlag("2");
			
			request.setMebConsignerVo(mebConsignerVo);
		}else if("3".equals(accountType)){
			// Same mapping as type "2", applied to the other value object.
			mebAccVo.setAccountType("3");
			
			mebInfoVo.setName(company.getText().toString().trim());
			mebInfoVo.setNameReal(real_name.getText().toString().trim());
			mebInfoVo.setPhone(telephone.getText().toString().trim());
			mebInfoVo.setIdCard(verification.getText().toString().trim());
			
			if(1 == picNum){
				//此为无照片的情况
				mebInfoVo.setLicensePicName("");
				mebInfoVo.setLicensePicPath("");
				mebInfoVo.setShopPicName("");
				mebInfoVo.setShopPicPath("");
				
			}else if(2 == picNum){
				//此为营业执照无照片的情况
				mebInfoVo.setLicensePicName("");
				mebInfoVo.setLicensePicPath("");
				mebInfoVo.setShopPicName((String) pics.get(0).get("name"));
				mebInfoVo.setShopPicPath((String) pics.get(0).get("path"));
				
			}else if (3 == picNum) {
				//此为门头照无照片的情况
				mebInfoVo.setLicensePicName((String) pics.get(0).get("name"));
				mebInfoVo.setLicensePicPath((String) pics.get(0).get("path"));
				mebInfoVo.setShopPicName("");
				mebInfoVo.setShopPicPath("");
				
			}else {
				mebInfoVo.setLicensePicName((String) pics.get(0).get("name"));
				mebInfoVo.setLicensePicPath((String) pics.get(0).get("path"));
				mebInfoVo.setShopPicName((String) pics.get(1).get("name"));
				mebInfoVo.setShopPicPath((String) pics.get(1).get("path"));
			}
			mebInfoVo.setCheckFlag("2");
			
			request.setMebInfoVo(mebInfoVo);
		}
		
		request.setMebAccVo(mebAccVo);
		
		HttpRequest httpRequest = new HttpRequest();
		// HttpRequest posts this to updInfo.do and reports back through the callbacks below.
		httpRequest.sendRequest(MyAuthActivity.this, 
				request, 
				MebAccReply.class, 
				"/mobile/mebacc/updInfo.do", 
				new HttpAsyncTask.TaskCallBack() {
			@Override
			public void successRequest(AbstractReply reply) {
				// Cancelled on every successful reply, including the picNum 1 path where the
				// dialog was never shown.
				loadingDialog.cancel();
				MebAccReply mebAccReply = (MebAccReply)reply;
				String code = reply.getReturnCode();
				if("0000".equals(code)){
					// This local accountType shadows the field. It comes from the reply and
					// decides which returned object is cached.
					String accountType = mebAccReply.getMebAccVo().getAccountType();
					
					SharedPreferences userSp = getSharedPreferences("User", Context.MODE_PRIVATE);
					String user = "";
					
					if ("2".equals(accountType)) {
						MebConsignerVo mebConsignerVo = mebAccReply.getMebConsignerVo();
						user = UniversalUtil.getInstance().bean2String(mebConsignerVo);
					} else if ("3".equals(accountType)) {
						MebInfoVo mebInfoVo = mebAccReply.getMebInfoVo();
						user = UniversalUtil.getInstance().bean2String(mebInfoVo);
					}
					// The returned object, serialized, replaces the cached user string that
					// initView parses on the next fresh start. commit writes synchronously.
					userSp.edit().putString("user", user).commit();
					
					UniversalUtil.getInstance().showToast("认证信息已保存，请等待平台审核。", BaseApplication.instance.getApplicationContext());
					
					finish();
					overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
				}else if (!TextUtils.equals(code, "5555")) {
					new MebAccReturnCode();
					String msg = MebAccReturnCode.messageMap.get(code);
					UniversalUtil.getInstance().showToast(msg, getApplicationContext());
				}
			}
			
			@Override
			public void failureRequest() {
				loadingDialog.cancel();
				UniversalUtil.getInstance().showToast(R.string.failurerequest, BaseApplication.instance.getApplicationContext());
			}
			
			@Override
			public void beforeTask() {
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean action;
		// Pressing the back key finishes with the same exit animation as the back button.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			action = true;
		} else {
			action = super.onKeyDown(keyCode, event);
		}
		return action;
	}
}
