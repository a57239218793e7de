/*
 * Shows the details of one MebDefriendVo record passed in the intent under "voItem". onCreate
 * builds two image display configurations, binds the views and calls query, which sends the
 * record's id to /mobile/mmebDefr/oneInfoMebDefriend.do and replaces the passed record with the
 * one in the reply. The callback picks the nested profile by beDefriendClientType and loads a
 * rounded head picture plus two further pictures into hadportrait, charter and door_head, then
 * fills the account, name and phone text. The screen can be left through the back button or the
 * back key, both with the same animation.
 */
package com.ralrito.logisticsinfo.my.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebdefriend.reply.MebDefriendOneInfoReply;
import com.ralrito.client.business.meb.mebdefriend.request.MebDefriendOneInfoRequest;
import com.ralrito.client.business.meb.mebdefriend.vo.MebDefriendVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;

public class BackDetailsActivity extends BaseActivity {
	private ImageButton back;
	/**
	 * Holds the record from the intent until the reply arrives, then the server's version; query
	 * reads only its id.
	 */
	private MebDefriendVo mebDefriendVo;
	private ImageView hadportrait;// 头像
	private ImageView charter;
	private ImageView door_head;
	private TextView account_tv;// 账户
	private TextView real_name;// 姓名
	private TextView phone;// 手机号
	private TextView company;
	private TextView pic_path;
	private TextView pic_path_two;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private DisplayImageOptions optionHand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.back_details);
		Bundle bundle = new Bundle();
		mebDefriendVo = (MebDefriendVo) getIntent().getExtras().getSerializable("voItem");
		imageLoader = BaseApplication.instance.getImageLoader();
		// Images shown with these options fall back to default_logo while loading, for an empty
		// URI and on failure. resetViewBeforeLoading clears the old bitmap first, and results are
		// cached both in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_logo)
		.showImageOnFail(R.drawable.default_logo)
		.showImageOnLoading(R.drawable.default_logo)
		.resetViewBeforeLoading(true).cacheInMemory(true)
		.cacheOnDisk(true).build();

// Head pictures use the hadportrait drawable for every placeholder and are drawn with rounded
// corners of a 100-pixel radius.
optionHand = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.hadportrait)
		.showImageOnFail(R.drawable.hadportrait)
		.showImageOnLoading(R.drawable.hadportrait)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.displayer(new RoundedBitmapDisplayer(100))
		.cacheOnDisk(true).build();
		account_tv = (TextView) findViewById(R.id.account_tv);
		hadportrait = (ImageView) findViewById(R.id.hadportrait);
		real_name = (TextView) findViewById(R.id.real_name);
		phone = (TextView) findViewById(R.id.phone);
		company = (TextView) findViewById(R.id.company);
		charter = (ImageView) findViewById(R.id.charter);
		door_head = (ImageView) findViewById(R.id.door_head);
		back = (ImageButton) findViewById(R.id.back);
		pic_path = (TextView) findViewById(R.id.pic_path);
		pic_path_two = (TextView) findViewById(R.id.pic_path_two);
		back.setOnClickListener(this);
		query();
	}

	private void query() {
		MebDefriendOneInfoRequest mRequest = new MebDefriendOneInfoRequest(
				12, UniversalUtil.getInstance().getLoginToken(this),
				UniversalUtil.getInstance().getUmengToken(), UniversalUtil
						.getInstance().getAccount(this));
		mRequest.setId(mebDefriendVo.getId());
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, mRequest,
				MebDefriendOneInfoReply.class,
				"/mobile/mmebDefr/oneInfoMebDefriend.do", new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {
					}

					@Override
					public void successRequest(AbstractReply reply) {
						MebDefriendOneInfoReply oneInfoReply = (MebDefriendOneInfoReply) reply;
						if (oneInfoReply.checkSuccess()) {
							mebDefriendVo = oneInfoReply.getVo();
							if (mebDefriendVo != null) {
								// Client type "2" reads MebConsignerVo, "3" reads MebInfoVo and
								// "1" reads MebDriverVo. Any other type, or a null nested vo,
								// loads no images and leaves company unchanged.
								if ("2".equals(mebDefriendVo.getBeDefriendClientType())) {
									if (mebDefriendVo.getMebConsignerVo() != null) {
										// Each image URL is Constant.IMG_PARH followed by the path
										// and then the file name, with nothing inserted between
										// them.
										imageLoader
												.displayImage(
														Constant.IMG_PARH
																+ mebDefriendVo.getMebConsignerVo().getHeadPicPath()
																+ mebDefriendVo.getMebConsignerVo().getHeadPicName(),
																hadportrait, optionHand);
										// For this type, the company line shows the shop name, and
										// it is only overwritten when that value is not blank;
										// otherwise the layout text stays.
										if (!UniversalUtil.getInstance().isBlank(
												mebDefriendVo
														.getMebConsignerVo()
														.getShopName())) {
											company.setText(mebDefriendVo.getMebConsignerVo().getShopName());
										}
										imageLoader
												.displayImage(
														Constant.IMG_PARH
																+ mebDefriendVo.getMebConsignerVo().getLicensePicPath()
																+ mebDefriendVo.getMebConsignerVo().getLicensePicName(),
																charter, options);
										imageLoader
												.displayImage(
														Constant.IMG_PARH
																+ mebDefriendVo.getMebConsignerVo().getShopPicPath()
																+ mebDefriendVo.getMebConsignerVo().getShopPicName(),
																door_head, options);
									}
								}else if("3".equals(mebDefriendVo.getBeDefriendClientType())){
									if (mebDefriendVo.getMebInfoVo() != null) {
										imageLoader
										.displayImage(
												Constant.IMG_PARH
														+ mebDefriendVo.getMebInfoVo().getHeadPicPath()
														+ mebDefriendVo.getMebInfoVo().getHeadPicName(),
														hadportrait, optionHand);
										if (!UniversalUtil.getInstance().isBlank(
												mebDefriendVo
														.getMebInfoVo()
														.getName())) {
											// For type "3", the company line shows the profile's
											// name instead of a shop name.
											company.setText(mebDefriendVo.getMebInfoVo().getName());
										}
										imageLoader
										.displayImage(
												Constant.IMG_PARH
														+ mebDefriendVo.getMebInfoVo().getLicensePicPath()
														+ mebDefriendVo.getMebInfoVo().getLicensePicName(),
														charter, options);
										imageLoader
										.displayImage(
												Constant.IMG_PARH
														+ mebDefriendVo.getMebInfoVo().getShopPicPath()
														+ mebDefriendVo.getMebInfoVo().getShopPicName(),
														door_head, options);
								}
								}else if("1".equals(mebDefriendVo.getBeDefriendClientType())){
									if (mebDefriendVo.getMebDriverVo() != null) {
										// For drivers, the two captions are relabelled to the
										// driving licence and vehicle licence pictures, because
										// charter and door_head receive the driver and run
										// pictures here.
										pic_path.setText("驾驶证图片");
										pic_path_two.setText("行驶证图片");
										imageLoader
										.displayImage(
												Constant.IMG_PARH
														+ mebDefriendVo.getMebDriverVo().getHeadPicPath()
														+ mebDefriendVo.getMebDriverVo().getHeadPicName(),
														hadportrait, optionHand);
										imageLoader
										.displayImage(
												Constant.IMG_PARH
														+ mebDefriendVo.getMebDriverVo().getDriverPicPath()
														+ mebDefriendVo.getMebDriverVo().getDriverPicName(),
														charter, options);
										imageLoader
										.displayImage(
												Constant.IMG_PARH
														+ mebDefriendVo.getMebDriverVo().getRunPicPath()
														+ mebDefriendVo.getMebDriverVo().getRunPicName(),
														door_head, options);
								}
								}
								// These three fields are filled after the type branch whatever the
								// type was, and each is set only when its value is not blank.
								if (!UniversalUtil.getInstance().isBlank(
										mebDefriendVo.getMebAccVo()
												.getAccount())) {
									account_tv.setText(mebDefriendVo.getMebAccVo().getAccount());
								}
								if (!UniversalUtil.getInstance().isBlank(
										mebDefriendVo
												.getBedefriendName())) {
									real_name.setText(mebDefriendVo
											.getBedefriendName());
								}
								if (!UniversalUtil.getInstance().isBlank(
										mebDefriendVo
												.getBeDefriendPhone())) {
									phone.setText(mebDefriendVo
											.getBeDefriendPhone());
								}
							}
						} else {
							TextUtils.equals(oneInfoReply.getReturnCode(),
									"5555");
						}

					}

					// A network failure leaves the screen with its layout defaults and shows no
					// message.
					@Override
					public void failureRequest() {

					}

				});
	}

	@Override
	public void onChildClick(View view) {
		switch (view.getId()) {
		case R.id.back: {
			// finish() followed by overridePendingTransition replaces the default close animation,
			// with fixed as the entering animation and slide_left_exit as the exiting one.
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		}

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key's down event and returning true stops the base class's own
		// handling, so the hardware key closes the screen with the same animation as the button.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
				return true;
			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
