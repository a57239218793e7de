/*
 * Value object for a goods entry that records whether it is in a container, held as the String
 * flag isContainer, along with who last modified it and when. The timestamp is kept as a String,
 * so its format is set by whoever fills it.
 */
package com.ralrito.client.business.match.container.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

public class MatGoods  extends AbstractVo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private Long id;
	
	private String isContainer;
	
	/**
	 * Boxed so an unset modifier stays null rather than 0.
	 */
	private Integer lastModifyUserId;
	
	//最后修改时间
	private String lastModifyDatetime;
	
	public Integer getLastModifyUserId() {
		return lastModifyUserId;
	}
	public void setLastModifyUserId(Integer lastModifyUserId) {
		this.lastModifyUserId = lastModifyUserId;
	}
	public String getLastModifyDatetime() {
		return lastModifyDatetime;
	}
	public void setLastModifyDatetime(String lastModifyDatetime) {
		this.lastModifyDatetime = lastModifyDatetime;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getIsContainer() {
		return isContainer;
	}
	public void setIsContainer(String isContainer) {
		this.isContainer = isContainer;
	}

}
