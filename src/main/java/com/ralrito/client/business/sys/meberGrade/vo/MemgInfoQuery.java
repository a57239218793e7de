package com.ralrito.client.business.sys.meberGrade.vo;

/**
 * @Title:MemgInfoQuery
 * @Description:会员等级信息查询类
 **/
public class MemgInfoQuery {

}
