/*
 * Lets the user rate the other party of a freight order with stars and, for a low rating, a
 * bad-evaluation reason. onCreate reads the launch extras and calls oneInfoEval, which asks the
 * server for an existing evaluation of this order and target. The reply pre-fills the rating bar,
 * score, evaluationId, goodsNo and evalType, or locks the form. Tapping submit either opens the
 * reason dialog (showEvalDialog, handled back in onChildClick) or posts to addEval through
 * evaluaTionRob when type is "1", otherwise evaluaTion. Both submit paths reuse the goodsNo and
 * evaluationId stored by the query reply.
 */
package com.ralrito.logisticsinfo.logisticshall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.match.goods.vo.MatGoodsVo;
import com.ralrito.client.business.meb.evaluation.reply.EvaluationManagementAddReply;
import com.ralrito.client.business.meb.evaluation.reply.EvaluationManagementOneInfoReply;
import com.ralrito.client.business.meb.evaluation.request.EvaluationManagementAddRequest;
import com.ralrito.client.business.meb.evaluation.request.EvaluationManagementOneInfoRequest;
import com.ralrito.client.business.meb.evaluation.vo.EvaluationManagementQueryVo;
import com.ralrito.client.business.meb.evaluation.vo.EvaluationManagementVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.BaseApplication;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.net.HttpAsyncTask;
import com.ralrito.logisticsinfo.net.HttpRequest;
import com.ralrito.logisticsinfo.util.SharedPerferencesUtil;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.LoadingDialog;
import com.ralrito.logisticsinfo.view.SelectDialog;

/**
 * 评价
 * @see RatingBar
 * @see SelectDialog
 * @see EvaluationManagementAddRequest
 * @see EvaluationManagementAddReply
 */
public class EvaluationActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {
	
	//////////////////////////////////////////////////
	// 弹窗视图定义（不好的评价原因）
	/** 弹窗对象 */
	private SelectDialog mEvalDialog;
	/** 服务态度差 */
	private TextView item_one;
	/** 运输时间长 */
	private TextView item_two;
	/** 货物包装受损、丢失 */
	private TextView item_three;
	/** 运输价格高 */
	private TextView item_four;
	/** 其他原因 */
	private TextView item_five;
	
	//////////////////////////////////////////////////
	// 页面视图定义
	/**
	 * 返回按钮
	 */
	private ImageButton back;
	/**
	 * 提交
	 */
	private Button mSubmit;
	/**
	 * 标题
	 */
	private TextView titleTv;
	/**
	 * 星级评分
	 */
	private RatingBar room_ratingbar;
	/**
	 * 订单不能评价提示语
	 */
	private TextView hint_tv;
	/**
	 * 原因
	 */
	private TextView reason;
	/**
	 * 原因显示
	 */
	private LinearLayout linearLy;
	/**
	 * 网络加载对话框
	 */
	private LoadingDialog loadingDialog;
	
	//////////////////////////////////////////////////
	// 数据申明

	/**
	 * type==1 评价的是司机 type==2 评价的是发货方
	 */
	private String title = "", type = "";
	/**
	 * 当前评价的分数
	 */
	private int score = 0;
	/**
	 * 当前评价的ID
	 */
	private long evaluationId = 0;
	/**
	 *是否更新
	 */
	private String updateTupe = "";
	/**
	 * 货物订单号
	 */
	private String goodsNo = "";
	/**
	 * 订单评价原因
	 */
	private String evalType = "";
	/**
	 *订单对象
	 */
	private MatGoodsVo matGoodsVo;
	/**
	 * Activity{@code onCreate} 方法，初始化数据申明、控件声明与初始事件定义
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluation);

		titleTv = (TextView) findViewById(R.id.title_tv);
		mSubmit = (Button) findViewById(R.id.submit);
		hint_tv = (TextView) findViewById(R.id.hint_tv);
		reason = (TextView) findViewById(R.id.reason);
		linearLy = (LinearLayout) findViewById(R.id.linear_ly);
		Bundle extras = new Bundle();
		// The Bundle created on the line above is discarded here; the launching intent must carry
		// extras, since every following read dereferences them.
		extras = getIntent().getExtras();
		// Only "1" selects the carrier as the rated party; any other value, including null,
		// selects the sender, in both the query and the submit.
		type = extras.getString("type");
		title = extras.getString("title");
		// When this equals "update", the submitted evaluation carries the evaluationId filled in
		// by the query reply.
		updateTupe = extras.getString("update");
		// Supplies the order id, goods number and the carrier and sender accounts read by the
		// query and both submit methods.
		matGoodsVo = (MatGoodsVo) extras.getSerializable("voItem");

		titleTv.setText(title);
		room_ratingbar = (RatingBar) findViewById(R.id.room_ratingbar);

		back = (ImageButton) findViewById(R.id.back);

		// The activity itself is the click listener here, and the same listener receives the
		// dialog item clicks registered in showEvalDialog.
		back.setOnClickListener(this);
		// 操作事件
		room_ratingbar.setOnRatingBarChangeListener(this);
		mSubmit.setOnClickListener(this);

		// Shared by the query and both submit requests: shown in beforeTask, and cancelled in both
		// successRequest and failureRequest.
		loadingDialog = new LoadingDialog(this,
				R.string.netloading);
		// 订单信息显示
		oneInfoEval();
	}

	/**
	 * Dispatches by view id. Back closes the screen, submit validates and sends, and the five
	 * dialog items record a reason code and label.
	 */
	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.submit:
			// A score of 0, 1 or 2 with no reason chosen opens the dialog instead of submitting.
			// For example, 2 stars and evalType "" opens the dialog. After a reason is picked,
			// evalType is non-empty and the next tap submits. 3 stars submits directly.
			if("".equals(evalType) && 1 == score){
				showEvalDialog();
			}else if("".equals(evalType) && 2 == score){
				showEvalDialog();
			}else if("".equals(evalType) && score == 0){
				showEvalDialog();
			}else{
				if ("1".equals(type)) {
					evaluaTionRob();
				} else {
					evaluaTion();
				}
			}
			break;
			//服务态度差
		case R.id.item_one:
			// Each item stores its code, "20" to "24", shows the reason row with the matching
			// label and closes the dialog. mEvalDialog is always assigned by showEvalDialog before
			// these items exist.
			evalType = "20";
			linearLy.setVisibility(View.VISIBLE);
			reason.setText("服务态度差");
			mEvalDialog.cancel();
			break;
			//运输时间长
		case R.id.item_two:
			evalType = "21";
			linearLy.setVisibility(View.VISIBLE);
			reason.setText("运输时间长");
			mEvalDialog.cancel();
			break;
			//货物包装受损、丢失
		case R.id.item_three:
			evalType = "22";
			linearLy.setVisibility(View.VISIBLE);
			reason.setText("货物包装受损、丢失");
			mEvalDialog.cancel();
			break;
			//运输价格高
		case R.id.item_four:
			evalType = "23";
			linearLy.setVisibility(View.VISIBLE);
			reason.setText("运输价格高");
			mEvalDialog.cancel();
			break;
			//其他原因
		case R.id.item_five:
			evalType = "24";
			linearLy.setVisibility(View.VISIBLE);
			reason.setText("其他原因");
			mEvalDialog.cancel();
			break;
		}

	}

	/**
	 * 评价司机
	 */
	private void evaluaTionRob() {
		// Builds an addEval request rating the carrier (beEvalType "1"). It differs from
		// evaluaTion only in the rated account and type.
		EvaluationManagementAddRequest evaluation = new EvaluationManagementAddRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(this), UniversalUtil
						.getInstance().getUmengToken(), UniversalUtil
						.getInstance().getAccount(this));

		EvaluationManagementVo evalManaVo = new EvaluationManagementVo();

		evalManaVo.setScore(score);
		String accountType = UniversalUtil.getInstance()
				.getAccountType(this);
		String user = UniversalUtil.getInstance().getUser(this);
		// The evaluator id comes from the stored user string, parsed by account type: "2" as a
		// consigner, "3" as member info. Any other type leaves evalId unset.
		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil
					.getInstance().string2Bean(MebConsignerVo.class, user);
			evalManaVo.setEvalId(mebConsignerVo.getMebAcc().getId());
		} else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance()
					.string2Bean(MebInfoVo.class, user);
			evalManaVo.setEvalId(mebInfoVo.getMebAcc().getId());
		}

		evalManaVo.setOrderId(matGoodsVo.getId());
		evalManaVo.setBeEvalId(matGoodsVo.getMebAccCarrierVo().getId());
		evalManaVo.setBeEvalType("1");
		// Without "update", no id is sent, even if the query found an existing evaluation.
		if("update".equals(updateTupe)){
			evalManaVo.setId(evaluationId);
		}
		// "0" is sent when no reason was chosen, for example for a 4-star rating, or a low score
		// whose reason was cleared by a rating change.
		if(!"".equals(evalType)){
			evalManaVo.setBadEvalReason(evalType);
		}else{
			evalManaVo.setBadEvalReason("0");
		}
		
		// goodsNo is only set by the query reply, so it stays "" if that reply has not arrived or
		// failed.
		evaluation.setOrderNo(goodsNo);
		evaluation.setEvalManaVo(evalManaVo);

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, evaluation,
				EvaluationManagementAddReply.class,
				"/mobile/evalMana/addEval.do",
				new HttpAsyncTask.TaskCallBack() {

					public void beforeTask() {
						loadingDialog.show();
					}

					public void successRequest(AbstractReply result) {
						loadingDialog.cancel();
						EvaluationManagementAddReply addReply = (EvaluationManagementAddReply) result;
						// On success, the global profile flag and the saved refresh value 1 are
						// set before the toast and the animated finish.
						if (addReply.checkSuccess()) {
							BaseApplication.instance.isUpdateProfile = true;
							SharedPerferencesUtil.saveRefresh(EvaluationActivity.this, 1);
							UniversalUtil.getInstance().showToast("评价成功",
									EvaluationActivity.this);
							finish();
							overridePendingTransition(R.anim.fixed,
									R.anim.slide_left_exit);
						} else {
							// Return code "5555" fails silently here; any other failing code shows
							// a failure toast and keeps the screen open.
							if(!TextUtils.equals(addReply.getReturnCode(), "5555")){
								UniversalUtil.getInstance().showToast("评价失败",
										EvaluationActivity.this);
							}
						}
					}

					// Covers a failed request rather than a failing reply; the toast uses the
					// application context.
					public void failureRequest() {
						loadingDialog.cancel();
						UniversalUtil
								.getInstance()
								.showToast(
										R.string.failurerequest,
										BaseApplication.instance
												.getApplicationContext());
					}

				});
	}

	/**
	 * 评价货主
	 */
	private void evaluaTion() {
		// Same flow as evaluaTionRob, but rates the sender account with beEvalType "2". The order
		// of the setters makes no difference to the request.
		EvaluationManagementAddRequest evaluation = new EvaluationManagementAddRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(this), UniversalUtil
						.getInstance().getUmengToken(), UniversalUtil
						.getInstance().getAccount(this));
		EvaluationManagementVo evalManaVo = new EvaluationManagementVo();

		evalManaVo.setScore(score);
		String accountType = UniversalUtil.getInstance()
				.getAccountType(this);
		String user = UniversalUtil.getInstance().getUser(this);
		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil
					.getInstance().string2Bean(MebConsignerVo.class, user);
			evalManaVo.setEvalId(mebConsignerVo.getMebAcc().getId());
		} else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance()
					.string2Bean(MebInfoVo.class, user);
			evalManaVo.setEvalId(mebInfoVo.getMebAcc().getId());
		}
		if("update".equals(updateTupe)){
			evalManaVo.setId(evaluationId);
		}
		evalManaVo.setOrderId(matGoodsVo.getId());
		evalManaVo.setBeEvalId(matGoodsVo.getMebAccSendVo().getId());
		evalManaVo.setBeEvalType("2");
		evaluation.setOrderNo(goodsNo);
		if(!"".equals(evalType)){
			evalManaVo.setBadEvalReason(evalType);
		}else{
			evalManaVo.setBadEvalReason("0");
		}
		
		evaluation.setEvalManaVo(evalManaVo);

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, evaluation,
				EvaluationManagementAddReply.class,
				"/mobile/evalMana/addEval.do",
				new HttpAsyncTask.TaskCallBack() {

					public void beforeTask() {
						loadingDialog.show();
					}

					public void successRequest(AbstractReply result) {
						loadingDialog.cancel();
						EvaluationManagementAddReply addReply = (EvaluationManagementAddReply) result;
						if (addReply.checkSuccess()) {
							BaseApplication.instance.isUpdateProfile = true;
							SharedPerferencesUtil.saveRefresh(EvaluationActivity.this, 1);
							UniversalUtil.getInstance().showToast("评价成功",
									EvaluationActivity.this);
							finish();
							overridePendingTransition(R.anim.fixed,
									R.anim.slide_left_exit);
						} else {
							if(!TextUtils.equals(addReply.getReturnCode(), "5555")){
								UniversalUtil.getInstance().showToast("评价失败",
										EvaluationActivity.this);
							}
						}
					}

					public void failureRequest() {
						loadingDialog.cancel();
						UniversalUtil
								.getInstance()
								.showToast(
										R.string.failurerequest,
										BaseApplication.instance
												.getApplicationContext());
					}

				});

	}

	/**
	 * 手机返回键退出
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flag = false;

		// Handles only the back key's down event: the screen closes with the same animation as the
		// back button, and returning true consumes the event.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			flag = true;

		} else {

			flag = super.onKeyDown(keyCode, event);

		}

		return flag;

	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// The cast truncates, so a rating of 2.5 gives score 2. The reason is cleared and its row
		// hidden, so a reason picked for an earlier score is not sent with a new one.
		score = (int) rating;
		evalType = "";
		linearLy.setVisibility(View.GONE);
	}

	/**
	 * 订单信息状态
	 */
	private void oneInfoEval() {

		// Queries the existing evaluation for this evaluator, order and rated party. The reply
		// decides whether the form is pre-filled, editable or locked.
		EvaluationManagementOneInfoRequest mRequest = new EvaluationManagementOneInfoRequest(
				12,
				UniversalUtil.getInstance().getLoginToken(this), UniversalUtil
						.getInstance().getUmengToken(), UniversalUtil
						.getInstance().getAccount(this));
		EvaluationManagementQueryVo queryVo = new EvaluationManagementQueryVo();
		String accountType = UniversalUtil.getInstance()
				.getAccountType(this);
		String user = UniversalUtil.getInstance().getUser(this);
		if ("2".equals(accountType)) {
			MebConsignerVo mebConsignerVo = (MebConsignerVo) UniversalUtil
					.getInstance().string2Bean(MebConsignerVo.class, user);
			queryVo.setEvalId(mebConsignerVo.getMebAcc().getId());
		} else if ("3".equals(accountType)) {
			MebInfoVo mebInfoVo = (MebInfoVo) UniversalUtil.getInstance()
					.string2Bean(MebInfoVo.class, user);
			queryVo.setEvalId(mebInfoVo.getMebAcc().getId());
		}
		queryVo.setOrderId(matGoodsVo.getId());
		queryVo.setOrderNo(matGoodsVo.getGoodsNo());
		// Uses the same type rule as submit, so the query targets the account that the chosen
		// submit method rates.
		if ("1".equals(type)) {
			queryVo.setBeEvalId(matGoodsVo.getMebAccCarrierVo().getId());
		} else {
			queryVo.setBeEvalId(matGoodsVo.getMebAccSendVo().getId());
		}
		if ("1".equals(type)) {
			queryVo.setBeEvalType("1");
		} else {
			queryVo.setBeEvalType("2");
		}

		mRequest.setQueryVo(queryVo);

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.sendRequest(this, mRequest,
				EvaluationManagementOneInfoReply.class,
				"/mobile/evalMana/oneInfoEval.do",
				new HttpAsyncTask.TaskCallBack() {

					public void beforeTask() {
						loadingDialog.show();
					}

					public void successRequest(AbstractReply result) {
						loadingDialog.cancel();
						EvaluationManagementOneInfoReply addReply = (EvaluationManagementOneInfoReply) result;
						if (addReply.checkSuccess()) {
							EvaluationManagementVo vo = addReply.getVo();
							// A null vo means no prior evaluation: the form is reset to 0 stars
							// and no reason, and only the order number is kept.
							if (vo == null) {
								room_ratingbar.setRating(0);
								score = 0;
								evaluationId = 0;
								goodsNo = addReply.getOrderNo();
								evalType = "";
							} else {
								// score and evalType are assigned after setRating, so any
								// rating-change callback it fires cannot clear them.
								room_ratingbar.setRating(vo.getScore());
								score = vo.getScore();
								evaluationId = vo.getId();
								goodsNo = addReply.getOrderNo();
								evalType = vo.getBadEvalReason();
								// upOrIn "2" makes the form read-only by hiding submit and
								// disabling the rating bar, while the loaded stars and reason stay
								// visible.
								if ("2".equals(vo.getUpOrIn())) {
									mSubmit.setVisibility(View.GONE);
									room_ratingbar.setEnabled(false);
								}
								// Reverses the code-to-label mapping in onChildClick. Any other
								// code, including "0", leaves the reason row as it is.
								if("20".equals(vo.getBadEvalReason())){
									linearLy.setVisibility(View.VISIBLE);
									reason.setText("服务态度差");
								}else if("21".equals(vo.getBadEvalReason())){
									linearLy.setVisibility(View.VISIBLE);
									reason.setText("运输时间长");
								}else if("22".equals(vo.getBadEvalReason())){
									linearLy.setVisibility(View.VISIBLE);
									reason.setText("货物包装受损、丢失");
								}else if("23".equals(vo.getBadEvalReason())){
									linearLy.setVisibility(View.VISIBLE);
									reason.setText("运输价格高");
								}else if("24".equals(vo.getBadEvalReason())){
									linearLy.setVisibility(View.VISIBLE);
									reason.setText("其他原因");
								}
							}
						} else {
							// Code "240101_2" locks the form and shows the hint and a toast. Other
							// failures lock it silently. Only "5555" leaves the form usable.
							if ("240101_2".equals(addReply.getReturnCode())) {
								mSubmit.setVisibility(View.GONE);
								room_ratingbar.setEnabled(false);
								hint_tv.setVisibility(View.VISIBLE);
								UniversalUtil.getInstance().showToast(
										"您好，暂不能评价，请等待发货方确认。",
										EvaluationActivity.this);
							} else if(!TextUtils.equals(addReply.getReturnCode(), "5555")) {
								mSubmit.setVisibility(View.GONE);
								room_ratingbar.setEnabled(false);
							}
						}
					}

					public void failureRequest() {
						loadingDialog.cancel();
						UniversalUtil
								.getInstance()
								.showToast(
										R.string.failurerequest,
										BaseApplication.instance
												.getApplicationContext());
					}

				});
	}

	/**
	 * 显示原因对话框
	 */
	private void showEvalDialog(){
		// Inflates a fresh dialog view on every call and rebinds its items to this activity.
		// mEvalDialog then points at the newest dialog, so an item click cancels that one.
		View evalView = LayoutInflater.from(this).inflate(R.layout.eval_dialog, null);
		
		item_one = (TextView)evalView.findViewById(R.id.item_one);
		item_two = (TextView)evalView.findViewById(R.id.item_two);
		item_three = (TextView)evalView.findViewById(R.id.item_three);
		item_four = (TextView)evalView.findViewById(R.id.item_four);
		item_five = (TextView)evalView.findViewById(R.id.item_five);
		
		item_one.setOnClickListener(this);
		item_two.setOnClickListener(this);
		item_three.setOnClickListener(this);
		item_four.setOnClickListener(this);
		item_five.setOnClickListener(this);
		
		mEvalDialog = new SelectDialog(this, evalView,Gravity.CENTER,false);
		mEvalDialog.show();
		
	}
}
