/*
 * Request for the empty lines of one driver, chosen by driverId. Session values come from
 * AbstractRequest through the four-argument constructor.
 */
package com.ralrito.client.business.match.emptyline.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 * 空线查询请求
 *
 */
public class FindEmptyLinesRequest  extends AbstractRequest implements Serializable{

	private static final long serialVersionUID = -4932157262760450312L;
	
	public FindEmptyLinesRequest(){}
	
	public FindEmptyLinesRequest(int appType, String loginToken,String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	
	/**司机Id**/
	private Integer driverId ;

	/**
	 * Returns null when no driver has been set.
	 */
	public Integer getDriverId() {
		return driverId;
	}

	public void setDriverId(Integer driverId) {
		this.driverId = driverId;
	}

}
