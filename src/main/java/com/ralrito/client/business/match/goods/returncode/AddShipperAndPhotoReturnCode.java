/*
 * Defines order-state codes whose values equal their constant names, covering a failed update, a
 * cancelled or confirmed order, a normal order, and pickup outside the allowed time, and puts
 * messages for four of them into the shared messageMap.
 */
package com.ralrito.client.business.match.goods.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

/**
 * 功能:添加货主信息&付款方信息&货物照片 Service 返回码
 */
public class AddShipperAndPhotoReturnCode extends AbstractReturnCodeConstant {
	
	
	
	
	/*……………………addShipperServiceImpl class …………………………*/
	
	
	/**
	 * 添加货运单号失败，请稍后再试！
	 */
		public static final String MODIFY_FAIL = "MODIFY_FAIL";
	
	/**
	 * 该订单已取消！
	 */
		public static final String ALREADY_CANCEL = "ALREADY_CANCEL";

	/**
	 * 该订单已确认
	 */
		public static final String ALREADY_CONFIRM = "ALREADY_CONFIRM";
	
	/**
	 * 该订单正常，可以填写托运单！
	 */
		public static final String GOODS_STATE_NORMAL = "GOODS_STATE_NORMAL";
		
		/**
		 * 当前时间不能取货，请在用车时间前后1小时内取货！
		 */
		public static final String NTO_IN_PICK_PERIOD = "NTO_IN_PICK_PERIOD";
			
	/*……………………addShipperServiceImpl end …………………………*/
	
	static {
		
		messageMap.put(MODIFY_FAIL, "添加货运单号失败，请稍后再试！");
		messageMap.put(ALREADY_CANCEL, "该订单已取消！");
		messageMap.put(GOODS_STATE_NORMAL, "该订单正常，可以填写托运单！");
		// The message sets the window at one hour either side of the needed-car time, e.g. 11:00
		// allows pickup from 10:00 to 12:00.
		messageMap.put(NTO_IN_PICK_PERIOD, "当前时间不能取货，请在用车时间前后1小时内取货！");
		
	}

}
