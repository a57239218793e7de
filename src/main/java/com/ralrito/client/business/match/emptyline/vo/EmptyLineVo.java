/*
 * Carries one empty-line record: an id, start and end area names, a round-trip flag and a
 * round-trip time, through plain getters and setters with no checks.
 */
package com.ralrito.client.business.match.emptyline.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;
import java.util.Date;

public class EmptyLineVo extends AbstractVo implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps the stream version the same across field changes unless it is
	 * edited by hand.
	 */
	private static final long serialVersionUID = -2709486367258398816L;
	private Integer id;// 空车线路编号
	private String startAreaName;// 起点
	private String endAreaName;// 终点
	/**
	 * The round-trip flag is held as a String, not a boolean, so its values are whatever the
	 * server sends.
	 */
	private String isBack;// 是否是往返
	/**
	 * Unlike the other fields this one is protected, so subclasses can reach it directly without
	 * the accessor.
	 */
	protected Date backTime;// 往返时间
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getStartAreaName() {
		return startAreaName;
	}
	public void setStartAreaName(String startAreaName) {
		this.startAreaName = startAreaName;
	}
	public String getEndAreaName() {
		return endAreaName;
	}
	public void setEndAreaName(String endAreaName) {
		this.endAreaName = endAreaName;
	}
	public String getIsBack() {
		return isBack;
	}
	public void setIsBack(String isBack) {
		this.isBack = isBack;
	}
	public Date getBackTime() {
		return backTime;
	}
	public void setBackTime(Date backTime) {
		this.backTime = backTime;
	}
	
}
