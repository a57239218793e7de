/*
 * Request for a list of member addresses, chosen by account id, an address type code and a
 * distance type string.
 */
package com.ralrito.client.business.meb.mebaddress.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 * 
 * <p>Title: FindMebAddressRequest</p>
 * <p>Description: 约定FindMebAddressRequest</p>
 *
 */
public class FindMebAddressRequest extends AbstractRequest implements Serializable {

	/**
	 * Same number as in the other two address requests, but serialization checks it per class, so
	 * the shared value ties nothing together.
	 */
	private static final long serialVersionUID = -4932157262760450312L;
	
	/**
	 * Primitive int, so an unset account id reads as 0, not null.
	 */
	private int accountId;
	
	/**
	 * The sample in MebAddressUrls sets "1", the same value as
	 * MebAddressConstant.MEB_ADDRESS_START.
	 */
	private String addressType;
	
	/**
	 * The sample in MebAddressUrls never sets this, so it stays null there.
	 */
	private String distanceType;

	public FindMebAddressRequest(int appType, String loginToken,
			String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}
	
	public FindMebAddressRequest() {
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public String getAddressType() {
		return addressType;
	}

	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}

	public String getDistanceType() {
		return distanceType;
	}

	public void setDistanceType(String distanceType) {
		this.distanceType = distanceType;
	}
}
