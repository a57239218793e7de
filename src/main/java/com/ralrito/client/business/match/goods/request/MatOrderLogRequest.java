/*
 * Paginated request that carries a MatOrderLogVo and a separate string, with the session fields
 * handed to PaginationRequest by the four-argument constructor.
 */
package com.ralrito.client.business.match.goods.request;

import com.ralrito.client.base.PaginationRequest;
import com.ralrito.client.business.match.goods.vo.MatOrderLogVo;

import java.io.Serializable;

public class MatOrderLogRequest extends PaginationRequest implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;

	private MatOrderLogVo matOrderLogVo;
	
	/**
	 * The field name starts with a capital letter, but its accessors expose it as the bean
	 * property sysCodeOrderLog.
	 */
	private String SysCodeOrderLog;
	
	public MatOrderLogRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public MatOrderLogRequest() {

	}

	/**
	 * @return the matOrderLogVo
	 */
	public MatOrderLogVo getMatOrderLogVo() {
		return matOrderLogVo;
	}

	/**
	 * @param matOrderLogVo the matOrderLogVo to set
	 */
	public void setMatOrderLogVo(MatOrderLogVo matOrderLogVo) {
		this.matOrderLogVo = matOrderLogVo;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		// Static, so bean introspection does not treat it as a property.
		return serialVersionUID;
	}

	/**
	 * @return the sysCodeOrderLog
	 */
	public String getSysCodeOrderLog() {
		return SysCodeOrderLog;
	}

	/**
	 * @param sysCodeOrderLog the sysCodeOrderLog to set
	 */
	public void setSysCodeOrderLog(String sysCodeOrderLog) {
		// No "this." is needed: the parameter differs from the field in case, so the bare name
		// resolves to the field.
		SysCodeOrderLog = sysCodeOrderLog;
	}
	
	

	
	
}
