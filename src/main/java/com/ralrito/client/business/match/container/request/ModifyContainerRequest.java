/*
 * Request for modifying a container record. It carries a single MatOrderContainerVo and, unlike
 * AddContainerRequest, no list of detail entries. Session fields live in AbstractRequest, set
 * through the four-argument constructor or after the empty one.
 */
package com.ralrito.client.business.match.container.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.match.container.vo.MatOrderContainerVo;

import java.io.Serializable;

public class ModifyContainerRequest  extends AbstractRequest implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private MatOrderContainerVo vo;
	
	public ModifyContainerRequest(){
		
	}
	
	public ModifyContainerRequest(int appType, String loginToken,
			String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public MatOrderContainerVo getVo() {
		return vo;
	}
	public void setVo(MatOrderContainerVo vo) {
		this.vo = vo;
	}

}
