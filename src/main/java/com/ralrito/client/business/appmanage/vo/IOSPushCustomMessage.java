/*
 * Carries one custom push message as a serializable bean with the same fields as the other custom
 * message classes: an int type, a text description, a push time string, an app number, and
 * optional goods, app version, member, driver and consigner objects. Setters keep the references
 * they receive and getters hand the same references back, so changing an attached object after
 * setting it also changes the message. Callers either start empty and set each field, or use the
 * three-argument constructor for type, text and goods and add the rest later.
 */
package com.ralrito.client.business.appmanage.vo;

import com.ralrito.client.business.match.goods.vo.GoodsVo;
import com.ralrito.client.business.meb.mebacc.vo.MebConsignerVo;
import com.ralrito.client.business.meb.mebacc.vo.MebDriverVo;
import com.ralrito.client.business.meb.mebacc.vo.MebInfoVo;

import java.io.Serializable;

/**
 * 自定义消息VO类
 * 
 */
public class IOSPushCustomMessage implements Serializable {

    /**
     * Serialization id kept constant so Java serialization accepts instances across builds;
     * altering it makes previously serialized data fail to load.
     */
    private static final long serialVersionUID = 5427774654306518346L;
    private int               type;                                   // 消息类型
    private String            context;                                // 消息文字描述
    private GoodsVo           goodVo;                                 // 货源VO类
    private AppVersionVo      appVersionVo;                           // 版本VO类
    private MebInfoVo         mebInfoVo;                              // 会员VO类
    /**
     * Driver and consigner data are independent of mebInfoVo; nothing here requires them to be set
     * together, and either may stay null.
     */
    private MebDriverVo       mebDriverVo;
    private MebConsignerVo    mebConsignerVo;
    private int               appType;                                // apk编号
    /**
     * Stored as plain text rather than a date type, so its format is whatever the sender chose.
     */
    private String            pushTime;                               // 推送时间

    /**
     * 获取apk编号
     * 
     * @return
     */
    public int getAppType() {
        return appType;
    }

    /**
     * 设置apk编号
     * 
     * @param appType
     */
    public void setAppType(int appType) {
        this.appType = appType;
    }

    /**
     * 获取消息类型
     * 
     * @return
     */
    public int getType() {
        return type;
    }

    /**
     * 设置消息类型
     * 
     * @param type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 获取文字描述
     * 
     * @return
     */
    public String getContext() {
        return context;
    }

    /**
     * 设置文字描述
     * 
     * @param context
     */
    public void setContext(String context) {
        this.context = context;
    }

    /**
     * 获取货源信息描述
     * 
     * @return
     */
    public GoodsVo getGoodVo() {
        return goodVo;
    }

    /**
     * 设置货源信息描述
     * 
     * @param goodVo
     */
    public void setGoodVo(GoodsVo goodVo) {
        this.goodVo = goodVo;
    }

    /**
     * 构造函数
     */
    public IOSPushCustomMessage() {
    }

    /**
     * 构造函数
     * 
     * @param type
     * @param context
     * @param goodVo
     */
    public IOSPushCustomMessage(int type, String context, GoodsVo goodVo) {
        // The remaining fields keep their defaults here: appType is 0, pushTime and the version,
        // member, driver and consigner objects are null.
        this.type = type;
        this.context = context;
        this.goodVo = goodVo;
    }

    /**
     * 获取版本信息
     * 
     * @return
     */
    public AppVersionVo getAppVersionVo() {
        return appVersionVo;
    }

    /**
     * 设置版本信息
     * 
     * @param appVersionVo
     */
    public void setAppVersionVo(AppVersionVo appVersionVo) {
        this.appVersionVo = appVersionVo;
    }

    /**
     * 获取会员信息
     * 
     * @return
     */
    public MebInfoVo getMebInfoVo() {
        return mebInfoVo;
    }

    /**
     * 设置会员信息
     * 
     * @param mebInfoVo
     */
    public void setMebInfoVo(MebInfoVo mebInfoVo) {
        this.mebInfoVo = mebInfoVo;
    }

    public MebDriverVo getMebDriverVo() {
        return mebDriverVo;
    }

    public void setMebDriverVo(MebDriverVo mebDriverVo) {
        this.mebDriverVo = mebDriverVo;
    }

    public MebConsignerVo getMebConsignerVo() {
        return mebConsignerVo;
    }

    public void setMebConsignerVo(MebConsignerVo mebConsignerVo) {
        this.mebConsignerVo = mebConsignerVo;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

}
