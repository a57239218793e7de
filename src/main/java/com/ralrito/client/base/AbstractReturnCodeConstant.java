package com.ralrito.client.base;

import java.util.HashMap;
import java.util.Map;

/**
 * 返回码
 * 父类: every subclass puts its codes and messages into the one shared map in its static block,
 * except one whose codes mean something else to another class: it keeps its own copy.
 */
public class AbstractReturnCodeConstant {

   // 成功
   public static final String SUCCESS = "0000";
   // 登录失效
   public static final String SESSION_INVALID = "5555";
   // 系统异常
   public static final String SYSTEM_ERROR = "9999";

   public static final Map<String, String> messageMap = new HashMap<String, String>();

   static {
      messageMap.put(SUCCESS, "成功");
      messageMap.put(SESSION_INVALID, "登录已失效，请重新登录");
      messageMap.put(SYSTEM_ERROR, "系统异常");
   }

   public AbstractReturnCodeConstant() {
   }

}
