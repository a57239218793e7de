/*
 * Holds the app's shared constants: server URLs, reply status codes, preference names, limits, map
 * zoom levels and the service phone number. The server base URL comes from the
 * logisticsinfo.server system property, with a fixed fallback, and is read once when the class
 * loads. The image path is that base with /nfs appended, so both follow the same server.
 */
package com.ralrito.logisticsinfo;

/**
 * <P>
 * Title: 物流三方通用系统 通用常量类
 * </p>
 */
public class Constant {
	
	/**服务器url*/
	public final static String SERVERURL = System.getProperty("logisticsinfo.server", "http://203.0.113.10");
	
	/**服务器图片url*/
	public final static String IMG_PARH = SERVERURL + "/nfs";
	
	
	/**互联网内部承运商二维码url*/
	public final static String CODERURL = "https://carrier.example";
	
	
	/** 成功响应状态码*/
	public final static int STATAS_OK = 200;
	
	/** 数据成功返回码 */
	public final static int SUCCESS = 0;

	/** 数据失败返回码 */
	public final static int FAILURE = -1;

	/** 返回错误信息 */
	public final static int ERRORMSG = 1;

	/** 数据请求错误或缺少必需参数 */
	public final static int PARAMETERERROR = 2;

	/** 已存在该帐号用户信息 */
	public final static int EXISTINGACCOUNT = 3;
	
	/** 会话超时异常  */
	public final static int SESSIONINVALID  = 4;
	
	/** 如果属性为空，抛出空值异常 */
	public final static int NULLPARAMEXCEPTION = 103;
	
	/**用户跳过登录*/
	public final static String USER = "User";
	/**登录用户历史账户*/
	public final static String HISTORYACCOUNT = "HistoryAccount";
	/**历史账户记录最多数量*/
	public final static int MAXHISTORYACCOUNTCOUNT = 5;
	/**第一次启动*/
	public final static String FIRSTSTART = "FirstStart";
	/**地图缩放等级*/
	public final static float MAPSTATUS1 = 16.0f;
	/**
	 * Lower map zoom values show a wider area, so these continue after 16 as successively coarser
	 * levels.
	 */
	public final static float MAPSTATUS2 = 15.0f;
	public final static float MAPSTATUS3 = 14.0f;
	
	/**客服电话*/
	public final static String CUSTOMERSERVICEPHONE = "400-000-0000";
	
}
