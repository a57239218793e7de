/*
 * Mutable bean describing one rob entry on a goods listing: ids tying together the rob, the goods
 * and several accounts, the bidding driver's profile and picture references, and a second profile
 * held in the info fields. Every field is reached only through a plain getter and setter, with no
 * validation, conversion or derived value, so whatever a caller sets is exactly what it reads
 * back. It extends AbstractVo and implements Serializable but declares no serialVersionUID, so
 * Java derives one from the class shape, and adding or removing a field changes serialized
 * compatibility.
 */
package com.ralrito.client.business.match.goods.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 订单参数Vo
 */
public class RobDescVo extends AbstractVo implements Serializable {

    // driver参与抢单的司机
    private Integer robAccountId;
    /**
     * Plain display name of the bidding driver; nothing links it to robAccountId, so a caller must
     * keep the two consistent.
     */
    private String driverName;

    /**
     * The goods and rob ids are Long while the account ids are Integer; keep these widths when
     * mapping to or from other types, or large ids may be cut off.
     */
    private Long goodsId;
    private Long orderRobId;
    private Integer goodsAccountId;
    private String goodsNo;
    // account
    private int accountScore;
    private String accountType;
    private String level;
    private int successCount;
    private String driverPhone;

    /**
     * Each picture is held as a separate path field and name field; the setters write one field
     * only, so updating a picture means setting both of its pair.
     */
    private String driverCarNo;
    private String driverIdcarCheck;
    /**
     * Check flags and praise rates are kept as strings and never parsed here, so any format the
     * caller supplies is passed through unchanged.
     */
    private String driverHighPraiseRate;
    private String driverHeadPicPath;
    private String driverHeadPicName;
    private String carPicPath;
    private String carPicName;
    private String driverPicPath;
    private String driverPicName;
    private String runPicPath;
    private String runPicName;
    /**
     * Primitive int like accountScore, so it reads 0 rather than null until set.
     */
    private int blackCount;
    /**
     * The info fields form a second profile parallel to the driver fields, with its own name,
     * phone, check flag, praise rate and pictures; neither group is filled from the other.
     */
    private String infoNameReal;
    private String infoName;
    private String infoIdCheckFlag;
    private String infoHighPraiseRate;
    private String infoLicensePicPath;
    private String infoLicensePicName;
    private String infoShopPicPath;
    private String infoShopPicName;
    private String infoPhone;
    private String infoHeadPicPath;
    private String infoHeadPicName;
    /**
     * Starts at "0" so a newly built object reports "0" instead of null; setIsCollect may still
     * overwrite it with any string, null included.
     */
    private String isCollect = "0";
    /**
     * A third account id beside robAccountId and goodsAccountId; this class does not check that
     * they agree.
     */
    private Integer carrierAccountId;
    private String transportPicPath;
    private String transportPicName;

    public Integer getRobAccountId() {
        return robAccountId;
    }

    public void setRobAccountId(Integer robAccountId) {
        this.robAccountId = robAccountId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public Long getOrderRobId() {
        return orderRobId;
    }

    public void setOrderRobId(Long orderRobId) {
        this.orderRobId = orderRobId;
    }

    public Integer getGoodsAccountId() {
        return goodsAccountId;
    }

    public void setGoodsAccountId(Integer goodsAccountId) {
        this.goodsAccountId = goodsAccountId;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    /**
     * Returns 0 when setAccountScore was never called, because the field is a primitive int.
     */
    public int getAccountScore() {
        return accountScore;
    }

    public void setAccountScore(int accountScore) {
        this.accountScore = accountScore;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverCarNo() {
        return driverCarNo;
    }

    public void setDriverCarNo(String driverCarNo) {
        this.driverCarNo = driverCarNo;
    }

    public String getDriverIdcarCheck() {
        return driverIdcarCheck;
    }

    public void setDriverIdcarCheck(String driverIdcarCheck) {
        this.driverIdcarCheck = driverIdcarCheck;
    }

    public String getDriverHighPraiseRate() {
        return driverHighPraiseRate;
    }

    public void setDriverHighPraiseRate(String driverHighPraiseRate) {
        this.driverHighPraiseRate = driverHighPraiseRate;
    }

    public String getDriverHeadPicPath() {
        return driverHeadPicPath;
    }

    public void setDriverHeadPicPath(String driverHeadPicPath) {
        this.driverHeadPicPath = driverHeadPicPath;
    }

    public String getDriverHeadPicName() {
        return driverHeadPicName;
    }

    public void setDriverHeadPicName(String driverHeadPicName) {
        this.driverHeadPicName = driverHeadPicName;
    }

    public String getCarPicPath() {
        return carPicPath;
    }

    public void setCarPicPath(String carPicPath) {
        this.carPicPath = carPicPath;
    }

    public String getCarPicName() {
        return carPicName;
    }

    public void setCarPicName(String carPicName) {
        this.carPicName = carPicName;
    }

    public String getDriverPicPath() {
        return driverPicPath;
    }

    public void setDriverPicPath(String driverPicPath) {
        this.driverPicPath = driverPicPath;
    }

    public String getDriverPicName() {
        return driverPicName;
    }

    public void setDriverPicName(String driverPicName) {
        this.driverPicName = driverPicName;
    }

    public String getRunPicPath() {
        return runPicPath;
    }

    public void setRunPicPath(String runPicPath) {
        this.runPicPath = runPicPath;
    }

    public String getRunPicName() {
        return runPicName;
    }

    public void setRunPicName(String runPicName) {
        this.runPicName = runPicName;
    }

    public int getBlackCount() {
        return blackCount;
    }

    public void setBlackCount(int blackCount) {
        this.blackCount = blackCount;
    }

    public String getInfoNameReal() {
        return infoNameReal;
    }

    public void setInfoNameReal(String infoNameReal) {
        this.infoNameReal = infoNameReal;
    }

    public String getInfoName() {
        return infoName;
    }

    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }

    public String getInfoIdCheckFlag() {
        return infoIdCheckFlag;
    }

    public void setInfoIdCheckFlag(String infoIdCheckFlag) {
        this.infoIdCheckFlag = infoIdCheckFlag;
    }

    public String getInfoHighPraiseRate() {
        return infoHighPraiseRate;
    }

    public void setInfoHighPraiseRate(String infoHighPraiseRate) {
        this.infoHighPraiseRate = infoHighPraiseRate;
    }

    public String getInfoLicensePicPath() {
        return infoLicensePicPath;
    }

    public void setInfoLicensePicPath(String infoLicensePicPath) {
        this.infoLicensePicPath = infoLicensePicPath;
    }

    public String getInfoLicensePicName() {
        return infoLicensePicName;
    }

    public void setInfoLicensePicName(String infoLicensePicName) {
        this.infoLicensePicName = infoLicensePicName;
    }

    public String getInfoShopPicPath() {
        return infoShopPicPath;
    }

    public void setInfoShopPicPath(String infoShopPicPath) {
        this.infoShopPicPath = infoShopPicPath;
    }

    public String getInfoShopPicName() {
        return infoShopPicName;
    }

    public void setInfoShopPicName(String infoShopPicName) {
        this.infoShopPicName = infoShopPicName;
    }

    public String getInfoPhone() {
        return infoPhone;
    }

    public void setInfoPhone(String infoPhone) {
        this.infoPhone = infoPhone;
    }

    public String getInfoHeadPicPath() {
        return infoHeadPicPath;
    }

    public void setInfoHeadPicPath(String infoHeadPicPath) {
        this.infoHeadPicPath = infoHeadPicPath;
    }

    public String getInfoHeadPicName() {
        return infoHeadPicName;
    }

    public void setInfoHeadPicName(String infoHeadPicName) {
        this.infoHeadPicName = infoHeadPicName;
    }

    public String getIsCollect() {
        return isCollect;
    }

    /**
     * Overwrites the "0" default with no check, so passing null makes getIsCollect return null
     * afterwards.
     */
    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public Integer getCarrierAccountId() {
        return carrierAccountId;
    }

    public void setCarrierAccountId(Integer carrierAccountId) {
        this.carrierAccountId = carrierAccountId;
    }

    public String getTransportPicPath() {
        return transportPicPath;
    }

    public void setTransportPicPath(String transportPicPath) {
        this.transportPicPath = transportPicPath;
    }

    public String getTransportPicName() {
        return transportPicName;
    }

    public void setTransportPicName(String transportPicName) {
        this.transportPicName = transportPicName;
    }

}
