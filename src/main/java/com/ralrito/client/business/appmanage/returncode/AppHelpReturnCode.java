package com.ralrito.client.business.appmanage.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

/**
 * 物流帮助
 * 
 * 
 */
public class AppHelpReturnCode extends AbstractReturnCodeConstant{

}
