/*
 * Sends a verification-code request by passing it straight to HttpClientUtil.getReplyFromService,
 * which does the blocking call and produces the reply.
 */
package com.ralrito.logisticsinfo.util;

import android.content.Context;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.base.AbstractRequest;

/**
 * 获取短信验证码的请求工具（同步调用，须在子线程中执行）。
 */
public class GetCodeUtil {

	/**
	 * 发送获取验证码请求，与 HttpClientUtil.getReplyFromService 相同
	 * @return 响应对象，任何失败返回null
	 */
	public static <K extends AbstractRequest, T extends AbstractReply> T getCodeRequest(K request,
			Class<T> replyClass, String url, Context context) {
		return HttpClientUtil.getReplyFromService(request, replyClass, url, context);
	}
}
