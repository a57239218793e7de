package com.ralrito.client.business.appmanage.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

/**
 * 分享设置
 * 
 * 
 */
public class AppSharedSettingsReturnCode extends AbstractReturnCodeConstant{

}
