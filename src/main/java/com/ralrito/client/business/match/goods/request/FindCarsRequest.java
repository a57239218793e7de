package com.ralrito.client.business.match.goods.request;

import com.ralrito.client.base.PaginationRequest;
import com.ralrito.client.business.match.goods.vo.BoundsVo;

import java.io.Serializable;

/**
 * Paged car search request. Filter fields are plain strings with no validation here; accountId is
 * an int and defaults to 0.
 */
public class FindCarsRequest extends PaginationRequest implements  Serializable{
	
	
	private static final long serialVersionUID = -4932157262760450312L;
	private String startProvice;
	private String startCity;
	private String endProvice;
	private String endCity;
	private String carType;
	private String orderbyStr;
	private String accountType;
	/**
	 * An int, so a value never set reads as 0 and cannot be told apart from account 0.
	 */
	private int accountId;
	private BoundsVo boundsVo;

	public FindCarsRequest(int appType,String loginToken,String uMengdeviceToken,String userName) {
		super(appType,loginToken, uMengdeviceToken,userName);
	}
	
	public FindCarsRequest(){
		
	}
	/**
	 * @return the startProvice
	 */
	public String getStartProvice() {
		return startProvice;
	}
	/**
	 * @param startProvice the startProvice to set
	 */
	public void setStartProvice(String startProvice) {
		this.startProvice = startProvice;
	}
	/**
	 * @return the startCity
	 */
	public String getStartCity() {
		return startCity;
	}
	/**
	 * @param startCity the startCity to set
	 */
	public void setStartCity(String startCity) {
		this.startCity = startCity;
	}
	/**
	 * @return the endProvice
	 */
	public String getEndProvice() {
		return endProvice;
	}
	/**
	 * @param endProvice the endProvice to set
	 */
	public void setEndProvice(String endProvice) {
		this.endProvice = endProvice;
	}
	/**
	 * @return the endCity
	 */
	public String getEndCity() {
		return endCity;
	}
	/**
	 * @param endCity the endCity to set
	 */
	public void setEndCity(String endCity) {
		this.endCity = endCity;
	}
	/**
	 * @return the carType
	 */
	public String getCarType() {
		return carType;
	}
	/**
	 * @param carType the carType to set
	 */
	public void setCarType(String carType) {
		this.carType = carType;
	}
	/**
	 * @return the orderbyStr
	 */
	public String getOrderbyStr() {
		return orderbyStr;
	}
	/**
	 * @param orderbyStr the orderbyStr to set
	 */
	public void setOrderbyStr(String orderbyStr) {
		this.orderbyStr = orderbyStr;
	}
	/**
	 * @return the accountType
	 */
	public String getAccountType() {
		return accountType;
	}
	/**
	 * @param accountType the accountType to set
	 */
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	public int getAccountId() {
		return accountId;
	}
	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	/**
	 * @return the boundsVo
	 */
	public BoundsVo getBoundsVo() {
		// Lazily creates an empty BoundsVo, so this getter never returns null, even after
		// setBoundsVo(null). Callers can write to the returned object directly.
		if(boundsVo == null){
			boundsVo = new BoundsVo();
		}
		return boundsVo;
	}

	/**
	 * @param boundsVo the boundsVo to set
	 */
	public void setBoundsVo(BoundsVo boundsVo) {
		this.boundsVo = boundsVo;
	}
	
	

	
}
