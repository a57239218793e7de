/*
 * Paginated request that wraps one MatGoodsCoordVo; the four-argument constructor hands the
 * session fields to PaginationRequest, and the no-argument one leaves matGoodsCoordVo null.
 */
package com.ralrito.client.business.match.goods.request;

import com.ralrito.client.base.PaginationRequest;
import com.ralrito.client.business.match.goods.vo.MatGoodsCoordVo;

import java.io.Serializable;

public class MatGoodsCoordVoRequest extends PaginationRequest implements  Serializable{
	
	private static final long serialVersionUID = -4932157262760450312L;

	private MatGoodsCoordVo matGoodsCoordVo;
	
	public MatGoodsCoordVoRequest(int appType,String loginToken,String uMengdeviceToken,String userName) {
		super(appType,loginToken, uMengdeviceToken,userName);
	}
	
	public MatGoodsCoordVoRequest() {
		
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		// Returns the class constant; because the method is static, bean introspection does not
		// treat it as a property of the request.
		return serialVersionUID;
	}

	/**
	 * @return the matGoodsCoordVo
	 */
	public MatGoodsCoordVo getMatGoodsCoordVo() {
		// Returns the stored reference, null when nothing was set; no default object is created.
		return matGoodsCoordVo;
	}

	/**
	 * @param matGoodsCoordVo the matGoodsCoordVo to set
	 */
	public void setMatGoodsCoordVo(MatGoodsCoordVo matGoodsCoordVo) {
		this.matGoodsCoordVo = matGoodsCoordVo;
	}

	
}
