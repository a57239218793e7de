/*
 * Base class for request objects. It holds the app connection type, login token, push device
 * token, user name and an ltywfz value as serializable properties, and subclasses inherit them
 * alongside their own payload.
 */
package com.ralrito.client.base;

import java.io.Serializable;

/**
 * 请求信息
 * 父类
 */
public abstract class AbstractRequest implements Serializable {
   private static final long serialVersionUID = 8449764075107592415L;
   // 用于接口升级之后的兼容
   private String ltywfz;
   // app连接类型
   private int appType;
   // 登陆秘钥
   private String loginToken;
   // 推送设备令牌
   private String uMengdeviceToken;
   private String userName;

   /**
    * Leaves every field at its default, so the strings are null and appType is 0 until the setters
    * run.
    */
   public AbstractRequest() {
	}

   /**
    * Sets four of the five fields; ltywfz stays null and can only be set through setLtywfz.
    */
   public AbstractRequest(int appType, String loginToken,
         String uMengdeviceToken, String userName) {
      this.appType = appType;
      this.loginToken = loginToken;
      this.uMengdeviceToken = uMengdeviceToken;
      this.userName = userName;
   }

   public String getLtywfz() {
      return ltywfz;
   }

   public void setLtywfz(String ltywfz) {
      this.ltywfz = ltywfz;
   }

   public int getAppType() {
      return appType;
   }

   public void setAppType(int appType) {
      this.appType = appType;
   }

   public String getLoginToken() {
      return loginToken;
   }

   public void setLoginToken(String loginToken) {
      this.loginToken = loginToken;
   }

   public String getuMengdeviceToken() {
      return uMengdeviceToken;
   }

   public void setuMengdeviceToken(String uMengdeviceToken) {
      this.uMengdeviceToken = uMengdeviceToken;
   }

   public String getUserName() {
      return userName;
   }

   public void setUserName(String userName) {
      this.userName = userName;
   }

}
