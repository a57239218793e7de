/*
 * Lets a user fill in a warehouse form with contact, phone, name, size, rent, address, remark and
 * photo, then submit it as a new or modified warehouse record. The record arrives as a serialized
 * WareHouseVo in the "voItem" extra, and the form is prefilled when its flag is "modify". A photo
 * is taken or picked, cropped into a fixed file, and its path is kept in imgPathUrl. On submit
 * that file is uploaded on a worker thread first, and the handler passes the returned picture list
 * to addWareHouse, which fills the vo and posts it. A location client supplies the first
 * latitude/longitude pair for the submission.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.reply.MebUpLoadReply;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.warehouse.reply.WareHouseReply;
import com.ralrito.client.business.warehouse.request.WareHouseModifyOrAddRequest;
import com.ralrito.client.business.warehouse.vo.WareHouseVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.HttpClientUtil;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.LoadingDialog;
import com.ralrito.logisticsinfo.view.SelectPicPopupWindow;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 货主出租仓库
 * 
 */
public class RentDepotActivity extends BaseActivity {

	/**
	 * Form inputs. They are saved by onSaveInstanceState and copied into wareHouseVo by
	 * addWareHouse.
	 */
	private EditText linkman_info,phone_info,name_info,area_info,rental_info,location_info,remark_info;
	private ImageView photo_img;
	private Button submit;
	private ImageButton back;
	/**
	 * Request code for the camera. The gallery pick (2) and the two crop results (4 and 5) use
	 * literal codes in onActivityResult.
	 */
	private final int REQUEST_CODE = 1;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private SelectPicPopupWindow menuWindow;
	/**
	 * Absolute path of the cropped image, or empty when no new photo was chosen. startPhotoZoom
	 * sets it before the crop runs, so a cancelled crop must reset it.
	 */
	private String imgPathUrl = "";
	/**
	 * Picture entries from the upload reply. addWareHouse reads the keys "name" and "path" from
	 * entry 0. The handler replaces this list rather than appending to it.
	 */
	private List<HashMap> pics = new ArrayList<HashMap>();
	/**
	 * Record being created or edited. initView overwrites it from the intent extra or from the
	 * saved state.
	 */
	private WareHouseVo wareHouseVo = new WareHouseVo();
	private LocationClient mLocClient;
	/**
	 * Registered in initLocation. It unregisters itself on the first non-null fix.
	 */
	private MyLocationListenner myListener = new MyLocationListenner();
	private LoadingDialog loadingDialog;
	/**
	 * Coordinates from the first fix, kept as strings. They stay empty if no fix arrives before
	 * submit.
	 */
	private String releaseLat = "";
	private String releaseLng = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rent_depot);
		imageLoader = BaseApplication.instance.getImageLoader();
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_logo)//设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.default_logo)//设置图片加载/解码过程中错误时候显示的图片
		.showImageOnLoading(R.drawable.default_logo)//设置图片在加载的过程当中显示     的图片
		.resetViewBeforeLoading(true)//设置图片在加载前是否重置，复位
		.cacheInMemory(true)//设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
		.build();
		// Stores this screen's simple class name in the application. onDestroy clears it again.
		BaseApplication.instance.setLocation(this.getClass().getSimpleName());
		loadingDialog = new LoadingDialog(this, R.string.netloading);
		// Location starts before the views are bound. The listener writes only the two strings and
		// never touches a view.
		initLocation();
		initView(savedInstanceState);
	}
	
	private void initView(Bundle savedInstanceState){
		linkman_info = (EditText) findViewById(R.id.linkman_info);
		phone_info = (EditText) findViewById(R.id.phone_info);
		name_info = (EditText) findViewById(R.id.name_info);
		area_info = (EditText) findViewById(R.id.area_info);
		rental_info = (EditText) findViewById(R.id.rental_info);
		location_info = (EditText) findViewById(R.id.location_info);
		photo_img = (ImageView) findViewById(R.id.photo_img);
		remark_info = (EditText) findViewById(R.id.remark_info);
		submit = (Button) findViewById(R.id.submit);
		
		back = (ImageButton) findViewById(R.id.back);
		
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
		photo_img.setOnClickListener(this);
		
		// On recreation the saved bundle wins over the intent extras, so edits and the chosen
		// photo survive. The preview is decoded from the local crop file, not from the remote
		// pic_url.
		if(savedInstanceState!=null){
			linkman_info.setText(savedInstanceState.getString("linkman_info"));
			phone_info.setText(savedInstanceState.getString("phone_info"));
			name_info.setText(savedInstanceState.getString("name_info"));
			area_info.setText(savedInstanceState.getString("area_info"));
			rental_info.setText(savedInstanceState.getString("rental_info"));
			location_info.setText(savedInstanceState.getString("location_info"));
			remark_info.setText(savedInstanceState.getString("remark_info"));
			imgPathUrl = savedInstanceState.getString("imgPathUrl");
			if (!TextUtils.isEmpty(imgPathUrl)) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				Bitmap bitmap = BitmapFactory.decodeFile(imgPathUrl, opts);
				photo_img.setImageBitmap(bitmap);
			}
			releaseLat = savedInstanceState.getString("releaseLat");
			releaseLng = savedInstanceState.getString("releaseLng");
			wareHouseVo = (WareHouseVo) savedInstanceState.getSerializable("wareHouseVo");
			pics = (List<HashMap>) savedInstanceState.getSerializable("pics");
		}else{
			// The caller must put a WareHouseVo under "voItem"; both the extras and the vo are
			// dereferenced directly.
			Bundle extras = new Bundle();
			extras = getIntent().getExtras();
			wareHouseVo = (WareHouseVo) extras.getSerializable("voItem");
			
			// Any other flag leaves the form blank, so the screen acts as an add form. The vo
			// keeps whatever fields the caller set.
			if("modify".equals(wareHouseVo.getFlag())){
				linkman_info.setText(wareHouseVo.getContacts());
				phone_info.setText(wareHouseVo.getContact_number());
				name_info.setText(wareHouseVo.getName());
				// A null rent shows as empty text rather than "null".
				area_info.setText(wareHouseVo.getSize()+"");
				rental_info.setText(wareHouseVo.getRent() == null ? "" : wareHouseVo.getRent().toString());
				location_info.setText(wareHouseVo.getAddress());
				if(!UniversalUtil.getInstance().isBlank(wareHouseVo.getRemark())){
					remark_info.setText(wareHouseVo.getRemark());
				}else{
					remark_info.setText("");;
				}
				// The remote photo shows the default logo while loading or on failure. imgPathUrl
				// stays empty, so submitting without a new photo skips the upload.
				imageLoader.displayImage(wareHouseVo.getPic_url(), photo_img,options);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Text is trimmed when saved, so leading and trailing spaces are dropped across
		// recreation.
		outState.putString("linkman_info", linkman_info.getText().toString().trim());
		outState.putString("phone_info", phone_info.getText().toString().trim());
		outState.putString("name_info", name_info.getText().toString().trim());
		outState.putString("area_info", area_info.getText().toString().trim());
		outState.putString("rental_info", rental_info.getText().toString().trim());
		outState.putString("location_info", location_info.getText().toString().trim());
		outState.putString("remark_info", remark_info.getText().toString().trim());
		outState.putString("imgPathUrl", imgPathUrl);
		outState.putString("releaseLat", releaseLat);
		outState.putString("releaseLng", releaseLng);
		outState.putSerializable("wareHouseVo", wareHouseVo);
		// The cast is needed because List is not declared Serializable. It relies on the runtime
		// list being serializable.
		outState.putSerializable("pics", (Serializable)pics);
	}

	@Override
	public void onChildClick(View v) {
		// Handles the three listeners set in initView: back, submit and the photo view.
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.submit://确定
			// Required fields are checked in this order, and any blank one shows the same
			// "incomplete" toast. Remark and photo are optional.
			if("".equals(linkman_info.getText().toString().trim())){
				UniversalUtil.getInstance().showToast(R.string.incomplete, this);
			}else if("".equals(phone_info.getText().toString().trim())){
				UniversalUtil.getInstance().showToast(R.string.incomplete, this);
			}else if("".equals(name_info.getText().toString().trim())){
				UniversalUtil.getInstance().showToast(R.string.incomplete, this);
			}else if("".equals(area_info.getText().toString().trim())){
				UniversalUtil.getInstance().showToast(R.string.incomplete, this);
			}else if("".equals(rental_info.getText().toString().trim())){
				UniversalUtil.getInstance().showToast(R.string.incomplete, this);
			}else if("".equals(location_info.getText().toString().trim())){
				UniversalUtil.getInstance().showToast(R.string.incomplete, this);
			}else{
				// The outcome depends only on imgPathUrl. If it is empty, the record is posted at
				// once. Otherwise the image is uploaded first, and addWareHouse runs from mHandler
				// after a "0000" reply.
				if(wareHouseVo.getPic_url()!=null){
					if("".equals(imgPathUrl)){
						imgPathUrl = "";
						addWareHouse();
					}else{
						doImageUploadRequest();
					}
				}else{
					if("".equals(imgPathUrl)){
						addWareHouse();
					}else{
						doImageUploadRequest();
					}
				}
			}
			break;
		case R.id.photo_img://仓库照片
			//实例化SelectPicPopupWindow
			menuWindow = new SelectPicPopupWindow(RentDepotActivity.this, itemsOnClick);
			//显示窗口
			menuWindow.showAtLocation((View) RentDepotActivity.this.findViewById(R.id.main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
			break;
			
		default:
			break;
		}
		
	}
	/**
	 * 实现百度地图定位
	 */
	private void initLocation() {
		// The client is bound to this activity and stopped in onDestroy.
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all");
		// A 10000 ms scan span asks for repeated fixes, but only the first one reaches the fields.
		option.setScanSpan(10000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}
	
	/**
	 * 定位监听，首次获取到位置后记录经纬度并停止监听
	 * 
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			// Unregistering first keeps later fixes from overwriting the pair. A null location is
			// ignored and listening continues.
			mLocClient.unRegisterLocationListener(myListener);
			releaseLat = String.valueOf(location.getLatitude());
			releaseLng = String.valueOf(location.getLongitude());
		}

		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with the same exit animation as the back button.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * 添加仓库
	 */
	private void addWareHouse() {
		// Runs either straight from submit or from the upload handler once pics is filled. The
		// request carries the login token, a push token and the account from UniversalUtil.
		WareHouseModifyOrAddRequest addRequest = new WareHouseModifyOrAddRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(this),
				UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(this));
		// A modified record submitted without a new photo keeps its picture fields. An uploaded
		// image takes its name and path from the first entry of the upload reply.
		if(wareHouseVo.getPic_url()!=null){
			if(!"".equals(imgPathUrl)){
				// With an existing picture and a new path, an empty pics list clears all three
				// picture fields.
				if(pics.size() != 0){
					String name = (String) pics.get(0).get("name");
					String paht = (String) pics.get(0).get("path");
					wareHouseVo.setPic_name(name);
					wareHouseVo.setPic_path(paht);
				}else{
					wareHouseVo.setPic_url("");
					wareHouseVo.setPic_name("");
					wareHouseVo.setPic_path("");
				}
			}
		}else{
			if("".equals(imgPathUrl)){
				wareHouseVo.setPic_url("");
				wareHouseVo.setPic_name("");
				wareHouseVo.setPic_path("");
			}else{
				// Here pics must hold at least one entry. Only name and path are set; pic_url is
				// left as is.
				String name = (String) pics.get(0).get("name");
				String paht = (String) pics.get(0).get("path");
				wareHouseVo.setPic_name(name);
				wareHouseVo.setPic_path(paht);
			}
		}
		
		String accountType = UniversalUtil.getInstance().getAccountType(this);
		String user = UniversalUtil.getInstance().getUser(this);
		// Account type "2" takes the account id from stored MebConsignerVo JSON, and "3" from
		// MebInfoVo JSON. Any other type leaves mebAccId unchanged.
		if("2".equals(accountType)){
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
			wareHouseVo.setMebAccId(mebConsignerVo.getMebAcc().getId());
		}else if("3".equals(accountType)){
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
			wareHouseVo.setMebAccId(mebInfoVo.getMebAcc().getId());
		}
		wareHouseVo.setContacts(linkman_info.getText().toString().trim());
		wareHouseVo.setContact_number(phone_info.getText().toString().trim());
		wareHouseVo.setName(name_info.getText().toString().trim());
		// Integer.valueOf and new BigDecimal throw NumberFormatException on non-numeric text. For
		// example, area "12.5" throws, while rent "12.5" becomes 12.5.
		wareHouseVo.setSize(Integer.valueOf(area_info.getText().toString().trim()));
		wareHouseVo.setRent(new BigDecimal((rental_info.getText().toString().trim())));
		wareHouseVo.setAddress(location_info.getText().toString().trim());
		// An empty remark keeps whatever remark the vo already had rather than clearing it.
		if(!"".equals(remark_info.getText().toString().trim())){
			wareHouseVo.setRemark(remark_info.getText().toString().trim());
		}
		// Empty strings are sent when no location fix has arrived.
		wareHouseVo.setBdLat(releaseLat);
		wareHouseVo.setBdLng(releaseLng);
		
		addRequest.setWareHouseVo(wareHouseVo);

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, addRequest, WareHouseReply.class,
				"/mobile/wareHouse/modifyOrAddWareHouse.do",
				new HttpAsyncTask.TaskCallBack() {
					@Override
					public void beforeTask() {
						loadingDialog.show();
					}

					@Override
					public void successRequest(AbstractReply reply) {
						loadingDialog.cancel();
						WareHouseReply wareHouseReply = (WareHouseReply) reply;
						// On success a dialog asks the user to wait for review, and its button
						// closes the screen. Other non-"5555" codes show a retry toast.
						if (wareHouseReply.checkSuccess()) {
							UniversalUtil.getInstance().showDialog(RentDepotActivity.this, "提交成功",
									"请等待系统审核！", null, "确定", null, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											finish();
											overridePendingTransition(R.anim.fixed,R.anim.slide_left_exit);
										}
									});
						}else if(TextUtils.equals(wareHouseReply.getReturnCode(), "5555")){
							// 会话失效时不提示
						}else{
							UniversalUtil.getInstance().showToast("提交失败 请重试", RentDepotActivity.this);
						}
					}

					@Override
					public void failureRequest() {
						// The failure toast uses the application context.
						loadingDialog.cancel();
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest,BaseApplication.instance.getApplicationContext());
					}
				});
	}
	
	/**
	 * 拍照获取仓库照片
	 */
	public void openCamera() {

		// 直接启动照相程序，同时传递一个参数，即拍照保存的路径
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 选择文件的全路径
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				Environment.getExternalStorageDirectory() + "/",
				"superspace.jpg")));
		// The camera writes to superspace.jpg in the external storage root. onActivityResult
		// reopens that fixed path instead of reading the returned intent.
		startActivityForResult(cameraIntent, REQUEST_CODE);
	}
	
	/**
	 * 图片处理的请求响应
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Photo flow: camera (1) → crop with type 4 → result 5; gallery (2) → crop with type 3 →
		// result 4. Both crop results decode the file at imgPathUrl into the preview.
		if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/superspace.jpg");
			startPhotoZoom(Uri.fromFile(temp), 4);
		} else if (requestCode == 2) {
			// 选择相册图片裁剪
			if (intent != null) {
				// A null intent, such as a cancelled pick, starts no crop and leaves imgPathUrl
				// unchanged.
				startPhotoZoom(intent.getData(), 3);
			}
		} else if ((requestCode == 4 || requestCode == 5) && resultCode != Activity.RESULT_OK) {
			// A cancelled crop leaves no new picture: startPhotoZoom has deleted the old file.
			imgPathUrl = "";
		} else if (requestCode == 4) {
			// The gallery crop result also needs a non-null intent before decoding; the camera
			// crop result (5) does not.
			if (intent != null) {// 相册图片裁剪后
				try {
					if (imgPathUrl != null) {
						/* 图片路径 */
						BitmapFactory.Options opts = new BitmapFactory.Options();
						Bitmap bitmap = BitmapFactory.decodeFile(imgPathUrl,
								opts);
						photo_img.setImageBitmap(bitmap);
					} else {
						if("".equals(imgPathUrl)){
							imgPathUrl = "";
						}
					}
				} catch (Exception e) {
					// Decode errors are only logged, and the previous preview stays.
					e.printStackTrace();
				}
			}
		} else if (requestCode == 5) {
			if (imgPathUrl != null) {
				/* 图片路径 */
				BitmapFactory.Options opts = new BitmapFactory.Options();
				Bitmap bitmap = BitmapFactory.decodeFile(imgPathUrl, opts);
				photo_img.setImageBitmap(bitmap);
			} else {
				if("".equals(imgPathUrl)){
					imgPathUrl = "";
				}
			}
		}
	}

	/**
	 * Starts the system crop action on the given image. The output goes to
	 * Cache/image/personal.jpg under external storage, and imgPathUrl points there before the crop
	 * returns.
	 */
	public void startPhotoZoom(Uri uri, int type) {
		Intent cutIntent = new Intent("com.android.camera.action.CROP");
		cutIntent.setDataAndType(uri, "image/*");

		cutIntent.putExtra("crop", "true");
		cutIntent.putExtra("scale", true);
		cutIntent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		cutIntent.putExtra("noFaceDetection", true); // no face detection

		// 新建文件夹
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/Cache/image");
		// Creates the cache folder so the crop output file has somewhere to be written.
		if (!file.exists()) {
			file.mkdirs();
		}

		File tempFile = new File(Environment.getExternalStorageDirectory()
				+ "/Cache/image/personal.jpg");
		// Removes any earlier crop, so a cancelled crop leaves no old file at this path.
		if (tempFile.exists()) {
			tempFile.delete();
		}
		File f = new File(Environment.getExternalStorageDirectory()
				+ "/Cache/image/personal.jpg");
		imgPathUrl = f.getAbsolutePath();
		cutIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		// Requests a 650x650 JPEG. Because return-data is false, the result is read from the file
		// and not from the intent.
		cutIntent.putExtra("outputX", 650); // 输出图片大小
		cutIntent.putExtra("outputY", 650);

		cutIntent.putExtra("return-data", false);
		// Type 3 (gallery) maps to request 4; any other type maps to request 5.
		if (type == 3) {
			startActivityForResult(cutIntent, 4);
		} else {
			startActivityForResult(cutIntent, 5);
		}
	}

	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The popup is dismissed before any activity is launched.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:// 拍照
				openCamera();
				break;
			case R.id.btn_pick_photo:// 相册选择
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				// The gallery pick returns under request code 2, which onActivityResult then
				// crops.
				startActivityForResult(intent, 2);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * The upload runs on a new thread so the network call stays off the main thread. The local
	 * list shadows the pics field and holds only imgPathUrl, sent under "warehousePicPath". The
	 * raw response goes back as message 1001.
	 */
	private void doImageUploadRequest() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<String> pics = new ArrayList<String>();;
				pics.add(imgPathUrl);
				String response = HttpClientUtil.getReplyFromService(
						"/mobile/mebacc/picUpload.do", pics, RentDepotActivity.this,"warehousePicPath");
				Message msg = new Message();
				msg.obj = response;
				msg.what = 1001;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Created at field initialization on the main thread, so parsing and UI work in handleMessage
	 * run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				String response = (String) msg.obj;
				MebUpLoadReply reply = JSON.parseObject(response,MebUpLoadReply.class);
				// No reply (a failed upload) counts as a failure.
				String code = reply == null ? null : reply.getReturnCode();
				// "0000" replaces pics with the returned list and posts the record. "5555" goes to
				// sessionUnValid. Any other code, or no reply, shows a retry toast.
				if (TextUtils.equals("0000", code)) {
					pics = reply.getPicList();
					addWareHouse();
				} else if (TextUtils.equals(code, "5555")) {
					UniversalUtil.getInstance().sessionUnValid(reply, RentDepotActivity.this);
				} else {
					UniversalUtil.getInstance().showToast("提交失败 请重试",
							RentDepotActivity.this.getApplicationContext());
				}
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the screen marker set in onCreate and stops the location client started in
		// initLocation.
		BaseApplication.instance.setLocation("");
		mLocClient.stop();
	}
}
