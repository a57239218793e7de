/*
 * Reply type extending AbstractReply with one boxed Integer result, which stays null until
 * setResult is called.
 */
package com.ralrito.client.business.integral.orders.reply;

import com.ralrito.client.base.AbstractReply;

public class OrdersInfoReply extends AbstractReply {

    private static final long serialVersionUID = 1L;
    Integer result;

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }
}
