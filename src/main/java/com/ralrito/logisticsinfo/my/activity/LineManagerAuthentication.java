/*
 * A two-photo identity form with an optional route list, which submits in two network steps.
 * onCreate binds the views and shows or hides rows by the "accountType" extra, and initView fills
 * the form from saved instance state or from the stored user profile. Each image slot goes from
 * the picker popup to the camera or gallery, then the system crop activity, then onActivityResult,
 * which records the cropped file path and sets a changed flag. On submit, the needed files are
 * uploaded on a worker thread and mHandler receives the reply. doNextStepRequest then sends the
 * text fields and the returned picture names to "/mobile/mebacc/updInfo.do".
 */
package com.ralrito.logisticsinfo.my.activity;

import android.content.Context;
import android.content.DialogInterface;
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
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.reply.MebAccReply;
import com.ralrito.client.business.meb.mebacc.reply.MebUpLoadReply;
import com.ralrito.client.business.meb.mebacc.request.MebAccRequest;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;
import com.ralrito.client.business.meb.mebacc.vo.MebAccVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.meb.mebacc.vo.MebRunLineVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.Constant;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.activity.LogisticsInfoActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.HttpClientUtil;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.CustomDialog;
import com.ralrito.logisticsinfo.view.EditTextWithDel;
import com.ralrito.logisticsinfo.view.LoadingDialog;
import com.ralrito.logisticsinfo.view.SelectPicPopupWindow;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 线路管理认证
 */
public class LineManagerAuthentication extends BaseActivity{
	/**
	 * Local path of the cropped license image; set only in onActivityResult or restored state, and
	 * read by the upload step.
	 */
	private String mBusinessUrl="";//营业  执照路径
	private String mStoreUrl="";//门店照路径
	/**
	 * File name stem of the crop output, "one" for slot 1 and "two" for slot 2, so the two slots
	 * never overwrite each other's file under /Cache/image.
	 */
	private String mImageName="";
	/**
	 * Absolute path the crop activity was told to write to; startPhotoZoom sets it before
	 * launching the crop, and onActivityResult decodes it afterwards.
	 */
	private String imgPathUrl="";//图片路径URL
	/**
	 * Decides which ImageView and which path field a returning crop result updates; other values
	 * make the result ignored.
	 */
	private int photo=0;//当前选择的照片：1营业执照，2门店照
	/**
	 * Request code 1 is the camera; the gallery, gallery crop and camera crop use the literal
	 * codes 2, 4 and 5 in onActivityResult.
	 */
	private final int REQUEST_CODE = 1;// 请求码 
	/**
	 * Serves both as the request code for the route editor and as the what tag of upload messages
	 * sent to mHandler.
	 */
	private final int ADDLINEREQUEST=1001;//添加线路
	private TextView linelabel;
	private TextView mBusinesstv;
	private TextView mStoretv;
	private ImageButton back_btn;//返回按键
	private EditTextWithDel merchant;//商户号
	private LinearLayout merchantlayout;//商户号Layout
	private EditTextWithDel realname_et;//真实姓名
	private LinearLayout realnamelayout;
	private EditTextWithDel idnumber_et;//身份证号
	private LinearLayout idnumberlayout;
	private Button addline_btn;//添加线路
	private Button nextstep_btn;//下一步按键
	private EditTextWithDel companyName;//企业名称、商户受理点
	private LinearLayout companynamelayout;//商户布局
	private RelativeLayout storeRela;//门店布局
	private RelativeLayout businesslayout;
	private ImageView  mBusiness;//营业执照imageView
	private ImageView  mStore;//门店照ImageView
	private LinearLayout  storelayout;//门店照LinearLayout
	private RelativeLayout linelayout;//线路布局
	private SelectPicPopupWindow menuWindow; // 图片选择弹出框
	/**
	 * True when the screen edits earlier submitted data rather than making a new submission; it
	 * changes which images are required and how the upload reply is indexed.
	 */
	private boolean isModify;
	private String accountType;
	private LoadingDialog loadingDialog;
	/**
	 * The changed flags decide which files doImageUploadRequest sends and in what order, and
	 * doNextStepRequest must read the returned list in that same order.
	 */
	private  boolean isBusinessChanged=false;//判断营业执照上传图片是否更改
	private boolean isStoreChanged=false;//判断门店照上传图片是否更改
	private ImageLoader imageLoader=ImageLoader.getInstance();
	private DisplayImageOptions options;// DisplayImageOptions是用于设置图片显示的类
	/**
	 * Route entries that are sent only for account type "3"; they are replaced wholesale by the
	 * list returned from AddLineListActivity.
	 */
	private List<MebRunLineVo> lines;//线路
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout has to be set before any findViewById call below, or each lookup returns
		// null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.linemanager);
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// Server images that are missing or fail to decode show the highlight drawable, and loaded
		// images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.highlight) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.highlight)// 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.build(); // 创建配置过得DisplayImageOption对象
		// Only "2" and "3" change the layout below; any other value leaves the rows in their
		// layout defaults.
		accountType=this.getIntent().getStringExtra("accountType");
		isModify=getIntent().getBooleanExtra("isModify", false);
		merchantlayout=(LinearLayout) findViewById(R.id.merchantlayout);
		merchant=(EditTextWithDel) findViewById(R.id.merchant);
		linelayout=(RelativeLayout) findViewById(R.id.linelayout);
		linelabel=(TextView) findViewById(R.id.linelabel);
		mStoretv=(TextView) findViewById(R.id.storetv);
		// Type "2" hides both the merchant and route rows and relabels the second photo; type "3"
		// hides the merchant row but shows the route row.
		if("2".equals(accountType)){
			merchantlayout.setVisibility(View.GONE);
			linelayout.setVisibility(View.GONE);
			mStoretv.setText("门头照片");
		}else if("3".equals(accountType)){
			merchantlayout.setVisibility(View.GONE);
			linelayout.setVisibility(View.VISIBLE);
			mStoretv.setText("道路运输\n许可证");
		}
		loadingDialog=new LoadingDialog(this, R.string.authenticationloading);
		back_btn = (ImageButton) findViewById(R.id.back);
		back_btn.setOnClickListener(this);
		realname_et=(EditTextWithDel) findViewById(R.id.realname_et);
		realnamelayout=(LinearLayout) findViewById(R.id.realnamelayout);
		idnumber_et=(EditTextWithDel) findViewById(R.id.idnumber_et);
		idnumberlayout=(LinearLayout) findViewById(R.id.idnumberlayout);
		addline_btn=(Button) findViewById(R.id.addline);
		addline_btn.setOnClickListener(this);
		this.findViewById(R.id.skip_but).setOnClickListener(this);
		nextstep_btn=(Button) findViewById(R.id.next_step);
		nextstep_btn.setOnClickListener(this);
		companyName=(EditTextWithDel) findViewById(R.id.companyname);
		companynamelayout=(LinearLayout) findViewById(R.id.companynamelayout);
		mBusiness=(ImageView) findViewById(R.id.businessiv);
		mBusinesstv=(TextView) findViewById(R.id.businesstv);
		businesslayout=(RelativeLayout) findViewById(R.id.businesslayout);
		mBusiness.setOnClickListener(this);
		mStore=(ImageView) findViewById(R.id.storeiv);
		mStore.setOnClickListener(this);
		storelayout=(LinearLayout) findViewById(R.id.storelayout);
		storeRela=(RelativeLayout) findViewById(R.id.storeRela);
		// Starts empty so that the size checks and the route editor's extra work before any saved
		// or stored list replaces it.
		lines=new ArrayList<MebRunLineVo>();
		// Runs last because it writes into every view bound above.
		initView(savedInstanceState);
	}
	/**
	 * Everything needed to rebuild the form after recreation is saved here, including the
	 * half-finished crop state (imgPathUrl, photo, mImageName), so a crop that returns after
	 * recreation still lands in the right slot.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Text is trimmed on save, so restored fields lose leading and trailing spaces.
		outState.putString("realname", this.realname_et.getText().toString().trim());
		outState.putString("idnumber", this.idnumber_et.getText().toString().trim());
		outState.putString("companyName", this.companyName.getText().toString().trim());
		outState.putString("businessUrl", mBusinessUrl);
		outState.putString("storeUrl", mStoreUrl);
		outState.putString("imageName",  mImageName);
		outState.putBoolean("isBusinessChanged", isBusinessChanged);
		outState.putBoolean("isStoreChanged", isStoreChanged);
		outState.putString("imgPathUrl", imgPathUrl);
		outState.putInt("photo", photo);
		outState.putSerializable("lines", (Serializable) lines);
		outState.putString("merchant", merchant.getText().toString().trim());
	}
	/**
	 * Fills the form in one of three ways: from savedInstanceState, from the stored profile when
	 * editing without saved state, or not at all for a new entry with no saved state. Any
	 * exception is printed and swallowed, which leaves the form filled up to the step that failed.
	 */
	private void initView(Bundle savedInstanceState){
		try {
			if(savedInstanceState!=null){
				//当savedInstanceState不等空时，表示可能发生了屏幕旋转
				realname_et.setText(savedInstanceState.getString("realname"));
				idnumber_et.setText(savedInstanceState.getString("idnumber"));
				companyName.setText(savedInstanceState.getString("companyName"));
				mBusinessUrl= savedInstanceState.getString("businessUrl");
				mStoreUrl= savedInstanceState.getString("storeUrl");
				mImageName=  savedInstanceState.getString("imageName");
				imgPathUrl=savedInstanceState.getString("imgPathUrl");
				isBusinessChanged=savedInstanceState.getBoolean("isBusinessChanged");
				isStoreChanged=savedInstanceState.getBoolean("isStoreChanged");
				photo=savedInstanceState.getInt("photo");
				lines=(List<MebRunLineVo>) savedInstanceState.getSerializable("lines");
				// For example, three saved routes give the label "已添加3条" and the button "修改线路"; an
				// empty list restores the default texts.
				if(lines.size()>0){
					linelabel.setText("已添加"+lines.size()+"条");
					addline_btn.setText("修改线路");
				}else{
					linelabel.setText(R.string.linelinelable);
					addline_btn.setText(R.string.addline);
				}
				merchant.setText(savedInstanceState.getString("merchant"));
				// When editing, each image comes from the local crop file if that slot was
				// changed, and otherwise from the server URL built from the stored profile, so an
				// unchanged photo still shows after rotation.
				if(isModify){
					failureHighLight();
					if(isBusinessChanged&&isStoreChanged){
						//此处需改变营业执照和门店照
						if(!TextUtils.isEmpty(mBusinessUrl)){
							BitmapFactory.Options opts = new BitmapFactory.Options();
							Bitmap bitmap = BitmapFactory.decodeFile(mBusinessUrl,opts);
							mBusiness.setImageBitmap(bitmap);
							mBusinesstv.setVisibility(View.GONE);
						}
						if(!TextUtils.isEmpty(mStoreUrl)){
							BitmapFactory.Options opts = new BitmapFactory.Options();
							Bitmap bitmap = BitmapFactory.decodeFile(mStoreUrl,opts);
							mStore.setImageBitmap(bitmap);
							storelayout.setVisibility(View.GONE);
						}
					}else if(isBusinessChanged){
						//此处需改变营业执照
						if(!TextUtils.isEmpty(mBusinessUrl)){
							BitmapFactory.Options opts = new BitmapFactory.Options();
							Bitmap bitmap = BitmapFactory.decodeFile(mBusinessUrl,opts);
							mBusiness.setImageBitmap(bitmap);
							mBusinesstv.setVisibility(View.GONE);
						}
						// The license was replaced but the shop photo was not, so the shop photo
						// is reloaded from IMG_PARH plus the stored path plus name, and the
						// profile class chosen depends on the account type.
						if("3".equals(accountType)){
							String user=UniversalUtil.getInstance().getUser(this);			
							MebInfoVo mebInfoVo=(MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
							String storeUrl=Constant.IMG_PARH+mebInfoVo.getShopPicPath()+mebInfoVo.getShopPicName();
							imageLoader.displayImage(storeUrl, mStore, options);
							storelayout.setVisibility(View.GONE);
						}else if("2".equals(accountType)){
							String user=UniversalUtil.getInstance().getUser(this);			
							MebConsignerVo mebConsignerVo=(MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
							String storeUrl=Constant.IMG_PARH+mebConsignerVo.getShopPicPath()+mebConsignerVo.getShopPicName();
							imageLoader.displayImage(storeUrl, mStore, options);
							storelayout.setVisibility(View.GONE);
						}
					}else if(isStoreChanged){
						//此处需改变门店照
						if(!TextUtils.isEmpty(mStoreUrl)){
							BitmapFactory.Options opts = new BitmapFactory.Options();
							Bitmap bitmap = BitmapFactory.decodeFile(mStoreUrl,opts);
							mStore.setImageBitmap(bitmap);
							storelayout.setVisibility(View.GONE);
						}
						// The reverse of the case above: the local shop photo is kept and the
						// license is reloaded from the stored profile.
						if("3".equals(accountType)){
							String user=UniversalUtil.getInstance().getUser(this);			
							MebInfoVo mebInfoVo=(MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
							String businessUrl=Constant.IMG_PARH+mebInfoVo.getLicensePicPath()+mebInfoVo.getLicensePicName();
							imageLoader.displayImage(businessUrl, mBusiness, options);
							mBusinesstv.setVisibility(View.GONE);
						}else if("2".equals(accountType)){
							String user=UniversalUtil.getInstance().getUser(this);			
							MebConsignerVo mebConsignerVo=(MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
							String businessUrl=Constant.IMG_PARH+mebConsignerVo.getLicensePicPath()+mebConsignerVo.getLicensePicName();
							imageLoader.displayImage(businessUrl, mBusiness, options);
							mBusinesstv.setVisibility(View.GONE);
						}
					}else{
						// Neither image changed, so both come from the server; when the type is
						// neither "2" nor "3", both URLs stay "" and the loader falls back to its
						// empty-URI drawable.
						String user=UniversalUtil.getInstance().getUser(this);
						String businessUrl="";
						String storeUrl="";
						if("3".equals(accountType)){
							MebInfoVo mebInfoVo=(MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
							businessUrl=Constant.IMG_PARH+mebInfoVo.getLicensePicPath()+mebInfoVo.getLicensePicName();
							storeUrl=Constant.IMG_PARH+mebInfoVo.getShopPicPath()+mebInfoVo.getShopPicName();
						}else if("2".equals(accountType)){
							MebConsignerVo mebConsignerVo=(MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
							businessUrl=Constant.IMG_PARH+mebConsignerVo.getLicensePicPath()+mebConsignerVo.getLicensePicName();
							storeUrl=Constant.IMG_PARH+mebConsignerVo.getShopPicPath()+mebConsignerVo.getShopPicName();
						}
						mBusinesstv.setVisibility(View.GONE);
						storelayout.setVisibility(View.GONE);
						imageLoader.displayImage(businessUrl, mBusiness, options);
						imageLoader.displayImage(storeUrl, mStore, options);
					}
				}else{
					// New submission after recreation: only images picked so far are decoded from
					// their local files.
					if(!TextUtils.isEmpty(mBusinessUrl)){
						BitmapFactory.Options opts = new BitmapFactory.Options();
						Bitmap bitmap = BitmapFactory.decodeFile(mBusinessUrl,opts);
						mBusiness.setImageBitmap(bitmap);
						mBusinesstv.setVisibility(View.GONE);
					}
					if(!TextUtils.isEmpty(mStoreUrl)){
						BitmapFactory.Options opts = new BitmapFactory.Options();
						Bitmap bitmap = BitmapFactory.decodeFile(mStoreUrl,opts);
						mStore.setImageBitmap(bitmap);
						storelayout.setVisibility(View.GONE);
					}
				}
			}else{
				if(isModify){
					//修改认证信息，但没发生屏幕旋转
					if("3".equals(accountType)){
						String user=UniversalUtil.getInstance().getUser(this);			
						MebInfoVo mebInfoVo=(MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
						lines=mebInfoVo.getMebRunLineList();
						// A profile without a route list becomes an empty list so that the size
						// checks and serialization below never hit null.
						if(lines==null){
							lines=new ArrayList<MebRunLineVo>();
						}
						if(lines.size()>0){
							linelabel.setText("已添加"+lines.size()+"条");
							addline_btn.setText("修改线路");
						}else{
							linelabel.setText(R.string.linelinelable);
							addline_btn.setText(R.string.addline);
						}
						// Null or empty values become "" so that setSelection receives a valid
						// length and the cursor sits at the end of the text.
						String nameReal=TextUtils.isEmpty(mebInfoVo.getNameReal())?"":mebInfoVo.getNameReal();
						realname_et.setText(nameReal);
						realname_et.setSelection(nameReal.length());
						String idCard=TextUtils.isEmpty(mebInfoVo.getIdCard())?"":mebInfoVo.getIdCard();
						idnumber_et.setText(idCard);
						idnumber_et.setSelection(idCard.length());
						String name=TextUtils.isEmpty(mebInfoVo.getName())?"":mebInfoVo.getName();
						companyName.setText(name);
						companyName.setSelection(name.length());
						String businessUrl=Constant.IMG_PARH+mebInfoVo.getLicensePicPath()+mebInfoVo.getLicensePicName();
						String storeUrl=Constant.IMG_PARH+mebInfoVo.getShopPicPath()+mebInfoVo.getShopPicName();
						mBusinesstv.setVisibility(View.GONE);
						storelayout.setVisibility(View.GONE);
						imageLoader.displayImage(businessUrl, mBusiness, options);
						imageLoader.displayImage(storeUrl, mStore, options);
						failureHighLight();
					}else if("2".equals(accountType)){
						String user=UniversalUtil.getInstance().getUser(this);			
						MebConsignerVo mebConsignerVo=(MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
						// For type "2" the real-name field is filled from getName and the company
						// field from getShopName, which mirrors how doNextStepRequest writes these
						// fields back.
						String nameReal=TextUtils.isEmpty(mebConsignerVo.getName())?"":mebConsignerVo.getName();
						realname_et.setText(nameReal);
						realname_et.setSelection(nameReal.length());
						String idCard=TextUtils.isEmpty(mebConsignerVo.getIdCard())?"":mebConsignerVo.getIdCard();
						idnumber_et.setText(idCard);
						idnumber_et.setSelection(idCard.length());
						String name=TextUtils.isEmpty(mebConsignerVo.getShopName())?"":mebConsignerVo.getShopName();
						companyName.setText(name);
						companyName.setSelection(name.length());
						String serialNumber=TextUtils.isEmpty(mebConsignerVo.getSerialNumber())?"":mebConsignerVo.getSerialNumber();
						merchant.setText(serialNumber);
						merchant.setSelection(serialNumber.length());
						String businessUrl=Constant.IMG_PARH+mebConsignerVo.getLicensePicPath()+mebConsignerVo.getLicensePicName();
						String storeUrl=Constant.IMG_PARH+mebConsignerVo.getShopPicPath()+mebConsignerVo.getShopPicName();
						mBusinesstv.setVisibility(View.GONE);
						storelayout.setVisibility(View.GONE);
						imageLoader.displayImage(businessUrl, mBusiness, options);
						imageLoader.displayImage(storeUrl, mStore, options);
						failureHighLight();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads the comma-separated "failureReason" extra and highlights one row per code: 0 real
	 * name, 1 ID number, 2 company name, 3 license frame, 4 shop frame, plus 5 merchant row for
	 * type "2" only. For example, "0,3" colors the real-name row and the license frame; unknown
	 * codes and spaces around codes match nothing.
	 */
	private void failureHighLight(){
		String fr=getIntent().getStringExtra("failureReason");
		String[] f=null;
		if(!TextUtils.isEmpty(fr)){
			f=fr.split(",");
		}
		// A missing or empty reason leaves every row unhighlighted.
		if(f==null) return;
		if("3".equals(accountType)){
			for(String s:f){
				if(TextUtils.equals(s, "0")){
					realnamelayout.setBackgroundColor(getResources().getColor(R.color.failurehighlight));
				}else if(TextUtils.equals(s, "1")){
					idnumberlayout.setBackgroundColor(getResources().getColor(R.color.failurehighlight));
				}else if(TextUtils.equals(s, "2")){
					companynamelayout.setBackgroundColor(getResources().getColor(R.color.failurehighlight));
				}else if(TextUtils.equals(s, "3")){
					businesslayout.setBackgroundResource(R.drawable.addphotohighlight);
				}else if(TextUtils.equals(s, "4")){
					storeRela.setBackgroundResource(R.drawable.addphotohighlight);
				}
			}
		}else if("2".equals(accountType)){
			for(String s:f){
				if(TextUtils.equals(s, "0")){
					realnamelayout.setBackgroundColor(getResources().getColor(R.color.failurehighlight));
				}else if(TextUtils.equals(s, "1")){
					idnumberlayout.setBackgroundColor(getResources().getColor(R.color.failurehighlight));
				}else if(TextUtils.equals(s, "2")){
					companynamelayout.setBackgroundColor(getResources().getColor(R.color.failurehighlight));
				}else if(TextUtils.equals(s, "3")){
					businesslayout.setBackgroundResource(R.drawable.addphotohighlight);
				}else if(TextUtils.equals(s, "4")){
					storeRela.setBackgroundResource(R.drawable.addphotohighlight);
				}else if(TextUtils.equals(s, "5")){
					merchantlayout.setBackgroundColor(getResources().getColor(R.color.failurehighlight));
				}
			}
		}
	}
	/**
	 * Hides the keyboard for each text field so that it does not cover the photo popup shown from
	 * the bottom.
	 */
	private void closeSoftKeyboard(){
		//关闭软键盘
		UniversalUtil.getInstance().closeSoftKeyboard(realname_et, this);
		UniversalUtil.getInstance().closeSoftKeyboard(idnumber_et, this);
		UniversalUtil.getInstance().closeSoftKeyboard(companyName, this);
	}
	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			switchAty();
			break;
		//----------------------------线路管理操作事件-----------------
		case R.id.addline:
			//编辑线路
			Intent addline=new Intent(this,AddLineListActivity.class);
			addline.putExtra("lines", (Serializable)lines);
			startActivityForResult(addline, ADDLINEREQUEST);
			overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			break;
		case R.id.skip_but:
			switchAty();
			break;
		case R.id.businessiv:
			closeSoftKeyboard();
			photo=1;
			//实例化SelectPicPopupWindow
			menuWindow = new SelectPicPopupWindow(LineManagerAuthentication.this, itemsOnClick);
			//显示窗口
			menuWindow.showAtLocation((View) LineManagerAuthentication.this.findViewById(R.id.main), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
			break;
		case R.id.storeiv:
			closeSoftKeyboard();
			photo=2;
			//实例化SelectPicPopupWindow
			menuWindow = new SelectPicPopupWindow(LineManagerAuthentication.this, itemsOnClick);
			//显示窗口
			menuWindow.showAtLocation((View) LineManagerAuthentication.this.findViewById(R.id.main), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
			break;
		// Checks run in order and stop at the first failure: routes (type "3" only), real name, ID
		// number format, company name, then both images for a new submission only.
		case R.id.next_step:
			if("3".equals(accountType)&&lines.size()==0){
				UniversalUtil.getInstance().showToast(R.string.fivelineline, getApplicationContext());
				return;
			}
			String realname=realname_et.getText().toString().trim();
			if(TextUtils.isEmpty(realname)){
				UniversalUtil.getInstance().showToast(R.string.realnamehint, getApplicationContext());
				return;
			}
			String idnumber=idnumber_et.getText().toString().trim();
			if(TextUtils.isEmpty(idnumber)||(!UniversalUtil.getInstance().isIdNumber(idnumber))){
				UniversalUtil.getInstance().showToast(R.string.idnumberhint, getApplicationContext());
				return;
			}
			if(UniversalUtil.getInstance().isBlank(companyName.getText().toString().trim())){
				Toast.makeText(this, R.string.company_name_null,Toast.LENGTH_LONG).show();
				return;
			}
			// An edit with no replaced images skips the upload and passes null, which is safe
			// because doNextStepRequest indexes pics only when a changed flag is set.
			if(isModify){
				if(isBusinessChanged||isStoreChanged){
					doImageUploadRequest();
				}else{
					doNextStepRequest(null);
				}
			}else{
				if(UniversalUtil.getInstance().isBlank(mBusinessUrl)){
					Toast.makeText(this, R.string.business_license_null,Toast.LENGTH_LONG).show();
					return;
				}
				if(UniversalUtil.getInstance().isBlank(mStoreUrl)){
					Toast.makeText(this, R.string.store_photos_null,Toast.LENGTH_LONG).show();
					return;
				}
				doImageUploadRequest();
			}
			break;
		}
	}
	/**
	 * Shows the loading dialog and uploads on a new thread, because the HTTP call blocks; the
	 * reply string is handed to mHandler so that views are touched only on the main thread. The
	 * dialog stays open through doNextStepRequest and is cancelled in its callbacks.
	 */
	private void doImageUploadRequest(){
		loadingDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<String> pics=new ArrayList<String>();
				// List order is fixed: license first, then shop photo; with only one image
				// changed, that image is the sole element at index 0.
				if(isModify){
					if(isBusinessChanged&&isStoreChanged){
						pics.add(mBusinessUrl);
						pics.add(mStoreUrl);
					}else if(isBusinessChanged){
						pics.add(mBusinessUrl);
					}else if(isStoreChanged){
						pics.add(mStoreUrl);
					}
				}else{
					pics.add(mBusinessUrl);
					pics.add(mStoreUrl);
				}
				String result=HttpClientUtil.getReplyFromService("/mobile/mebacc/picUpload.do", pics, LineManagerAuthentication.this, "");
				Message msg=new Message();
				msg.obj=result;
				msg.what=ADDLINEREQUEST;
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * Created as a field, so it is bound to the thread that builds the activity, the main thread,
	 * and runs on it the upload reply parsing and the follow-up request.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==ADDLINEREQUEST){
				String result=(String)msg.obj;
				// A null result or unparseable text yields a null reply and is reported as a
				// failed request.
				MebUpLoadReply mebUpLoadReply=JSON.parseObject(result, MebUpLoadReply.class);
				if(mebUpLoadReply==null){//上传失败(无回复)
					loadingDialog.cancel();
					UniversalUtil.getInstance().showToast(R.string.failurerequest, getApplicationContext());
					return;
				}
				String returnCode=mebUpLoadReply.getReturnCode();
				// The success code carries on to doNextStepRequest with the server's picture list,
				// whose order matches the upload order.
				if(TextUtils.equals("0000", returnCode)){
					List<HashMap> pics=mebUpLoadReply.getPicList();
					doNextStepRequest(pics);
				}else{
					loadingDialog.cancel();
					// Code "5555" is passed to sessionUnValid; any other code shows its message
					// from MebAccReturnCode.
					if(TextUtils.equals(mebUpLoadReply.getReturnCode(), "5555")){
						UniversalUtil.getInstance().sessionUnValid(mebUpLoadReply,LineManagerAuthentication.this);
					}else{
						MebAccReturnCode mebAccReturnCode=new MebAccReturnCode();//客户端开通账户返回码
						String msgStr=mebAccReturnCode.messageMap.get(returnCode);
						UniversalUtil.getInstance().showToast(msgStr, getApplicationContext());
					}
				}
			}
		};
	};
	/**
	 * Builds the update request: the account type picks which profile object is filled, and the
	 * picture name and path are taken from pics by the index rules of the upload step. For
	 * example, an edit that changed only the shop photo reads the shop name and path from pics[0]
	 * and sends "" for the license.
	 */
	private void doNextStepRequest(List<HashMap> pics){
		MebAccRequest request=new MebAccRequest(12, UniversalUtil.getInstance().
				getLoginToken(getApplicationContext()), UniversalUtil.getInstance().getUmengToken(),UniversalUtil.getInstance().getAccount(getApplicationContext()));
		MebAccVo mebAccVo=new MebAccVo();
		mebAccVo.setAccount(UniversalUtil.getInstance().getAccount(this));
		if("2".equals(accountType)){
			mebAccVo.setAccountType("2");
			MebConsignerVo mebConsignerVo=new MebConsignerVo();
			mebConsignerVo.setShopName(companyName.getText().toString().trim());
			mebConsignerVo.setName(realname_et.getText().toString().trim());
			mebConsignerVo.setIdCard(idnumber_et.getText().toString().trim());
			String licensePicName="";
			String licensePicPath="";
			String shopPicName="";
			String shopPicPath="";
			if(isModify){
				if(isBusinessChanged&&isStoreChanged){
					// Each element of pics is a map with "name" and "path" keys returned by the
					// upload.
					licensePicName=(String) pics.get(0).get("name");
					licensePicPath=(String) pics.get(0).get("path");
					shopPicName=(String) pics.get(1).get("name");
					shopPicPath=(String) pics.get(1).get("path");
				}else if(isBusinessChanged){
					licensePicName=(String) pics.get(0).get("name");
					licensePicPath=(String) pics.get(0).get("path");
				}else if(isStoreChanged){
					shopPicName=(String) pics.get(0).get("name");
					shopPicPath=(String) pics.get(0).get("path");
				}
			}else{
				licensePicName=(String) pics.get(0).get("name");
				licensePicPath=(String) pics.get(0).get("path");
				shopPicName=(String) pics.get(1).get("name");
				shopPicPath=(String) pics.get(1).get("path");
			}
			mebConsignerVo.setLicensePicName(licensePicName);
			mebConsignerVo.setLicensePicPath(licensePicPath);
			mebConsignerVo.setShopPicName(shopPicName);
			mebConsignerVo.setShopPicPath(shopPicPath);
			mebConsignerVo.setCheckFlag("2");//前台传过来的字符串是需要进行审核的
			String serialNumber=merchant.getText().toString().trim();
			mebConsignerVo.setSerialNumber(serialNumber);
			// An empty merchant number sends flag "0", and any non-empty value sends "1".
			if(TextUtils.isEmpty(serialNumber)){
				mebConsignerVo.setMerchantFlag("0");
			}else{
				mebConsignerVo.setMerchantFlag("1");
			}
			request.setMebConsignerVo(mebConsignerVo);
		}else if("3".equals(accountType)){
			mebAccVo.setAccountType("3");
			MebInfoVo mebInfoVo=new MebInfoVo();
			mebInfoVo.setName(companyName.getText().toString().trim());
			//对身份类别进行赋值
			mebInfoVo.setIdentityType(getIntent().getStringExtra("identitytype"));
			mebInfoVo.setNameReal(realname_et.getText().toString().trim());
			mebInfoVo.setIdCard(idnumber_et.getText().toString().trim());
			String licensePicName="";
			String licensePicPath="";
			String shopPicName="";
			String shopPicPath="";
			if(isModify){
				if(isBusinessChanged&&isStoreChanged){
					licensePicName=(String) pics.get(0).get("name");
					licensePicPath=(String) pics.get(0).get("path");
					shopPicName=(String) pics.get(1).get("name");
					shopPicPath=(String) pics.get(1).get("path");
				}else if(isBusinessChanged){
					licensePicName=(String) pics.get(0).get("name");
					licensePicPath=(String) pics.get(0).get("path");
				}else if(isStoreChanged){
					shopPicName=(String) pics.get(0).get("name");
					shopPicPath=(String) pics.get(0).get("path");
				}
			}else{
				licensePicName=(String) pics.get(0).get("name");
				licensePicPath=(String) pics.get(0).get("path");
				shopPicName=(String) pics.get(1).get("name");
				shopPicPath=(String) pics.get(1).get("path");
			}
			mebInfoVo.setLicensePicName(licensePicName);
			mebInfoVo.setLicensePicPath(licensePicPath);
			mebInfoVo.setShopPicName(shopPicName);
			mebInfoVo.setShopPicPath(shopPicPath);
			// Only type "3" sends the route list.
			mebInfoVo.setMebRunLineList(lines);
			mebInfoVo.setCheckFlag("2");//前台传过来的字符串是需要进行审核的
			request.setMebInfoVo(mebInfoVo);
		}
		request.setMebAccVo(mebAccVo);
		HttpRequest httpRequest=new HttpRequest();
		httpRequest.sendRequest(this, request, MebAccReply.class, "/mobile/mebacc/updInfo.do", new HttpAsyncTask.TaskCallBack() {	
			@Override
			public void successRequest(AbstractReply reply) {
				loadingDialog.cancel();
				MebAccReply mebAccReply=(MebAccReply) reply;
				String returnCode=reply.getReturnCode();
				if("0000".equals(returnCode)){
					// This local reads the type from the reply and hides the accountType field
					// inside this callback.
					String accountType=mebAccReply.getMebAccVo().getAccountType();
					SharedPreferences userSp=getSharedPreferences("User", Context.MODE_PRIVATE);
					String user="";
					if("2".equals(accountType)){
						MebConsignerVo  mebConsignerVo=mebAccReply.getMebConsignerVo();
						user=UniversalUtil.getInstance().bean2String(mebConsignerVo);
					}else if("3".equals(accountType)){
						MebInfoVo mebInfoVo=mebAccReply.getMebInfoVo();
						user=UniversalUtil.getInstance().bean2String(mebInfoVo);
					}
					userSp.edit().putString("user", user).commit();
					commitSuccessDialog();
				}else{
					// "5555" is excluded here with no message, while other failure codes are
					// looked up in MebAccReturnCode.
					if(!TextUtils.equals(returnCode, "5555")){
						MebAccReturnCode mebAccReturnCode=new MebAccReturnCode();
						String msg=mebAccReturnCode.messageMap.get(returnCode);
						UniversalUtil.getInstance().showToast(msg, getApplicationContext());
					}
				}
			}	
			@Override
			public void failureRequest() {
				loadingDialog.cancel();
				// Uses the application context because the activity may be gone when the request
				// fails.
				UniversalUtil.getInstance().showToast(R.string.failurerequest, BaseApplication.instance.getApplicationContext());
			}
			@Override
			public void beforeTask() {
			}
		});
	}
	/**
	 * Cannot be dismissed by back or an outside touch, so its button is the only way on and always
	 * leads to switchAty.
	 */
	private void commitSuccessDialog(){
		CustomDialog.Builder builder=new CustomDialog.Builder(this);
		builder.setTitle("成功提示").setMessage(Html.fromHtml("平台将快速审核，请稍后。").toString())
		.setPositiveButton("我知道了", new android.content.DialogInterface.OnClickListener() {	
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				switchAty();
			}
		});
		CustomDialog dialog=builder.create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	/**
	 * Three exits. If the launch "location" names a screen and matches the application's current
	 * location, the screens above it are popped (an empty location would pop the main screen's
	 * tabs, and with them the main screen). An intent marked "previousstep" just finishes.
	 * Anything else opens LogisticsInfoActivity and finishes this screen.
	 */
	private void switchAty(){
		String location=this.getIntent().getStringExtra("location");
		if(!TextUtils.isEmpty(location)&&BaseApplication.instance.getLocation().equals(location)){
			BaseApplication.instance.removeActivityTopFromStack(BaseApplication.instance.getLocation());
			// The exit animation is set after the stack is popped so this screen slides out to the
			// left.
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
		}else{
			if("previousstep".equals(this.getIntent().getStringExtra("previousstep"))){
				finish();
				overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			}else{
				Intent skipMain=new Intent(this,LogisticsInfoActivity.class);
				startActivity(skipMain);
				finish();
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The camera wrote its full image to superspace.jpg, which then goes to the crop step;
		// type 4 makes startPhotoZoom use request code 5.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			File temp = new File(Environment.getExternalStorageDirectory()+ "/superspace.jpg");
			startPhotoZoom(Uri.fromFile(temp), 4);
		} else if (requestCode == 2) {//选取照片
			if(data != null){
				// The gallery result URI goes to crop with type 3, which returns here as request
				// code 4; a cancelled pick returns null data and is ignored.
				startPhotoZoom(data.getData(), 3);
			}
		} else if(requestCode == 4){//相册图片裁剪回来
			try {
				// Decodes the crop output at imgPathUrl, and only slot 1 or 2 updates a view, a
				// path and a changed flag.
				if(data!=null&&imgPathUrl!=null){
					BitmapFactory.Options opts = new BitmapFactory.Options();
	    			Bitmap bitmap = BitmapFactory.decodeFile(imgPathUrl,opts);
	    			if(photo==1){//营业执照
	    				mBusiness.setImageBitmap(bitmap);
	    				isBusinessChanged=true;
		    			mBusinesstv.setVisibility(View.GONE);
		    			mBusinessUrl=imgPathUrl;
	    			}else if(photo==2){//门店照
	    				mStore.setImageBitmap(bitmap);
	    				storelayout.setVisibility(View.GONE);
	    				isStoreChanged=true;
	    				mStoreUrl=imgPathUrl;
	    			}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 5) {//调用裁剪回来
			if(imgPathUrl!=null){
				BitmapFactory.Options opts = new BitmapFactory.Options();
    			Bitmap bitmap = BitmapFactory.decodeFile(imgPathUrl,opts);
    			// A cancelled crop leaves no file, so decoding gives null and the slot stays
    			// unchanged.
    			if(bitmap!=null){
    				if(photo==1){//营业执照
        				mBusiness.setImageBitmap(bitmap);
    	    			mBusinesstv.setVisibility(View.GONE);
    	    			isBusinessChanged=true;
    	    			mBusinessUrl=imgPathUrl;
        			}else if(photo==2){//门店照
        				mStore.setImageBitmap(bitmap);
        				storelayout.setVisibility(View.GONE);
        				isStoreChanged=true;
        				mStoreUrl=imgPathUrl;
        			}
    			}
			}
		} else if(resultCode==RESULT_OK){
			//ADDLINEREQUEST----------------获取添加线路回传数据
			switch (requestCode) {
			case ADDLINEREQUEST:
				// Clears and refills in place instead of replacing the reference, so lines keeps
				// the same list object.
				lines.clear();
				List<MebRunLineVo> lineList=(List<MebRunLineVo>) data.getSerializableExtra("lines");
				lines.addAll(lineList);
				if(lines.size()>0){
					linelabel.setText("已添加"+lines.size()+"条");
					addline_btn.setText("修改线路");
				}else{
					linelabel.setText(R.string.linelinelable);
					addline_btn.setText(R.string.addline);
				}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Back presses take the same path as the on-screen back button, so the exit rules in switchAty
	 * also apply to the hardware key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){   
		if (event.getAction() == KeyEvent.ACTION_DOWN) {   
			if ( keyCode == KeyEvent.KEYCODE_BACK ) { 
				onChildClick(back_btn);
				return true;   
			} 
		} 
		return super.onKeyDown(keyCode, event);   
	}
	/**
	 * The camera writes its full-size photo to superspace.jpg on external storage, which is the
	 * file that onActivityResult reads under request code 1.
	 */
	public void openCamera() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		Uri imgUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/", "superspace.jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
		startActivityForResult(intent,REQUEST_CODE); 
	}
	/**
	 * Launches the system crop action with a 650 by 650 JPEG output written to
	 * /Cache/image/<mImageName>.jpg. Any old file with that name is deleted first, so a failed
	 * crop cannot show the previous image. type 3 (from the gallery) returns as request code 4,
	 * and any other type returns as 5.
	 */
	public void startPhotoZoom(Uri uri, int type) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		File temp=new File(Environment.getExternalStorageDirectory().getPath()+"/Cache/image");
		// The directory is created if absent, because the crop activity writes into it and does
		// not create it.
		if(!temp.exists()){
			temp.mkdirs();
		}
		File tempFile=new File(Environment.getExternalStorageDirectory().getPath()+"/Cache/image/"+mImageName+".jpg");
		if(tempFile.exists()){
			tempFile.delete();
		}
		File tempFile1=new File(Environment.getExternalStorageDirectory().getPath()+"/Cache/image/"+mImageName+".jpg");
		// Saved before launch because the crop result is read from this path, not from the
		// returned intent, since return-data is false.
		imgPathUrl=tempFile1.getAbsolutePath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile1));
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
	 * Handles the popup buttons; both set the crop file stem from the current slot before
	 * launching, because startPhotoZoom builds the output path from mImageName.
	 */
	private android.view.View.OnClickListener itemsOnClick = new android.view.View.OnClickListener() {
		public void onClick(View v) {
			// The popup is dismissed first so that it is gone before the camera or gallery opens.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:
				if(photo==1){//营业执照
					mImageName="one";
				}else if(photo==2){//门店照
					mImageName="two";
				}
				openCamera();
				break;
			case R.id.btn_pick_photo:
				if(photo==1){//营业执照
					mImageName="one";
				}else if(photo==2){//门店照
					mImageName="two";
				}
				// The gallery pick returns as request code 2, which passes the chosen URI to the
				// crop step.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, 2);
				break;
			default:
				break;
			}
		}
	};
}
