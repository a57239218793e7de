/*
 * Follows the same callback flow as HttpAsyncCodeTask, but the background step calls
 * HttpClientUtil.getReplyFromService. The caller's beforeTask runs on the main thread before the
 * request. A null reply leads to failureRequest and any other reply to successRequest. A return
 * code of "5555" first resets the login flags and opens the dialog activity.
 */
package com.ralrito.logisticsinfo.net;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;
import com.ralrito.logisticsinfo.activity.SessionUnvalidDialogActivity;
import com.ralrito.logisticsinfo.util.HttpClientUtil;

/**
 * <pre>
 * Class Discription: 网络请求AsyncTask
 */
public class HttpAsyncTask<K extends AbstractRequest, T extends AbstractReply> extends AsyncTask<Object, Void, AbstractReply> {

	private TaskCallBack callback;// 回调函数
	private K request;
	private Class<T> replyClass;
	private String url;
	private Context context;

	public HttpAsyncTask(TaskCallBack callback, K request, Class<T> replyClass, String url, Context context) {
		this.callback = callback;
		this.request = request;
		this.replyClass = replyClass;
		this.url = url;
		this.context = context;
	}

	@Override
	protected AbstractReply doInBackground(Object... params) {

		// This runs on the worker thread, so nothing here may touch views; all UI work is left to
		// the callback in onPostExecute.
		AbstractReply reply = HttpClientUtil.getReplyFromService(request, replyClass, url, context);
		return reply;
	}

	@Override
	protected void onPreExecute() {
		callback.beforeTask();
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(AbstractReply result) {
		if (result == null) {
			callback.failureRequest();
		} else {
			// TextUtils.equals accepts a null return code and simply returns false, so such a
			// reply goes straight to successRequest.
			if (TextUtils.equals(result.getReturnCode(), "5555")) {
				SharedPreferences sp = context.getSharedPreferences("User", 0);
				sp.edit().putBoolean("islogin", false).commit();
				// "islogin" is set to false in both the "User" file and the multi-process
				// "logisticsinfo" file, and commit writes each one synchronously.
				SharedPreferences shared = context.getSharedPreferences("logisticsinfo", Context.MODE_MULTI_PROCESS);
				shared.edit().putBoolean("islogin", false).commit();
				new MebAccReturnCode();
				String msg = MebAccReturnCode.messageMap.get(result.getReturnCode());
				Intent i = new Intent(context, SessionUnvalidDialogActivity.class).putExtra("msg", msg);
				// The intent carries the mapped message under the extra "msg".
				context.startActivity(i);
			}

			callback.successRequest(result);
		}
		super.onPostExecute(result);
	}

	/** 回调接口函数 */
	public interface TaskCallBack {

		/** 任务执行前的操作 */
		public void beforeTask();

		/** 请求失败 */
		public void failureRequest();

		/** 请求成功 */
		public void successRequest(final AbstractReply response);

	}

}
