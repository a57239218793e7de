/*
 * Carries a list of Commodity objects, an exchange-success marker string and a residueIntegral
 * count in an AbstractReply subclass, each with a plain getter and setter.
 */
package com.ralrito.client.business.integral.commodity.reply;

import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.business.integral.commodity.vo.Commodity;

import java.util.List;

public class CommodityListReply extends AbstractReply {

	private static final long serialVersionUID = 1L;
	List<Commodity> commoditys;
	String exchangeSuccessStr;  // 兑换成功标记
	/**
	 * Boxed, so it reads null until the setter runs.
	 */
	Integer residueIntegral;

	public Integer getResidueIntegral() {
		return residueIntegral;
	}

	public void setResidueIntegral(Integer residueIntegral) {
		this.residueIntegral = residueIntegral;
	}

	public String getExchangeSuccessStr() {
		return exchangeSuccessStr;
	}

	public void setExchangeSuccessStr(String exchangeSuccessStr) {
		this.exchangeSuccessStr = exchangeSuccessStr;
	}

	public List<Commodity> getCommoditys() {
		return commoditys;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getCommoditys.
	 */
	public void setCommoditys(List<Commodity> commoditys) {
		this.commoditys = commoditys;
	}
	
	
}
