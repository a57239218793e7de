/*
 * Carries an account reply that can hold the shipper, driver and info-member profiles, the account
 * itself and a login token. Setting the return code also sets the matching message from
 * MebAccReturnCode.
 */
package com.ralrito.client.business.meb.mebacc.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.meb.mebacc.returncode.MebAccReturnCode;
import com.ralrito.client.business.meb.mebacc.vo.MebAccVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebDriverVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;

/**
 * Nothing here requires exactly one of the three profiles to be set, so readers must null-check
 * each of them.
 */
public class MebAccReply extends AbstractReply {
	
	private  MebConsignerVo mebConsignerVo;
	
	private  MebDriverVo mebDriverVo;
	
	private  MebInfoVo mebInfoVo;
	
	private MebAccVo mebAccVo;
	
	/**
	 * This token is only held and returned here; its issuing and checking happen elsewhere.
	 */
	private String loginToken;

	

	public MebConsignerVo getMebConsignerVo() {
		return mebConsignerVo;
	}

	public void setMebConsignerVo(MebConsignerVo mebConsignerVo) {
		this.mebConsignerVo = mebConsignerVo;
	}

	public MebDriverVo getMebDriverVo() {
		return mebDriverVo;
	}

	public void setMebDriverVo(MebDriverVo mebDriverVo) {
		this.mebDriverVo = mebDriverVo;
	}

	public MebInfoVo getMebInfoVo() {
		return mebInfoVo;
	}

	public void setMebInfoVo(MebInfoVo mebInfoVo) {
		this.mebInfoVo = mebInfoVo;
	}

	public MebAccVo getMebAccVo() {
		return mebAccVo;
	}

	public void setMebAccVo(MebAccVo mebAccVo) {
		this.mebAccVo = mebAccVo;
	}

	
	public String getLoginToken() {
		return loginToken;
	}

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

	public MebAccReply() {
		super();
	}

	/**
	 * Code first, then message from MebAccReturnCode's messageMap, after the new instance has
	 * forced that class to initialise.
	 */
	public void setReturnCode(String returnCode) {
		super.setReturnCode(returnCode);
		MebAccReturnCode banner = new MebAccReturnCode();
		super.setReturnMessage(banner.messageMap.get(returnCode));
	}
}
