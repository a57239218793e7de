/*
 * Request carrying a message text and a list of target phone numbers for sending an SMS.
 * getMobiles turns that list into an array.
 */
package com.ralrito.client.business.smscode.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;
import java.util.List;

/**
 * 发送短信的请求
 */
@SuppressWarnings("serial")
public class PostSMSMessageRequest extends AbstractRequest implements
		Serializable {

	/**
	 * Passes the session fields straight to the base request.
	 */
	public PostSMSMessageRequest(int appType, String loginToken,
			String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public PostSMSMessageRequest() {
		super();
	}

	private static final long serialVersionUID = -4932157262760450312L;

	/**
	 * 信息内容
	 */
	private String message;
	/**
	 * 发送到的目标手机 号
	 */
	private List<String> mobile;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<String> getMobile() {
		return mobile;
	}

	/**
	 * Copies the list into a new array in the same order, so a two-number list gives a two-element
	 * array. A null or empty list gives {""} instead of an empty array, so callers always get at
	 * least one element.
	 */
	public String[] getMobiles() {
		String[] sb;
		if (mobile == null || mobile.size() == 0) {
			sb = new String[] { "" };
		} else {
			sb = new String[mobile.size()];
			for (int i = 0; i < mobile.size(); i++) {
				sb[i] = mobile.get(i);
			}

		}
		return sb;
	}

	/**
	 * Stores the caller's list itself, so later edits to it change what getMobiles returns.
	 */
	public void setMobile(List<String> mobile) {
		this.mobile = mobile;
	}

}
