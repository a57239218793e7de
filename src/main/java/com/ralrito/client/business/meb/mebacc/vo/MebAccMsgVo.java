/*
 * Declares no fields beyond its serialVersionUID, so any state comes from AbstractVo.
 */
package com.ralrito.client.business.meb.mebacc.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 会员消息
 */
public class MebAccMsgVo extends AbstractVo implements Serializable {

	private static final long serialVersionUID = -2709486367258398816L;
}
