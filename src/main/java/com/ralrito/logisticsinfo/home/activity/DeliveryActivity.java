/*
 * Screen for publishing a goods shipment: the user picks start and end addresses, a use date, a
 * goods type, an optional vehicle type and length, a weight and a consignee phone, and can attach
 * one cropped photo. Clicks from the main layout and from the wheel dialogs all go through
 * onChildClick, and wheel scrolling goes through onChanged, which keeps the pending wheel
 * selection in shared fields until a finish button confirms it. On commit, if a photo was cropped
 * it is uploaded on a worker thread and mHandler continues with doCommit after a successful reply;
 * otherwise doCommit runs directly. doCommit builds a GoodsVo from those fields, the logged-in
 * account and any assigned driver or logistics party passed in the launching intent, then posts
 * it.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.reply.AddGoodsReply;
import com.ralrito.client.business.match.goods.request.AddGoodsRequest;
import com.ralrito.client.business.match.goods.returncode.AddGoodsReturnCode;
import com.ralrito.client.business.match.goods.vo.DriverVo;
import com.ralrito.client.business.match.goods.vo.GoodsVo;
import com.ralrito.client.business.meb.mebacc.reply.MebUpLoadReply;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.entity.VehicleLength;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.HttpClientUtil;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.CustomDialog;
import com.ralrito.logisticsinfo.view.EditTextWithDel;
import com.ralrito.logisticsinfo.view.LoadingDialog;
import com.ralrito.logisticsinfo.view.SelectDialog;
import com.ralrito.logisticsinfo.view.SelectPicPopupWindow;
import com.ralrito.logisticsinfo.view.WheelView;
import com.ralrito.logisticsinfo.view.wheel.ObjectWheelAdapter;
import com.ralrito.logisticsinfo.view.wheel.OnWheelChangedListener;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 发布货源界面
 */

public class DeliveryActivity extends BaseActivity implements OnWheelChangedListener,RadioGroup.OnCheckedChangeListener{
	
	private Button goodsTypeCancel_btn,goodsTypeFinish_btn,addressbook;
	private Button cancel_btn, finish_btn,commit_btn;
	private RelativeLayout startpointlayout, endpointlayout, usercartimelayout,goodstypelayout, vehicletypelayout;
	private TextView kilometers_tv, startpoint_tv, endpoint_tv, usercartime_tv,
			goodstype_tv ,vehicletype_tv;
	private ImageView vehicletypearrow,pictures;
	private CheckBox claim_goods,deliver_goods,support_value,collection;
	private WheelView vehicletype_wv, vehiclelength_wv, goodsType_wv;
	/**
	 * Seed the date picker with today's date, and are overwritten only when a valid date is
	 * chosen, so reopening the picker starts at the last accepted date.
	 */
	private int mYear, mMonth, mDay;
	private View selectVehicleView,selectGoodsTypeView;
	private EditTextWithDel specialtransportdemand,goodsweight_et,consigneephone;
	private SelectDialog selectVehicleTypeDialog,selectGoodsTypeDialog;
	/**
	 * Start and end province, city and county values are filled from the address screen results in
	 * onActivityResult; goodsType holds "1", "2" or "3" from the weight radio group and decides
	 * how the weight text is parsed in doCommit.
	 */
	private String currentDate,startaddress,startdetailaddress,startProvice,startCity,startCounty,endaddress,enddetailaddress,endProvice,endCity,endCounty,goodsType,needOther="";
	private RadioGroup selectgoodsweight;
	private ImageButton back;
	private LoadingDialog loadingDialog;
	private SelectPicPopupWindow menuWindow;
	/**
	 * Request codes 2, 4 and 5 for the album pick and the two crop results are written inline in
	 * onActivityResult and startPhotoZoom rather than as constants.
	 */
	private final int STARTPOINTREQUEST = 1001;
	private final int ENDPOINTREQUEST = 1002;
	private final int REQUEST_CONTACT = 1003;        //获取联系人的请求代码
	private final int REQUEST_CODE=1;                //相机拍摄的请求消息
	/**
	 * An empty string means no photo is attached; startPhotoZoom sets it to the crop output path,
	 * and onActivityResult resets it to empty if that file does not exist after the crop returns.
	 */
	private String imgPathUrl = "";//压缩后的图片
	private final int MYPERSONALREQUEST = 1001;
	/**
	 * Filled from the upload reply; only the "path" and "name" entries of the first map are read,
	 * in doCommit.
	 */
	private List<HashMap> picsList = new ArrayList<HashMap>();
	private Intent date;
	private String goodsName,goodsCode;
	/**
	 * Set only when the screen was opened with an assigned driver, and sent as the carrier account
	 * id.
	 */
	private Integer driverAccountId;
	
	/**
	 * 车辆类型和车辆长度的当前选中项
	 */
	private int vehicleTypeCurrentItem;
	/**
	 * Remembered wheel positions, restored by initVehicle each time the vehicle dialog is rebuilt
	 * so that reopening it shows the last scrolled choice.
	 */
	private int vehicleLengthCurrentItem;
	/**
	 * Codes copied only when the vehicle dialog's finish button is pressed, so scrolling and then
	 * cancelling leaves the previously confirmed choice in place for doCommit.
	 */
	private String confirmedVehicleTypeCode, confirmedVehicleLengthCode;
	/**
	 * Created on the main thread, so the upload result posted from the worker thread in
	 * doImageUploadRequest is handled here on the UI thread, where doCommit and the toasts can
	 * safely touch views.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message message) {
			int what = message.what;
			if(what==MYPERSONALREQUEST){
				String result = (String) message.obj;
				// A null reply (unparsable result) is ignored and nothing is shown to the user.
				MebUpLoadReply reply = JSON.parseObject(result,MebUpLoadReply.class);//转成对象
				if(reply!=null){
					String code = reply.getReturnCode();
					// Only return code "0000" continues to doCommit, so goods are never posted
					// when the picture upload fails.
					if(TextUtils.equals("0000", code)){
						picsList = reply.getPicList();
						doCommit();
					}else{
						if(TextUtils.equals(reply.getReturnCode(),"5555")){
							// Return code "5555" clears the stored user info before the message
							// toast is shown.
							UniversalUtil.getInstance().clearUserInfo( DeliveryActivity.this);
						}
						// The instance is discarded; creating it is what this code relies on
						// before messageMap is read.
						new MebAccReturnCode();
						UniversalUtil.getInstance().showToast(MebAccReturnCode.messageMap.get(code), getApplicationContext());
					}
				}
			}


		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: findById must run before setListener, and setListener before initView,
		// because initView's check of the heavy-cargo button fires onCheckedChanged, which sets
		// goodsType to "1" as the default.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delivery); 
		// Records this screen's class name on the application while it is open; onDestroy clears
		// it back to an empty string.
		BaseApplication.instance.setLocation(this.getClass().getSimpleName());
		initVehicleDatas();
		initGoodsTypeDatas();
		findById();
		setListener();
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.instance.setLocation("");
	}
	
	private void setListener(){
		back.setOnClickListener(this);
		startpointlayout.setOnClickListener(this);
		endpointlayout.setOnClickListener(this);
		usercartimelayout.setOnClickListener(this);
		goodstypelayout.setOnClickListener(this);
		vehicletypelayout.setOnClickListener(this);
		commit_btn.setOnClickListener(this);
		addressbook.setOnClickListener(this);
		pictures.setOnClickListener(this);
		selectgoodsweight.setOnCheckedChangeListener(this);
	}

	private void findById(){

		kilometers_tv = (TextView) findViewById(R.id.kilometers);
		startpoint_tv = (TextView) findViewById(R.id.startpoint);
		startpointlayout = (RelativeLayout) findViewById(R.id.startpointlayout);
		endpoint_tv = (TextView) findViewById(R.id.endpoint);
		endpointlayout = (RelativeLayout) findViewById(R.id.endpointlayout);
		usercartime_tv = (TextView) findViewById(R.id.usercartime);
		usercartimelayout = (RelativeLayout) findViewById(R.id.usercartimelayout);
		goodstype_tv = (TextView) findViewById(R.id.goodstype);
		goodstypelayout = (RelativeLayout) findViewById(R.id.goodstypelayout);
		vehicletypearrow = (ImageView) findViewById(R.id.vehicletypearrow);
		vehicletype_tv = (TextView) findViewById(R.id.vehicletype);
		vehicletypelayout = (RelativeLayout) findViewById(R.id.vehicletypelayout);
		claim_goods = (CheckBox) findViewById(R.id.claim_goods);
		deliver_goods = (CheckBox) findViewById(R.id.deliver_goods);
		support_value = (CheckBox) findViewById(R.id.support_value);
		collection = (CheckBox) findViewById(R.id.collection);
		pictures = (ImageView) findViewById(R.id.pictures);
		specialtransportdemand = (EditTextWithDel) findViewById(R.id.specialtransportdemand);
		consigneephone = (EditTextWithDel) findViewById(R.id.consigneephone);
		back = (ImageButton) findViewById(R.id.back);
		commit_btn = (Button) findViewById(R.id.commit);
		selectgoodsweight = (RadioGroup) findViewById(R.id.selectgoodsweight);
		goodsweight_et = (EditTextWithDel) findViewById(R.id.goodsweight);
		addressbook = (Button) findViewById(R.id.addressbook);
		
	}
	/**
	 * 判断是否指定司机发货
	 * @return true 来自找车界面指定的司机  false 不是指定司机
	 */
	private boolean isAssignedDriver(Intent intent){
		// Both checks read the same "location" extra, so at most one of them is true for a given
		// intent.
		return "AccurateFindCar".equals(intent.getStringExtra("location"));
	}
	/**
	 * 判断是否来自找物流界面指定的物流方
	 */
	private boolean isAssignedLogistics(Intent intent){
		return "LookingForLogistics".equals(intent.getStringExtra("location"));
	}

	/**
	 * 初始化界面
	 */
	@SuppressLint("SimpleDateFormat")
	private void initView() {
		Intent intent = getIntent();
		// With an assigned driver the vehicle row shows the driver's type and length and is made
		// unclickable, so showVehicleTypeDialog cannot be reached and doCommit takes the vehicle
		// codes from the driver instead.
		if(isAssignedDriver(intent)) {
			DriverVo driverVo = (DriverVo) intent.getSerializableExtra("driver");
			driverAccountId = driverVo.getDriverAccountId();
			vehicletypearrow.setVisibility(View.GONE);
			vehicletypelayout.setClickable(false);
			vehicletype_tv.setText(driverVo.getCarTypeName()+"  "+driverVo.getCarLengthName());
		}
		// Triggers onCheckedChanged, which marks the heavy-cargo button selected and sets
		// goodsType to "1".
		selectgoodsweight.check(R.id.heavycargo);
		loadingDialog = new LoadingDialog(DeliveryActivity.this,
				R.string.submitloading);
		
		final Calendar c = Calendar.getInstance();  
		mYear = c.get(Calendar.YEAR); // 获取当前年份  
		mMonth = c.get(Calendar.MONTH);// 获取当前月份  
		mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码 
		// currentDate uses the same yyyy-MM-dd pattern that onDateSet builds and compareDate
		// parses, so the three must stay in step.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");  
		//系统日期
		currentDate = format.format(c.getTime());
		//用车日期设成系统日期
		usercartime_tv.setText(currentDate);
		//公里数不知道怎么获取,设置的静态
		kilometers_tv.setText(Html.fromHtml(getResources().getString(R.string.kilometers_one)+"<font color=#5bb7f4>"+"1650.6"+"</font>"+getResources().getString(R.string.kilometers_two)));
	}

	@Override
	public void onChildClick(View v) {
		// The back button is handled before the login and authentication checks, so a user who is
		// not logged in can still leave the screen.
		if(v.getId() == R.id.back){
			UniversalUtil.getInstance().showDialog(DeliveryActivity.this,
					"取消发布提示",
					"您好，确定取消发布货源吗？", "取消", "确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							finish();
							overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
						}
					});
		}else{
			// Every other click requires login and authentication; if either check reports it is
			// needed the click is dropped.
			if(UniversalUtil.getInstance().hasNeedLogin(this,true)){
				return;
			}
			if(UniversalUtil.getInstance().hasNeedAuthentication(this)){
				return;
			}
			switch (v.getId()) {

				case R.id.startpointlayout:
					// 跳转到设置起始地址界面
					Intent startPointIntent = new Intent(DeliveryActivity.this,
							AddressActivity.class);
					// The "type" extra tells AddressActivity whether it is choosing the start
					// ("0") or the end ("1") point; the result comes back in onActivityResult
					// under the matching request code.
					startPointIntent.putExtra("type", "0");
					startActivityForResult(startPointIntent, STARTPOINTREQUEST);
					overridePendingTransition(R.anim.slide_right_in,
							R.anim.fixed);
					break;
				case R.id.endpointlayout:

					// 跳转到设置目的地界面
					Intent endPointIntent = new Intent(DeliveryActivity.this,
							AddressActivity.class);
					endPointIntent.putExtra("type", "1");
					startActivityForResult(endPointIntent, ENDPOINTREQUEST);
					overridePendingTransition(R.anim.slide_right_in,
							R.anim.fixed);
					break;
				case R.id.vehicletypelayout:
					// 显示车辆类型
					showVehicleTypeDialog();

					break;
				case R.id.addressbook:
					//获取通讯录
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_PICK);
					intent.setData(ContactsContract.Contacts.CONTENT_URI);
					startActivityForResult(intent, REQUEST_CONTACT);
					break;
				// Finish and cancel belong to the vehicle dialog inflated in
				// showVehicleTypeDialog, whose buttons also use this activity as their click
				// listener.
				case R.id.finish:
					selectVehicleTypeDialog.cancel();
					String vehicletype="";
					// When the length is "不限" only the vehicle type name is shown; otherwise type
					// and length are joined with two spaces.
					if(TextUtils.equals(mVehicleLengthName, "不限")){
						vehicletype = mVehicleTypeName;
					}else{
						vehicletype = mVehicleTypeName+"  "+mVehicleLengthName;
					}
					vehicletype_tv.setText(vehicletype);
					confirmedVehicleTypeCode = mVehicleTypeCode;
					confirmedVehicleLengthCode = mVehicleLengthCode;

					break;
				case R.id.cancel:
					selectVehicleTypeDialog.cancel();
					break;
				case R.id.commit:
					// Fields are checked in screen order and the first failing one shows its toast
					// and stops the commit.
					if(TextUtils.isEmpty(startpoint_tv.getText().toString())){
						UniversalUtil.getInstance().showToast(R.string.startpoint,getApplicationContext());
						return;
					}
					if(TextUtils.isEmpty(endpoint_tv.getText().toString())){
						UniversalUtil.getInstance().showToast(R.string.endpoint,getApplicationContext());
						return;
					}
					if(TextUtils.isEmpty(usercartime_tv.getText().toString())){
						UniversalUtil.getInstance().showToast(R.string.usercartime,getApplicationContext());
						return;
					}
					if(TextUtils.isEmpty(goodstype_tv.getText().toString())){
						UniversalUtil.getInstance().showToast(R.string.goodstype,getApplicationContext());
						return;
					}
					if (TextUtils.isEmpty(goodsweight_et.getText().toString().trim())) {
						UniversalUtil.getInstance().showToast("请输入货物重量",getApplicationContext());
						return;
					}
					// Only the literal texts "0" and "0.0" are rejected here; other formats are
					// left to isGoodsWeight.
					if ("0".equals(goodsweight_et.getText().toString().trim())||"0.0".equals(goodsweight_et.getText().toString().trim())) {
						UniversalUtil.getInstance().showToast("不能输入0，请重新输入",getApplicationContext());
						return;
					}
					if(!UniversalUtil.getInstance().isGoodsWeight(goodsweight_et.getText().toString().trim())){
						UniversalUtil.getInstance().showToast("请输入正确的货物重量",getApplicationContext());
						return;
					}
					if (TextUtils.isEmpty(consigneephone.getText().toString().trim())) {
						UniversalUtil.getInstance().showToast("请输入收货人手机",getApplicationContext());
						return;
					}

					// The phone must be exactly 11 characters after trimming; no other format
					// check is made here.
					if (consigneephone.getText().toString().trim().length() != 11) {
						UniversalUtil.getInstance().showToast("请输入正确的收货人手机",getApplicationContext());
						return;
					}

					//每次提交重新拼接其他需求
					needOther = "";
					if(claim_goods.isChecked()){
						needOther = "上门取货 ";
					}
					if(deliver_goods.isChecked()){
						needOther =needOther + "送货上门 ";
					}
					if(support_value.isChecked()){
						needOther =needOther + "保险保价 ";
					}
					if(collection.isChecked()){
						needOther =needOther + "代收货款 ";
					}
					//没有图片的走
					if("".equals(imgPathUrl)){
						doCommit();
					}else{
						doImageUploadRequest();
					}

					break;
				case R.id.usercartimelayout:
					// 显示用车时间
					showUseVehicleTimeDialog();
					break;
				case R.id.goodstypelayout:
					// 显示货物类型
					showGoodsTypeDialog();
					break;
				case R.id.pictures:
					// The popup's buttons are handled by itemsOnClick, which opens either the
					// camera or the album.
					menuWindow = new SelectPicPopupWindow(DeliveryActivity.this, itemsOnClick);
					menuWindow.showAtLocation((View) DeliveryActivity.this.findViewById(R.id.main),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					break;
				case R.id.goodstypecancel:
					selectGoodsTypeDialog.cancel();
					break;
				// Like the vehicle dialog, the goods-type choice is copied to goodsName and
				// goodsCode only on finish; cancel keeps the earlier choice.
				case R.id.goodstypefinish:
					selectGoodsTypeDialog.cancel();
					goodsName = mCurrentGoodsName;
					goodsCode = mCurrentGoodsCode;
					goodstype_tv.setText(goodsName);
					break;

				default:
					break;
			}
		}
	}
	private void doImageUploadRequest() {
		// The upload is a blocking call, so it runs on a new thread and hands its string result
		// back through mHandler with what set to MYPERSONALREQUEST.
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<String> pics = new ArrayList<String>();
				pics.add(imgPathUrl);
				String result = HttpClientUtil.getReplyFromService(
						"/mobile/mebacc/picUpload.do", pics,DeliveryActivity.this,"");//往服务器上传图片,返回上传结果
				Message msg = new Message();
				msg.obj = result;
				msg.what=MYPERSONALREQUEST;
				mHandler.sendMessage(msg);
			}

		}).start();
	}
	/**
	 * The camera writes its photo to a fixed file on external storage; onActivityResult then
	 * passes that same file to startPhotoZoom when REQUEST_CODE returns RESULT_OK.
	 */
	public void openCamera(){
		//调用系统的拍照功能
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		//指定调用相机拍照后照片的储存路径
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/","superspace.jpg")));
		startActivityForResult(intent, REQUEST_CODE);
	}
	// 为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The popup is dismissed before either action so it is not left open over the camera
			// or album screen.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:
				//调用系统相机
				openCamera();
				break;
			case R.id.btn_pick_photo:
				// 从相册选择图片
				Intent getImage = new Intent(Intent.ACTION_PICK, null); 
                getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 2 returns the picked image's Uri, which onActivityResult passes to
                // startPhotoZoom with type 3.
                startActivityForResult(getImage, 2);  
				break;
			default:
				break;
			}
		}

	};
	@SuppressLint("SimpleDateFormat")
	private void doCommit(){
		try {
			// Any exception while building or sending the request, including a failed number parse
			// of the weight text, is caught at the end and only logged, so no request is sent and
			// no message is shown.
			AddGoodsRequest addGoodsRequest = new AddGoodsRequest(12,UniversalUtil.getInstance().getLoginToken(getApplicationContext()),UniversalUtil.getInstance().getUmengToken(),UniversalUtil.getInstance().getAccount(getApplicationContext()));
			GoodsVo goodsVo = new GoodsVo();
			
			
			String accountType = UniversalUtil.getInstance().getAccountType(this);
			Integer accountId = null;
			String releaseName = "";
			String releaseTelphone = "";
			String user =UniversalUtil.getInstance().getUser(this);
			// Account type "2" reads the stored user as a MebConsignerVo and "3" as a MebInfoVo;
			// any other type leaves accountId null and the release name and phone empty.
			if("2".equals(accountType)){
				MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);//移动端货代对象
				accountId = mebConsignerVo.getMebAcc().getId();
				releaseName = mebConsignerVo.getName();
				releaseTelphone = mebConsignerVo.getPhone();
			}else if("3".equals(accountType)){
				MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);//移动端物流对象
				accountId = mebInfoVo.getMebAcc().getId();
				releaseName = mebInfoVo.getNameReal();
				releaseTelphone = mebInfoVo.getPhone();
			}
			goodsVo.setAccountId(accountId);
			goodsVo.setAccountType(accountType);
			goodsVo.setReleaseName(releaseName);
			goodsVo.setReleaseTelphone(releaseTelphone);
			goodsVo.setStartProvice(startProvice);
			goodsVo.setStartCity(startCity);
			goodsVo.setStartCounty(startCounty);
			goodsVo.setGoodsSpecies(goodsCode);
			goodsVo.setStartAddress(startdetailaddress);
			goodsVo.setEndProvice(endProvice);
			goodsVo.setEndCity(endCity);
			goodsVo.setEndCounty(endCounty);
			goodsVo.setEndAddress(enddetailaddress);
			// The same weight text becomes load or size as a Double, or a piece count as an
			// Integer; in piece mode a decimal such as "2.5" makes Integer.valueOf throw, which
			// the outer catch only logs.
			if("1".equals(goodsType)){
				goodsVo.setGoodsLoad(Double.valueOf(goodsweight_et.getText().toString().trim()));
			}else if("2".equals(goodsType)){
				goodsVo.setGoodsSize(Double.valueOf(goodsweight_et.getText().toString().trim()));
			}else if("3".equals(goodsType)){
				goodsVo.setGoodsPiece(Integer.valueOf(goodsweight_et.getText().toString().trim()));
			}
			goodsVo.setNeedCarTime(usercartime_tv.getText().toString());
			goodsVo.setNeedDesc(specialtransportdemand.getText().toString());
			// A picture is attached only when a cropped image exists and the upload reply listed
			// at least one file.
			if(!"".equals(imgPathUrl) && picsList.size() >0){
				goodsVo.setGoodsPicPath((String) picsList.get(0).get("path"));
				goodsVo.setGoodsPicName((String) picsList.get(0).get("name"));
			}
			if(!"".equals(needOther)){
				goodsVo.setNeedOther(needOther);
			}

			Intent intent = getIntent();
			//指定承运方时设置承运方账号
			if(isAssignedLogistics(intent)){
				MebInfoVo mebInfoVo = (MebInfoVo) intent.getSerializableExtra("mebInfoVo");
				goodsVo.setCarrierAccountId(mebInfoVo.getMebAcc().getId());//物流方账号id

			}else if(isAssignedDriver(intent)){
				goodsVo.setCarrierAccountId(driverAccountId);//来自找车找司机界面
				DriverVo driverVo = (DriverVo) intent.getSerializableExtra("driver");
				goodsVo.setNeedCarType(driverVo.getCarType());
				goodsVo.setNeedCarLength(driverVo.getCarLength());
			}
			// 所选车型车长（指定司机时为司机的车）
			if(!isAssignedDriver(intent) && !TextUtils.isEmpty(vehicletype_tv.getText().toString())){
				goodsVo.setNeedCarType(confirmedVehicleTypeCode);
				goodsVo.setNeedCarLength(confirmedVehicleLengthCode);
			}

			goodsVo.setDistanceType("1");
			goodsVo.setReceiptPhone(consigneephone.getText().toString().trim());//收货人电话
			//组装对象
			addGoodsRequest.setGoodsVo(goodsVo);

			HttpRequest httpRequest = new HttpRequest();
			httpRequest.sendRequest(this, addGoodsRequest, AddGoodsReply.class, "/mobile/needCar/addGoods.do", new HttpAsyncTask.TaskCallBack(){
				@Override
				public void beforeTask() {
					loadingDialog.show();
				}
				@Override
				public void successRequest(AbstractReply reply) {
					loadingDialog.cancel();
					AddGoodsReply addGoodsReply = (AddGoodsReply)reply;
					if(addGoodsReply.checkSuccess()){
						// Sets isUpdateProfile on the application before showing the success
						// dialog, which finishes this screen.
						BaseApplication.instance.isUpdateProfile = true;
						successDialog();
					}else{
						// Return code "5555" ends the callback without a toast; other failure
						// codes are shown using AddGoodsReturnCode's message map.
						if(TextUtils.equals(addGoodsReply.getReturnCode(),"5555")){
							return;
						}
						new AddGoodsReturnCode();
						String msg = AddGoodsReturnCode.messageMap.get(addGoodsReply.getReturnCode());
						UniversalUtil.getInstance().showToast(msg,DeliveryActivity.this);
						return;
					}
				}

				@Override
				public void failureRequest() {
					loadingDialog.cancel();
					UniversalUtil.getInstance().showToast(R.string.failurerequest,BaseApplication.instance.getApplicationContext());
				}
			});
		} catch (Exception e) {
			Log.i("aa", e.toString());
		}
	}
	/**
	 * The dialog cannot be cancelled by the back key or an outside touch, so its OK button is the
	 * only way out, and that button also finishes the activity.
	 */
	private void successDialog(){
		CustomDialog.Builder builder = new CustomDialog.Builder(DeliveryActivity.this);
		builder.setTitle("").setTitle("成功提示")
				.setMessage("您好，发布成功，请查看发货订单。")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								finish();
								overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
							}
						});


		CustomDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Address and contact results are read only on RESULT_OK; the image branches further down
		// run on any result code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case STARTPOINTREQUEST:
				startaddress = data.getStringExtra("address");
				startProvice = data.getStringExtra("provicezip");
				startCity = data.getStringExtra("cityzip");
				startCounty = data.getStringExtra("districtzip");
				startdetailaddress = data.getStringExtra("detailaddress");
				startpoint_tv.setText(startaddress+"  "+startdetailaddress);
				break;
			case ENDPOINTREQUEST:
				endaddress = data.getStringExtra("address");
				endProvice = data.getStringExtra("provicezip");
				endCity = data.getStringExtra("cityzip");
				endCounty = data.getStringExtra("districtzip");
				enddetailaddress = data.getStringExtra("detailaddress");
				endpoint_tv.setText(endaddress+"  "+enddetailaddress);
				break;
			case REQUEST_CONTACT:
				getContact(data);
				break;
			default:
				break;
			}
		}
		// date keeps the last successful start-point result intent.
		if(requestCode == STARTPOINTREQUEST && resultCode == RESULT_OK){
			date = data;
		}
		
		// startPhotoZoom deletes any old crop file and sets imgPathUrl before launching the crop,
		// so a missing file here means the crop produced nothing, and the path is cleared so
		// commit skips the upload.
		if ((requestCode == 4 || requestCode == 5) && !new File(imgPathUrl).exists()) {
			imgPathUrl = "";
		}
		// The camera result starts a crop with type 4, which startPhotoZoom launches as request 5;
		// an album pick starts one with type 3, launched as request 4.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			//去调用剪切图片      
			File temp = new File(Environment.getExternalStorageDirectory()+ "/superspace.jpg");
			startPhotoZoom(Uri.fromFile(temp),4);
		}else if(requestCode == 2){
			if (data != null) {
				startPhotoZoom(data.getData(),3); //去系统剪切图片
				}
		}else if(requestCode == 4){ //获取相册图片剪切后的结果
			try {
				// The cropped image is decoded from imgPathUrl rather than from data, because the
				// crop intent asks for return-data false and writes to the output file instead.
				if (data != null && imgPathUrl != null){
					Bitmap b = null;
					BitmapFactory.Options opts = new BitmapFactory.Options();
					b = BitmapFactory.decodeFile(imgPathUrl, opts);
					pictures.setImageBitmap(b);
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(requestCode == 5){ //获取拍照图片剪切后的结果
			if (data != null &&imgPathUrl !=null){
				Bitmap b = null;
				BitmapFactory.Options opts = new BitmapFactory.Options();
				b = BitmapFactory.decodeFile(imgPathUrl, opts);
				pictures.setImageBitmap(b);
				}
		}
		
	}
	
	
	 /**
	  * Uses the crop action that takes the input Uri and extras; the output is always pictures.jpg
	  * under Cache/image on external storage, at 650 by 650 pixels.
	  */
	 public void startPhotoZoom(Uri uri, int type) {  
	        Intent intent = new Intent("com.android.camera.action.CROP");  
	        intent.setDataAndType(uri, "image/*");  
	        //下列属性是在intent中有加入Extra这个key  
	        intent.putExtra("crop", "true");  
	        intent.putExtra("scale", true);  
	        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());  
	        // 不需要人脸识别  
	        intent.putExtra("noFaceDetection", true);  
	        File temp = new File(Environment.getExternalStorageDirectory()+ "/Cache/image");
			// Creates the output folder if needed and deletes any earlier crop file, so after the
			// crop returns the file exists only if this crop wrote it.
			if(!temp.exists()){
				temp.mkdirs();
			}
			File tempFile = new File(Environment.getExternalStorageDirectory()+ "/Cache/image/pictures.jpg");
			if(tempFile.exists()){
				tempFile.delete();
			}
			File tempFile1 = new File(Environment.getExternalStorageDirectory()+ "/Cache/image/pictures.jpg");
			imgPathUrl = tempFile1.getAbsolutePath(); 
	        // 将剪切的图片保存到目标Uri中  
	        intent.putExtra("output", Uri.fromFile(tempFile1));
	        // 裁剪输出大小设置  
	        intent.putExtra("outputX", 650);
	        intent.putExtra("outputY", 650);
	        intent.putExtra("return-data", false);
	        // Type 3 (album) maps to request code 4 and every other type, such as camera's 4, to
	        // request code 5.
	        if (type == 3) {  
	            startActivityForResult(intent, 4);  
	        } else {  
	            startActivityForResult(intent, 5);  
	        }  
	}
	 
	 
	 /**
	  * 获得联系人
	  */
	 private void getContact(Intent intent){
		 // Reads the picked contact's id and then queries its phone rows by that id.
		 ContentResolver reContentResolverol = getContentResolver();
			//URI
			Uri contactData = intent.getData();
			//查询就是输入URI等参数,返回一个Cursor对象
			Cursor cursor = reContentResolverol.query(contactData,null,null,null,null);
			cursor.moveToFirst();
			//条件为联系人ID
			String contactId = 
			cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
			//获得DATA表中的电话号码，条件为联系人ID
			Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
										null,
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID +" = " + contactId, 
										null, null);                                                                                  
			// When the contact has several numbers, each one overwrites the field in turn, so the
			// last row's number remains; with none the field is left unchanged.
			int phonenumber =phone.getCount();
			if(phonenumber>1){
				while (phone.moveToNext()) {
					String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					consigneephone.setText(usernumber);
					consigneephone.setSelection(usernumber.length());//光标放到末尾
				}
			}else if(phonenumber>0){
				while (phone.moveToNext()) {
					String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					consigneephone.setText(usernumber);
					consigneephone.setSelection(usernumber.length());
				}
			}
	 }
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			
			// The back key is routed to the same confirmation dialog as the back button, and
			// returning true stops the activity from closing straight away.
			if(event.getAction() == KeyEvent.ACTION_DOWN){

				switch(keyCode){
					case KeyEvent.KEYCODE_BACK://监控/拦截/屏蔽返回键
						onChildClick(back);
						return true;
					default:break;
				}
			}
			return super.onKeyDown(keyCode, event);
		}
	 /**
		 * 加载货物类型数据
		 */
		private void showGoodsTypeDialog(){
			// The dialog view is inflated again each time, so the wheel, its listeners and its
			// buttons are rebuilt on every opening; the wheel starts at its default item.
			selectGoodsTypeView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.selectgoodstype, null);
			goodsType_wv = (WheelView) selectGoodsTypeView.findViewById(R.id.goodstype);
			goodsType_wv.setLineColor(getResources().getColor(R.color.white));
			goodsTypeCancel_btn = (Button) selectGoodsTypeView.findViewById(R.id.goodstypecancel);
			goodsTypeFinish_btn = (Button) selectGoodsTypeView.findViewById(R.id.goodstypefinish);
			
			goodsType_wv.addChangingListener(this);
			goodsTypeCancel_btn.setOnClickListener(this);
			goodsTypeFinish_btn.setOnClickListener(this);
			
			//加载货物类型
			goodsType_wv.setViewAdapter(new ObjectWheelAdapter<>(this, goodsTypeList));
			//默认显示几个子项
			goodsType_wv.setVisibleItems(7);

			//初始化货物类型列表
			updateGoodsType();;

			selectGoodsTypeDialog = new SelectDialog(this, selectGoodsTypeView, Gravity.BOTTOM);
			selectGoodsTypeDialog.show();
		}
		
		private void updateGoodsType(){
			mCurrentGoodsName = goodsTypeList.get(goodsType_wv.getCurrentItem()).name;
			mCurrentGoodsCode = goodsTypeList.get(goodsType_wv.getCurrentItem()).code;
		}
		
		
		/**
		 * Sets the selected state of each button by hand so only the checked one shows as
		 * selected, and maps heavy cargo, cargo and piece to goodsType "1", "2" and "3".
		 */
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			((RadioButton)findViewById(R.id.heavycargo)).setSelected(checkedId==R.id.heavycargo);
			((RadioButton)findViewById(R.id.cargo)).setSelected(checkedId==R.id.cargo);
			((RadioButton)findViewById(R.id.piece)).setSelected(checkedId==R.id.piece);
			switch (checkedId) {
			case R.id.heavycargo:
				goodsType = "1";
				break;
			case R.id.cargo:
				goodsType = "2";
				break;
			case R.id.piece:
				goodsType = "3";
				break;
			default:
				break;
			}
		}
		
		/**
		 * 显示用车时间
		 */
		private void showUseVehicleTimeDialog() {
			DatePickerDialog datePickerDialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay); 
			datePickerDialog.show();
		}
		
		private DatePickerDialog.OnDateSetListener mDateSetListener =   
		        new DatePickerDialog.OnDateSetListener() {   
		              
		            @Override  
		            public void onDateSet(DatePicker view, int year,  
		                    int monthOfYear, int dayOfMonth) {  
		                // The month from the picker is zero-based, so one is added, and month and
		                // day are padded to two digits; for example monthOfYear 2 and day 5 give
		                // "-03-05", matching the yyyy-MM-dd pattern of currentDate.
		                String selectDate = year  
		                		+ "-" + ((monthOfYear + 1)<10? "0"+(monthOfYear+1):(monthOfYear+1))  
		                        + "-" + ((dayOfMonth) < 10 ? "0" + (dayOfMonth)  
		                                : (dayOfMonth));  
		                // Only dates on or after today are accepted and stored; earlier dates show
		                // a toast and keep the previous value.
		                boolean flag = compareDate(currentDate,selectDate);
		                if(flag){
		                	mYear = year;
			                mMonth = monthOfYear;
			                mDay = dayOfMonth;
			                usercartime_tv.setText(selectDate);
		                }else{
		                	UniversalUtil.getInstance().showToast("请选择有效的日期", getApplicationContext());
		                }
		            }
		        };  

		
		/**
		 * Returns true when the selected day is the same as or later than the current day; if
		 * either string fails to parse it returns false.
		 */
		@SuppressLint("SimpleDateFormat")
		private boolean compareDate(String currentDate, String selectDate) {   
		      
		        boolean flag = false;  
		        try {  
		        	DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		            Date current = df.parse(currentDate);  
		            Date select = df.parse(selectDate);  
		              
		            if (current.getTime() <= select.getTime()&&current.getTime() <= select.getTime()) {  
		                flag = true;  
		            } else {  
		                flag = false;  
		            }  
		            return flag;  
		        } catch (ParseException e) {  
		            e.printStackTrace();  
		        }  
		        return flag;  
		}
	/**
	 * 显示选择车辆类型dialog
	 */
	private void showVehicleTypeDialog() {
	   // Rebuilt on each opening like the goods-type dialog; the length wheel's adapter is set
	   // later by initVehicle because its list depends on the selected type.
	   selectVehicleView = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.selectvehicle, null);
		vehicletype_wv = (WheelView) selectVehicleView
				.findViewById(R.id.vehicletype);
		vehicletype_wv.setLineColor(getResources().getColor(R.color.white));
		vehiclelength_wv = (WheelView) selectVehicleView
				.findViewById(R.id.vehiclelength);
		vehiclelength_wv.setLineColor(getResources().getColor(R.color.white));
		cancel_btn = (Button) selectVehicleView.findViewById(R.id.cancel);
		finish_btn = (Button) selectVehicleView.findViewById(R.id.finish);

		vehicletype_wv.addChangingListener(this);
		vehiclelength_wv.addChangingListener(this);
		cancel_btn.setOnClickListener(this);
		finish_btn.setOnClickListener(this);


		// 加载车辆类型
		vehicletype_wv.setViewAdapter(new ObjectWheelAdapter<>(this, vehicleTypeList));
		// 默认显示几个子项
		vehicletype_wv.setVisibleItems(7);
		vehiclelength_wv.setVisibleItems(7);

		// 初始化车辆类型和车辆长度
		initVehicle();
		
		selectVehicleTypeDialog = new SelectDialog(this, selectVehicleView,Gravity.BOTTOM);
		selectVehicleTypeDialog.show();

	}
	
	/**
	 * 初始化车辆类型和车辆长度
	 */
	private void initVehicle(){
		vehicletype_wv.setCurrentItem(vehicleTypeCurrentItem);
		mVehicleTypeName = vehicleTypeList.get(vehicletype_wv.getCurrentItem()).vehicleName;
		mVehicleTypeCode = vehicleTypeList.get(vehicletype_wv.getCurrentItem()).code;
		List<VehicleLength> vehicleLengthNames = vehicleTypeList.get(vehicletype_wv.getCurrentItem()).vehicleLengths;
		vehiclelength_wv.setViewAdapter(new ObjectWheelAdapter<VehicleLength>(this, vehicleLengthNames));
		vehiclelength_wv.setCurrentItem(vehicleLengthCurrentItem);
		mVehicleLengthName = vehicleLengthNames.get(vehiclelength_wv.getCurrentItem()).vehicleLength;
		mVehicleLengthCode = vehicleLengthNames.get(vehiclelength_wv.getCurrentItem()).code;
	}

	/**
	 * Called when the type wheel scrolls; it refreshes the type name and code and then rebuilds
	 * the length wheel for the new type.
	 */
	private void updateVehicleType() {
		mVehicleTypeName = vehicleTypeList.get(vehicletype_wv.getCurrentItem()).vehicleName;
		mVehicleTypeCode = vehicleTypeList.get(vehicletype_wv.getCurrentItem()).code;
		updateVehicleLength();
	}
	
	private void updateVehicleLength(){
		List<VehicleLength> vehicleLengthNames = vehicleTypeList.get(vehicletype_wv.getCurrentItem()).vehicleLengths;
		vehiclelength_wv.setViewAdapter(new ObjectWheelAdapter<VehicleLength>(this, vehicleLengthNames));
		// The length position is kept only if the type index is still the remembered one;
		// otherwise it resets to 0, for example moving from type 2 with length 3 to type 4 shows
		// length 0 and stores 4 and 0 as the new remembered positions.
		if(vehicleTypeCurrentItem == vehicletype_wv.getCurrentItem()){
			vehiclelength_wv.setCurrentItem(vehicleLengthCurrentItem);
		}else{
			vehiclelength_wv.setCurrentItem(0);
		}
		vehicleTypeCurrentItem = vehicletype_wv.getCurrentItem();
		mVehicleLengthName = vehicleLengthNames.get(vehiclelength_wv.getCurrentItem()).vehicleLength;
		mVehicleLengthCode = vehicleLengthNames.get(vehiclelength_wv.getCurrentItem()).code;
		vehicleLengthCurrentItem = vehiclelength_wv.getCurrentItem();
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// All three wheels share this listener, so the wheel instance decides which pending fields
		// are updated; only the finish buttons copy them into the confirmed values.
		if(wheel == vehicletype_wv){
			updateVehicleType();
		}else if(wheel == vehiclelength_wv){
			// Reads the length from newValue within the current type's list, so it always matches
			// the adapter that updateVehicleLength last installed.
			List<VehicleLength> vehicleLengthNames = vehicleTypeList.get(vehicletype_wv.getCurrentItem()).vehicleLengths;
			mVehicleLengthName = vehicleLengthNames.get(newValue).vehicleLength;
			mVehicleLengthCode = vehicleLengthNames.get(newValue).code;
			vehicleLengthCurrentItem = vehiclelength_wv.getCurrentItem();
		}else if(wheel == goodsType_wv){
			mCurrentGoodsName = goodsTypeList.get(goodsType_wv.getCurrentItem()).name;
			mCurrentGoodsCode = goodsTypeList.get(goodsType_wv.getCurrentItem()).code;
		}
	}
}
