/*
 * Holds one logged action on a goods record: the action flag, when it happened, who created it, a
 * remark, a dictionary code and name, and a display flag, all joined to the goods by goodsId.
 * Apart from two getters, it is plain get and set accessors. The action time is kept twice, as a
 * Date and as a string; the two are set separately and never derived from each other.
 */
package com.ralrito.client.business.match.goods.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;
import java.util.Date;

/*
*	接单日志 MatOrderLog
*/
public class MatOrderLogVo  extends AbstractVo implements Serializable {


  	private Integer id;//ID
  	private String actionFlag;//动作标志
  	private Date actionDatetime;//动作时间
  	/**
  	 * A primitive int, so an unset creator reads as 0, unlike the boxed id, which can be null.
  	 */
  	private int createUserId;//创建人ID
  	private Long goodsId;//运单ID
  	private String actionRemark;//状态备注
  	private String sysCodeName;//词典名称
  	private String sysCodeCode;//词典代码
  	/**
  	 * Set on its own; nothing here formats it from actionDatetime.
  	 */
  	private String actionDatetimeStr;//动作时间
  	private String showFlag;//是否显示

	public void setId(Integer id) {
		this.id = id;
	}

	public String getActionFlag() {
		return actionFlag;
	}

	public void setActionFlag(String actionFlag) {
		this.actionFlag = actionFlag;
	}

	public String getActionDatetimeStr() {
		// Null reads as "" so it can be shown directly. The remark getter below does the same.
		return actionDatetimeStr == null ? "" : actionDatetimeStr;
	}

	public void setActionDatetimeStr(String actionDatetimeStr) {
		this.actionDatetimeStr = actionDatetimeStr;
	}

	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	public String getActionRemark() {
		return actionRemark == null ? "" : actionRemark;
	}

	public void setActionRemark(String actionRemark) {
		this.actionRemark = actionRemark;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(int createUserId) {
		this.createUserId = createUserId;
	}

	public Integer getId() {
		return id;
	}

	public Date getActionDatetime() {
		return actionDatetime;
	}

	public void setActionDatetime(Date actionDatetime) {
		this.actionDatetime = actionDatetime;
	}

	public String getSysCodeCode() {
		return sysCodeCode;
	}

	public void setSysCodeCode(String sysCodeCode) {
		this.sysCodeCode = sysCodeCode;
	}

	public String getSysCodeName() {
		return sysCodeName;
	}

	public void setSysCodeName(String sysCodeName) {
		this.sysCodeName = sysCodeName;
	}

	public String getShowFlag() {
		return showFlag;
	}

	public void setShowFlag(String showFlag) {
		this.showFlag = showFlag;
	}
}
