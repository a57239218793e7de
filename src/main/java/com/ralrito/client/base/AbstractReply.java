/*
 * Holds the return code and message that every reply carries, and turns the code into a success
 * flag by comparing it with SUCCESS_CODE.
 */
package com.ralrito.client.base;

import java.io.Serializable;

/**
 * 响应信息
 * 父类
 */
public abstract class AbstractReply implements Serializable {

   private static final long serialVersionUID = -2837455466322190741L;
   // 成功返回码
   public static final String SUCCESS_CODE = "0000";
   // 返回码
   private String returnCode;
   // 返回信息
   private String returnMessage;

   public AbstractReply() {
   }

   public String getReturnCode() {
      return returnCode;
   }

   public void setReturnCode(String returnCode) {
      this.returnCode = returnCode;
   }

   public String getReturnMessage() {
      return returnMessage;
   }

   public void setReturnMessage(String returnMessage) {
      this.returnMessage = returnMessage;
   }

   /**
    * 返回码为"0000"时请求成功
    */
   public boolean checkSuccess() {
      // Calling equals on the constant keeps this null-safe: a reply whose code was never set
      // gives false, as does any other code such as "9999".
      return SUCCESS_CODE.equals(returnCode);
   }

}
