package com.ralrito.client.business.apppushinstall.constant;

/**
 * <p>
 * AppPushInstallConstant
 * </p>
 */
public final class AppPushInstallConstant {

    // android TYPE = 11
    public final static int TYPE_ANDROID_DRIVER     = 11;
    // ios TYPE = 21
    public final static int TYPE_IOS_DRIVER         = 21;
    // android TYPE = 13
    public final static int TYPE_ANDROID_ENTERPRISE = 13;
    // ios TYPE = 23
    public final static int TYPE_IOS_ENTERPRISE     = 23;
}
