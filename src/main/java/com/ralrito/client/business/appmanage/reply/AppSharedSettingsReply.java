/*
 * Reply that carries one AppSharedSettingsVo instead of a page of items. Status and result fields
 * come from AbstractReply, and this class only adds the plain getter and setter.
 */
package com.ralrito.client.business.appmanage.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.appmanage.vo.AppSharedSettingsVo;

import java.io.Serializable;

/**
 * 分享设置
 * 
 */
public class AppSharedSettingsReply extends AbstractReply implements Serializable{
	
	
	private static final long serialVersionUID = 2076813931345471375L;
	
	/**
	 * Stays null until setAppSharedSettingsVo is called; the getter returns whatever was last set,
	 * null included.
	 */
	private AppSharedSettingsVo appSharedSettingsVo;
	

	public AppSharedSettingsVo getAppSharedSettingsVo() {
		return appSharedSettingsVo;
	}

	public void setAppSharedSettingsVo(AppSharedSettingsVo appSharedSettingsVo) {
		this.appSharedSettingsVo = appSharedSettingsVo;
	}

	
}
