/*
 * Reply to a version check, built on AbstractReply. It pairs a flag with the AppVersionVo it
 * refers to, and each is set through its own setter.
 */
package com.ralrito.client.business.appmanage.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.appmanage.vo.AppVersionVo;

/**
 * 请求输出参数
 * 
 * 
 */
public class CheckAppVersionReply extends AbstractReply{

	/**
	 * Starts as false. Nothing here links it to newVersion, so the caller must keep the flag and
	 * the object consistent.
	 */
	private boolean haveNewVersion;

	private AppVersionVo newVersion;
	
	public boolean isHaveNewVersion() {
		return haveNewVersion;
	}

	public void setHaveNewVersion(boolean haveNewVersion) {
		this.haveNewVersion = haveNewVersion;
	}

	public AppVersionVo getNewVersion() {
		return newVersion;
	}

	public void setNewVersion(AppVersionVo newVersion) {
		this.newVersion = newVersion;
	}

}
