/*
 * Holds one member's push reminder settings as a serializable bean: a record id and member account
 * id, five string states for separate reminder kinds, and audit fields recording who created or
 * last changed the record and when. Every accessor stores or returns the value as given, without
 * checks. The boxed Integer ids can be null to show an unset value, while the int user ids fall
 * back to 0 when never set.
 */
package com.ralrito.client.business.apppushinstall.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * AppPushInstallVo
 * </p>
 */
public class AppPushInstallVo extends AbstractVo implements Serializable {

    private static final long serialVersionUID = -2709486367258398816L;
    /**
     * Account text kept beside the numeric mebAccId; nothing here keeps the two consistent.
     */
    private String            maAccount;      // DataHolder
    private Date              createDatetime;
    /**
     * Primitive int, so an unset creator reads as 0 rather than null, unlike id and mebAccId.
     */
    private int               createUserId;
    private int               lastModifyUserId;
    private Date              lastModifyDatetime;
    private Integer           id;
    private Integer           mebAccId;
    /**
     * Each remind state is a free-form String; no allowed values are enforced here, so writers and
     * readers must agree on the encoding themselves.
     */
    private String            goodsRemindState;
    private String            toCarrierRemindState;
    private String            noToCarrierRemindState;
    private String            toEvalRemindState;
    private String            messRemindVoiceState;

    public String getMaAccount() {
        return maAccount;
    }

    public void setMaAccount(String maAccount) {
        this.maAccount = maAccount;
    }

    public Date getCreateDatetime() {
        return createDatetime;
    }

    /**
     * Stores the creation time passed in.
     */
    public void setCreateDatetime(Date createDatetime) {
        // The Date reference itself is kept, not a copy, so later changes to the caller's Date
        // object also show up here.
        this.createDatetime = createDatetime;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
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

    /**
     * Stores the last-modify time passed in.
     */
    public void setLastModifyDatetime(Date lastModifyDatetime) {
        // As with the creation time, the caller's Date object is held directly, so mutating it
        // afterward changes this record's value.
        this.lastModifyDatetime = lastModifyDatetime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMebAccId() {
        return mebAccId;
    }

    public void setMebAccId(Integer mebAccId) {
        this.mebAccId = mebAccId;
    }

    public String getGoodsRemindState() {
        return goodsRemindState;
    }

    public void setGoodsRemindState(String goodsRemindState) {
        this.goodsRemindState = goodsRemindState;
    }

    public String getToCarrierRemindState() {
        return toCarrierRemindState;
    }

    public void setToCarrierRemindState(String toCarrierRemindState) {
        this.toCarrierRemindState = toCarrierRemindState;
    }

    public String getNoToCarrierRemindState() {
        return noToCarrierRemindState;
    }

    public void setNoToCarrierRemindState(String noToCarrierRemindState) {
        this.noToCarrierRemindState = noToCarrierRemindState;
    }

    public String getToEvalRemindState() {
        return toEvalRemindState;
    }

    public void setToEvalRemindState(String toEvalRemindState) {
        this.toEvalRemindState = toEvalRemindState;
    }

    public String getMessRemindVoiceState() {
        return messRemindVoiceState;
    }

    public void setMessRemindVoiceState(String messRemindVoiceState) {
        this.messRemindVoiceState = messRemindVoiceState;
    }
}
