package com.ralrito.client.business.sys.help.vo;

/**
 * @Title:HelpInfoQuery
 * @Description:帮助信息查询类
 **/
public class HelpInfoQuery {

}
