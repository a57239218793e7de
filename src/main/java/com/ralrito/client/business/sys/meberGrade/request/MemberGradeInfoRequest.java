/*
 * Request body for the member grade interface: the session values go to the base class, and value
 * is a single Integer that stays null unless a caller sets it.
 */
package com.ralrito.client.business.sys.meberGrade.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 * @类名: MemberGradeInfoRequest
 * @描述: 会员等级信息--请求
 **/

public class MemberGradeInfoRequest extends AbstractRequest implements Serializable {
	
	public MemberGradeInfoRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public MemberGradeInfoRequest() {
	}

	private Integer value ;
	
	public Integer getValue() {
		return value;
	}

	public void setValue(Integer value) {
		this.value = value;
	}

	
	
}
