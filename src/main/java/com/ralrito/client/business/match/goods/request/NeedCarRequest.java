package com.ralrito.client.business.match.goods.request;

import com.ralrito.client.base.PaginationRequest;

import java.io.Serializable;

/**
 * Paged request with account, goods and shipper details. Every field is a reference type and reads
 * null until set, so callers must set whatever the receiver needs.
 */
public class NeedCarRequest extends PaginationRequest implements  Serializable{

	private static final long serialVersionUID = -4932157262760450312L;
	private Integer accountId;
	private String accountType;
	private Long goodsId;
	private String goodsNo;
	/**
	 * Kept as a string, so leading zeros and any format checks are left to the receiver.
	 */
	private String checkNumber;
	/**
	 * Path and name are set separately and are not linked here; nothing keeps them consistent with
	 * each other.
	 */
	private String shipperPhotoPath;
	private String shipperPhotoName;
	private String consignerAccount;
	private String consignerAccountType;
	private String  logisticsName;
	
	/**
	 * @return the goodsNo
	 */
	public String getGoodsNo() {
		return goodsNo;
	}

	/**
	 * @param goodsNo the goodsNo to set
	 */
	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}

	/**
	 * @return the logisticsName
	 */
	public String getLogisticsName() {
		return logisticsName;
	}

	/**
	 * @param logisticsName the logisticsName to set
	 */
	public void setLogisticsName(String logisticsName) {
		this.logisticsName = logisticsName;
	}

	/**
	 * @return the consignerAccount
	 */
	public String getConsignerAccount() {
		return consignerAccount;
	}

	/**
	 * @param consignerAccount the consignerAccount to set
	 */
	public void setConsignerAccount(String consignerAccount) {
		this.consignerAccount = consignerAccount;
	}

	/**
	 * @return the consignerAccountType
	 */
	public String getConsignerAccountType() {
		return consignerAccountType;
	}

	/**
	 * @param consignerAccountType the consignerAccountType to set
	 */
	public void setConsignerAccountType(String consignerAccountType) {
		this.consignerAccountType = consignerAccountType;
	}

	/**
	 * @return the goodsId
	 */
	public Long getGoodsId() {
		return goodsId;
	}

	/**
	 * @param goodsId the goodsId to set
	 */
	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	/**
	 * @return the checkNumber
	 */
	public String getCheckNumber() {
		return checkNumber;
	}

	/**
	 * @param checkNumber the checkNumber to set
	 */
	public void setCheckNumber(String checkNumber) {
		this.checkNumber = checkNumber;
	}

	/**
	 * @return the shipperPhotoPath
	 */
	public String getShipperPhotoPath() {
		return shipperPhotoPath;
	}

	/**
	 * @param shipperPhotoPath the shipperPhotoPath to set
	 */
	public void setShipperPhotoPath(String shipperPhotoPath) {
		this.shipperPhotoPath = shipperPhotoPath;
	}

	/**
	 * @return the shipperPhotoName
	 */
	public String getShipperPhotoName() {
		return shipperPhotoName;
	}

	/**
	 * @param shipperPhotoName the shipperPhotoName to set
	 */
	public void setShipperPhotoName(String shipperPhotoName) {
		this.shipperPhotoName = shipperPhotoName;
	}

	/**
	 * The no-argument form leaves the session fields inherited from PaginationRequest unset.
	 */
	public NeedCarRequest(){
		
	}
	public NeedCarRequest(int appType,String loginToken,String uMengdeviceToken,String userName) {
		super(appType,loginToken, uMengdeviceToken,userName);
	}

	/**
	 * @return the accountId
	 */
	public Integer getAccountId() {
		return accountId;
	}

	/**
	 * @param accountId the accountId to set
	 */
	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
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


	
}
