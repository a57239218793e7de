/*
 * Holds push-notification values as plain constants: user-facing title and content strings, push
 * scope codes, result and display codes, an array index for a goods number, numbered operation
 * types and a push system code. Nothing here sends a push; callers choose a title and an operation
 * code and pass them on. The int groups overlap in value: 1 is a single push, a success result,
 * message display, an operation type and the push system code. A number therefore only has meaning
 * together with the field it is stored in.
 */
package com.ralrito.client.business.appmanage.constant;

/**
 * App推送 -- 常量
 */
public class AppPushConstant {

	// --- 推送对应的类型 ---//

	// 发现新的推送
	public static final String PUSH_FIND_DRIVER_INFO_TITLE = "好消息，发货啦！快来抢单！";

	// 被抢单
	public static final String PUSH_APPLY_ORDER_TITLE = "好消息，发货单被抢，快去查看！";

	// 被指定 -- 找司机
	public static final String PUSH_CHOOSE_DRIVER_SUCCESS_TITLE = "好消息，您被指定为承运人！";

	// 拒绝交易 -- 被黑名单
	public static final String PUSH_BLACKED_TITLE = "黑名单通知！";

	// 选择司机失败
	public static final String PUSH_CHOOSE_DRIVER_FAIL_TITLE = "抱歉，抢单失败！";

	// 取消了订单
	public static final String PUSH_CANCLE_ORDER_TITLE = "很抱歉，该订单已被取消！";

	// 司机确认收货
	public static final String PUSH_DRIVER_CONFIRM_GET_GOODS_TITLE = "好消息，司机收货了！";

	// 司机到达收货城市
	public static final String PUSH_DRIVER_CONFIRM_ARRIVE_GOODS_TITLE = "好消息，您的货物已经到达！";

	// 确认 配货单 已配货
	public static final String PUSH_CONFIRM_GET_GOODS_TITLE = "好消息，您指定的物流公司收货了！";

	// 司机的投诉、举报 --> 评论
	public static final String PUSH_EVALUATION_DRIVER_TITLE = "好消息，承运方给出评价！";

	// 货主的投诉、举报 --> 评论
	public static final String PUSH_EVALUATION_CON_TITLE = "好消息，发货方给出评价！";

	// 系统公告 --> 表示是来自系统公告
	public static final String PUSH_SYS_TITLE = "系统提示！";

	// 帮助信息
	public static final String PUSH_HELP_TITLE = "有一条帮扶信息！";

	/**
	 * Title for a new-activity push; like the other titles it is text shown to users, so editing
	 * it changes what they read.
	 */
	public static final String PUSH_ACTIVIT_TITLE = "又有新活动了！";

	// 有新反馈
	public static final String PUSH_FEEDBACK_TITLE = "有新反馈！";

	// 快递发货了
	public static final String PUSH_EXPRESS_TITLE = "您兑换的商品发货了！";

	//发现新版本，请升级
	public static final String PUSH_UPGRADE_TITLE = "发现新版本，请更新方可获得最佳体验！";

	//仓库审核通知
	public static final String PUSH_WAREHOUSE_TITLE = "您有一条仓库审核消息，请注意查收！";

	//来新资讯了
	public static final String PUSH_SYS_MSG_TITLE = "您有一条新的资讯，请注意查收！";

	//并没有指定一个司机
	public static final String PUSH_ADD_ROB_CONTENT = "赶快去指定一个司机为您承运吧!";

	//您的发货单被查出来是黑名单了
	public static final String PUSH_BLACKED_CONTENT =  "被系统设定为黑名单了!";


	// -- 推送类型 --//
	// 单台推送
	public static final int PUSH_TYPE_SINGLE = 1;

	// 多台推送
	public static final int PUSH_TYPE_MULTIPLE = 2;

	// 广播
	public static final int PUSH_TYPE_ALL = 3;

	// 推送是否成功
	public static final int PUSH_RESULT_SUCCESS = 1;

	/**
	 * Failure result code 2. With PUSH_RESULT_SUCCESS at 1, a result of 0 or any other number
	 * matches neither constant.
	 */
	public static final int PUSH_RESULT_FAIL = 2;

	// 以通知的方式展示
	public static final int DISPLAY_TYPE_NOTIFICATION = 2;

	// 以消息的方式展示
	public static final int DISPLAY_TYPE_MESSAGE = 1;

	// 货单号在数组的第六位
	public static final int PUSH_GOODS_NO_INDEX = 6;

	// ---- 操作类型 ---//
	// 找车单指定司机
	public static final int OPERATION_TYPE_GOOD_TO_DRIVER = 1;

	// 司机 抢单 --> 指定
	public static final int OPERATION_TYPE_GOOD_TO_INFO = 2;

	// 被指定成为承运人
	public static final int OPERATION_TYPE_TO_DRIVER_ORDER = 3;

	// 发货单被抢
	public static final int OPERATION_TYPE_APPLY_ORDER = 4;

	// 抢单成功
	public static final int OPERATION_TYPE_CHOOSE_DRIVER = 5;

	// 抢单失败
	public static final int OPERATION_TYPE_CHOOSE_DRIVER_FAIL = 6;

	// 评价 -- 司机
	public static final int OPERATION_TYPE_EVALUATION = 7;

	//  投诉交易订单结果、 黑名单
	public static final int OPERATION_TYPE_EVALUATION_2=18;

	// 强制升级
	public static final int OPERATION_TYPE_FORCE_UPGRADE = 8;

	// 系统公告
	public static final int OPERATION_TYPE_SYS_MSG = 9;

	// 更新司机
	public static final int OPERATION_TYPE_UPDATE_MEB_DRIVER = 10;

	// 更新信息部
	public static final int OPERATION_TYPE_UPDATE_MEB_INFO = 11;

	//-- 系统公告专用 --//
	public static final int OPERATION_TYPE_SYS_MSG_ALL = 12;

	// 有一条求助信息
	public static final int OPERATION_TYPE_HELP = 13;

	// 快递发货
	public static final int OPERATION_TYPE_EXPRESS= 14;

	/**
	 * Operation code 15. Codes 1 to 24 are each used exactly once in this class, with 18 declared
	 * out of order after 7, so a new code must take 25 or above to stay distinct.
	 */
	public static final int OPERATION_ACTIVIT_EXPRESS = 15;

	/**
	 * Operation code 16, part of the same numbering as the OPERATION_TYPE codes despite the
	 * different name prefix.
	 */
	public static final int OPERATION_BLACK_EXPRESS = 16;

	/**
	 * Operation code 17; the next number, 18, is declared earlier beside the evaluation type.
	 */
	public static final int OPERATION_FEEDBACK_EXPRESS = 17;

	// 指定物流
	public static final int OPERATION_TYPE_TO_ASSIGNED_LOGISTICS = 19;

	// 已配货确认
	public static final int OPERATION_TYPE_TO_CONFIRM_GET_GOODS =20;

	// 同城取消订单，推送给司机
	public static final int OPERATION_TYPE_CANCEL_ORDER_BY_SAME_CITY_TO_DRIVER = 21;

	// 同城确认到达，推送给货主
	public static final int OPERATION_TYPE_CONFIRM_ARRIVE_BY_SAME_CITY_TO_CONSIGNER = 22;

	// 取消订单，推送给信息部
	public static final int OPERATION_TYPE_CANCEL_ORDER_TO_INFO = 23;

	// 取货超时
	public static final int OPERATION_TYPE_TAKE_GOODS_TIMEOUT = 24;


	// -- 推送系统 --//
	public static final int PUSH_SYSTEM_TYPE_UMENG = 1;

}
