/*
 * Plain holder for a mebAccId query filter, with no base class and no Serializable.
 */
package com.ralrito.client.business.match.container.vo;

public class MatOrderContainerQueryVo {
	
	private Integer mebAccId;

	public Integer getMebAccId() {
		return mebAccId;
	}

	public void setMebAccId(Integer mebAccId) {
		this.mebAccId = mebAccId;
	}

}
