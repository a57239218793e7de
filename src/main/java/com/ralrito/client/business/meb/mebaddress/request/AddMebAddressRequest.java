/*
 * Request that wraps one MebAddressVo to be added, together with the app type, login token, device
 * token and user name kept in AbstractRequest.
 */
package com.ralrito.client.business.meb.mebaddress.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.meb.mebaddress.vo.MebAddressVo;

import java.io.Serializable;

public class AddMebAddressRequest extends AbstractRequest implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;
	
	private MebAddressVo mebAddressVo;
	
	/**
	 * Passes all four identity values unchanged to AbstractRequest; MebAddressUrls builds its
	 * sample this way with app type 1.
	 */
	public AddMebAddressRequest(int appType, String loginToken,
			String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}
	
	public AddMebAddressRequest() {
	}

	/**
	 * Returns the same MebAddressVo instance that was set, so edits to it after setting still show
	 * in the request.
	 */
	public MebAddressVo getMebAddressVo() {
		return mebAddressVo;
	}

	public void setMebAddressVo(MebAddressVo mebAddressVo) {
		this.mebAddressVo = mebAddressVo;
	}

}
