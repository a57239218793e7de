/*
 * Shows the details of one goods record whose id comes in the launching Intent, then fills the
 * screen once the server replies. onCreate binds the views and image options, then calls
 * findGoodsDesc. On a successful reply, the returned GoodsVo replaces the empty placeholder, and a
 * what==1 message makes handler call setText to fill the fields and load the picture. goodsVo is
 * shared by that callback, setText and the picture click, which opens the same image enlarged in a
 * centered dialog. The back button and the hardware back key both finish with the same exit
 * animation.
 */
package com.ralrito.logisticsinfo.logisticshall.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.reply.FindGoodsDescReply;
import com.ralrito.client.business.match.goods.request.FindGoodsDescRequest;
import com.ralrito.client.business.match.goods.vo.GoodsVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.LoadingDialog;
import com.ralrito.logisticsinfo.view.SelectDialog;

public class CarDetailsActivity extends BaseActivity {
	private TextView order_num, order_time, goods_state, start_location,
			install_time, goods_type, size, remark, species, phone,
			goods_carrier;
	private Long id;
	private GoodsVo goodsVo;
	private RelativeLayout goods_carrier_ly;
	private ImageButton back;
	private ImageView picture;
	/**
	 * Resets the view before loading and caches in memory and on disk; both the thumbnail and the
	 * enlarged image use these options.
	 */
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	/**
	 * Static, so the most recently opened enlarge dialog is held at class level across instances.
	 */
	private static SelectDialog mebPkInfoDialog;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_details);

		imageLoader = BaseApplication.instance.getImageLoader();
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
		.cacheInMemory(true).cacheOnDisk(true)
		.build();

		Bundle bundle = new Bundle();
		
		// Precondition: the Intent must carry extras, since getExtras returns null otherwise; a
		// missing "id" key yields 0.
		id = getIntent().getExtras().getLong("id");
		// Non-null placeholder until the reply replaces it, so the picture click and setText have
		// an object to read before data arrives.
		goodsVo = new GoodsVo();

		order_num = (TextView) findViewById(R.id.order_num);
		order_time = (TextView) findViewById(R.id.order_time);
		goods_state = (TextView) findViewById(R.id.goods_state);
		start_location = (TextView) findViewById(R.id.start_location);
		install_time = (TextView) findViewById(R.id.install_time);
		goods_type = (TextView) findViewById(R.id.goods_type);
		size = (TextView) findViewById(R.id.size);
		remark = (TextView) findViewById(R.id.remark);
		species = (TextView) findViewById(R.id.species);
		picture = (ImageView) findViewById(R.id.picture);
		phone = (TextView) findViewById(R.id.phone);
		goods_carrier = (TextView) findViewById(R.id.goods_carrier);
		goods_carrier_ly = (RelativeLayout) findViewById(R.id.goods_carrier_ly);

		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		picture.setOnClickListener(this);

		loadingDialog = new LoadingDialog(this, R.string.netloading);

		findGoodsDesc();
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.picture:
			// goodsVo can become null if a successful reply carries no GoodsVo, so it is checked
			// before any getter is called.
			if(goodsVo!=null){
				// Skips enlarging when the path or name is empty or is the literal text "null";
				// otherwise, for example, path "a/" and name "b.jpg" give IMG_PARH + "a/b.jpg".
				if("null".equals(goodsVo.getGoodsPicPath())||"null".equals(goodsVo.getGoodsPicName())||"".equals(goodsVo.getGoodsPicPath())||"".equals(goodsVo.getGoodsPicName())){
					break;
				}else{
					hadportraitView(Constant.IMG_PARH+goodsVo.getGoodsPicPath()+goodsVo.getGoodsPicName());
				}
			}
			break;
		}

	}

	@SuppressLint("SimpleDateFormat")
	private void setText() {
		order_num.setText(goodsVo.getGoodsNo());
		order_time.setText(goodsVo.getReleaseTime());
		goods_state.setText(goodsVo.getStateName());
		// Joins the start area and detail with the end area and detail around the " 至 " separator
		// to form a single route line.
		start_location.setText(goodsVo.getStartAreaName()
				+ goodsVo.getStartAddressDetail() + " 至 "
				+ goodsVo.getEndAreaName() + goodsVo.getEndAddressDetail());
		install_time.setText(goodsVo.getNeedCarTime());
		goods_type.setText(goodsVo.getGoodsSpeciesName());
		size.setText(goodsVo.getGoodsLoadSizeLabel());
		remark.setText(goodsVo.getNeedDesc());
		species.setText(goodsVo.getNeedOther());
		phone.setText(goodsVo.getReceiptPhone());

		// The carrier row is only made visible here and never hidden, so it appears only when a
		// carrier name exists.
		if (!TextUtils.isEmpty(goodsVo.getCarrierName())) {
			goods_carrier_ly.setVisibility(View.VISIBLE);
			goods_carrier.setText(goodsVo.getCarrierName());
		}
		// Builds the URL the same way as the picture click does: base prefix, then path, then file
		// name.
		imageLoader.displayImage(Constant.IMG_PARH
				+ goodsVo.getGoodsPicPath() + goodsVo.getGoodsPicName(),
				picture,options);
	}

	private void findGoodsDesc() {
		FindGoodsDescRequest findGoodsDesc = new FindGoodsDescRequest(12,
				UniversalUtil.getInstance().getLoginToken(this), UniversalUtil
						.getInstance().getUmengToken(), UniversalUtil
						.getInstance().getAccount(this));
		// The goods id comes from the launching Intent, so this request fetches exactly the record
		// that was opened.
		findGoodsDesc.setGoodsId(id);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, findGoodsDesc, FindGoodsDescReply.class,
				"/mobile/needCar/findGoodsDesc.do", new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
						loadingDialog.show();
					}

					@Override
					public void successRequest(AbstractReply reply) {
						loadingDialog.cancel();
						FindGoodsDescReply findGoodsDescReply = (FindGoodsDescReply) reply;
						// On a failed reply, a toast is shown unless the return code is "5555",
						// which fails silently.
						if (findGoodsDescReply.checkSuccess()) {
							goodsVo = findGoodsDescReply.getGoodsVo();
							// setText runs through handler rather than directly; handler is
							// created during activity construction, so its messages are handled on
							// the thread that built the activity.
							handler.sendMessage(handler.obtainMessage(1, null));
						} else {
							if (!TextUtils.equals(findGoodsDescReply.getReturnCode(), "5555")) {
								UniversalUtil.getInstance().showToast("请求失败", getApplicationContext());
							}
						}
					}

					@Override
					public void failureRequest() {
						// On a transport failure only the loading dialog closes, and the views
						// keep their layout defaults.
						loadingDialog.cancel();
					}
				});
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			// Only what==1, the success message sent in findGoodsDesc, triggers filling the views.
			if (msg.what == 1) {
				setText();
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Back is consumed on ACTION_DOWN with the same finish and animation as the back button,
		// and returns true; any other key is delegated to super.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
	// 弹窗查看大图
	private void hadportraitView(String fileUrl) {
		LayoutInflater inflater   = LayoutInflater.from(this);
		View headportraitView = inflater.inflate(R.layout.hadportrait_view, null);
		ImageView headportrait   = (ImageView) headportraitView.findViewById(R.id.logisticslogo);
		imageLoader.displayImage(fileUrl, headportrait,options);
		// A fresh dialog is built on every tap and overwrites the static field.
		mebPkInfoDialog = new SelectDialog(this, headportraitView, Gravity.CENTER, false);
		mebPkInfoDialog.show();
	}
}
