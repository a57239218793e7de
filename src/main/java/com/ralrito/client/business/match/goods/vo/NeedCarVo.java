/*
 * Holds one vehicle-demand listing, with nested MebConsignerVo and MebInfoVo objects. It carries
 * cargo figures, origin and destination codes and addresses, receiver details, order and push
 * counts, account ids, and the driver and car that took the order. Fields are read and written
 * through plain accessors, with two exceptions. getNeedCarLength swaps null for "0", and
 * getGoodsTypeLabel formats the cargo name, load, volume and piece count into one display line.
 * The class extends AbstractVo and is Serializable, and no call order is involved.
 */
package com.ralrito.client.business.match.goods.vo;

import com.ralrito.client.base.AbstractVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;

import java.io.Serializable;

public class NeedCarVo extends AbstractVo implements Serializable
{

	/**
	 * The nested objects are held by reference, and their getters return the very instances that
	 * were set.
	 */
	private MebConsignerVo mebConsignerVo;
	private MebInfoVo mebinfovo;
	private Long id;
	private String goodsNo;// 货源编号
	private String goodsSpecies;// 货名
	private String goodsSpeciesName;// 货名
	private String goodsType;// 货物类别
	private double goodsSize;// 货物体积
	private double goodsLoad;// 货物载重数
	/**
	 * Primitive int, so it defaults to 0 and cannot be null; getGoodsTypeLabel leaves a zero count
	 * out of the label.
	 */
	private int goodsPiece;// 货物件数
	private String startCity;// 出发地城市code
	private String startCounty;// 出发地区县code
	private String startAreaAddress;// 出发详细地址
	private String endCity;// 目的地城市code
	private String endCounty;// 目的地县区code
	private String endAreaAddress;// 目的地详细地址
	private String receiptName;//收货人姓名
	private String receiptPhone;//手机号码
	private int orderMakeCount;// 接单数
	private int pushSuccessCount;// 推送成功接单数
	private String receiptAddress;// 送达地址
	private int accountExp;//发布货源经验
	private String needCarType;// 需车类型  1：普通整车   2：定时发车  3：拼车
	private String state; //状态 1：发布、收藏   2：已接单  3：取消订单
	private String stateName; //状态名称
	private String needCarLength;// 车长
	private String carTypeName;// 车型名称
	private String needCarTime;//需车时间
	/**
	 * Both account ids are primitive ints that read 0 when never set, whereas driverAccountId
	 * below is an Integer and reads null when unset.
	 */
	private int carrierAccountId;// 承运人账号Id
	private int accountId; // 货主账号Id
	private String consignerAccount;//货主账号
	private String consignerAccountType;//账号类型
	private String driverName;//接单司机名称
	private Integer driverAccountId;//接单司机账号id
	private String carNo;//接单司机车牌号
	private String  releaseDate;//发布日期
	private String carCheck;
	private String idcarCheck;

	private String driverLevel;
	
	public String getConsignerAccount() {
		return consignerAccount;
	}
	public void setConsignerAccount(String consignerAccount) {
		this.consignerAccount = consignerAccount;
	}
	public String getConsignerAccountType() {
		return consignerAccountType;
	}
	public void setConsignerAccountType(String consignerAccountType) {
		this.consignerAccountType = consignerAccountType;
	}
	public int getAccountId() {
		return accountId;
	}
	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}
	public int getCarrierAccountId() {
		return carrierAccountId;
	}
	public void setCarrierAccountId(int carrierAccountId) {
		this.carrierAccountId = carrierAccountId;
	}
	public MebInfoVo getMebinfovo() {
		return mebinfovo;
	}
	public void setMebinfovo(MebInfoVo mebinfovo) {
		this.mebinfovo = mebinfovo;
	}
	public MebConsignerVo getMebConsignerVo() {
		return mebConsignerVo;
	}
	public void setMebConsignerVo(MebConsignerVo mebConsignerVo) {
		this.mebConsignerVo = mebConsignerVo;
	}
	
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public int getGoodsPiece() {
		return goodsPiece;
	}
	public void setGoodsPiece(int goodsPiece) {
		this.goodsPiece = goodsPiece;
	}
	public String getReceiptAddress() {
		return receiptAddress;
	}
	public void setReceiptAddress(String receiptAddress) {
		this.receiptAddress = receiptAddress;
	}
	public int getPushSuccessCount() {
		return pushSuccessCount;
	}
	public void setPushSuccessCount(int pushSuccessCount) {
		this.pushSuccessCount = pushSuccessCount;
	}
	public String getStateName() {
		return stateName;
	}
	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
	public String getDriverLevel() {
		return driverLevel;
	}
	public void setDriverLevel(String driverLevel) {
		this.driverLevel = driverLevel;
	}
	public String getIdcarCheck() {
		return idcarCheck;
	}
	public void setIdcarCheck(String idcarCheck) {
		this.idcarCheck = idcarCheck;
	}
	public String getCarCheck() {
		return carCheck;
	}
	public void setCarCheck(String carCheck) {
		this.carCheck = carCheck;
	}
	public Integer getDriverAccountId() {
		return driverAccountId;
	}
	public void setDriverAccountId(Integer driverAccountId) {
		this.driverAccountId = driverAccountId;
	}
	public String getDriverName() {
		return driverName;
	}
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	
	public String getCarNo() {
		return carNo;
	}
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	public int getOrderMakeCount() {
		return orderMakeCount;
	}
	public void setOrderMakeCount(int orderMakeCount) {
		this.orderMakeCount = orderMakeCount;
	}
	public String getReleaseDate() {
		return releaseDate;
	}
	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getStartCounty() {
		return startCounty;
	}
	public void setStartCounty(String startCounty) {
		this.startCounty = startCounty;
	}
	public String getEndCounty() {
		return endCounty;
	}
	public void setEndCounty(String endCounty) {
		this.endCounty = endCounty;
	}
	public String getGoodsNo() {
		return goodsNo;
	}
	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}
	public String getNeedCarTime() {
		return needCarTime;
	}
	public void setNeedCarTime(String needCarTime) {
		this.needCarTime = needCarTime;
	}
	public int getAccountExp() {
		return accountExp;
	}
	public void setAccountExp(int accountExp) {
		this.accountExp = accountExp;
	}
	
	public void setGoodsSpecies(String goodsSpecies)
	{
		this.goodsSpecies = goodsSpecies;
	}
	public void setGoodsSpeciesName(String goodsSpeciesName)
	{
		this.goodsSpeciesName = goodsSpeciesName;
	}
	public void setGoodsType(String goodsType)
	{
		this.goodsType = goodsType;
	}
	public void setGoodsLoad(double goodsLoad)
	{
		this.goodsLoad = goodsLoad;
	}
	public void setGoodsSize(double goodsSize)
	{
		this.goodsSize = goodsSize;
	}
	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}
	public void setNeedCarLength(String needCarLength) {
		this.needCarLength = needCarLength;
	}
	/**
	 * Produces the same shape of line as MyOrderVo, but drops zero parts by comparing the
	 * formatted strings with "0" rather than the raw numbers. Example: a null name, load 2.5,
	 * volume 10.0 and 0 pieces give " 2.5吨 10立方", with a leading space from the empty name.
	 */
	public String getGoodsTypeLabel()
	{
		String goodsTypeLabel;
		if (goodsSpeciesName == null)
		{
			goodsTypeLabel = "";// 货物类型
		}
		else
		{
			// Reads through getGoodsSpeciesName, which simply returns the field, so the result
			// equals goodsSpeciesName.
			goodsTypeLabel = getGoodsSpeciesName();// 货物类型
		}
		String goodsLoadStr;
		// Whole loads lose their fraction: 8.0 becomes "8" and 8.5 stays "8.5". This also turns
		// 0.0 into "0", which the check further down relies on to skip an empty load.
		if (getGoodsLoad() == (int) getGoodsLoad())
		{
			goodsLoadStr = String.valueOf((int) getGoodsLoad());
		}
		else
		{
			goodsLoadStr = String.valueOf(getGoodsLoad());
		}
		String goodsSizeStr;
		// Volume follows the same rule, so 0.0 becomes "0" and is skipped below, while 0.5 becomes
		// "0.5" and is kept.
		if (getGoodsSize() == (int) getGoodsSize())
		{
			goodsSizeStr = String.valueOf((int) getGoodsSize());
		}
		else
		{
			goodsSizeStr = String.valueOf(getGoodsSize());
		}
		// goodsPiece is an int, so both branches produce the same plain decimal string, e.g. 3
		// gives "3" and 0 gives "0".
		String goodsPieceStr;
		if (goodsPiece == (int) goodsPiece)
		{
			goodsPieceStr = String.valueOf(goodsPiece);
		}
		else
		{
			goodsPieceStr = String.valueOf(goodsPiece);
		}
		// The string test works because a zero load always formats as exactly "0". Even -0.0
		// compares equal to its cast and formats as "0", so it is skipped too.
		if (!"0".equals(goodsLoadStr))
		{ // 货物重量
			goodsTypeLabel += " " + goodsLoadStr + "吨";
		}
		if (!"0".equals(goodsSizeStr))
		{ // 货物尺寸
			goodsTypeLabel += " " + goodsSizeStr + "立方";
		}
		// Each appended part starts with its own space, so the parts stay separated whichever of
		// them are present.
		if (!"0".equals(goodsPieceStr))
		{ // 货物件数
			goodsTypeLabel += " " + goodsPieceStr + "件";
		}
		return goodsTypeLabel;
	}
	/**
	 * Returns "0" instead of null for an unset car length, so callers always get a string; an
	 * empty string that was set explicitly is returned as is.
	 */
	public String getNeedCarLength()
	{
		return needCarLength == null ? "0" : needCarLength;
	}
	public String getCarTypeName()
	{
		return carTypeName;
	}
	public String getGoodsSpecies() {
		return goodsSpecies;
	}
	public String getGoodsSpeciesName() {
		return goodsSpeciesName;
	}
	public String getGoodsType() {
		return goodsType;
	}
	public double getGoodsLoad() {
		return goodsLoad;
	}
	public double getGoodsSize() {
		return goodsSize;
	}
	public String getStartCity() {
		return startCity;
	}
	public void setStartCity(String startCity) {
		this.startCity = startCity;
	}
	public String getEndCity() {
		return endCity;
	}
	public void setEndCity(String endCity) {
		this.endCity = endCity;
	}
	public String getStartAreaAddress() {
		return startAreaAddress;
	}
	public void setStartAreaAddress(String startAreaAddress) {
		this.startAreaAddress = startAreaAddress;
	}
	public String getEndAreaAddress() {
		return endAreaAddress;
	}
	public void setEndAreaAddress(String endAreaAddress) {
		this.endAreaAddress = endAreaAddress;
	}
	public String getNeedCarType() {
		return needCarType;
	}
	public void setNeedCarType(String needCarType) {
		this.needCarType = needCarType;
	}
	public String getReceiptName() {
		return receiptName;
	}
	public void setReceiptName(String receiptName) {
		this.receiptName = receiptName;
	}
	public String getReceiptPhone() {
		return receiptPhone;
	}
	public void setReceiptPhone(String receiptPhone) {
		this.receiptPhone = receiptPhone;
	}
	
}
