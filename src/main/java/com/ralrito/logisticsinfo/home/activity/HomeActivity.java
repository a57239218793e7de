/*
 * Shows the home tab: a rotating banner of carousel items, one of two feature panels chosen by
 * account type, and icons that lead to other screens. The banner is first drawn from a JSON list
 * cached in the "shuffling" preferences, then refreshed from the server; a successful reply
 * replaces the list, redraws the banner and rewrites the cache. onResume picks the panel from the
 * stored login, or for guests from the identity chosen in the dialog, and sets the push and
 * message icons from stored flags. A broadcast receiver switches those icons between resumes. Some
 * clicks need a login and open the login screen instead.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.appmanage.reply.InformationReply;
import com.ralrito.client.business.appmanage.request.CarouselRequest;
import com.ralrito.client.business.appmanage.vo.InformationVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.ImageAdapter;
import com.ralrito.logisticsinfo.my.activity.CommonlyUsedAddress;
import com.ralrito.logisticsinfo.my.activity.LoginActivity;
import com.ralrito.logisticsinfo.my.activity.setting.NewsActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.SharedPerferencesUtil;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.SelectDialog;
import com.ralrito.logisticsinfo.view.ShufflingGallery;

import java.util.List;

/**
 * 主界面
 *
 */
public class HomeActivity extends BaseActivity{
	/**
	 * Panel shown for logged-in account type "3", or for guests who chose "0" or "1"; onResume,
	 * the identity buttons and initView all switch between this and merchantview.
	 */
	private View infodepartview;//信息部model视图
	/**
	 * Panel shown when the account type or guest choice is "2".
	 */
	private View merchantview;
	/**
	 * Label showing the current identity; tapping it opens the identity dialog.
	 */
	private TextView switchidentity;//选择身份
	/**
	 * Bound by initView when the info panel is active; sogo, manager, emit and cancel are rebound
	 * each time showIdentityDialog runs.
	 */
	private Button delivery;
	private Button sogo;
	private Button manager;
	private Button emit;
	private Button cancel;
	private Button commonlyusedaddress;//常用地址
	private Button customer_service_ly;// 客戶服務
	private LinearLayout source_lookup_layout;// 货源查询
	private LinearLayout logistics_park_ly;// 物流园区
	private Button treasure_chest_ly;// 寶盒
	private ImageView pushgoods;
	private Button logisticscompany;
	/**
	 * Replaced on every showIdentityDialog call; the dialog's button cases in onChildClick cancel
	 * it.
	 */
	private SelectDialog identityDialog;
	private View identityView;
	private LinearLayout deliverylayout;
	private LinearLayout localdeliverylayout;
	private LinearLayout lookingForLogistics;
	private ImageView message;
	private ShufflingGallery gallery;
	private LinearLayout indicator_linearlayout;
	/**
	 * List shared by the banner adapter and the banner click handler; it is replaced as a whole by
	 * the cache load and by each successful reply, right before a new adapter is built from it.
	 */
	private List<InformationVo> informationVos;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	MyBroadcast broadcastReceiver=null; 
	/**
	 * Holds the last non-empty carousel payload as a JSON string under the key "shuffling".
	 */
	private SharedPreferences shufflingSp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);		
		switchidentity=(TextView)findViewById(R.id.switchidentity);
		switchidentity.setOnClickListener(this);
		pushgoods=(ImageView)findViewById(R.id.pushgoods);
		pushgoods.setOnClickListener(this);
		infodepartview=(View)findViewById(R.id.infodepartview);
		merchantview=(View)findViewById(R.id.merchantview);
		gallery= (ShufflingGallery) findViewById(R.id.gallery);
		message=(ImageView)findViewById(R.id.msg);
		message.setOnClickListener(this);
		indicator_linearlayout=(LinearLayout)findViewById(R.id.circleIndicator);
		// Listens for the two custom actions that MyBroadcast handles.
		broadcastReceiver  = new MyBroadcast();  
		
		IntentFilter filter = new IntentFilter();  
        filter.addAction("pishMsgX");  
        filter.addAction("messageX");  
        registerReceiver(broadcastReceiver, filter); 
        
        // The empty default means nothing is cached yet, so the cached banner is skipped and the
        // page waits for doGetPics.
        shufflingSp=getSharedPreferences("shuffling", MODE_PRIVATE);
        String shuffling = shufflingSp.getString("shuffling", "");
        if (!TextUtils.isEmpty(shuffling)) {
        	informationVos = JSON.parseArray(shuffling.toString(), InformationVo.class);
        	 if(informationVos!=null&&informationVos.size()>0){
        		 indicator_linearlayout.removeAllViews();
             	// Dots are added only for two or more items; with one item the row stays empty
             	// because removeAllViews has just cleared it.
             	if(informationVos.size()>1){
	     			//初始化锥形指示
	     			initIndicator();
	     			//刷新锥形指示点
	     			refreshIndicator(0);
             	}
     			 // Listeners and the interval are set before the adapter and timer, so the first
     			 // automatic change already moves the dots.
     			 initGallery();
     			 //设置适配器
     			 ImageAdapter imageAdapter=new ImageAdapter(HomeActivity.this, informationVos);
     			 gallery.setAdapter(imageAdapter);
     			 //开启图片轮播定时器
     			 gallery.startTimer();
         	}
        }
        // Always runs after the cached banner is drawn; a successful reply overwrites what the
        // cache showed.
        doGetPics();
	}

	/**
	 * Requests the carousel list, passing the login token, push token and account from
	 * UniversalUtil. The reply is handled on the callback.
	 */
	private void doGetPics() {
		CarouselRequest carouselRequest=new CarouselRequest(12, 
				UniversalUtil.getInstance().getLoginToken(getApplicationContext()), 
				UniversalUtil.getInstance().getUmengToken(), 
				UniversalUtil.getInstance().getAccount(getApplicationContext()));
		HttpRequest httpRequest=new HttpRequest();
		httpRequest.sendRequest(this, carouselRequest, InformationReply.class, "/mobile/information/findCarousel.do", new HttpAsyncTask.TaskCallBack() {
		
			@Override
			public void successRequest(AbstractReply reply) {
				InformationReply informationReply=(InformationReply) reply;
				String code = informationReply.getReturnCode();
				// Only "0000" counts as success; any other code leaves the current banner and
				// cache untouched.
				if(TextUtils.equals("0000", code)){
					 // The items are turned into a string and parsed again; that same string is
					 // cached at the end of this block, so the next onCreate parses exactly this
					 // JSON.
					 informationVos = JSON.parseArray(informationReply.getItems().toString(), InformationVo.class);
					 if(informationVos!=null&&informationVos.size()>0){
						 indicator_linearlayout.removeAllViews();
						 if(informationVos.size()>1){
							 //初始化锥形指示
							 initIndicator();
							 //刷新锥形指示点
							 refreshIndicator(0);
						 }
						 initGallery();
						 //设置适配器
						 ImageAdapter imageAdapter=new ImageAdapter(HomeActivity.this, informationVos);
						 gallery.setAdapter(imageAdapter);
						 //开启图片轮播定时器
						 gallery.startTimer();
						 // Written only when the list is non-empty, so an empty reply never clears
						 // a good cache. commit writes synchronously.
						 shufflingSp.edit().putString("shuffling", informationReply.getItems().toString()).commit();
					 }
					
				}
			}
			// A failed request is ignored and the cached banner, if any, stays on screen.
			@Override
			public void failureRequest() {
				
			}
			
			@Override
			public void beforeTask() {
				
			}
		});
		
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled so it stops changing the banner once the page is destroyed. The
		// unregister call pairs with registerReceiver in onCreate.
		super.onDestroy();
		//关闭图片轮播定时器
		gallery.cancelTimer();
		unregisterReceiver(broadcastReceiver);
	}

	/**
	 * Sets a 10000 ms auto-scroll interval, makes page changes move the dot, and makes a tap open
	 * the ad detail screen for that item, or show a toast when there is no network.
	 */
	private void initGallery() {
		//设置轮播时间间隔 10s
		gallery.setAutoInterval(10000);
		//监听轮播中位置发生的变化
		gallery.setOnItemChanged(new ShufflingGallery.ItemChange() {
			
			@Override
			public void change(int position) {
				refreshIndicator(position);
			}
		});
		//监听Item点击的事件
		gallery.setOnItemClick(new ShufflingGallery.OnItemClick() {
			
			@Override
			public void click(int position) {
				if (!UniversalUtil.getInstance().isNetworkConnected(HomeActivity.this)) {
					
					UniversalUtil.getInstance().showToast("网络异常，请检查网络情况！", HomeActivity.this);
				} else {
					// The position indexes informationVos, which is always assigned together with
					// the adapter, so the tapped page and the list item match.
					InformationVo informationVo = informationVos.get(position);
					Intent intent=new Intent(HomeActivity.this,AdvertisingActivity.class);
					// The item goes into the Intent as an extra, so InformationVo must be
					// Serializable or Parcelable for this overload to apply.
					intent.putExtra("informationVo", informationVo);
					HomeActivity.this.startActivity(intent);
					// The transition is set on the parent activity that hosts this tab.
					HomeActivity.this.getParent().overridePendingTransition(R.anim.slide_right_in,R.anim.fixed);
				}
			}
		});
	}
	
	// 广播接收器 根据广播更新界面
    class MyBroadcast extends BroadcastReceiver{  
  
        /**
         * Reacts to the two actions registered in onCreate while the page is alive.
         */
        @Override  
        public void onReceive(Context context, Intent intent) {  
            String action = intent.getAction();  
            //更新界面  
            if(action.equals("pishMsgX")){ 
            	// Stores "1" as the push flag so the next onResume keeps the lit icon; onResume
            	// lights it for any value other than null or "0".
            	SharedPerferencesUtil.saveOrder(HomeActivity.this,"1"); 
            	pushgoods.setImageResource(R.drawable.pushgoods);
            }else if(action.equals("messageX")){
            	// Only lights the icon. The next onResume recomputes it from the three stored
            	// flags and may turn it off again.
            	message.setImageResource(R.drawable.msg);
            }
        }  
        
    } 

	/**
	 * 锥形指示刷新
	 * @param position 应该选中的位置
	 */
	private void refreshIndicator(int position){
		// Loops over the dots actually present, not the list size. Example: 3 dots and position 1
		// selects dot 1 and resets dots 0 and 2. With no dots the loop does nothing, and a
		// position past the last dot leaves every dot unselected.
		int count = indicator_linearlayout.getChildCount();
		for(int i=0;i<count;i++){
			//选中点
			if(i==position){
				indicator_linearlayout.getChildAt(i).setBackgroundResource(R.drawable.home_img_ratio_selected);
			}else{
				indicator_linearlayout.getChildAt(i).setBackgroundResource(R.drawable.home_img_ratio);
			}
		}
	}
	
	/**
	 * 初始化锥形指示
	 */

	private void initIndicator(){
		//清空锥形指示的视图数据
		indicator_linearlayout.removeAllViews();
		//遍历每一个图片集合的下标，添加一个指示点
		for(int i=0;i<informationVos.size();i++){
			// One dot per item, centred, with a 3-pixel right margin. Every dot starts unselected
			// until refreshIndicator marks one.
			ImageView imageView = new ImageView(HomeActivity.this);
			LinearLayout.LayoutParams lParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lParams.gravity=Gravity.CENTER;
			lParams.rightMargin=3;
			imageView.setLayoutParams(lParams);
			imageView.setBackgroundResource(R.drawable.home_img_ratio);
			indicator_linearlayout.addView(imageView);
		}
	}

	/**
	 * Binds the clickable views of the given panel. findViewById searches only inside that view,
	 * so the three shared ids at the end resolve within whichever panel is passed. Any other view
	 * binds only those three. It runs on each resume and identity switch, rebinding the same
	 * listeners each time.
	 */
	private void initView(View view){
		if(view==infodepartview){
			source_lookup_layout=(LinearLayout)view.findViewById(R.id.source_lookup_layout);//货源查询
			source_lookup_layout.setOnClickListener(this);
			delivery=(Button)view.findViewById(R.id.delivery);
			delivery.setOnClickListener(this);
			logistics_park_ly=(LinearLayout)view.findViewById(R.id.logistics_park_ly);//物流园区
			logistics_park_ly.setOnClickListener(this);
		}else if(view==merchantview){
			deliverylayout=(LinearLayout)view.findViewById(R.id.deliverylayout);//配送下单
			deliverylayout.setOnClickListener(this);
			localdeliverylayout=(LinearLayout)view.findViewById(R.id.localdeliverylayout);//同城配送
			localdeliverylayout.setOnClickListener(this);
			logisticscompany=(Button)view.findViewById(R.id.logisticscompany);//物流公司
			logisticscompany.setOnClickListener(this);
			lookingForLogistics=(LinearLayout)view.findViewById(R.id.lookingForLogistics);//指尖出发
			lookingForLogistics.setOnClickListener(this);
		}
		commonlyusedaddress=(Button)view.findViewById(R.id.commonlyusedaddress);//常用地址
		commonlyusedaddress.setOnClickListener(this);
		treasure_chest_ly=(Button)view.findViewById(R.id.treasure_chest_ly);//宝盒
		treasure_chest_ly.setOnClickListener(this);
		customer_service_ly=(Button)view.findViewById(R.id.customer_service_ly);//客戶服務
		customer_service_ly.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// For a logged-in user the stored account type decides the panel. "2" shows the merchant
		// panel. "3" shows the info panel, labelled from the identity type in the stored user
		// JSON: "0" as logistics company, "1" as information department. Any other type changes
		// nothing.
		if(UniversalUtil.getInstance().isLogin(this)){
			String accountType = UniversalUtil.getInstance().getAccountType(this);
			if("2".equals(accountType)){
				infodepartview.setVisibility(View.GONE);
				pushgoods.setVisibility(View.GONE);//发货图标
				merchantview.setVisibility(View.VISIBLE);
				switchidentity.setText("商户");
				initView(merchantview);
			}else if("3".equals(accountType)){
				merchantview.setVisibility(View.GONE);
				pushgoods.setVisibility(View.VISIBLE);
				infodepartview.setVisibility(View.VISIBLE);
				String user = UniversalUtil.getInstance().getUser(this);
				MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class,user);
				String identityType = mebInfoVo.getIdentityType();
				if("0".equals(identityType)){
					switchidentity.setText("物流公司");
				}else if("1".equals(identityType)){
					switchidentity.setText("信息部");
				}
				initView(infodepartview);
			}
		}else{
			// For guests the choice kept in BaseApplication decides the panel. The dialog sets it
			// to "2" (sogo), "0" (manager) or "1" (emit).
			String accountType = BaseApplication.instance.getSelectAccountType();
			if("2".equals(accountType)){
				infodepartview.setVisibility(View.GONE);
				merchantview.setVisibility(View.VISIBLE);
				pushgoods.setVisibility(View.GONE);//发货图标
				switchidentity.setText("商户");
				initView(merchantview);
			}else if("0".equals(accountType)||"1".equals(accountType)){
				merchantview.setVisibility(View.GONE);
				infodepartview.setVisibility(View.VISIBLE);
				pushgoods.setVisibility(View.VISIBLE);
				if("0".equals(accountType)){
					switchidentity.setText("物流公司");
				}else if("1".equals(accountType)){
					switchidentity.setText("信息部");
				}
				initView(infodepartview);
			}
		}
		
       // Null or "0" shows the unlit push icon, any other value the lit one. Example: after a
       // "pishMsgX" broadcast the flag is "1", so the icon stays lit.
       String isPush = SharedPerferencesUtil.readOrder(this);
       if(isPush!=null&&"0".equals(isPush)){
    	   pushgoods.setImageResource(R.drawable.nopushgoods);
       }else if(isPush==null){
    	   pushgoods.setImageResource(R.drawable.nopushgoods);
       }else{
    	   pushgoods.setImageResource(R.drawable.pushgoods);
       }
       // The message icon is lit if any one of the system, event or hit flags equals 1.
       int sysType = SharedPerferencesUtil.readSys(this);
	   int eventType = SharedPerferencesUtil.readEvent(this);
	   int hitType = SharedPerferencesUtil.readHit(this);
	   if(1==sysType||1==eventType||1==hitType){
		   message.setImageResource(R.drawable.msg);
	   }else{
		   message.setImageResource(R.drawable.nomsg);
	   }
		// Starts analytics page tracking for this tab; onPause ends it.
		MobclickAgent.onPageStart("UmTab");
	}
	

	/**
	 * Handles clicks by view id for the views that were given this activity as listener. The
	 * login-gated cases open LoginActivity with a bottom slide and return, so the target screen
	 * opens only once logged in. The other cases open their screen directly.
	 */
	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			identityDialog.cancel();
			break;
		case R.id.logisticscompany:
			if (!UniversalUtil.getInstance().isLogin(HomeActivity.this)) {
				HomeActivity.this.startActivity(new Intent(HomeActivity.this,
						LoginActivity.class));
				HomeActivity.this.getParent().overridePendingTransition(
						R.anim.slide_bottom_in, R.anim.portrait_fixed);
				return;
			}
			HomeActivity.this.startActivity(new Intent(HomeActivity.this,
					NewsActivity.class));
			HomeActivity.this.getParent().overridePendingTransition(
					R.anim.slide_right_in, R.anim.fixed);
			break;
		// Switches to the merchant panel and records "2" as the guest choice. For a logged-in user
		// the next onResume goes back to the panel set by the stored account type.
		case R.id.sogo:
			infodepartview.setVisibility(View.GONE);
			merchantview.setVisibility(View.VISIBLE);
			pushgoods.setVisibility(View.GONE);//发货图标
			switchidentity.setText("商户");
			BaseApplication.instance.setSelectAccountType("2");
			initView(merchantview);
			identityDialog.cancel();
			break;
		// Opens the delivery order screen without a login check.
		case R.id.deliverylayout:// 配送下单
			startActivity(new Intent(HomeActivity.this, DeliveryActivity.class));
			HomeActivity.this.getParent().overridePendingTransition(R.anim.slide_right_in,R.anim.fixed);
			break;
		// Like the logistics company button, opens NewsActivity after the login check.
		case R.id.delivery:
			if (!UniversalUtil.getInstance().isLogin(HomeActivity.this)) {
				HomeActivity.this.startActivity(new Intent(HomeActivity.this,
						LoginActivity.class));
				HomeActivity.this.getParent().overridePendingTransition(
						R.anim.slide_bottom_in, R.anim.portrait_fixed);
				return;
			}
			HomeActivity.this.startActivity(new Intent(HomeActivity.this,
					NewsActivity.class));
			HomeActivity.this.getParent().overridePendingTransition(
					R.anim.slide_right_in, R.anim.fixed);
			break;
		case R.id.switchidentity:// 选择身份
			showIdentityDialog();
			break;
		case R.id.pushgoods:
			if (!UniversalUtil.getInstance().isLogin(HomeActivity.this)) {
				HomeActivity.this.startActivity(new Intent(HomeActivity.this,LoginActivity.class));
				HomeActivity.this.getParent().overridePendingTransition(R.anim.slide_bottom_in, R.anim.portrait_fixed);
				return;
			}
			HomeActivity.this.startActivity(new Intent(HomeActivity.this,
					PushGoodsActivity.class));
			HomeActivity.this.getParent().overridePendingTransition(
					R.anim.slide_right_in, R.anim.fixed);
		    break;
		 case R.id.msg://消息
			 if (!UniversalUtil.getInstance().isLogin(HomeActivity.this)) {
	    			HomeActivity.this.startActivity(new Intent(HomeActivity.this,LoginActivity.class));
					HomeActivity.this.getParent().overridePendingTransition(R.anim.slide_bottom_in, R.anim.portrait_fixed);
					return;
	    		}
				HomeActivity.this.startActivity(new Intent(HomeActivity.this,MessageActivity.class));
				HomeActivity.this.getParent().overridePendingTransition(R.anim.slide_right_in,R.anim.fixed);
			 break;
		// Shows the info panel as logistics company and records "0" as the guest choice.
		case R.id.manager:
			merchantview.setVisibility(View.GONE);
			infodepartview.setVisibility(View.VISIBLE);
			pushgoods.setVisibility(View.VISIBLE);
			BaseApplication.instance.setSelectAccountType("0");
			switchidentity.setText("物流公司");
			initView(infodepartview);
			identityDialog.cancel();
			break;
		// Same as manager, except that it records "1" and labels the panel as information
		// department.
		case R.id.emit:
			merchantview.setVisibility(View.GONE);
			infodepartview.setVisibility(View.VISIBLE);
			pushgoods.setVisibility(View.VISIBLE);
			BaseApplication.instance.setSelectAccountType("1");
			switchidentity.setText("信息部");
			initView(infodepartview);
			identityDialog.cancel();
			break;
		case R.id.source_lookup_layout:// 货源查询
			if (!UniversalUtil.getInstance().isLogin(HomeActivity.this)) {
				HomeActivity.this.startActivity(new Intent(HomeActivity.this,
						LoginActivity.class));
				HomeActivity.this.getParent().overridePendingTransition(
						R.anim.slide_bottom_in, R.anim.portrait_fixed);
				return;
			}
			HomeActivity.this.startActivity(new Intent(HomeActivity.this,
                    DistributionActivity.class));
            HomeActivity.this.getParent().overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
                break;
		// Opens the find-car screen without a login check.
		case R.id.logistics_park_ly:// 物流园区
			startActivity(new Intent(HomeActivity.this, AccurateFindCarActivity.class));
			HomeActivity.this.getParent().overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
                break;
		case R.id.commonlyusedaddress://常用地址
			if (!UniversalUtil.getInstance().isLogin(HomeActivity.this)) {
				HomeActivity.this.startActivity(new Intent(HomeActivity.this,
						LoginActivity.class));
				HomeActivity.this.getParent().overridePendingTransition(
						R.anim.slide_bottom_in, R.anim.portrait_fixed);
				return;
			}
			HomeActivity.this.startActivity(new Intent(HomeActivity.this,
					CommonlyUsedAddress.class));
			HomeActivity.this.getParent().overridePendingTransition(
					R.anim.slide_right_in, R.anim.fixed);
			break;
		// Opens the chest screen without a login check.
		case R.id.treasure_chest_ly:
			HomeActivity.this.startActivity(new Intent(HomeActivity.this,
					ChestActivity.class));
			HomeActivity.this.getParent().overridePendingTransition(R.anim.slide_right_in, 
					R.anim.fixed);
			break;
		case R.id.customer_service_ly:
			// Passes a fixed customer-service number to UniversalUtil to place the call.
			UniversalUtil.getInstance().callCustomerServicePhone("400-000-0000", this);
			break;
		case R.id.localdeliverylayout:// 同城配送
			startActivity(new Intent(HomeActivity.this,
					LocalDeliveryActivity.class));
			HomeActivity.this.getParent().overridePendingTransition(
					R.anim.slide_right_in, R.anim.fixed);
			break;
		case R.id.lookingForLogistics://指尖出发
			if (!UniversalUtil.getInstance().isLogin(HomeActivity.this)) {
				HomeActivity.this.startActivity(new Intent(HomeActivity.this,
						LoginActivity.class));
				HomeActivity.this.getParent().overridePendingTransition(
						R.anim.slide_bottom_in, R.anim.portrait_fixed);
				return;
			}
			HomeActivity.this.startActivity(new Intent(HomeActivity.this,
					LookingForLogisticsActivity.class));
			HomeActivity.this.getParent().overridePendingTransition(
					R.anim.slide_right_in, R.anim.fixed);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Inflates a new identity layout on each call, rebinds the four dialog buttons to
	 * onChildClick, and shows it in a SelectDialog anchored at the bottom. The lint warning is
	 * suppressed because the layout is inflated with no parent.
	 */
	@SuppressLint("InflateParams")
	private void showIdentityDialog(){
		identityView = LayoutInflater.from(HomeActivity.this).inflate(R.layout.selectidentity, null);
		sogo=(Button)identityView.findViewById(R.id.sogo);
		manager=(Button)identityView.findViewById(R.id.manager);
		emit=(Button)identityView.findViewById(R.id.emit);
		cancel=(Button)identityView.findViewById(R.id.cancel);
		sogo.setOnClickListener(this);
		manager.setOnClickListener(this);
		emit.setOnClickListener(this);
		cancel.setOnClickListener(this);
		identityDialog = new SelectDialog(this,identityView,Gravity.BOTTOM);
		identityDialog.show();
	}
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume.
		MobclickAgent.onPageEnd("UmTab");
	}

	
}
