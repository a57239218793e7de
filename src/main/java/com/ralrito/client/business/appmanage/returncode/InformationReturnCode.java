package com.ralrito.client.business.appmanage.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

/**
 * 资讯信息返回码
 * 
 * 
 */
public class InformationReturnCode extends AbstractReturnCodeConstant{

}
