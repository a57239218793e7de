/*
 * Collects a same-city delivery order and submits it as a goods request: pickup and drop-off
 * addresses, one of four vehicle types, a use time, the consignee's phone and optional extra
 * demands. Address choices come back from AddressActivity through onActivityResult into the start
 * and end code fields. The use time is picked in a bottom dialog of three linked wheels whose day,
 * hour and minute strings are kept in fields and turned into useCatTime on confirm. Apart from
 * back, clicks act only after the login and authentication checks pass, and doCommit then builds a
 * GoodsVo from the fields and posts it.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.reply.AddGoodsReply;
import com.ralrito.client.business.match.goods.request.AddGoodsRequest;
import com.ralrito.client.business.match.goods.returncode.AddGoodsReturnCode;
import com.ralrito.client.business.match.goods.vo.GoodsVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.entity.Hour;
import com.ralrito.logisticsinfo.entity.Minute;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.CustomDialog;
import com.ralrito.logisticsinfo.view.EditTextWithDel;
import com.ralrito.logisticsinfo.view.LoadingDialog;
import com.ralrito.logisticsinfo.view.SelectDialog;
import com.ralrito.logisticsinfo.view.WheelView;
import com.ralrito.logisticsinfo.view.wheel.ObjectWheelAdapter;
import com.ralrito.logisticsinfo.view.wheel.OnWheelChangedListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements OnWheelChangedListener so the three time wheels report their changes to onChanged,
 * which keeps the hour and minute wheels consistent with the chosen day.
 */
public class LocalDeliveryActivity extends BaseActivity implements OnWheelChangedListener {
	/** 输入地址完成后返回 */
	private final int STARTPOINTREQUEST = 1001;
	/**
	 * Request codes passed to startActivityForResult for the pickup and drop-off address screens;
	 * onActivityResult matches on them to decide which set of address fields to fill.
	 */
	private final int ENDPOINTREQUEST = 1002;
	/** 返回按钮 */
	private ImageButton back;
	/** 发货地址布局 */
	private RelativeLayout startpointlayout;
	/** 发货地址 */
	private TextView startpoint_tv;
	/** 发货地址 */
	private String startaddress = "";
	/** 发货省编码 */
	private String startProvice;
	/** 发货市编码 */
	private String startCity;
	/** 发货县（区）编码 */
	private String startCounty;
	/** 发货详细地址 */
	private String startdetailaddress = "";

	/** 收货地址布局 */
	private RelativeLayout endpointlayout;
	/** 收货地址 */
	private TextView endpoint_tv;
	/** 收货地址 */
	private String endaddress = "";
	/** 收货省编码 */
	private String endProvice;
	/** 收货市编码 */
	private String endCity;
	/** 收货县（区）编码 */
	private String endCounty;
	/** 收货详细地址 */
	private String enddetailaddress = "";
	/** 当前选择车型：1~4 */
	private int currentCarType;
	/** 车型1 */
	private final int CARTYPE1 = 1;
	/** 车型2 */
	private final int CARTYPE2 = 2;
	/** 车型3 */
	private final int CARTYPE3 = 3;
	/** 车型4 */
	private final int CARTYPE4 = 4;
	/** 车型1布局 */
	private LinearLayout cartype1layout;
	/** 车型2布局 */
	private LinearLayout cartype2layout;
	/** 车型3布局 */
	private LinearLayout cartype3layout;
	/** 车型4布局 */
	private LinearLayout cartype4layout;
	/** 车型1图标 */
	private ImageView cartype1_iv;
	/** 车型2图标 */
	private ImageView cartype2_iv;
	/** 车型3图标 */
	private ImageView cartype3_iv;
	/** 车型4图标 */
	private ImageView cartype4_iv;
	/** 车型1文字 */
	private TextView cartype1_tv;
	/** 车型2文字 */
	private TextView cartype2_tv;
	/** 车型3文字 */
	private TextView cartype3_tv;
	/** 车型4文字 */
	private TextView cartype4_tv;
	/** 用车时间布局 */
	private RelativeLayout useCarTimeLayout;
	/** 用车时间 */
	private TextView useCarTime_tv;
	/** 选择器:日 */
	private WheelView day_wv;
	/** 时 */
	private WheelView hour_wv;
	/** 分 */
	private WheelView minute_wv;
	/** 取消 */
	private Button cancel_btn;
	/** 确定按钮 */
	private Button finish_btn;
	/** 选择时间组件 */
	private SelectDialog selectUseCarTimeDialog;
	/** 选择用车时间视图 */
	private View selectUseCarTimeView;
	/** 收货人手机号码 */
	private EditTextWithDel consigneephone_et;
	/** 提交 */
	private Button commit;
	/** 专项运输需求 */
	private EditTextWithDel specialtransportdemand_et;
	/** 等待框 */
	private LoadingDialog loadingDialog;
	/** 用车时间 */
	private String useCatTime = "";
	/** 日 */
	private String day = "";
	/** 时 */
	private String hour = "";
	/** 分 */
	private String minute = "";
	/** 搬运 */
	private CheckBox carry;
	/** 回单 */
	private CheckBox receipt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.localdelivery);
		// Registers this screen's simple class name as the application location; onDestroy resets
		// it to an empty string.
		BaseApplication.instance.setLocation(this.getClass().getSimpleName());
		// initDayDatas runs ahead of the view setup. The wheel code later indexes dayList, which
		// must hold at least one day, each with at least one hour and each hour with at least one
		// minute, because updateHour and updateMinute read index 0 without a size check.
		initDayDatas();
		loadingDialog = new LoadingDialog(this, R.string.submitloading);
		// findById must run before setListener and initView, which dereference the view fields it
		// assigns.
		findById();
		setListener();
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// Starts with the first vehicle type selected, so a type is set even if the user never
		// taps one.
		currentCarType = 1;
		selectCarType(currentCarType);
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		back.setOnClickListener(this);
		startpointlayout.setOnClickListener(this);
		endpointlayout.setOnClickListener(this);
		cartype1layout.setOnClickListener(this);
		cartype2layout.setOnClickListener(this);
		cartype3layout.setOnClickListener(this);
		cartype4layout.setOnClickListener(this);
		useCarTimeLayout.setOnClickListener(this);
		commit.setOnClickListener(this);
	}

	/**
	 * 查找控件
	 */
	private void findById() {
		back = (ImageButton) findViewById(R.id.back);
		startpoint_tv = (TextView) findViewById(R.id.startpoint);
		startpointlayout = (RelativeLayout) findViewById(R.id.startpointlayout);
		endpoint_tv = (TextView) findViewById(R.id.endpoint);
		endpointlayout = (RelativeLayout) findViewById(R.id.endpointlayout);
		cartype1layout = (LinearLayout) findViewById(R.id.cartype1layout);
		cartype2layout = (LinearLayout) findViewById(R.id.cartype2layout);
		cartype3layout = (LinearLayout) findViewById(R.id.cartype3layout);
		cartype4layout = (LinearLayout) findViewById(R.id.cartype4layout);
		cartype1_iv = (ImageView) findViewById(R.id.cartype1_iv);
		cartype2_iv = (ImageView) findViewById(R.id.cartype2_iv);
		cartype3_iv = (ImageView) findViewById(R.id.cartype3_iv);
		cartype4_iv = (ImageView) findViewById(R.id.cartype4_iv);
		cartype1_tv = (TextView) findViewById(R.id.cartype1_tv);
		cartype2_tv = (TextView) findViewById(R.id.cartype2_tv);
		cartype3_tv = (TextView) findViewById(R.id.cartype3_tv);
		cartype4_tv = (TextView) findViewById(R.id.cartype4_tv);
		useCarTimeLayout = (RelativeLayout) findViewById(R.id.usecartimelayout);
		useCarTime_tv = (TextView) findViewById(R.id.usecartime);
		consigneephone_et = (EditTextWithDel) findViewById(R.id.consigneephone);
		commit = (Button) findViewById(R.id.commit);
		carry = (CheckBox) findViewById(R.id.carry);
		receipt = (CheckBox) findViewById(R.id.receipt);
		specialtransportdemand_et = (EditTextWithDel) findViewById(R.id.specialtransportdemand);
	}

	/**
	 * 选择车型
	 * 
	 * @param selectIndex 选中的车型
	 */
	private void selectCarType(int selectIndex) {
		// Sets the selected state on the layout, icon and label of each of the four types. Only
		// the group whose constant equals selectIndex is selected; for example 3 selects the third
		// group and clears the other three, and a value outside 1 to 4 clears all of them.
		cartype1layout.setSelected(selectIndex == CARTYPE1 ? true : false);
		cartype2layout.setSelected(selectIndex == CARTYPE2 ? true : false);
		cartype3layout.setSelected(selectIndex == CARTYPE3 ? true : false);
		cartype4layout.setSelected(selectIndex == CARTYPE4 ? true : false);
		cartype1_iv.setSelected(selectIndex == CARTYPE1 ? true : false);
		cartype2_iv.setSelected(selectIndex == CARTYPE2 ? true : false);
		cartype3_iv.setSelected(selectIndex == CARTYPE3 ? true : false);
		cartype4_iv.setSelected(selectIndex == CARTYPE4 ? true : false);
		cartype1_tv.setSelected(selectIndex == CARTYPE1 ? true : false);
		cartype2_tv.setSelected(selectIndex == CARTYPE2 ? true : false);
		cartype3_tv.setSelected(selectIndex == CARTYPE3 ? true : false);
		cartype4_tv.setSelected(selectIndex == CARTYPE4 ? true : false);
	}

	/**
	 * Handles clicks from views given this activity as listener in setListener and showUseCarTime.
	 * Back always shows a confirm dialog: its first button only dismisses it, while the second
	 * dismisses it, finishes the screen and plays the exit animation.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onChildClick(View v) {
		if (v.getId() == R.id.back) {
			UniversalUtil.getInstance().showDialog(LocalDeliveryActivity.this, "取消发布提示", "您好，确定取消发布同城货源吗？", "取消", "确定",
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
		} else if (!UniversalUtil.getInstance().hasNeedLogin(LocalDeliveryActivity.this, true) && !UniversalUtil.getInstance().hasNeedAuthentication(LocalDeliveryActivity.this)) {
			// Reached only when hasNeedLogin and hasNeedAuthentication both return false;
			// otherwise every click except back does nothing here.
			switch (v.getId()) {
			case R.id.startpointlayout:// 添加发货地址
				Intent startPointIntent = new Intent(this, AddressActivity.class);
				// AddressActivity receives type "0" for pickup or "1" for drop-off, plus the
				// LocalDelivery flag. The result returns under the matching request code.
				startPointIntent.putExtra("type", "0");
				startPointIntent.putExtra("LocalDelivery", true);
				startActivityForResult(startPointIntent, STARTPOINTREQUEST);
				overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.endpointlayout:// 添加收货地址
				Intent endPointIntent = new Intent(this, AddressActivity.class);
				endPointIntent.putExtra("type", "1");
				endPointIntent.putExtra("LocalDelivery", true);
				startActivityForResult(endPointIntent, ENDPOINTREQUEST);
				overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
				break;
			case R.id.cartype1layout:// 车型1
				currentCarType = CARTYPE1;
				selectCarType(currentCarType);
				break;
			case R.id.cartype2layout:// 车型2
				currentCarType = CARTYPE2;
				selectCarType(currentCarType);
				break;
			case R.id.cartype3layout:// 车型3
				currentCarType = CARTYPE3;
				selectCarType(currentCarType);
				break;
			case R.id.cartype4layout:// 车型4
				currentCarType = CARTYPE4;
				selectCarType(currentCarType);
				break;
			case R.id.usecartimelayout:// 用车时间
				showUseCarTime();
				break;
			case R.id.usecartimecancel:// 选择用车时间取消
				// Cancel only closes the time dialog. useCatTime and the shown label stay as they
				// were, though day, hour and minute keep whatever the wheels last set.
				selectUseCarTimeDialog.cancel();
				break;
			case R.id.usecartimefinish:// 选择用车时间确定
				// The dialog closes before validation, so an invalid pick for today also closes it
				// and the user has to reopen it.
				selectUseCarTimeDialog.cancel();
				// "马上用车" stores the current time in the yyyy-MM-dd HH:mm pattern that compareDate
				// also parses, and shows the label itself instead of a time.
				if (TextUtils.equals(day, "马上用车")) {
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					Date curDate = new Date(System.currentTimeMillis());
					useCatTime = formatter.format(curDate);
					useCarTime_tv.setText("马上用车");
				} else {
					try {
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
						Date curDate = new Date(System.currentTimeMillis());
						if (TextUtils.equals(day, "今天")) {
							// For today, the formatted date is joined with the picked strings. For
							// example, hour "14" and minute "30" give the date plus " 14:30". If
							// compareDate rejects it, return leaves useCatTime and the label
							// unchanged.
							String selectDate = formatter.format(curDate) + " " + hour + ":" + minute;
							if (compareDate(selectDate)) {
								useCatTime = selectDate;
							} else {
								UniversalUtil.getInstance().showToast("请选择有效的用车时间！", this);
								return;
							}
						} else if (TextUtils.equals(day, "明天")) {
							Calendar cal = Calendar.getInstance();
							// Formatting and reparsing the date drops the time of day, so the
							// calendar sits at midnight before one day is added. Adding to
							// DAY_OF_YEAR rolls over month and year ends.
							cal.setTime(formatter.parse(formatter.format(curDate)));
							cal.add(Calendar.DAY_OF_YEAR, 1);
							useCatTime = formatter.format(cal.getTime()) + " " + hour + ":" + minute;
						}
						// The label shows the day word, two spaces and the time, for example "明天
						// 09:05", while useCatTime holds the full date and time that is sent.
						useCarTime_tv.setText(day + "  " + hour + ":" + minute);
					} catch (Exception e) {

					}
				}
				break;
			case R.id.commit:
				// Checks run in order and only the first empty item is reported. Addresses and use
				// time are judged by their displayed text, and the phone by its trimmed input.
				// doCommit runs only when all four are filled.
				if (TextUtils.isEmpty(startpoint_tv.getText().toString())) {
					UniversalUtil.getInstance().showToast("请选择发货地址", getApplicationContext());
				} else if (TextUtils.isEmpty(endpoint_tv.getText().toString())) {
					UniversalUtil.getInstance().showToast("请选择收货地址", getApplicationContext());
				} else if (TextUtils.isEmpty(consigneephone_et.getText().toString().trim())) {
					UniversalUtil.getInstance().showToast("请输入收货人手机", getApplicationContext());
				} else if (TextUtils.isEmpty(useCarTime_tv.getText().toString())) {
					UniversalUtil.getInstance().showToast("请选择用车时间", getApplicationContext());
				} else {
					doCommit();
				}
				break;
			}
		}
	}

	/**
	 * 比较日期
	 * 
	 * @param selectDate 选择的用车时间
	 * @return 选择的时间不早于当前时间时返回true
	 */
	@SuppressLint("SimpleDateFormat")
	private boolean compareDate(String selectDate) {
		// Returns false when parsing fails, so an unparseable string counts as invalid. The
		// comparison is in milliseconds, and the parsed time has zero seconds. As a result,
		// picking 14:30 while the clock reads 14:30:20 is rejected, and only a time at or after
		// now passes.
		boolean flag = false;
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date current = new Date(System.currentTimeMillis());
			Date select = df.parse(selectDate);
			if (current.getTime() <= select.getTime()) {
				if (current.getTime() <= select.getTime()) {
					flag = true;
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 提交
	 */
	private void doCommit() {
		try {
			// The request is built from the login token, the push token and the account that
			// UniversalUtil reads for this context.
			AddGoodsRequest addGoodsRequest = new AddGoodsRequest(12, UniversalUtil.getInstance().getLoginToken(getApplicationContext()), UniversalUtil.getInstance().getUmengToken(),
					UniversalUtil.getInstance().getAccount(getApplicationContext()));
			GoodsVo goodsVo = new GoodsVo();
			String accountType = UniversalUtil.getInstance().getAccountType(this);
			String user = UniversalUtil.getInstance().getUser(this);
			// The stored user string is converted to a MebConsignerVo. Its account id, phone and
			// name supply the publisher fields.
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
			goodsVo.setAccountId(mebConsignerVo.getMebAcc().getId());
			goodsVo.setAccountType(accountType);
			// A logistics user (type "3") publishes under the real name of its MebInfoVo.
			goodsVo.setReleaseName("3".equals(accountType) ? UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user).getNameReal() : mebConsignerVo.getName());
			goodsVo.setReleaseTelphone(mebConsignerVo.getPhone());
			goodsVo.setStartProvice(startProvice);
			goodsVo.setStartCity(startCity);
			goodsVo.setStartCounty(startCounty);
			goodsVo.setStartAddress(startdetailaddress);
			goodsVo.setEndProvice(endProvice);
			goodsVo.setEndCity(endCity);
			goodsVo.setEndCounty(endCounty);
			goodsVo.setEndAddress(enddetailaddress);
			// Maps the selected type to a code, for example CARTYPE2 to "102". The empty default
			// remains only for a value outside 1 to 4, which neither initView nor the click
			// handlers ever set.
			String needCarType = "";
			if (currentCarType == CARTYPE1) {
				needCarType = "101";
			} else if (currentCarType == CARTYPE2) {
				needCarType = "102";
			} else if (currentCarType == CARTYPE3) {
				needCarType = "103";
			} else if (currentCarType == CARTYPE4) {
				needCarType = "104";
			}
			goodsVo.setNeedCarType(needCarType);
			goodsVo.setNeedCarTime(useCatTime);
			// Builds the description from "搬运 " and "回单 " (each with a trailing space) followed by
			// the trimmed free text. With both boxes checked and the text "易碎", it gives "搬运 回单
			// 易碎". With nothing checked or typed, it gives an empty string.
			String specialtransportdemand = "";
			if (carry.isChecked()) {
				specialtransportdemand = "搬运 ";
			}
			if (receipt.isChecked()) {
				specialtransportdemand += "回单 ";
			}
			if (!TextUtils.isEmpty(specialtransportdemand_et.getText().toString().trim())) {
				specialtransportdemand += specialtransportdemand_et.getText().toString().trim();
			}
			goodsVo.setDistanceType("2");
			goodsVo.setNeedDesc(specialtransportdemand);
			goodsVo.setReceiptPhone(consigneephone_et.getText().toString().trim());
			addGoodsRequest.setGoodsVo(goodsVo);
			HttpRequest httpRequest = new HttpRequest();
			// beforeTask shows the loading dialog, and both the success and failure callbacks
			// cancel it before reacting.
			httpRequest.sendRequest(this, addGoodsRequest, AddGoodsReply.class, "/mobile/needCar/addGoods.do", new HttpAsyncTask.TaskCallBack() {
				@Override
				public void beforeTask() {
					loadingDialog.show();
				}

				@Override
				public void successRequest(AbstractReply reply) {
					loadingDialog.cancel();
					AddGoodsReply addGoodsReply = (AddGoodsReply) reply;
					// On success, sets isUpdateProfile on the application and shows the success
					// dialog. Otherwise the return code is looked up in AddGoodsReturnCode's
					// message map and shown as a toast, except code "5555", which gets no toast
					// here.
					if (addGoodsReply.checkSuccess()) {
						BaseApplication.instance.isUpdateProfile = true;
						successDialog();
					} else {
						if (!TextUtils.equals(addGoodsReply.getReturnCode(), "5555")) {
							AddGoodsReturnCode returnCode = new AddGoodsReturnCode();
							String msg = returnCode.messageMap.get(addGoodsReply.getReturnCode());
							UniversalUtil.getInstance().showToast(msg, LocalDeliveryActivity.this);
						}
					}
				}

				@Override
				public void failureRequest() {
					loadingDialog.cancel();
					// Network failure shows the shared failure string through the application
					// context.
					UniversalUtil.getInstance().showToast(R.string.failurerequest, BaseApplication.instance.getApplicationContext());
				}
			});
		} catch (Exception e) {
			Log.i("aa", e.toString());
		}

	}

	/**
	 * 发布成功提示框
	 */
	private void successDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		// The first, empty title is replaced by the second setTitle call.
		builder.setTitle("").setTitle("成功提示").setMessage("您好，发布成功，请查看发货订单。").setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				finish();
				overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			}
		});
		CustomDialog dialog = builder.create();
		// The dialog can't be cancelled by back or by an outside touch, so its positive button is
		// the only way out, and that button finishes the screen.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK updates anything, so a cancelled address screen keeps the previous
		// choice. The zip extras become the province, city and county codes sent in GoodsVo, and
		// "address" is kept in the start or end address field.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case STARTPOINTREQUEST:// 选择发货地址完毕
				startaddress = data.getStringExtra("address");
				startProvice = data.getStringExtra("provicezip");
				startCity = data.getStringExtra("cityzip");
				startCounty = data.getStringExtra("districtzip");
				startdetailaddress = data.getStringExtra("detailaddress");
				// The text view gets the detail address, and commit checks this text. An empty
				// detail address therefore blocks submission even after a successful return.
				startpoint_tv.setText(startdetailaddress);
				break;
			case ENDPOINTREQUEST:// 选择收货地址完毕
				endaddress = data.getStringExtra("address");
				endProvice = data.getStringExtra("provicezip");
				endCity = data.getStringExtra("cityzip");
				endCounty = data.getStringExtra("districtzip");
				enddetailaddress = data.getStringExtra("detailaddress");
				endpoint_tv.setText(enddetailaddress);
				break;
			}
		}
	}

	/**
	 * 显示用车时间
	 */
	private void showUseCarTime() {
		// The view is inflated anew on each open, so the wheels start at their first items and the
		// wheel fields point at the new instances. onChanged identifies wheels by comparing
		// against these references.
		selectUseCarTimeView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.selectcartime, null);
		day_wv = (WheelView) selectUseCarTimeView.findViewById(R.id.day);
		day_wv.setLineColor(getResources().getColor(R.color.white));
		hour_wv = (WheelView) selectUseCarTimeView.findViewById(R.id.hour);
		hour_wv.setLineColor(getResources().getColor(R.color.white));
		minute_wv = (WheelView) selectUseCarTimeView.findViewById(R.id.minute);
		minute_wv.setLineColor(getResources().getColor(R.color.white));
		cancel_btn = (Button) selectUseCarTimeView.findViewById(R.id.usecartimecancel);
		finish_btn = (Button) selectUseCarTimeView.findViewById(R.id.usecartimefinish);
		day_wv.addChangingListener(this);
		hour_wv.addChangingListener(this);
		minute_wv.addChangingListener(this);
		cancel_btn.setOnClickListener(this);
		finish_btn.setOnClickListener(this);
		// Only the day wheel gets its adapter here. updateHour then fills the hour and minute
		// wheels and sets the day, hour and minute strings, so confirming without scrolling uses
		// the first entries.
		day_wv.setViewAdapter(new ObjectWheelAdapter<>(this, dayList));
		day_wv.setVisibleItems(7);
		hour_wv.setVisibleItems(7);
		minute_wv.setVisibleItems(7);
		updateHour();
		selectUseCarTimeDialog = new SelectDialog(this, selectUseCarTimeView, Gravity.BOTTOM);
		selectUseCarTimeDialog.show();
	}

	/**
	 * 更新小时
	 */
	private void updateHour() {
		// Takes the day label at the wheel's index, then resets the hour wheel to its first entry
		// and cascades through updateMinute. This way hour and minute never point past the shorter
		// lists of a newly chosen day.
		day = dayList.get(day_wv.getCurrentItem()).day;
		List<Hour> hours = dayList.get(day_wv.getCurrentItem()).hours;
		hour_wv.setViewAdapter(new ObjectWheelAdapter<Hour>(this, hours));
		hour_wv.setCurrentItem(0);
		updateMinute();
	}

	/**
	 * 更新分钟
	 */
	private void updateMinute() {
		List<Hour> hours = dayList.get(day_wv.getCurrentItem()).hours;
		// Reads the hour at the current hour index, resets the minute wheel to its first entry and
		// takes the minute string from that entry.
		hour = hours.get(hour_wv.getCurrentItem()).hour;
		List<Minute> minutes = hours.get(hour_wv.getCurrentItem()).minutes;
		minute_wv.setViewAdapter(new ObjectWheelAdapter<Minute>(this, minutes));
		minute_wv.setCurrentItem(0);
		minute = minutes.get(minute_wv.getCurrentItem()).minute;
	}

	// 按返回键时弹出取消发布提示
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rs = false;
		// A back key press goes through the same confirm dialog as the back button. Returning true
		// consumes the key, so the default back handling doesn't finish the screen.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			onChildClick(back);
			rs = true;
		} else {
			rs = super.onKeyDown(keyCode, event);
		}
		return rs;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.instance.setLocation("");
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A day change rebuilds hours and minutes, and an hour change rebuilds minutes. A minute
		// change only updates the minute string, reading newValue within the current day's and
		// hour's lists.
		if (wheel == day_wv) {
			updateHour();
		} else if (wheel == hour_wv) {
			updateMinute();
		} else if (wheel == minute_wv) {
			List<Hour> hours = dayList.get(day_wv.getCurrentItem()).hours;
			List<Minute> minutes = hours.get(hour_wv.getCurrentItem()).minutes;
			minute = minutes.get(newValue).minute;
		}
	}
}
