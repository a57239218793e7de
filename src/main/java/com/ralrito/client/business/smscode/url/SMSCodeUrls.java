/*
 * Request paths below the server root for the two SMS-code actions, each starting with a slash.
 */
package com.ralrito.client.business.smscode.url;

import com.ralrito.client.base.AbstractUrls;

public class SMSCodeUrls extends AbstractUrls {
    public static final String POST_SMSCODE_URL = "/mobile/smscode/getCode.do";
    public static final String POST_MESSAGE_URL = "/mobile/smscode/postMessage.do";
}
