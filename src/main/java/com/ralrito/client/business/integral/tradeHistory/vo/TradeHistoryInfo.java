/*
 * Serializable record of one exchange trade: the recipient, which commodity and how many, the
 * payment type, points spent, shipping details, the member and commodity objects with their ids,
 * and audit fields for creation and last change. Most members are plain getters and setters that
 * check nothing; only getCreateDatetimeStr derives a value, formatting createDatetime through the
 * static date2String. Int fields read 0 and object fields null when unset.
 */
package com.ralrito.client.business.integral.tradeHistory.vo;

import com.ralrito.client.business.integral.commodity.vo.Commodity;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 交易记录实体类
 *
 */
public class TradeHistoryInfo implements Serializable {
	

	/**
	 * Deserialization compares this value with the one in the stream, so changing it makes
	 * previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	
	private String recipients;
	
	private String commdoityName;
	
	/**
	 * Payment type as a bare int; this class gives its values no meaning.
	 */
	private int paytype;
	
	private String ordersNumber;
	
	public String getRecipients() {
		return recipients;
	}

	public void setRecipients(String recipients) {
		this.recipients = recipients;
	}

	public String getCommdoityName() {
		return commdoityName;
	}

	public void setCommdoityName(String commdoityName) {
		this.commdoityName = commdoityName;
	}


	/**
	 * 付款方式
	 */
	public int getPaytype() {
		return paytype;
	}

	public String getOrdersNumber() {
		return ordersNumber;
	}

	public void setOrdersNumber(String ordersNumber) {
		this.ordersNumber = ordersNumber;
	}

	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}

	/**
	 * Nullable, unlike the other numeric fields, so null means the quantity was never set.
	 */
	private Integer commodityNumber;

	
	public Integer getCommodityNumber() {
		return commodityNumber;
	}
	/**
	 * 设置兑换数量
	 * @param commodityNumber
	 */
	public void setCommodityNumber(Integer commodityNumber) {
		this.commodityNumber = commodityNumber;
	}
	
	/**会员ID**/
	private int mebId;
	public int getMebId() {
		return mebId;
	}

	public void setMebId(int mebId) {
		this.mebId = mebId;
	}

	/**地址**/
	private String address;
	
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**电话**/
	private String telephone;
	
	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	/**快递公司**/
	private String expressCompany;

	
	public String getExpressCompany() {
		return expressCompany;
	}

	public void setExpressCompany(String expressCompany) {
		this.expressCompany = expressCompany;
	}

	/***消耗积分**/
	private int expenditure; 
	
	public int getExpenditure() {
		return expenditure;
	}

	public void setExpenditure(int expenditure) {
		this.expenditure = expenditure;
	}
	
	/**会员**/
	private MebAcc mebacc;
	
	/**
	 * The member object and mebId are stored separately; setting one leaves the other unchanged.
	 */
	public MebAcc getMebacc() {
		return mebacc;
	}

	public void setMebacc(MebAcc mebacc) {
		this.mebacc = mebacc;
	}
	
	/**商品信息**/
	private Commodity commodity;
	
	/**
	 * Likewise commodity and commdityId are independent fields that nothing here keeps in step.
	 */
	public Commodity getCommodity() {
		return commodity;
	}

	public void setCommodity(Commodity commodity) {
		this.commodity = commodity;
	}
	
	/**商品ID**/
	private int commdityId;

	public int getCommdityId() {
		return commdityId;
	}

	public void setCommdityId(int commdityId) {
		this.commdityId = commdityId;
	}

	

	/**
	 * The audit fields are protected, so subclasses can reach them without the accessors.
	 */
	protected int id;
	
	/**
	 * Status is a free-form string; no values are checked here.
	 */
	protected String status;
	
	protected int createUserId;
	
	/**
	 * Only createDatetime has a string form through getCreateDatetimeStr; lastModifyDatetime has
	 * none.
	 */
	protected Date createDatetime;
	
	protected int lastModifyUserId;
	
	protected Date lastModifyDatetime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(int createUserId) {
		this.createUserId = createUserId;
	}

	public Date getCreateDatetime() {
		return createDatetime;
	}

	public void setCreateDatetime(Date createDatetime) {
		this.createDatetime = createDatetime;
	}

	public int getLastModifyUserId() {
		return lastModifyUserId;
	}

	public void setLastModifyUserId(int lastModifyUserId) {
		this.lastModifyUserId = lastModifyUserId;
	}

	public Date getLastModifyDatetime() {
		return lastModifyDatetime;
	}
	
	/** 创建时间的字符串形式 **/
	public String getCreateDatetimeStr(){
		// Yields an empty string rather than null when createDatetime is unset.
		return date2String(createDatetime);
	}
	
	// yyyy-MM-dd HH:mm:ss
	public static String date2String(Date d) {
		// Starts empty so a null date returns "" and never null.
		String s = "";

		if (d == null) {
			s = "";
		} else {
			// A new formatter per call keeps concurrent callers apart, since a shared
			// SimpleDateFormat is not thread-safe.
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Uses the default time zone and locale, giving a four-digit year, two-digit month and
			// day, 24-hour hour, minute and second.
			s = df.format(d);
		}

		return s;
	}

	/**
	 * Stores the given Date reference, so later changes to that Date object show through the
	 * getter too.
	 */
	public void setLastModifyDatetime(Date lastModifyDatetime) {
		this.lastModifyDatetime = lastModifyDatetime;
	}

	
	
}
