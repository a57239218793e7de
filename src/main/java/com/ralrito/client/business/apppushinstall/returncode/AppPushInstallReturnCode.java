package com.ralrito.client.business.apppushinstall.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

/**
 * <p>
 * AppPushInstallReturnCode
 * </p>
 */
public class AppPushInstallReturnCode extends AbstractReturnCodeConstant {
}
