/*
 * Reply that carries one AppPushInstallVo alongside the fields inherited from AbstractReply; the
 * vo stays null until setVo stores it, and getVo hands back that same reference without copying.
 */
package com.ralrito.client.business.apppushinstall.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.apppushinstall.vo.AppPushInstallVo;

import java.io.Serializable;

/**
 * <p>
 * AppPushInstallInfoReply
 * </p>
 */
public class AppPushInstallInfoReply extends AbstractReply implements Serializable {

    private static final long    serialVersionUID = -9109622827053432486L;
    private AppPushInstallVo     vo;                                     // DataHolder

    /**
     * 构造函数
     */
    public AppPushInstallInfoReply() {
    }

    public AppPushInstallVo getVo() {
        return vo;
    }

    public void setVo(AppPushInstallVo vo) {
        this.vo = vo;
    }
}
