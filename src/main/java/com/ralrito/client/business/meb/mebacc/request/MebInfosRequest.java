/*
 * Filters for a paged list of member information, on top of PaginationRequest. They are a name, a
 * route given as origin and destination province, city and county codes, and a blacklist owner id.
 * Every filter is a nullable field with a plain getter and setter. The class applies no rule
 * between them, so a destination can be set without an origin, or a city without its province.
 */
package com.ralrito.client.business.meb.mebacc.request;

import com.ralrito.client.base.PaginationRequest;

import java.io.Serializable;

/**
 * 车找货会员信息列表获取
 */
public class MebInfosRequest extends PaginationRequest implements Serializable {

    /**
     * Changing this value makes previously serialized instances of this class unreadable.
     */
    private static final long serialVersionUID = -4932157262760450312L;
    /**
     * 姓名
     */
    private String name;

    /**
     * 开始省编码
     */
    private String runLineFromProviceCode;

    /**
     * 开始市编码
     */
    private String runLineFromCityCode;

    /**
     * 开始区县编码
     */
    private String runLineFromCountryCode;

    /**
     * 目的省编码
     */
    private String runLineToProviceCode;

    /**
     * 目的市编码
     */
    private String runLineToCityCode;

    /**
     * 目的区县编码
     */
    private String runLineToCountryCode;

    /**
     * 黑名单车主ID
     */
    private Integer blackOfMebAccId;

    /**
     * Forwards its four values to PaginationRequest; all filter fields of this class stay null
     * until their setters are called.
     */
    public MebInfosRequest(int appType, String loginToken, String uMengdeviceToken, String userName) {
        super(appType, loginToken, uMengdeviceToken, userName);
    }

    public MebInfosRequest() {
    }

    /**
     * The name filter is kept exactly as given, with no trimming or case change.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The six route code accessors below are independent, so setting one origin code does not
     * clear or fill the matching destination code.
     */
    public String getRunLineFromProviceCode() {
        return runLineFromProviceCode;
    }

    public void setRunLineFromProviceCode(String runLineFromProviceCode) {
        this.runLineFromProviceCode = runLineFromProviceCode;
    }

    public String getRunLineFromCityCode() {
        return runLineFromCityCode;
    }

    public void setRunLineFromCityCode(String runLineFromCityCode) {
        this.runLineFromCityCode = runLineFromCityCode;
    }

    public String getRunLineFromCountryCode() {
        return runLineFromCountryCode;
    }

    public void setRunLineFromCountryCode(String runLineFromCountryCode) {
        this.runLineFromCountryCode = runLineFromCountryCode;
    }

    public String getRunLineToProviceCode() {
        return runLineToProviceCode;
    }

    public void setRunLineToProviceCode(String runLineToProviceCode) {
        this.runLineToProviceCode = runLineToProviceCode;
    }

    public String getRunLineToCityCode() {
        return runLineToCityCode;
    }

    public void setRunLineToCityCode(String runLineToCityCode) {
        this.runLineToCityCode = runLineToCityCode;
    }

    public String getRunLineToCountryCode() {
        return runLineToCountryCode;
    }

    public void setRunLineToCountryCode(String runLineToCountryCode) {
        this.runLineToCountryCode = runLineToCountryCode;
    }

    /**
     * Integer rather than int, so an unset id stays null instead of defaulting to zero.
     */
    public Integer getBlackOfMebAccId() {
        return blackOfMebAccId;
    }

    /**
     * Accepts null, which leaves the blacklist filter unset.
     */
    public void setBlackOfMebAccId(Integer blackOfMebAccId) {
        this.blackOfMebAccId = blackOfMebAccId;
    }
}
