/*
 * Request to delete one member address, named by the owning account id and the address id.
 */
package com.ralrito.client.business.meb.mebaddress.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 * 
 * <p>约定RemoveMebAddressRequest</p>
 *
 */
public class RemoveMebAddressRequest extends AbstractRequest implements Serializable {

	private static final long serialVersionUID = -4932157262760450312L;
	
	/**
	 * Both ids are primitive ints, so an id that is never set reads as 0 rather than null.
	 */
	private int accountId;
	
	/**
	 * The sample in MebAddressUrls removes address id 1 under account id 74.
	 */
	private int mebAddressId;

	public RemoveMebAddressRequest(int appType, String loginToken,
			String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}
	
	public RemoveMebAddressRequest() {
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}
	
	public int getMebAddressId() {
		return mebAddressId;
	}

	public void setMebAddressId(int mebAddressId) {
		this.mebAddressId = mebAddressId;
	}
	
}
