/*
 * Carries the data for adding a container record: one MatOrderContainerVo header plus a list of
 * MatOrderContainerDescVo detail entries, on top of the session fields held by AbstractRequest.
 * The four-argument constructor passes the app type, login token, device token and user name to
 * the superclass. The empty constructor leaves all of them for setters.
 */
package com.ralrito.client.business.match.container.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.match.container.vo.MatOrderContainerDescVo;
import com.ralrito.client.business.match.container.vo.MatOrderContainerVo;

import java.io.Serializable;
import java.util.List;

public class AddContainerRequest extends AbstractRequest implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private MatOrderContainerVo vo;
	/**
	 * Detail entries sent together with vo; null unless setList is called.
	 */
	private List<MatOrderContainerDescVo> list;
	
	public AddContainerRequest(){
		
	}
	
	public AddContainerRequest(int appType, String loginToken,
			String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public List<MatOrderContainerDescVo> getList() {
		return list;
	}
	public void setList(List<MatOrderContainerDescVo> list) {
		this.list = list;
	}
	public MatOrderContainerVo getVo() {
		return vo;
	}
	public void setVo(MatOrderContainerVo vo) {
		this.vo = vo;
	}

}
