/*
 * Runs one request off the main thread through GetCodeUtil.getCodeRequest and reports to a
 * TaskCallBack on the main thread. beforeTask runs first, then the background call, then either
 * failureRequest for a null reply or successRequest for any non-null reply. A reply whose return
 * code is "5555" also clears the "islogin" flag in two preference files and opens
 * SessionUnvalidDialogActivity, and successRequest is still called afterwards.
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
import com.ralrito.logisticsinfo.util.GetCodeUtil;

/**
 * <pre>
 * Class Discription: 网络请求AsyncTask
 */
public class HttpAsyncCodeTask<K extends AbstractRequest, T extends AbstractReply> extends AsyncTask<Object, Void, AbstractReply> {

	private TaskCallBack callback;// 回调函数
	private K request;
	private Class<T> replyClass;
	private String url;
	private Context context;

	public HttpAsyncCodeTask(TaskCallBack callback, K request, Class<T> replyClass, String url, Context context) {
		this.callback = callback;
		this.request = request;
		this.replyClass = replyClass;
		this.url = url;
		this.context = context;
	}

	@Override
	protected AbstractReply doInBackground(Object... params) {

		// A null result from this call is the only thing onPostExecute treats as a failure.
		AbstractReply reply = GetCodeUtil.getCodeRequest(request, replyClass, url, context);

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
			// This branch does not replace the success callback, so a caller that must react to
			// this code has to check the return code itself.
			if (TextUtils.equals(result.getReturnCode(), "5555")) {
				SharedPreferences sp = context.getSharedPreferences("User", 0);
				sp.edit().putBoolean("islogin", false).commit();
				// The same flag is also written to a second file opened with MODE_MULTI_PROCESS,
				// so both stores hold false.
				SharedPreferences shared = context.getSharedPreferences("logisticsinfo", Context.MODE_MULTI_PROCESS);
				shared.edit().putBoolean("islogin", false).commit();
				new MebAccReturnCode();
				String msg = MebAccReturnCode.messageMap.get(result.getReturnCode());
				// The dialog receives the text that MebAccReturnCode.messageMap holds for this
				// code, or null if the map has no entry for it.
				Intent i = new Intent(context, SessionUnvalidDialogActivity.class).putExtra("msg", msg);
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
