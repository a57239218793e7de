/*
 * Request that carries one AppPushInstallVo in addition to what AbstractRequest holds. The
 * four-argument constructor passes app type, login token, device token and user name to the parent
 * constructor; neither constructor sets the vo, so it stays null until setVo is called, and the
 * setter keeps the caller's reference rather than a copy.
 */
package com.ralrito.client.business.apppushinstall.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.apppushinstall.vo.AppPushInstallVo;

import java.io.Serializable;

/**
 * <p>
 * AppPushInstallModifyRequest
 * </p>
 */
public class AppPushInstallModifyRequest extends AbstractRequest implements Serializable {

    private static final long serialVersionUID = -5658660672082592676L;
    private AppPushInstallVo  vo;       // DataHolder

    /**
     * 构造函数
     */
    public AppPushInstallModifyRequest(int appType, String loginToken,
                                       String uMengdeviceToken, String userName) {
        super(appType, loginToken, uMengdeviceToken, userName);
    }

    /**
     * 构造函数
     */
    public AppPushInstallModifyRequest() {
    }

    public AppPushInstallVo getVo() {
        return vo;
    }

    public void setVo(AppPushInstallVo vo) {
        this.vo = vo;
    }
}
