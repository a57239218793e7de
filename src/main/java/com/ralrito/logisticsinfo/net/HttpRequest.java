/*
 * Builds a request task from its arguments, starts it at once and returns it to the caller, who
 * can keep the task or cancel it. sendRequest uses HttpAsyncTask and sendCodeRequest uses
 * HttpAsyncCodeTask, and both pass the same callback contract.
 */
package com.ralrito.logisticsinfo.net;

import android.content.Context;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.base.AbstractRequest;

public class HttpRequest {

	/** 发送请求 */
	public <K extends AbstractRequest, T extends AbstractReply> HttpAsyncTask<K, T> sendRequest(
			Context context, K request, Class<T> replyClass, String url, HttpAsyncTask.TaskCallBack callBack) {
		HttpAsyncTask<K, T> task = new HttpAsyncTask<K, T>(callBack, request, replyClass, url, context);
		// The returned task has already been executed, so calling execute on it again throws
		// IllegalStateException.
		task.execute();
		return task;
	}
	/** 发送请求 */
	public <K extends AbstractRequest, T extends AbstractReply> HttpAsyncCodeTask<K, T> sendCodeRequest(
			Context context, K request, Class<T> replyClass, String url, HttpAsyncCodeTask.TaskCallBack callBack) {
		HttpAsyncCodeTask<K, T> task = new HttpAsyncCodeTask<K, T>(callBack, request, replyClass, url, context);
		task.execute();
		return task;
	}
}
