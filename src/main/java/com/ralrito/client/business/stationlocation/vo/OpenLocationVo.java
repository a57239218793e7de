/*
 * Empty serializable value object for the open-location request; its fields come only from
 * AbstractVo.
 */
package com.ralrito.client.business.stationlocation.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

public class OpenLocationVo extends AbstractVo implements Serializable {

	private static final long serialVersionUID = -1878935542906314392L;

}
