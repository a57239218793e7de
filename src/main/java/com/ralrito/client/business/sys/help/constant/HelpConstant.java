package com.ralrito.client.business.sys.help.constant;

/**
 * @Title:HelpConstant
 * @Description:帮助信息常量
 **/
public class HelpConstant {
}
