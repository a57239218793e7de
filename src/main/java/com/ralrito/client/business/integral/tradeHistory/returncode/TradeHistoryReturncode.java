/*
 * Registers two trade-history return codes with their messages in the inherited messageMap when
 * the class is initialized.
 */
package com.ralrito.client.business.integral.tradeHistory.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

public class TradeHistoryReturncode extends AbstractReturnCodeConstant {
	
    public static final String UPDATE_FAILE_NO_RESPONSE = "4002";
    
    public static final String ADD_ORDERS_NO_RESPONSE = "4003";
    
	static{
		// Reading these compile-time constants alone does not initialize the class or run this
		// block.
		messageMap.put(UPDATE_FAILE_NO_RESPONSE,"服务器无响应");
		
		messageMap.put(ADD_ORDERS_NO_RESPONSE,"添加订单失败，请查看原因!");
		
	
	}

}
