package com.ralrito.client.business.warehouse.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

/**
 * @类名: WareHouseReturnCode
 * @描述: 仓库--返回码
 **/
public class WareHouseReturnCode  extends AbstractReturnCodeConstant {
}
