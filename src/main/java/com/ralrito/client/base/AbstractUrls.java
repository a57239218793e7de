package com.ralrito.client.base;

/**
 * 请求接口url
 * 父类
 */
public class AbstractUrls {

   // request键
   public final static String REQUEST_KEY = "req";

}
