/*
 * Declares an empty public class with no constants, fields or methods.
 */
package com.ralrito.client.business.integral.commodity.constant;

public class CommodityConstant {

}
