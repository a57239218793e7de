/*
 * Request that adds one nullable Integer account id to what AbstractRequest carries. The
 * four-argument constructor hands app type, login token, device token and user name straight to
 * the parent constructor; in both constructors mecAccId stays null until its setter is called.
 */
package com.ralrito.client.business.apppushinstall.request;

import com.ralrito.client.base.AbstractRequest;

import java.io.Serializable;

/**
 * <p>
 * AppPushInstallInfoRequest
 * </p>
 */
public class AppPushInstallInfoRequest extends AbstractRequest implements Serializable {

    private static final long serialVersionUID = -5658660672082592676L;
    private Integer           mecAccId;       // DataHolder

    /**
     * 构造函数
     */
    public AppPushInstallInfoRequest(int appType, String loginToken,
                                     String uMengdeviceToken, String userName) {
        super(appType, loginToken, uMengdeviceToken, userName);
    }

    /**
     * 构造函数
     */
    public AppPushInstallInfoRequest() {
    }

    public Integer getMecAccId() {
        return mecAccId;
    }

    public void setMecAccId(Integer mecAccId) {
        this.mecAccId = mecAccId;
    }
}
