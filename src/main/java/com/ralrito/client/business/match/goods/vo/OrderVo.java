/*
 * Pairs one release date string with a list of NeedCarVo entries, as a serializable AbstractVo.
 */
package com.ralrito.client.business.match.goods.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderVo extends AbstractVo implements Serializable{
	
	private String releaseDate;
	/**
	 * Starts as an empty ArrayList, so the getter returns a usable list until setNeedCarVoList
	 * replaces it, and callers get the stored list itself.
	 */
	private List<NeedCarVo> needCarVoList = new ArrayList<NeedCarVo>();
	
	public String getReleaseDate() {
		return releaseDate;
	}
	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}
	public List<NeedCarVo> getNeedCarVoList() {
		return needCarVoList;
	}
	public void setNeedCarVoList(List<NeedCarVo> needCarVoList) {
		this.needCarVoList = needCarVoList;
	}
	
}
