/*
 * Declares an empty class with no constants or methods.
 */
package com.ralrito.client.business.integral.tradeHistory.constant;

public class TradeHistoryConstant {
}
