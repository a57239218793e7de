/*
 * Lets the user pick a saved address. On creation it starts a repeating location client, sets the
 * title from the "type" and "LocalDelivery" extras, then requests the account's saved addresses
 * and shows them in a swipe-to-delete list or in an empty layout. Tapping a row, or getting
 * RESULT_OK back from the create-address screen, puts the address label, description and province,
 * city and county values into the result intent and finishes. The adapter, the delete request and
 * the item click all share the list in mebAddressVos, so rows are found by their position in that
 * list. The first location fix that has an address is kept in currentLl and passed to the map
 * screen when a new local-delivery address is created.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.client.business.meb.mebaddress.reply.FindMebAddressReply;
import com.ralrito.client.business.meb.mebaddress.reply.RemoveMebAddressReply;
import com.ralrito.client.business.meb.mebaddress.request.FindMebAddressRequest;
import com.ralrito.client.business.meb.mebaddress.request.RemoveMebAddressRequest;
import com.ralrito.client.business.meb.mebaddress.returncode.MebAddressCode;
import com.ralrito.client.business.meb.mebaddress.vo.MebAddressVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.AddressListAdapter;
import com.ralrito.logisticsinfo.my.activity.CreateNewAddressActivity;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.swipemenu.SwipeMenu;
import com.ralrito.logisticsinfo.view.swipemenu.SwipeMenuCreator;
import com.ralrito.logisticsinfo.view.swipemenu.SwipeMenuItem;
import com.ralrito.logisticsinfo.view.swipemenu.SwipeMenuListView;

import java.util.List;

public class AddressActivity extends BaseActivity implements
    AdapterView.OnItemClickListener {
	private ImageButton back;
	private TextView title_tv;
	private Button createnewaddress;
	private SwipeMenuListView listview;
	/**
	 * Request code for the create-address screens; onActivityResult acts only on replies that
	 * carry this code.
	 */
	private final int REQUESTCODE = 1001;
	private AddressListAdapter adater;
	private RelativeLayout emptylayout;
	/**
	 * Copied from the "type" extra in initView. "0" and "1" choose the title, the address type
	 * sent to the server and the type passed to the create screen; any other value leaves all
	 * three unset.
	 */
	private String type;
	/**
	 * Set from a successful find reply and shared with the adapter, so removing an entry here and
	 * then notifying the adapter drops that row; stays null until such a reply arrives.
	 */
	private List<MebAddressVo> mebAddressVos;

	
    // 定位相关
    private LocationClient mLocClient;
    /**
     * Null until the first fix that has an address arrives; onChildClick adds the lat/lng extras
     * only when it is set.
     */
    private LatLng currentLl;
    /**
     * Created at field initialisation so initLocation can register it and the listener can later
     * unregister itself through this same reference.
     */
    private MyLocationListenner myListener = new MyLocationListenner();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address);
		// Location starts before the views are bound so a fix can arrive while the list loads;
		// initView must run after findById because it writes title_tv and its request later writes
		// listview and emptylayout.
		initLocation();
		findById();
		setListener();
		initView();
	}
	
	private void initLocation(){
		// 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setAddrType("all");
        // Asks for a fix every 10000 ms; the listener removes itself after the first fix that has
        // an address.
        option.setScanSpan(10000);
        mLocClient.setLocOption(option);
        mLocClient.start();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Stops the repeating location requests started in initLocation so they do not outlive the
		// screen.
		mLocClient.stop();
	}
	
	private void initView(){
		type = getIntent().getStringExtra("type");
		// The title is one of four fixed strings, chosen by type and the LocalDelivery flag; any
		// other type keeps the title set in the layout.
		if ("0".equals(type)) {
		    if (getIntent().getBooleanExtra("LocalDelivery", false)) {
                title_tv.setText("\u53d1\u8d27\u5730\u5740");
            } else {
                title_tv.setText("\u8d77\u70b9\u5730\u5740");
            }
		} else if ("1".equals(type)) {
		    if (getIntent().getBooleanExtra("LocalDelivery", false)) {
                title_tv.setText("\u6536\u8d27\u5730\u5740");
		    } else {
		        title_tv.setText("\u7ec8\u70b9\u5730\u5740");
		    }
        }
		doRequestAddress();
	}

	/**
	 * Builds the find request from the stored login token, push token and account. Type "0" maps
	 * to address type "1" and type "1" to "2"; the distance type is "2" for local delivery and "1"
	 * otherwise. The result is handled in the callback.
	 */
	private void doRequestAddress(){
		FindMebAddressRequest findMebAddressRequest = new FindMebAddressRequest(12, UniversalUtil.getInstance().getLoginToken(this),
                UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(this));
        if ("0".equals(type)) {
            findMebAddressRequest.setAddressType("1");
        } else if ("1".equals(type)) {
            findMebAddressRequest.setAddressType("2");
        }
        if (getIntent().getBooleanExtra("LocalDelivery", false)) {
        	findMebAddressRequest.setDistanceType("2");
		}else
        {
			findMebAddressRequest.setDistanceType("1");
		}
        String accountType = UniversalUtil.getInstance().getAccountType(this);
        String user = UniversalUtil.getInstance().getUser(this);
        Integer accountId = null;
        // Account type "2" parses the stored user as a MebConsignerVo and "3" as a MebInfoVo; both
        // give the id through getMebAcc().getId(). Any other account type leaves accountId null,
        // and null is what gets sent.
        if ("2".equals(accountType)) {
            MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
            accountId = mebConsignerVo.getMebAcc().getId();
        } else if ("3".equals(accountType)) {
            MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
            accountId = mebInfoVo.getMebAcc().getId();
        }
        findMebAddressRequest.setAccountId(accountId);
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.sendRequest(this, findMebAddressRequest, FindMebAddressReply.class, "/mobile/mebaddress/findMebAddress.do", new HttpAsyncTask.TaskCallBack() {
            
            @Override
            public void beforeTask() {
                
            }

            @Override
            public void successRequest(AbstractReply reply) {
                FindMebAddressReply findMebAddressReply = (FindMebAddressReply) reply;
                String code = findMebAddressReply.getReturnCode();
                // "0000" means success. A null or empty list hides the list and shows the empty
                // layout; otherwise a new adapter is bound to the returned list.
                if ("0000".equals(code)) {
                    mebAddressVos = findMebAddressReply.getMebAddressVos();
                    if (mebAddressVos == null || mebAddressVos.size() <= 0) {
                        listview.setVisibility(View.GONE);
                        emptylayout.setVisibility(View.VISIBLE);
                    } else {
                    	listview.setVisibility(View.VISIBLE);
                        emptylayout.setVisibility(View.GONE);
                        adater = new AddressListAdapter(AddressActivity.this, mebAddressVos);
                        listview.setAdapter(adater);
                    }
                } else {
                    // Code "5555" shows no toast; any other failure code is looked up in
                    // MebAddressCode.messageMap and the mapped text is shown.
                    if(!TextUtils.equals(findMebAddressReply.getReturnCode(), "5555"))
                    {
                    MebAddressCode addressCode = new MebAddressCode();
                    String messge = addressCode.messageMap.get(findMebAddressReply.getReturnCode());
                    UniversalUtil.getInstance().showToast(messge, AddressActivity.this);
                }
                }
            }

            @Override
            public void failureRequest() {
                // A request failure shows the shared failure string through the application
                // context.
                UniversalUtil.getInstance().showToast(R.string.failurerequest,
                        BaseApplication.instance.getApplicationContext());
            }
        });
	}
	
	private void setListener(){
		// The back and create buttons use this activity as their click listener; list rows go to
		// onItemClick.
		back.setOnClickListener(this);
		createnewaddress.setOnClickListener(this);
		listview.setOnItemClickListener(this);
	}

	private void findById(){
		back = (ImageButton) findViewById(R.id.back);
		title_tv = (TextView) findViewById(R.id.title);
		createnewaddress = (Button) findViewById(R.id.createnewaddress);
		emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
		listview = (SwipeMenuListView) findViewById(R.id.addresslist);
		// Each row gets a single swipe menu item, an 80 dp delete button, so menu index 0 is
		// always delete.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(80));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listview.setMenuCreator(creator);
        listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 is the only item the creator adds, and it is the delete button.
                switch (index) {
                case 0:
                    doDeleteRequest(position);
                    break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
	}

	/**
	 * Removes the address at position in mebAddressVos, using the same tokens and account-id
	 * lookup as doRequestAddress. The reply removes the entry by the same index, so position must
	 * still point to that entry when the reply arrives.
	 */
	private void doDeleteRequest(final int position){
		RemoveMebAddressRequest[] removeMebAddressRequest = new RemoveMebAddressRequest[1];
		removeMebAddressRequest[0] = new RemoveMebAddressRequest(12, UniversalUtil.getInstance().getLoginToken(this),
                UniversalUtil.getInstance().getUmengToken(), UniversalUtil.getInstance().getAccount(this));
        String accountType = UniversalUtil.getInstance().getAccountType(this);
        String user = UniversalUtil.getInstance().getUser(this);
        Integer accountId = null;
        if ("2".equals(accountType)) {
            MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil.getInstance().string2Bean(MebConsignerVo.class, user);
            accountId = mebConsignerVo.getMebAcc().getId();
        } else if ("3".equals(accountType)) {
            MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance().string2Bean(MebInfoVo.class, user);
            accountId = mebInfoVo.getMebAcc().getId();
        }
        removeMebAddressRequest[0].setAccountId(accountId);
        removeMebAddressRequest[0].setMebAddressId(mebAddressVos.get(position).getId());
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.sendRequest(this, removeMebAddressRequest[0], RemoveMebAddressReply.class, "/mobile/mebaddress/removeMebAddress.do", new HttpAsyncTask.TaskCallBack() {
            
            @Override
            public void beforeTask() {
                
            }

            @Override
            public void successRequest(AbstractReply reply) {
                RemoveMebAddressReply removeMebAddressReply = (RemoveMebAddressReply) reply;
                String code = removeMebAddressReply.getReturnCode();
                // On "0000" the entry is removed locally instead of reloading the list, and the
                // adapter is notified. For example, deleting position 0 of a one-item list leaves
                // size 0, so the empty layout replaces the list.
                if ("0000".equals(code)) {
                    mebAddressVos.remove(position);
                    adater.notifyDataSetChanged();
                    if (mebAddressVos == null || mebAddressVos.size() <= 0) {
                        listview.setVisibility(View.GONE);
                        emptylayout.setVisibility(View.VISIBLE);
                    } else {
                        listview.setVisibility(View.VISIBLE);
                        emptylayout.setVisibility(View.GONE);
                    }
                } else {
                    if(!TextUtils.equals(removeMebAddressReply.getReturnCode(), "5555"))
                    {
                    MebAddressCode addressCode = new MebAddressCode();
                    String messge = addressCode.messageMap.get(removeMebAddressReply.getReturnCode());
                    UniversalUtil.getInstance().showToast(messge, AddressActivity.this);
                }
                }
            }
            
            @Override
            public void failureRequest() {
                UniversalUtil.getInstance().showToast(R.string.failurerequest,
                        BaseApplication.instance.getApplicationContext());
            }
        });
	}
	
	/**
	 * Converts dp to pixels using the screen's display metrics and truncates the result; 80 dp at
	 * density 2.0 gives 160 px.
	 */
	private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.createnewaddress:
			Intent intent = null;
			// Local delivery opens the map screen, given the current position when one is known;
			// otherwise the form screen opens. Both screens get the same type and LocalDelivery
			// flag as this one.
			if (getIntent().getBooleanExtra("LocalDelivery", false)) {
			    intent = new Intent(this, LocationMapActivity.class);
			    if(currentLl!=null)
			    {
			    	intent.putExtra("lat", currentLl.latitude);
			    	intent.putExtra("lng", currentLl.longitude);
			    }
            } else {
			    intent = new Intent(this, CreateNewAddressActivity.class);
            }
			if ("0".equals(type)) {
				intent.putExtra("type", "0");
			} else if ("1".equals(type)) {
				intent.putExtra("type", "1");
			}
			intent.putExtra("LocalDelivery", getIntent().getBooleanExtra("LocalDelivery", false));
			// Started for a result so that a newly created address comes back to onActivityResult
			// and is passed straight on to this screen's caller.
			startActivityForResult(intent, REQUESTCODE);
			overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode -1 equals Activity.RESULT_OK. The child must put a MebAddressVo under
		// "mebAddressVo"; its fields are returned under the same keys as in onItemClick, so
		// callers handle both paths the same way.
		if(requestCode==REQUESTCODE&&resultCode==-1){
			MebAddressVo mebAddressVo = (MebAddressVo) data.getSerializableExtra("mebAddressVo");
			Intent intent = new Intent();
			intent.putExtra("address", mebAddressVo.getAddressLabel());
			intent.putExtra("detailaddress", mebAddressVo.getAddressDesc());
			intent.putExtra("provicezip", mebAddressVo.getProvice());
			intent.putExtra("cityzip", mebAddressVo.getCity());
			intent.putExtra("districtzip", mebAddressVo.getCounty());
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        boolean ifDeal = false;
        // The back key goes through onChildClick so it gets the same finish and slide-out
        // animation as the back button; other keys fall through to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    onChildClick(back);
                    ifDeal = true;
                    break;
            }
        }
        return ifDeal || super.onKeyDown(keyCode, event);
    };

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A row whose swipe menu is open ignores the tap, so swiping to delete does not also
		// select that address.
		if (!listview.isOpen(position)) {
			MebAddressVo mebAddressVo = mebAddressVos.get(position);
			Intent intent = new Intent();
			intent.putExtra("address", mebAddressVo.getAddressLabel());
			intent.putExtra("detailaddress", mebAddressVo.getAddressDesc());
			intent.putExtra("provicezip", mebAddressVo.getProvice());
			intent.putExtra("cityzip", mebAddressVo.getCity());
			intent.putExtra("districtzip", mebAddressVo.getCounty());
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
		}
	}
	
	
	
	/**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes with no address are skipped, so currentLl is only taken from a fix that has
            // one.
            if (location == null || !location.hasAddr()) {
                return;
            }
            // 页面关闭后不再处理新接收的位置
            if (!isFinishing()) {
                // After unregistering, later fixes no longer reach this listener, so currentLl
                // keeps the first accepted fix while the client keeps running until onDestroy.
                mLocClient.unRegisterLocationListener(myListener);
                currentLl = new LatLng(location.getLatitude(),
                		location.getLongitude());
            }
        }

        /**
         * Left empty; POI results are not used.
         */
        public void onReceivePoi(BDLocation poiLocation) {
            
        }
    }
}
