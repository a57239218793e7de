package com.ralrito.client.business.appfeedback.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

/**
 * App反馈 -- 返回码
 * 
 */
public class AppFeedbackReturnCode extends AbstractReturnCodeConstant{

}
