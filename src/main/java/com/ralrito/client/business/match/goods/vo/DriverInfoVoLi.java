/*
 * Groups DriverInfoVo entries under one release-date string, starting with an empty mutable list.
 */
package com.ralrito.client.business.match.goods.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DriverInfoVoLi extends AbstractVo implements Serializable


{
	private String releaseDate;//发布日期
	/**
	 * Initialised so the getter never returns null unless setDriverInfoVos is given null; the
	 * getter hands out this same list, so callers add to it directly.
	 */
	private List<DriverInfoVo> driverInfoVos=new ArrayList<>();
	public String getReleaseDate() {
		return releaseDate;
	}
	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}
	public List<DriverInfoVo> getDriverInfoVos() {
		return driverInfoVos;
	}
	public void setDriverInfoVos(List<DriverInfoVo> driverInfoVos) {
		this.driverInfoVos = driverInfoVos;
	}
	
}
