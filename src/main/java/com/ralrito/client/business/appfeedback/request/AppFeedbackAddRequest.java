/*
 * Request for adding app feedback, carrying an AppFeedbackVo on top of the inherited base request
 * fields.
 */
package com.ralrito.client.business.appfeedback.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.appfeedback.vo.AppFeedbackVo;

import java.io.Serializable;

/**
 * App反馈 -- 新 增
 */
public class AppFeedbackAddRequest extends AbstractRequest implements
      Serializable {

   private static final long serialVersionUID = -5658660672082592676L;

   /**
    * Feedback payload; neither constructor sets it, so it stays null until setVo is called.
    */
   private AppFeedbackVo vo;

   /**
    * Passes the four base fields up, while ltywfz and vo remain null.
    */
   public AppFeedbackAddRequest( int appType, String loginToken,
         String uMengdeviceToken, String userName) {
      super(appType, loginToken, uMengdeviceToken, userName);
   }

   public AppFeedbackAddRequest() {
   }

   public AppFeedbackVo getVo() {
      return vo;
   }

   public void setVo(AppFeedbackVo vo) {
      this.vo = vo;
   }

}
