/*
 * Defines the return codes of the evaluation flow and registers a message text for each of them.
 * The static block fills the inherited messageMap when the class is initialised, and reply objects
 * later look messages up in that map by code.
 */
package com.ralrito.client.business.meb.evaluation.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

/**
 * All six codes share the prefix 240101 and differ by suffix. They cover a missing evaluator id,
 * having to wait for the shipper's evaluation, not yet being at the delivery point, invalid
 * coordinates, goods still in transit and a failed arrival confirmation.
 */
public class EvaluationManagementReturnCode extends AbstractReturnCodeConstant {

	// 评价人id获取失败
	public static final String INFO_FAILE_NO_EVAL_ID = "240101_1";
	// 请等发货方对您评价后您在进行评价
	public static final String INFO_FAILE_NO_GOOD_EVAL = "240101_2";
	// 您还未到收货地点，请前往后进行该操作
	public static final String INFO_FAILE_END_LNGLAT = "240101_3";
	// 当前坐标无效，请稍后再试
	public static final String INFO_ERROR_END_LNGLAT="240101_4";
	// 您的货物正在运输中，请到货后评价
	public static final String INFO_FAILE_NOT_END="240101_5";
	// 到货确认失败！
	public static final String INFO_EXCEPTION_END_ORDER="240101_6";
	
	static {
		// These entries exist only once this class has been initialised, so a lookup must come
		// after the class is loaded.
		messageMap.put(INFO_FAILE_NO_EVAL_ID, "评价人id获取失败");
		messageMap.put(INFO_FAILE_NO_GOOD_EVAL, "请等发货方对您评价后您在进行评价");
		messageMap.put(INFO_FAILE_END_LNGLAT, "您还未到收货地点，请前往后进行该操作！");
		messageMap.put(INFO_ERROR_END_LNGLAT,"当前坐标无效，请稍后再试！");
		messageMap.put(INFO_FAILE_NOT_END,"您的货物正在运输中，请到货后评价！");
		messageMap.put(INFO_EXCEPTION_END_ORDER,"到货确认失败！");
		}
}
