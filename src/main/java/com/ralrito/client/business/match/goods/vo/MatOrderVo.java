/*
 * Three strings describing a waybill and its photo, set by the client and read back through plain
 * getters.
 */
package com.ralrito.client.business.match.goods.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * 托运单（承运方确认收货时提交）
 */
public class MatOrderVo extends AbstractVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 托运单号
	 */
	private String checkNumber;

	/**
	 * 托运单照片路径
	 */
	private String shipperPhotoPath;

	/**
	 * 托运单照片名称
	 */
	private String shipperPhotoName;

	public String getCheckNumber() {
		return checkNumber;
	}

	public void setCheckNumber(String checkNumber) {
		this.checkNumber = checkNumber;
	}

	/**
	 * Path and name are separate fields. Nothing here joins them or checks that both are set.
	 */
	public String getShipperPhotoPath() {
		return shipperPhotoPath;
	}

	public void setShipperPhotoPath(String shipperPhotoPath) {
		this.shipperPhotoPath = shipperPhotoPath;
	}

	public String getShipperPhotoName() {
		return shipperPhotoName;
	}

	public void setShipperPhotoName(String shipperPhotoName) {
		this.shipperPhotoName = shipperPhotoName;
	}
}
