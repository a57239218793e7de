package com.ralrito.client.business.appfeedback.url;

import com.ralrito.client.base.AbstractUrls;

/**
 * APP反馈 -- 增加
 */
public class AppFeedbackUrls extends AbstractUrls {

   // -- 添加 --//
   public static final String APP_FEED_ADD_URL = "/mobile/mAppFeed/addAppFeedbackVo.do";
}
