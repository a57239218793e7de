/*
 * Shows the people who grabbed one goods entry. onCreate reads the goods id from the launching
 * intent, wires the back button, and at once posts a findRobDesc request for that id. On a
 * successful reply, the items are parsed with fastjson into RobDescVo objects and handed to a new
 * SingleDetailAdapter on the list. Both the hardware back key and the on-screen back button close
 * the page with the same exit animation.
 */
package com.ralrito.logisticsinfo.logisticshall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.reply.FindRobDescReply;
import com.ralrito.client.business.match.goods.request.FindRobDescRequest;
import com.ralrito.client.business.match.goods.vo.RobDescVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.SingleDetailAdapter;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.UniversalUtil;

import java.util.List;

/**
 * 抢单者信息列表页面
 */
public class SingleDetailsActivity extends BaseActivity {

	/**
	 * Gets its adapter only inside the success callback, so it stays empty until a reply with
	 * items arrives.
	 */
	private ListView vehicle_lv;


	// 标识
	private Long id;

	/**
	 * Created only when a reply has at least one item, so it stays null on an empty result.
	 */
	private SingleDetailAdapter mAdapter;


	private ImageButton back;    //返回键

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_details);
		Bundle b = new Bundle();
		// The goods id must be read here, before findRobDesc runs, because the request sends it as
		// its goods id.
		id = this.getIntent().getExtras().getLong("id");

		vehicle_lv = (ListView) findViewById(R.id.detail_list);

		back = (ImageButton) findViewById(R.id.back);// 返回按钮
		// The activity itself is the listener, and onChildClick below is where this class acts on
		// the R.id.back id.
		back.setOnClickListener(this);// 返回按钮的单机函数


		// Called after the view lookups because the success callback sets the adapter on
		// vehicle_lv.
		findRobDesc();//请求抢单者信息
	}

	private void findRobDesc() {
		// The login token, push token and account all come from UniversalUtil; the only field
		// added to the request is the goods id.
		FindRobDescRequest findRobDesc = new FindRobDescRequest(
				12, UniversalUtil.getInstance().getLoginToken(this),
				UniversalUtil.getInstance().getUmengToken(),UniversalUtil.getInstance().getAccount(this));
		findRobDesc.setGoodsId(id);

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, findRobDesc, FindRobDescReply.class,
                "/mobile/needCar/findRobDesc.do",
				new HttpAsyncTask.TaskCallBack() {

					@Override
					public void beforeTask() {

					}

					@Override
                    public void successRequest(AbstractReply reply) {
                        FindRobDescReply findRobDescReply = (FindRobDescReply) reply;
                        if (findRobDescReply.checkSuccess()) {
                            // The items are turned into a string and parsed back, so getItems must
                            // serialize to a JSON array of RobDescVo-shaped objects.
                            List<RobDescVo> driverVo = JSON.parseArray(
                                    findRobDescReply.getItems().toString(), RobDescVo.class);
                            // A null or empty list leaves the page blank and shows no message.
                            if (driverVo != null && driverVo.size() > 0) {
                                mAdapter = new SingleDetailAdapter(driverVo,SingleDetailsActivity.this,SingleDetailsActivity.this);
                                vehicle_lv.setAdapter(mAdapter);

                            }
                        } else {
                            // The failure toast appears for every unsuccessful return code except
                            // "5555", which passes silently.
                            if(!TextUtils.equals(findRobDescReply.getReturnCode(), "5555")){
                                // 请求失败
                                UniversalUtil.getInstance().showToast("请求失败",getApplicationContext());
                            }
                        }
                    }

                    @Override
                    public void failureRequest() {

                    }
                });

    }
	/**
	 * 拦截物理返回键，带动画关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the ACTION_DOWN of the back key is consumed here; every other key or action goes to
		// the superclass.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_BACK)) {
			// 使用finish()方法来销毁
			finish();
            // Placed right after finish() so this exit animation replaces the default one.
            overridePendingTransition(R.anim.fixed,R.anim.slide_left_exit);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
			case R.id.back :

				finish();
                overridePendingTransition(R.anim.fixed,R.anim.slide_left_exit);
				break;
			default :
				break;
		}
	}

}
