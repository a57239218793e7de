/*
 * Request to record an empty line for a driver. It carries a driver id, a start and an end place
 * each given as province, city and county strings, a return flag and a return time. Session fields
 * come from AbstractRequest through the four-argument constructor, or through setters after the
 * empty one. Each field is a plain holder, and no check ties isBack to backTime.
 */
package com.ralrito.client.business.match.emptyline.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;
import java.util.Date;

public class AddEmptyLineRequest extends AbstractRequest implements Serializable{

	/**
	 * DeleteEmptyLinesRequest and FindEmptyLinesRequest use the same value. It only needs to stay
	 * unchanged within this class for existing serialized instances to stay readable.
	 */
	private static final long serialVersionUID = -4932157262760450312L;
	
	public AddEmptyLineRequest(){}
	
	public AddEmptyLineRequest(int appType, String loginToken,String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	
	/** 司机ID **/
	private Integer driverId;
	
	/**出发省**/
	private String lineStartProvice;
	
	/**出发市**/
	private String lineStartCity;
	
	/**出发区**/
	private String  lineStartCounty;
	
	/**到达省**/
	private String  lineEndProvice;
	
	/**到达市**/
	private String lineEndCity;
	
	/**到达区**/
	private String lineEndCounty;
	
	/**
	 * Unlike the other fields it is protected, so subclasses and classes in this package can read
	 * it directly. The getter and setter pass the same mutable Date object through without copying
	 * it.
	 */
	protected Date backTime;

	/**是否返程**/
	private String isBack;

	public Date getBackTime() {
		return backTime;
	}

	public void setBackTime(Date backTime) {
		this.backTime = backTime;
	}

	public Integer getDriverId() {
		return driverId;
	}

	public void setDriverId(Integer driverId) {
		this.driverId = driverId;
	}

	/**
	 * The Provice spelling is shared by the field, getter and setter and so forms the property
	 * name; change all three together or none.
	 */
	public String getLineStartProvice() {
		return lineStartProvice;
	}

	public void setLineStartProvice(String lineStartProvice) {
		this.lineStartProvice = lineStartProvice;
	}

	public String getLineStartCity() {
		return lineStartCity;
	}

	public void setLineStartCity(String lineStartCity) {
		this.lineStartCity = lineStartCity;
	}

	public String getLineStartCounty() {
		return lineStartCounty;
	}

	public void setLineStartCounty(String lineStartCounty) {
		this.lineStartCounty = lineStartCounty;
	}

	public String getLineEndProvice() {
		return lineEndProvice;
	}

	public void setLineEndProvice(String lineEndProvice) {
		this.lineEndProvice = lineEndProvice;
	}

	public String getLineEndCity() {
		return lineEndCity;
	}

	public void setLineEndCity(String lineEndCity) {
		this.lineEndCity = lineEndCity;
	}

	public String getLineEndCounty() {
		return lineEndCounty;
	}

	public void setLineEndCounty(String lineEndCounty) {
		this.lineEndCounty = lineEndCounty;
	}

	/**
	 * The flag is a String, so null, empty and any other text all pass through unchanged.
	 */
	public String getIsBack() {
		return isBack;
	}

	public void setIsBack(String isBack) {
		this.isBack = isBack;
	}
}
