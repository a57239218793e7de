/*
 * Collects a consignment-note number and a cropped photo, uploads the photo, then sends a shipper
 * confirmation that points at the uploaded file. The photo comes from the camera or the gallery
 * and goes through a crop activity that writes one fixed file, whose path is kept in imgPathUrl
 * and shown once the crop returns. The finish button checks both inputs and uploads the file on a
 * worker thread. mHandler turns the upload reply into the confirmation request, which closes the
 * screen on success. The form fields are saved and restored when the activity is recreated, so a
 * half-filled form survives.
 */
package com.ralrito.logisticsinfo.logisticshall.activity;

import android.annotation.SuppressLint;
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

import com.alibaba.fastjson.JSON;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.reply.AddShipperAndPhotosReply;
import com.ralrito.client.business.match.goods.request.NeedCarRequest;
import com.ralrito.client.business.meb.mebacc.reply.MebUpLoadReply;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.HttpClientUtil;
import com.ralrito.logisticsinfo.util.SharedPerferencesUtil;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.SelectPicPopupWindow;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WaybillActivity extends BaseActivity {
	private ImageButton back;
	private ImageView waybill_pic;
	private Button fulfill;
	/**
	 * Request code of the camera capture. The gallery pick uses 2, and the crop uses 4 for a
	 * gallery image and 5 for a camera image.
	 */
	private final int REQUEST_CODE = 1;
	private EditText info_num;
	// 上传图片地址
	private String imgPathUrl = "";
	/**
	 * Read from the launching intent's extras and copied unchanged into the confirmation request.
	 */
	private String goosdId = "", accountType = "", account = "";
	private Long id;
	// 照片
	private List<HashMap> pics = new ArrayList<HashMap>();
	// 选择照片弹出窗口
	private SelectPicPopupWindow menuWindow;
	/**
	 * Handles the two popup buttons, dismissing the popup first in either case. Camera leads to
	 * request 1 and a gallery pick to request 2, and both continue in onActivityResult.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:
				openCamera();// 打开相机
				break;
			case R.id.btn_pick_photo:
				// 选择图片
				Intent i = new Intent(Intent.ACTION_PICK, null);
				i.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(i, 2);
				break;
			default:
				break;
			}
		}
	};
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 1001 is the what set by doImageUploadRequest, so the raw response string arrives
			// here on the handler's thread, where toasts and the next request can run.
			if (msg.what == 1001) {
				String response = (String) msg.obj;
				MebUpLoadReply reply = JSON.parseObject(response,
						MebUpLoadReply.class);
				// No reply: the upload did not reach the server.
				if (reply == null) {
					UniversalUtil.getInstance().showToast(R.string.failurerequest, getApplicationContext());
					return;
				}
				String code = reply.getReturnCode();
				// "0000" means the upload worked. The server's picList replaces the pics field,
				// which is what onSaveInstanceState stores. Only its first entry's name and path
				// are sent on.
				if (TextUtils.equals("0000", code)) {
					pics = reply.getPicList();
					if (pics.size() != 0) {
						String name = (String) pics.get(0).get("name");
						String paht = (String) pics.get(0).get("path");
						// 1. 确认 接单请求
						affirmRequest(name,paht);
					} else {
						UniversalUtil.getInstance().showToast("请重新上传照片",
								getApplicationContext());
					}
				} else if (TextUtils.equals(reply.getReturnCode(),
						"5555")) {
					UniversalUtil.getInstance().sessionUnValid(reply,
							WaybillActivity.this);
				} else {
					UniversalUtil.getInstance().showToast("提交失败 请重试",
							getApplicationContext());
				}
			}
		}
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waybill);
		initView(savedInstanceState);
	}

	private void initView(Bundle savedInstanceState) {
		back = (ImageButton) findViewById(R.id.back);
		info_num = (EditText) findViewById(R.id.info_num);
		fulfill = (Button) findViewById(R.id.fulfill);
		waybill_pic = (ImageView) findViewById(R.id.waybill_pic);
		back.setOnClickListener(this);
		waybill_pic.setOnClickListener(this);
		fulfill.setOnClickListener(this);
		// On recreation, values are read back under the same keys onSaveInstanceState writes. On
		// first launch they come from the intent extras instead.
		if (savedInstanceState != null) {
			id = savedInstanceState.getLong("id");
			goosdId = savedInstanceState.getString("goosdId");
			accountType = savedInstanceState.getString("accountType");
			account = savedInstanceState.getString("account");
			imgPathUrl = savedInstanceState.getString("imgPathUrl");
			info_num.setText(savedInstanceState.getString("mCheckNumber"));
			pics = (List<HashMap>) savedInstanceState.getSerializable("pics");
		} else {
			Bundle bundle = new Bundle();
			bundle = this.getIntent().getExtras();
			id = bundle.getLong("id");
			goosdId = bundle.getString("goosdId");
			accountType = bundle.getString("accountType");
			account = bundle.getString("account");
			info_num.setText(info_num.getText().toString().trim());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mCheckNumber", info_num.getText().toString().trim());
		outState.putLong("id", id);
		outState.putString("goosdId", goosdId);
		outState.putString("accountType", accountType);
		outState.putString("account", account);
		outState.putString("imgPathUrl", imgPathUrl);
		outState.putSerializable("pics", (Serializable) pics);
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// 返回键
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.fulfill:
			// 完成
			if ("".equals(info_num.getText().toString().trim())) {
				UniversalUtil.getInstance().showToast("请输入托运单号", this);
			} else if ("".equals(imgPathUrl)) {
				UniversalUtil.getInstance().showToast("请拍摄托运单照片", this);
			} else {
				// 提交请求
				this.doImageUploadRequest();
			}
			break;
		case R.id.waybill_pic:
			// 照片
			UniversalUtil.getInstance().closeSoftKeyboard(info_num, this);
			// A new popup is built on each tap. itemsOnClick dismisses it before acting.
			menuWindow = new SelectPicPopupWindow(
						this, itemsOnClick);
			menuWindow.showAtLocation((View) this.findViewById(R.id.main),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key leaves with the same exit animation as the on-screen back button.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
	/*
	 * 托运人确认提交
	 */
	private void affirmRequest(String name,String paht) {
		// The request carries the login token, push token and account from UniversalUtil. The
		// logistics name is taken from the user JSON cached in the "User" preferences under
		// "user".
		NeedCarRequest addRequest = new NeedCarRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(this),
				UniversalUtil.getInstance().getUmengToken(),
				UniversalUtil.getInstance().getAccount(this));
		SharedPreferences userSp = getSharedPreferences(
				"User", 0);
		MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(
				MebInfoVo.class, userSp.getString("user", "")); 
		addRequest.setLogisticsName(mebInfoVo.getName());
		addRequest.setGoodsNo(goosdId);
		addRequest.setConsignerAccount(account);
		addRequest.setConsignerAccountType(accountType);
		addRequest.setCheckNumber(info_num.getText().toString().trim());

		addRequest.setShipperPhotoPath(paht);
		addRequest.setShipperPhotoName(name);
		addRequest.setGoodsId(id);

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, addRequest,
				AddShipperAndPhotosReply.class, "/mobile/needCar/addShipperAndPhotos.do",
				new HttpAsyncTask.TaskCallBack() {
					@Override
					public void successRequest(AbstractReply reply) {
						AddShipperAndPhotosReply wareHouseReply = (AddShipperAndPhotosReply) reply;
						// Success stores a refresh flag of 1 through SharedPerferencesUtil before
						// the toast and finish.
						if (wareHouseReply.checkSuccess()) {
							SharedPerferencesUtil.saveRefresh(WaybillActivity.this, 1);
							UniversalUtil.getInstance().showToast("提交成功",
									WaybillActivity.this);
							finish();
							overridePendingTransition(R.anim.fixed,
									R.anim.slide_left_exit);
						}else if ("ALREADY_CANCEL"
									.equals(wareHouseReply.getReturnCode())) {
								UniversalUtil.getInstance().showToast("该订单已取消",
										WaybillActivity.this);
						} else if (!TextUtils.equals(wareHouseReply.getReturnCode(),
								"5555")) {
							UniversalUtil.getInstance().showToast("提交失败 ",
									WaybillActivity.this);
						}
					}
	
					@Override
					public void failureRequest() {
						// Uses the application context rather than the activity for this toast.
						UniversalUtil.getInstance().showToast(
								R.string.failurerequest, BaseApplication.instance
										.getApplicationContext());
	
					}
	
					@Override
					public void beforeTask() {
	
					}
				});
	
	}
	
	// 拍照后获得图片
	public void openCamera() {
		// The camera writes the full image to superspace.jpg at the external storage root, and
		// onActivityResult reads that same path for request 1.
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory()
						+ "/", "superspace.jpg")));
		startActivityForResult(openCameraIntent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Routing: camera request 1 goes to a crop of type 4, which returns as request 5; gallery
		// request 2 goes to a crop of type 3, which returns as request 4. The cancelled-crop
		// branch must stay before the 4 and 5 branches, or a cancelled crop would be decoded as if
		// it succeeded.
		if (requestCode == REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				File temp = new File(Environment.getExternalStorageDirectory()
						+ "/superspace.jpg");
				// 通过图片地址得到一个Uri
				startPhotoZoom(Uri.fromFile(temp), 4);
			}
		} else if (requestCode == 2) {
			// data is null when the gallery picker is cancelled, and then nothing changes.
			if (data != null) {
				startPhotoZoom(data.getData(), 3);
			}
		} else if ((requestCode == 4 || requestCode == 5) && resultCode != RESULT_OK) {
			// A cancelled crop leaves no picture: startPhotoZoom has deleted the old file.
			waybill_pic.setImageResource(R.drawable.waybill_pic);
			imgPathUrl = "";
		} else if (requestCode == 4) {
			if (data != null) {
				// Decodes the cropped file at imgPathUrl and shows it. Any exception is only
				// printed, and imgPathUrl keeps its value.
				try {
					if (imgPathUrl != null) {
						BitmapFactory.Options opts = new BitmapFactory.Options();
						Bitmap bitmap = BitmapFactory.decodeFile(
								imgPathUrl, opts);
						waybill_pic.setImageBitmap(bitmap);
					} else if ("".equals(imgPathUrl)) {
						imgPathUrl = "";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == 5) {
			if (imgPathUrl != null) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				Bitmap bitmap = BitmapFactory.decodeFile(imgPathUrl, opts);
				// If the file cannot be decoded, the placeholder comes back and imgPathUrl is
				// cleared, so the finish button asks for a photo again.
				if (bitmap != null) {
					waybill_pic.setImageBitmap(bitmap);
				} else {
					waybill_pic.setImageResource(R.drawable.waybill_pic);
					imgPathUrl = "";
				}
			} else if ("".equals(imgPathUrl)) {
				imgPathUrl = "";
			}

		}
	}

	/**
	 * type 3, a gallery source, starts the crop as request 4. Any other type starts it as request
	 * 5.
	 */
	public void startPhotoZoom(Uri uri, int type) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);

		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		File path = new File(
				Environment.getExternalStorageDirectory() + "/Cache/image");
		// The directory must exist before the crop activity can write into it.
		if (!path.exists()) {
			path.mkdirs();
		}
		File tempFile = new File(Environment.getExternalStorageDirectory()
				+ "/Cache/image/" + "personal.jpg");
		// Deleting first means a decode after a crop that wrote nothing finds no file instead of
		// the previous picture.
		if (tempFile.exists()) {
			tempFile.delete();
		}
		File tempFile1 = new File(Environment.getExternalStorageDirectory()
				+ "/Cache/image/" + "personal.jpg");

		// imgPathUrl is set before the crop runs; onActivityResult clears it when the crop is
		// cancelled.
		imgPathUrl = tempFile1.getAbsolutePath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile1));
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 650);
		intent.putExtra("outputY", 650);
		// With return-data false, the result is delivered through the EXTRA_OUTPUT file rather
		// than a bitmap in the intent, so onActivityResult reads imgPathUrl.
		intent.putExtra("return-data", false);
		if (type == 3) {
			startActivityForResult(intent, 4);
		} else {
			startActivityForResult(intent, 5);
		}

	}

	/*
	 * 上传托运单照片请求
	 */
	private void doImageUploadRequest() {
		// The upload runs off the main thread. Its result comes back as message 1001 through
		// mHandler, because views and toasts are not touched from this thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// This local list shadows the pics field and holds only the current cropped path.
				// "shipperPicPath" is the name the upload uses for it.
				List<String> pics = new ArrayList<String>();
				pics.add(imgPathUrl);
				String response = HttpClientUtil.getReplyFromService(
						"/mobile/mebacc/picUpload.do", pics, WaybillActivity.this, "shipperPicPath");
				Message msg = new Message();
				msg.obj = response;
				msg.what = 1001;
				mHandler.sendMessage(msg);
			}
		}).start();
	}
}
