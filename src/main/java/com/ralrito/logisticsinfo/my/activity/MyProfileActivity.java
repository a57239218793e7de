/*
 * Shows the member's profile hub: avatar, points, grade and links to the other "my" screens, and
 * lets the user replace the avatar. On create, the avatar address comes from the user JSON stored
 * on the device, and a server call fetches fresh account details. That reply is written back to
 * the "User" preferences and passed to mHandler, which fills in points and grade. Replacing the
 * avatar goes camera or gallery, then a crop intent that writes a fixed file and records its path
 * in imgPathUrl, then a background upload whose JSON reply mHandler parses before
 * doNextStepRequest sends the new picture name and path. accountType, imgPathUrl and the two
 * member value objects are shared state read and written across these steps.
 */
package com.ralrito.logisticsinfo.my.activity;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.reply.MebAccReply;
import com.ralrito.client.business.meb.mebacc.reply.MebUpLoadReply;
import com.ralrito.client.business.meb.mebacc.request.MebAccRequest;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;
import com.ralrito.client.business.meb.mebacc.vo.MebAccAccountVo;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @title：修改资料
 * @description：修改资料
 */
public class MyProfileActivity extends BaseActivity {
	private RelativeLayout personal;//个人资料
	private RelativeLayout auth_info;//修改认证资料
	private RelativeLayout my_points;//我的积分
	private RelativeLayout my_grades;//我的等级
	private RelativeLayout entry_vip;//创建、进入企业VIP
	private TextView points_tv;//积分
	private TextView grades_tv;//等级
	private ImageButton back;//返回
	private ImageView hadportrait;//头像
	private ImageLoader imageLoader;//图片加载
	private LoadingDialog loadingDialog;//加载动画
	private DisplayImageOptions options;//图片加载的选择项
	/**
	 * Serves two roles: the request code for the personal-details screen and the Message.what tag
	 * for the upload reply in mHandler, so onActivityResult and handleMessage both test against
	 * this value.
	 */
	private final int MYPERSONALREQUEST = 1001;//修改个人资料请求码
	/**
	 * Only the camera uses this named code; the gallery, crop-from-gallery and crop-from-camera
	 * flows use the literals 2, 4 and 5.
	 */
	private final int REQUEST_CODE = 1;//打开照相机
	private SelectPicPopupWindow menuWindow;//弹出层
	/**
	 * Holds either a remote address built from stored path pieces or, once startPhotoZoom has run,
	 * the absolute path of the local crop file that the upload thread sends.
	 */
	private String imgPathUrl = "";//图片路径
	private String accountType = "";//账户类型 2：收货人 3：普通用户
	/**
	 * Both value objects are replaced by parsed stored JSON in initView and by server replies;
	 * mHandler reads the score and grade from whichever one matches the reply's account type.
	 */
	private MebInfoVo mebInfoVo;//普通用户
	private MebConsignerVo mebConsignerVo;//收货人
	/**
	 * Stays null until the personal-details screen returns RESULT_OK; onKeyDown hands it back as
	 * this screen's own result.
	 */
	private Intent date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_profile);
		//图片加载
		imageLoader = BaseApplication.instance.getImageLoader();
		//图片加载的选择项(头像圆角)
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.hadportrait)
				.showImageOnFail(R.drawable.hadportrait)
				.displayer(new RoundedBitmapDisplayer(100))
				.showImageOnLoading(R.drawable.hadportrait)
				.resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.build();
		// initView runs before the two value objects below are created, so these fresh empty
		// objects replace whatever initView parsed; the server reply in doUpdateUserInfo assigns
		// them again before mHandler reads them.
		initView(savedInstanceState);
		// Records this screen's simple class name as the app's current location; onDestroy resets
		// it to an empty string.
		BaseApplication.instance.setLocation(this.getClass().getSimpleName());

		//更新用户信息
		doUpdateUserInfo();
		mebConsignerVo = new MebConsignerVo();
		mebInfoVo = new MebInfoVo();
		//动态进度条
		loadingDialog = new LoadingDialog(this, R.string.submitloading);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.instance.setLocation("");//销毁后Location
	}

	/**
	 * Binds the views and their click handling, then fills the avatar, points and grade either
	 * from saved instance state or from the stored user JSON. Both paths end by passing imgPathUrl
	 * to the image loader.
	 */
	private void initView(Bundle savedInstanceState) {
		//个人资料
		personal = (RelativeLayout) findViewById(R.id.personal);
		//修改认证资料
		auth_info = (RelativeLayout) findViewById(R.id.auth_info);
		//我的积分
		my_points = (RelativeLayout) findViewById(R.id.my_points);
		//我的等级
		my_grades = (RelativeLayout) findViewById(R.id.my_grades);
		//创建、进入企业VIP
		entry_vip = (RelativeLayout) findViewById(R.id.entry_vip);
		//积分
		points_tv = (TextView) findViewById(R.id.points_tv);
		//等级
		grades_tv = (TextView) findViewById(R.id.grades_tv);
		//返回
		back = (ImageButton) findViewById(R.id.back);
		//头像
		hadportrait = (ImageView) findViewById(R.id.hadportrait);

		hadportrait.setOnClickListener(this);
		back.setOnClickListener(this);
		personal.setOnClickListener(this);
		auth_info.setOnClickListener(this);
		my_points.setOnClickListener(this);
		my_grades.setOnClickListener(this);
		entry_vip.setOnClickListener(this);

		//账户类型
		accountType = UniversalUtil.getInstance().getAccountType(this);

		// After recreation imgPathUrl may be the local crop file, so it is decoded and shown
		// straight away. The loader call at the end also receives the same value.
		if (savedInstanceState != null) {
			imgPathUrl = savedInstanceState.getString("imgPathUrl");
			if (!TextUtils.isEmpty(imgPathUrl)) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				Bitmap bitmap = BitmapFactory.decodeFile(imgPathUrl, opts);
				hadportrait.setImageBitmap(bitmap);
			}

			//积分
			points_tv.setText(savedInstanceState.getString("points_tv"));
			//等级
			grades_tv.setText(savedInstanceState.getString("grades_tv"));

			// The saved account type overrides the value just read from UniversalUtil, so the
			// upload branch stays consistent with the one shown before recreation.
			accountType = savedInstanceState.getString("accountType");
		} else {
			String user = UniversalUtil.getInstance().getUser(this);
			//头像路径
			if ("2".equals(accountType)) {
				mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
				// The base, path and file name are joined with no separator added. If accountType
				// is neither "2" nor "3", imgPathUrl stays "" and the loader shows the hadportrait
				// placeholder set by showImageForEmptyUri.
				imgPathUrl = Constant.IMG_PARH + mebConsignerVo.getHeadPicPath() + mebConsignerVo.getHeadPicName();

			} else if ("3".equals(accountType)) {
				mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
				imgPathUrl = Constant.IMG_PARH + mebInfoVo.getHeadPicPath() + mebInfoVo.getHeadPicName();
			}
		}
		imageLoader.displayImage(imgPathUrl, hadportrait, options);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones initView reads back from the restored bundle.
		outState.putString("imgPathUrl", imgPathUrl);
		outState.putString("accountType", accountType);
		//积分
		outState.putString("points_tv", points_tv.getText().toString().trim());
		//等级
		outState.putString("grades_tv", grades_tv.getText().toString().trim());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Routes the photo chain. Camera (1) leads to crop started by startPhotoZoom(...,4), which
		// returns as 5. Gallery (2) leads to startPhotoZoom(...,3), which returns as 4. Codes 4
		// and 5 both decode the crop file and start the upload.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == MYPERSONALREQUEST && resultCode == RESULT_OK) {
			// Keeps the personal screen's returned Intent so the back key can forward it.
			date = data;
		}

		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {// 打开照相机
			// Must be the same file name that openCamera passed as EXTRA_OUTPUT, since the camera
			// returns no image data here.
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/superspace.jpg");
			startPhotoZoom(Uri.fromFile(temp), 4);
		} else if (requestCode == 2) {
			// The gallery result is not tested for RESULT_OK. A null Intent, such as a cancelled
			// pick usually returns, skips the crop.
			if (data != null) {
				startPhotoZoom(data.getData(), 3);
			}
		} else if (requestCode == 4) {
			// Any exception from decoding or from starting the upload is caught and printed, so
			// the screen stays open with the old avatar.
			try {
				// imgPathUrl was set to the crop output path inside startPhotoZoom before the crop
				// activity started.
				if (resultCode == RESULT_OK && imgPathUrl != null) {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					Bitmap bitmap = BitmapFactory.decodeFile(imgPathUrl, opts);
					hadportrait.setImageBitmap(bitmap);

					//请求图片上传
					doImageUploadRequest();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (requestCode == 5) {
			// The crop writes only to its output file (return-data false), so many crop apps give
			// back no Intent here.
			if (resultCode == RESULT_OK && imgPathUrl != null) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				Bitmap bitmap = BitmapFactory.decodeFile(imgPathUrl, opts);
				hadportrait.setImageBitmap(bitmap);

				//请求图片上传
				doImageUploadRequest();
			}
		}
	}

	/**
	 * 打开照相机
	 */
	public void openCamera() {
		// 创建Intent，用于启动手机的照相机拍照
		Intent photoCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定保存照片的文件路径
		photoCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				Environment.getExternalStorageDirectory() + "/", "superspace.jpg")));
		// The photo is written to superspace.jpg at the external storage root, and
		// onActivityResult later crops that file.
		startActivityForResult(photoCapture, REQUEST_CODE);
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
			case R.id.back://返回
				finish();
				overridePendingTransition(R.anim.fixed,
						R.anim.slide_left_exit);
				break;

			case R.id.hadportrait://头像
				// A new popup is built on each tap and kept in menuWindow so itemsOnClick can
				// dismiss it.
				menuWindow = new SelectPicPopupWindow(MyProfileActivity.this, itemsOnClick);
				//显示窗口
				menuWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;

			case R.id.auth_info://修改认证资料
				//判断是否认证
				if (!UniversalUtil.getInstance().hasNeedAuthentication(this)) {
					// Reached only when hasNeedAuthentication returns false. Otherwise the tap
					// does nothing.
					Intent intent = new Intent(MyProfileActivity.this, MyAuthActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in,
							R.anim.fixed);
				}
				break;

			case R.id.my_grades://我的等级
				Intent intent = new Intent(this, MyGradesActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.fixed);
				break;

			case R.id.my_points://我的积分
				Intent intentpoints = new Intent(this, MyPointsActivity.class);
				startActivity(intentpoints);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.fixed);
				break;

			case R.id.personal://修改个人资料
				Intent personal = new Intent(this, MyPersonalActivity.class);
				// Started for a result with MYPERSONALREQUEST so onActivityResult can keep the
				// returned Intent in date.
				startActivityForResult(personal, MYPERSONALREQUEST);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.fixed);
				break;
		}
	}

	/**
	 * 选择
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		// The popup is dismissed before either choice runs. Any other view id only closes it.
		@Override
		public void onClick(View v) {
			// 隐藏弹出
			menuWindow.dismiss();
			switch (v.getId()) {
				// 界面的点击事件
				case R.id.btn_take_photo:// 照相
					openCamera();
					break;

				case R.id.btn_pick_photo:// 相册选择图片
					Intent getImage = new Intent(Intent.ACTION_PICK, null);
					getImage.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
					// Request code 2 makes onActivityResult crop the picked image with type 3,
					// which returns as request code 4.
					startActivityForResult(getImage, 2);
					break;
				default:
					break;
			}
		}

	};

	/**
	 * 获得用户信息
	 */
	private void doUpdateUserInfo() {
		// The first argument 12 is the same value doNextStepRequest passes. The request carries
		// the login token, push token and account.
		MebAccRequest regRequest = new MebAccRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(getApplicationContext()),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(getApplicationContext()));

		HttpRequest http = new HttpRequest();
		// beforeTask and failureRequest are empty, so a failed fetch leaves points and grade as
		// restored or blank.
		http.sendRequest(this, regRequest, MebAccReply.class,
				"/mobile/mebacc/findDetails.do", new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
					}

					@Override
					public void successRequest(AbstractReply reply) {
						MebAccReply mebAccReply = (MebAccReply) reply;
						String code = mebAccReply.getReturnCode();
						// Only return code "0000" is acted on. Every other code is dropped without
						// a message.
						if (TextUtils.equals("0000", code)) {
							MebAccVo mebAccVo = mebAccReply.getMebAccVo();
							String accountType = mebAccVo.getAccountType();
							//将信息更新至SharedPreferences
							String user = "";
							// The what value picks the handler branch: 1 for account type "2", 2
							// for "3". For any other type, user "" is stored and what stays 0,
							// which no branch of mHandler handles.
							if ("2".equals(accountType)) {
								mebConsignerVo = mebAccReply.getMebConsignerVo();
								user = UniversalUtil.getInstance().bean2String(mebConsignerVo);
								message.what = 1;
							} else if ("3".equals(accountType)) {
								mebInfoVo = mebAccReply.getMebInfoVo();
								user = UniversalUtil.getInstance().bean2String(mebInfoVo);
								message.what = 2;
							}
							// The stored JSON under key "user" in "User" is what initView parses
							// on the next fresh start.
							SharedPreferences userSp = getSharedPreferences("User", MODE_PRIVATE);
							userSp.edit().putString("user", user).commit();
							//mHandler传值
							mHandler.sendMessage(message);
						}
					}

					@Override
					public void failureRequest() {
					}
				});
	}

	/**
	 * A single Message kept as a field; doUpdateUserInfo sets its what and sends it to mHandler.
	 */
	Message message = new Message();

	/**
	 * Built during construction on the main thread, so handleMessage runs there. This lets the
	 * upload thread post its reply and have views updated safely from the main thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Upload reply branch: msg.obj is the raw JSON string from doImageUploadRequest.
			if (msg.what == MYPERSONALREQUEST) {
				String jsonMsgStrings = (String) msg.obj;
				MebUpLoadReply mebUpLoadReply = JSON.parseObject(jsonMsgStrings, MebUpLoadReply.class);
				// When parsing yields null, the dialog is closed with no message and no profile
				// update is sent.
				if (mebUpLoadReply == null) {
					loadingDialog.cancel();
				} else {
					String code = mebUpLoadReply.getReturnCode();
					if (TextUtils.equals("0000", code)) {
						// The first map in this list supplies the "name" and "path" used by
						// doNextStepRequest.
						List<HashMap> list = mebUpLoadReply.getPicList();
						//请求提交数据
						doNextStepRequest(list);
					} else {
						// Code "5555" clears the stored user info, then the mapped message is
						// still shown like any other failure code.
						if (TextUtils.equals(mebUpLoadReply.getReturnCode(), "5555")) {
							UniversalUtil.getInstance().clearUserInfo(MyProfileActivity.this);
						}
						loadingDialog.cancel();

						MebAccReturnCode mebAccReturnCode = new MebAccReturnCode();
						String msgStrings = mebAccReturnCode.messageMap.get(code);
						UniversalUtil.getInstance().showToast(msgStrings, getApplicationContext());
					}
				}
			} else if (1 == msg.what) {//收货人
				// mebConsignerVo here is the one assigned from the server reply just before this
				// message was sent.
				MebAccVo mebAccVo = mebConsignerVo.getMebAcc();
				MebAccAccountVo mebAccAccountVo = mebAccVo.getMebAccAccountVo();
				//积分
				points_tv.setText(mebAccAccountVo.getAccountScore() + "");
				//等级
				grades_tv.setText(mebAccAccountVo.getAccountGradeName());
			} else if (2 == msg.what) {//普通用户
				MebAccVo mebAccVo = mebInfoVo.getMebAcc();
				MebAccAccountVo mebAccAccountVo = mebAccVo.getMebAccAccountVo();
				//积分
				points_tv.setText(mebAccAccountVo.getAccountScore() + "");
				//等级
				grades_tv.setText(mebAccAccountVo.getAccountGradeName());
			}
		}
	};

	/**
	 * 裁剪图片
	 *
	 * @param uri
	 * @param type
	 */
	public void startPhotoZoom(Uri uri, int type) {
		// Launches the system crop action on the given image, asking for a 650 by 650 JPEG written
		// to /Cache/image/personal.jpg on external storage. Type 3 starts it with request code 4
		// and any other type with 5. For example, the camera passes 4, so its crop returns as 5.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// 允许缩放
		intent.putExtra("scale", true);
		// 输出格式
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// 取消人脸识别
		intent.putExtra("noFaceDetection", true);
		// 图片输出地址
		File temp = new File(Environment.getExternalStorageDirectory()
				+ "/Cache/image");
		// The directory is created so the crop activity has somewhere to write its output file.
		if (!temp.exists()) {
			temp.mkdirs();
		}
		File tempFile = new File(Environment.getExternalStorageDirectory()
				+ "/Cache/image/personal.jpg");
		// A previous crop file is removed so the file only ever holds this crop's output.
		if (tempFile.exists()) {
			tempFile.delete();
		}
		File tempFiles = new File(Environment.getExternalStorageDirectory()
				+ "/Cache/image/personal.jpg");
		// The path is recorded before the crop starts because the result handler decodes and
		// uploads whatever imgPathUrl names.
		imgPathUrl = tempFiles.getAbsolutePath();
		intent.putExtra("output", Uri.fromFile(tempFiles));
		// return-data为true时，会直接返回bitmap数据，但是大图裁剪时会出现问题，推荐这种方式
		// return-data为false时，不会返回bitmap，但需要指定一个MediaStore.EXTRA_OUTPUT保存图片uri
		intent.putExtra("outputX", 650);
		intent.putExtra("outputY", 650);
		intent.putExtra("return-data", false);
		if (type == 3) {
			startActivityForResult(intent, 4);
		} else {
			startActivityForResult(intent, 5);
		}

	}

	/**
	 * 图片上传
	 */
	private void doImageUploadRequest() {
		// Shows the dialog, then does the multipart upload on a new thread because network calls
		// cannot run on Android's main thread. The dialog stays up until mHandler or
		// doNextStepRequest's callbacks cancel it.
		loadingDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<String> filePathName = new ArrayList<String>();

				// Exactly one file is uploaded: the cropped avatar at imgPathUrl.
				filePathName.add(imgPathUrl);
				String jsonMsg = HttpClientUtil.getReplyFromService(
						"/mobile/mebacc/picUpload.do", filePathName,
						MyProfileActivity.this, "");

				Message msg = new Message();
				msg.obj = jsonMsg;
				msg.what = MYPERSONALREQUEST;
				// Tagged with MYPERSONALREQUEST so handleMessage takes the upload branch.
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 请求更新
	 *
	 * @param list
	 */
	private void doNextStepRequest(List<HashMap> list) {
		// Sends the uploaded picture's name and path as the new avatar. list must hold at least
		// one map, since entry 0 is read without a size check.
		MebAccRequest vingRequest = new MebAccRequest(
				12,
				UniversalUtil.getInstance(
				).getLoginToken(getApplicationContext()), UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(getApplicationContext()));

		MebAccVo mebAccVo = new MebAccVo();
		mebAccVo.setAccount(UniversalUtil.getInstance().getAccount(this));
		//头像
		if ("2".equals(accountType)) {
			mebAccVo.setAccountType("2");
			MebConsignerVo mebConsignerVo = new MebConsignerVo();
			mebConsignerVo.setHeadPicName((String) list.get(0).get("name"));//图片名称
			mebConsignerVo.setHeadPicPath((String) list.get(0).get("path"));//图片存放路径
			vingRequest.setMebConsignerVo(mebConsignerVo);//头像
		} else if ("3".equals(accountType)) {
			mebAccVo.setAccountType("3");
			MebInfoVo mebInfoVo = new MebInfoVo();
			mebInfoVo.setHeadPicName((String) list.get(0).get("name"));//图片名称
			mebInfoVo.setHeadPicPath((String) list.get(0).get("path"));//图片存放路径
			vingRequest.setMebInfoVo(mebInfoVo);//头像
		}
		vingRequest.setMebAccVo(mebAccVo);
		HttpRequest ht = new HttpRequest();

		// On "0000" the returned member JSON replaces the stored user, a success toast shows,
		// isUpdate=true is set as the result and the screen closes. Other codes show the mapped
		// message, except "5555".
		ht.sendRequest(MyProfileActivity.this, vingRequest,
				MebAccReply.class, "/mobile/mebacc/updInfo.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
					}

					@Override
					public void successRequest(AbstractReply reply) {
						// The dialog is cancelled first so it closes on every reply path,
						// including non-success codes.
						loadingDialog.cancel();

						MebAccReply mebAccReply = (MebAccReply) reply;

						String code = reply.getReturnCode();
						if ("0000".equals(code)) {
							MebAccVo mebAccVo = mebAccReply.getMebAccVo();
							String accountType = mebAccVo.getAccountType();

							String user = "";
							SharedPreferences userSp = getSharedPreferences("User", MODE_PRIVATE);//存放USER信息
							if ("2".equals(accountType)) {//收货人
								MebConsignerVo mebConsignerVo = mebAccReply.getMebConsignerVo();
								user = UniversalUtil.getInstance().bean2String(mebConsignerVo);
							} else if ("3".equals(accountType)) {//普通用户
								MebInfoVo mebInfoVo = mebAccReply.getMebInfoVo();
								user = UniversalUtil.getInstance().bean2String(mebInfoVo);
							}

							userSp.edit().putString("user", user).commit();

							UniversalUtil.getInstance().showToast("修改成功！", BaseApplication.instance.getApplicationContext());
							//设置更新状态
							Intent data = new Intent();
							// The caller can read the isUpdate flag to know the avatar changed.
							data.putExtra("isUpdate", true);
							setResult(RESULT_OK, data);


							finish();
							overridePendingTransition(R.anim.fixed,
									R.anim.slide_left_exit);
						} else {
							// "5555" gets no toast here, and unlike the mHandler branch, the
							// stored user info is not cleared.
							if (!TextUtils.equals(code, "5555")) {
								MebAccReturnCode mebAccReturnCode = new MebAccReturnCode();
								String msgStrings = mebAccReturnCode.messageMap.get(code);
								UniversalUtil.getInstance().showToast(msgStrings, getApplicationContext());
							}

						}
					}

					@Override
					public void failureRequest() {
						loadingDialog.cancel();

						// A transport failure shows the generic failure string, and the screen
						// stays open.
						UniversalUtil.getInstance().showToast(R.string.failurerequest, BaseApplication.instance.getApplicationContext());
					}
				});
	}

	/**
	 * 返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Returns RESULT_OK with date, which is the personal screen's Intent or null if
				// that screen never returned OK.
				setResult(RESULT_OK, date);
				finish();
				overridePendingTransition(R.anim.fixed,
						R.anim.slide_left_exit);
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}
}
