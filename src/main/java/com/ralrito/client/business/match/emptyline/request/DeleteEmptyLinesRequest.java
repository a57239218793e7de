/*
 * Request to delete one empty line, identified by its Integer id, with session data inherited from
 * AbstractRequest.
 */
package com.ralrito.client.business.match.emptyline.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 * 删除空线请求参数
 *
 */
public class DeleteEmptyLinesRequest extends AbstractRequest implements Serializable{

	private static final long serialVersionUID = -4932157262760450312L;
	
	public DeleteEmptyLinesRequest(){}
	
	public DeleteEmptyLinesRequest(int appType, String loginToken,String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}
	
	/** id **/
	private Integer id;

	/**
	 * Returns null until setId is called.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
	
	
}
