/*
 * Request holding one OrdersInfo in the same shape as OrdersInfoRequest; the two types share no
 * code, so a change to one does not reach the other.
 */
package com.ralrito.client.business.integral.orders.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.integral.orders.vo.OrdersInfo;

import java.io.Serializable;

public class OrdersScoreInfoRequest extends AbstractRequest implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * Null until setOrdersInfo runs; the setter stores the given reference without copying it.
     */
    OrdersInfo ordersInfo;  // 订单信息实体类

    public OrdersScoreInfoRequest(int appType, String loginToken,
                                  String uMengdeviceToken,String userName) {
        super(appType, loginToken, uMengdeviceToken,userName);
    }


    public OrdersScoreInfoRequest() {
        super();
    }


    public OrdersInfo getOrdersInfo() {
        return ordersInfo;
    }

    public void setOrdersInfo(OrdersInfo ordersInfo) {
        this.ordersInfo = ordersInfo;
    }

}
