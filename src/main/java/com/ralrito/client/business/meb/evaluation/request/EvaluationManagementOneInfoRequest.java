/*
 * Request for one evaluation. It carries a query object, the driver's map coordinates held as
 * strings and a goods order number, alongside the fields kept by AbstractRequest.
 */
package com.ralrito.client.business.meb.evaluation.request;

import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.business.meb.evaluation.vo.EvaluationManagementQueryVo;

import java.io.Serializable;

/**
 * 评论管理查看一条评论
 * 
 */

public class EvaluationManagementOneInfoRequest extends AbstractRequest
		implements Serializable {

	private static final long serialVersionUID = 1L;


	/**
	 * Null until setQueryVo is called, because neither constructor sets it.
	 */
	private EvaluationManagementQueryVo queryVo;

	/**
	 * Both coordinates are plain strings, so no numeric format or range is checked here. Any text,
	 * or null, passes through unchanged.
	 */
	private String driverLng;// 地图横座标lng
	private String driverLat;// 地图纵座标lat
	private String goodsNo;//货单编号

	public EvaluationManagementOneInfoRequest(int appType, String loginToken,
			String uMengdeviceToken, String userName) {
		super(appType, loginToken, uMengdeviceToken, userName);
	}

	public EvaluationManagementOneInfoRequest() {
		super();
	}


	public String getDriverLng() {
		return driverLng;
	}

	public void setDriverLng(String driverLng) {
		this.driverLng = driverLng;
	}

	public String getDriverLat() {
		return driverLat;
	}

	public void setDriverLat(String driverLat) {
		this.driverLat = driverLat;
	}
	public EvaluationManagementQueryVo getQueryVo() {
		return queryVo;
	}

	public void setQueryVo(EvaluationManagementQueryVo queryVo) {
		this.queryVo = queryVo;
	}

	public String getGoodsNo() {
		return goodsNo;
	}

	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}

}
