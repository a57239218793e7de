package com.ralrito.client.business.appmanage.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

/**
 * 促销信息返回码
 * 
 * 
 */
public class PromotionReturnCode extends AbstractReturnCodeConstant{

}
