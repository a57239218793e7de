/*
 * Shows the details of one goods order whose id arrives in the extras of the launching intent.
 * onCreate reads the id, binds the views and calls findGoodsDesc. On success, findGoodsDesc stores
 * the order in goodsVo and posts message 1 to the handler. The handler then runs setText, which
 * copies the goodsVo fields into the text views. Both the back button and the Back key finish the
 * activity with the same slide-out animation.
 */
package com.ralrito.logisticsinfo.logisticshall.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.reply.FindGoodsDescReply;
import com.ralrito.client.business.match.goods.request.FindGoodsDescRequest;
import com.ralrito.client.business.match.goods.vo.GoodsVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.LoadingDialog;

/**
 * 用车详情
 */
public class CarCityDetailsActivity extends BaseActivity{

	private ImageButton back;// 返回
	private TextView order_num;// 订单编号
	private TextView order_time;// 下单时间
	private TextView goods_state;// 货物状态
	private TextView start_location;// 发货地址
	private TextView install_location;// 收货地址
	private TextView goods_time;// 货物时间
	private TextView remark;// 备注
	private TextView sh_phone;
	
	private GoodsVo goodsVo;
	
	private Long id;
	private LoadingDialog loadingDialog;
	
	/**
	 * Created in a field initializer while the activity is constructed on the main thread, so it
	 * uses that thread's looper and setText runs there whichever thread delivers the reply;
	 * message codes other than 1 are ignored.
	 */
	@SuppressLint("HandlerLeak") Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				setText();
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_city_details);
		// The new Bundle is replaced at once by the intent's extras; Bundle.getLong returns 0 when
		// "id" is absent, so a missing id requests goods id 0.
		Bundle bundle = new Bundle();
		bundle = this.getIntent().getExtras();
		id = bundle.getLong("id");
		// Placeholder that keeps goodsVo non-null before the reply; the views are filled only
		// after a successful fetch replaces it.
		goodsVo = new GoodsVo();
		initView();
		loadingDialog = new LoadingDialog(this, R.string.netloading);
		findGoodsDesc();
	}
	/**
	 * 定位控件
	 */
	private void initView(){
		order_num = (TextView)findViewById(R.id.order_num);
		order_time = (TextView)findViewById(R.id.order_time);
		goods_state = (TextView)findViewById(R.id.goods_state);
		start_location = (TextView)findViewById(R.id.start_location);
		install_location = (TextView)findViewById(R.id.install_location);
		goods_time = (TextView)findViewById(R.id.goods_time);
		remark = (TextView)findViewById(R.id.remark);
		back = (ImageButton)findViewById(R.id.back);
		sh_phone = (TextView)findViewById(R.id.sh_phone);
		
		back.setOnClickListener(this);
	}
	/**
	 * 按钮点击关闭
	 */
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
	/**
	 * 设置控件内容
	 */
	@SuppressLint("SimpleDateFormat")
	private void setText(){
		order_num.setText(goodsVo.getGoodsNo());
		order_time.setText(goodsVo.getReleaseTime());
		//货物状态
		goods_state.setText(goodsVo.getStateName());
		// Address and detail are joined with no separator, e.g. "CityA" and "Gate 3" show as
		// "CityAGate 3".
		start_location.setText(goodsVo.getStartAddress()+goodsVo.getStartAddressDetail());
		install_location.setText(goodsVo.getEndAddress()+goodsVo.getEndAddressDetail());
		//时间
		goods_time.setText(goodsVo.getNeedCarTime());
		remark.setText(goodsVo.getNeedDesc());
		sh_phone.setText(goodsVo.getReceiptPhone());
	}
	/**
	 * 网络请求  获得货物详情
	 */
	private void findGoodsDesc(){
		FindGoodsDescRequest findGoodsDesc = new FindGoodsDescRequest(12,UniversalUtil.getInstance().getLoginToken(this), UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(this));
		// The id read in onCreate selects which order the server returns.
		findGoodsDesc.setGoodsId(id);
		
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, findGoodsDesc, FindGoodsDescReply.class,"/mobile/needCar/findGoodsDesc.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
						loadingDialog.show();
					}

					@Override
					public void successRequest(AbstractReply reply) {
						loadingDialog.cancel();
						FindGoodsDescReply findGoodsDescReply = (FindGoodsDescReply) reply;
						if (findGoodsDescReply.checkSuccess()) {
							// goodsVo is assigned before the message is sent, so setText reads the
							// fetched order rather than the placeholder.
							goodsVo = findGoodsDescReply.getGoodsVo();
							handler.sendMessage(Message.obtain(handler, 1,null));
						} else {
							// A failed reply with return code "5555" shows nothing; other failure
							// codes show a short failure toast.
							if (!TextUtils.equals(findGoodsDescReply.getReturnCode(),
									"5555")) {
								UniversalUtil.getInstance().showToast(
										"请求失败",getApplicationContext());
							}
						}
					}

					@Override
					public void failureRequest() {
						// A transport failure only closes the dialog, leaving the detail views
						// empty with no message.
						loadingDialog.cancel();
					}
				});
	}
	/**
	 * 事件回调  跳出返回关闭
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key-down finishes with the same slide-out as the back button and returns true
		// to consume the key; other keys use the default handling.
		boolean flag = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
