/*
 * Holds a consigner application and profile. It covers identity and contact, shop details and
 * picture paths, the review flag with its remark and flagged items, the referrer, the linked
 * member account, and statistics such as praise rate, finished orders and complaints. Several
 * getters shape values instead of returning raw fields: null counts become 0, the name passes
 * through ClientUtil.str, and the flagged-items string is trimmed of edge commas with the result
 * written back. A separate helper renders the praise rate as a percent string.
 */
package com.ralrito.client.business.meb.mebacc.vo;

import com.ralrito.client.base.AbstractVo;
import com.ralrito.client.util.ClientUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 不出库用户申请信息
 *
 *
 */
public class MebConsignerVo extends AbstractVo implements Serializable {
    /**
     * The value matches the other value classes here. Changing it breaks deserialization of
     * previously serialized instances.
     */
    private static final long serialVersionUID = -2709486367258398816L;
    private Integer id;
    private String name;
    private String phone;
    private String checkFlag;
    private String checkFlagRemark;
    /**
     * 警告项：驳回、冻结、通过项目
     */
    private String checkFlagItemsStr;
    private String goodsSendOften;
    private String sourceCode;
    /**
     * 推荐人
     */
    private String referrer;
    private String shopName;
    private String idCard;
    /**
     * 营业执照图片路径
     */
    private String licensePicPath;
    /**
     * 营业执照图片名
     */
    private String licensePicName;
    /**
     * 门店图片路径
     */
    private String shopPicPath;
    /**
     * 门店图片名
     */
    private String shopPicName;
    /**
     * 营业执照是否齐全
     */
    private String merchantFlag;
    /**
     * 流水号
     */
    private String serialNumber;

    /**
     * This member account object is independent of the MebAccId field below. Setting one does not
     * update the other.
     */
    private MebAccVo mebAcc;
    /**
     * 好评率
     */
    private BigDecimal highPraiseRate;
    /**
     * 好评率字符串
     */
    public String findHighPraiseRateStr() {
        // A null rate gives "0%". Otherwise the rate is multiplied by 100 and truncated toward
        // zero by intValue, so 0.955 becomes 95.5 and then "95%". The method is named find rather
        // than get, so bean introspection does not treat it as a property.
        return highPraiseRate == null ? "0%" : (highPraiseRate.multiply(new BigDecimal(100)).intValue() + "%");
    }
    /**
     * 订单完成数量
     */
    private Integer orderEndCount;
    /**
     * 客户头像图片路径
     */
    private String headPicPath;
    /**
     * 客户头像图片名
     */
    private String headPicName;
    /**
     * 投诉次数
     */
    private Integer complaintNums;
    /**
     * The field has a capitalised name, but its accessors expose it as mebAccId. It is not set
     * from mebAcc.
     */
    private Integer MebAccId;
    public Integer getMebAccId() {
        return MebAccId;
    }

    public void setMebAccId(Integer mebAccId) {
        // The assignment needs no this. because the parameter and field names differ in case.
        MebAccId = mebAccId;
    }

    public Integer getComplaintNums() {
        // Callers get 0 when the field is null, but the field itself stays null.
        return complaintNums == null ? 0 : complaintNums;
    }

    public void setComplaintNums(Integer complaintNums) {
        this.complaintNums = complaintNums;
    }

    public String getName() {
        // Returns the name after ClientUtil.str rather than the raw field. toString prints the raw
        // field, so the two can differ.
        return ClientUtil.str(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(String checkFlag) {
        this.checkFlag = checkFlag;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getLicensePicPath() {
        return licensePicPath;
    }

    public void setLicensePicPath(String licensePicPath) {
        this.licensePicPath = licensePicPath;
    }

    public String getLicensePicName() {
        return licensePicName;
    }

    public void setLicensePicName(String licensePicName) {
        this.licensePicName = licensePicName;
    }

    public String getShopPicPath() {
        return shopPicPath;
    }

    public void setShopPicPath(String shopPicPath) {
        this.shopPicPath = shopPicPath;
    }

    public String getShopPicName() {
        return shopPicName;
    }

    public void setShopPicName(String shopPicName) {
        this.shopPicName = shopPicName;
    }

    public String getMerchantFlag() {
        return merchantFlag;
    }

    public void setMerchantFlag(String merchantFlag) {
        this.merchantFlag = merchantFlag;
    }

    public MebAccVo getMebAcc() {
        return mebAcc;
    }

    public void setMebAcc(MebAccVo mebAcc) {
        this.mebAcc = mebAcc;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public BigDecimal getHighPraiseRate() {
        return highPraiseRate;
    }

    public void setHighPraiseRate(BigDecimal highPraiseRate) {
        this.highPraiseRate = highPraiseRate;
    }

    public String getHeadPicPath() {
        return headPicPath;
    }

    public void setHeadPicPath(String headPicPath) {
        this.headPicPath = headPicPath;
    }

    public String getHeadPicName() {
        return headPicName;
    }

    public void setHeadPicName(String headPicName) {
        this.headPicName = headPicName;
    }

    public Integer getOrderEndCount() {
        // Like getComplaintNums, this turns null into 0 without changing the field, so toString
        // still prints null.
        return orderEndCount == null ? 0 : orderEndCount;
    }

    public void setOrderEndCount(Integer orderEndCount) {
        this.orderEndCount = orderEndCount;
    }

    @Override
    public String toString() {
        // Builds the text from the raw fields, not the normalizing getters, and embeds mebAcc
        // through its own toString. checkFlagRemark, checkFlagItemsStr, goodsSendOften,
        // complaintNums and MebAccId are not included.
        return "MebConsignerVo [id=" + id + ", name=" + name + ", phone=" + phone
            + ", checkFlag=" + checkFlag + ", sourceCode=" + sourceCode + ", referrer=" + referrer
            + ", shopName=" + shopName + ", idCard=" + idCard + ", licensePicPath=" + licensePicPath
            + ", licensePicName=" + licensePicName + ", shopPicPath=" + shopPicPath + ", shopPicName="
            + shopPicName + ", merchantFlag=" + merchantFlag + ", serialNumber=" + serialNumber
            + ", mebAcc=" + mebAcc + ", highPraiseRate=" + highPraiseRate + ", orderEndCount="
            + orderEndCount + ", headPicPath=" + headPicPath + ", headPicName=" + headPicName + "]";
    }
    public String getCheckFlagRemark() {
        return checkFlagRemark;
    }
    public void setCheckFlagRemark(String checkFlagRemark) {
        this.checkFlagRemark = checkFlagRemark;
    }
    public String getCheckFlagItemsStr() {
        // Strips at most one leading comma, then at most one trailing comma, and stores the result
        // back into the field. For example, ",a,b," returns "a,b", and "," becomes an empty
        // string. Because the field is overwritten, repeated calls keep trimming: ",,a,," gives
        // ",a," on the first call and "a" on the second. A null value stays null.
        if (checkFlagItemsStr != null && checkFlagItemsStr.startsWith(",")) {
            checkFlagItemsStr = checkFlagItemsStr.substring(1);
        }
        // This check runs on the already front-trimmed value, so a lone "," has become an empty
        // string here and is left as it is.
        if (checkFlagItemsStr != null && checkFlagItemsStr.endsWith(",")) {
            checkFlagItemsStr = checkFlagItemsStr.substring(0, checkFlagItemsStr.length() - 1);
        }
        return checkFlagItemsStr;
    }
    public void setCheckFlagItemsStr(String checkFlagItemsStr) {
        this.checkFlagItemsStr = checkFlagItemsStr;
    }
    public String getGoodsSendOften() {
        return goodsSendOften;
    }
    public void setGoodsSendOften(String goodsSendOften) {
        this.goodsSendOften = goodsSendOften;
    }
}
