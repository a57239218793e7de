/*
 * Warehouse status and operation codes, compared as strings. Several codes share a value:
 * TYPE_IS_HIRED and TYPE_STOP_HIRED are both "1". A value therefore only has meaning together with
 * the field it is read from.
 */
package com.ralrito.client.business.warehouse.constant;

/**
 * @类名: _WareHouseConstant
 * @描述: 仓库常量
 **/
public class _WareHouseConstant {

    //仓库允许接单
    public static final String TYPE_IS_HIRED = "1";
    //仓库租赁失效
    public static final String TYPE_NO_HIRED = "0";
    //暂停接单
    public static final String TYPE_STOP_HIRED = "1";
    //允许接单
    public static final String TYPE_RECOVER_HIRED = "0";
    //审核失败
    public static final String TYPE_AUDIT_FAIL = "0";
    //审核成功
    public static final String TYPE_AUDIT_SUC = "1";
    //审核修改仓库信息后等待审核
    public static final String TYPE_AUDIT_WAIT = "2";


    /**
     * 操作类型
     */
    public static final String TYPE_ADD ="add";
    public static final String TYPE_MODIFY ="modify";


}
