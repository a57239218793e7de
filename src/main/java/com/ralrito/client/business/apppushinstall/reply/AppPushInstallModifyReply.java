/*
 * Reply type with no fields of its own; everything it carries comes from AbstractReply, and it
 * adds only a fixed serialization id.
 */
package com.ralrito.client.business.apppushinstall.reply;

import com.ralrito.client.base.AbstractReply;

import java.io.Serializable;

/**
 * <p>
 * AppPushInstallModifyReply
 * </p>
 */
public class AppPushInstallModifyReply extends AbstractReply implements Serializable {

    private static final long     serialVersionUID = -9109622827053432486L;

    /**
     * 构造函数
     */
    public AppPushInstallModifyReply() {
    }
}
