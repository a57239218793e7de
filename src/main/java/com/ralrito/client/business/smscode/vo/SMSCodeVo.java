/*
 * Empty serializable value object; it carries only whatever fields AbstractVo defines.
 */
package com.ralrito.client.business.smscode.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

public class SMSCodeVo extends AbstractVo implements Serializable {
    private static final long serialVersionUID = -8214564540876442201L;


}
