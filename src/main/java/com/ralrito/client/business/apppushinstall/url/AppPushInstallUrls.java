/*
 * Two relative request paths kept as string constants; they carry no host, so a base address must
 * be prefixed before use.
 */
package com.ralrito.client.business.apppushinstall.url;

import com.ralrito.client.base.AbstractUrls;

/**
 * <p>
 * AppPushInstallUrls
 * </p>
 */
public class AppPushInstallUrls extends AbstractUrls {

    public static final String APP_PUSH_MODIFY_URL = "/mobile/mAppPush/modifyAppPushInstallVo.do"; // 新增/修改APP推送
    public static final String APP_PUSH_FIND_URL   = "/mobile/mAppPush/findAppPushInstallVo.do"; // 查找APP推送
}
