/*
 * Defines rob-order codes, some in the numbered 2101_n series and some whose value equals the
 * constant name, and puts messages for six of them into the inherited shared messageMap.
 */
package com.ralrito.client.business.match.goods.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

/**
 * 功能:抢单AddRobService返回码
 */
public class AddRobReturnCode extends AbstractReturnCodeConstant {
	

	/**
	 * 订单ID/商客/账号id/货运单号 不能为空
	 */
	public static final String PARAM_NULL_PHONE = "2101_16";
	
	/**
	 * 订单ID/商客/账号id/货运单号 不能为空
	 */
	public static final String PARAM_NULL_GOODSNO = "2101_17";

	
    /**
     * 该货源已被抢
     */
    public static final String GOODS_IS_ROBED = "2101_18";
    
    /**
     * 您已有待运输订单，暂不能抢单!
     */
    public static final String THIS_DAY_ALREADY_HAD_ORDER = "THIS_DAY_ALREADY_HAD_ORDER";
    
    /**
     * 您已被该商户列为黑名单，不能抢此单！
     */
    public static final String YOU_ARE_ALREADY_IN_BLACK_LIST = "YOU_ARE_ALREADY_IN_BLACK_LIST";
	
	
			
	/*……………………AddRobServiceImpl class …………………………*/
	
	/**
	 * 该货源抢单人数已满
	 */
	public static final String ROB_COUNT_FULL = "2101_13";
	
	
	/**
	 * 该货源已在您的抢单列表了，无需再抢
	 */
	public static final String ROB_ED = "2101_14";
	
	
	/**
	 * 该货源状态已改变,不能进行抢单,请重新刷新列表
	 */
	public static final String ADD_ROB_STATE_CHANGE = "ADD_ROB_STATE_CHANGE";
	
	/*……………………AddRobServiceImpl class end…………………………*/
	
	
	
	
	static {
		
		// Numbered keys share one map with the other return-code classes, so a new code needs a
		// 2101_n value no other class puts there.
		messageMap.put(ROB_COUNT_FULL, "该货源抢单人数已满");
		messageMap.put(ROB_ED, "该货源已在您的抢单列表了,无需再抢");
		messageMap.put(ADD_ROB_STATE_CHANGE, "该货源状态已改变,不能进行抢单,请重新刷新列表");
        // FindBoundsReturnCode reuses 2101_18 as NO_LNGLAT in its own map copy, so this text stays
        // in the shared map.
        messageMap.put(GOODS_IS_ROBED, "该货源已被抢,请选择其他货源进行抢单");
        messageMap.put(THIS_DAY_ALREADY_HAD_ORDER, "您已有待运输订单，暂不能抢单!");
        messageMap.put(YOU_ARE_ALREADY_IN_BLACK_LIST, "您已被该商户列为黑名单，不能抢此单!");
        
	}

}
