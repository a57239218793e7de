/*
 * Lists the service-type codes for member info: recommended and cooperation partner, plus five
 * membership tiers.
 */
package com.ralrito.client.business.meb.mebacc.constant;

/**
 * COOPERATE and SERVICE1 are both "1", so comparing a stored value against them can't tell the two
 * apart without knowing which scheme the field uses.
 */
public final class MebInfoConstant {
	/** 服务类型=推荐 */
	public static final String RECOMMEND		= "0";
	/** 服务类型=合作商 */
	public static final String COOPERATE		= "1";
	/** 服务类型=黄金会员 */
	public static final String SERVICE1			= "1";
	/** 服务类型=白金会员 */
	public static final String SERVICE2		= "2";
	/** 服务类型=钻石会员1 */
	public static final String SERVICE3		= "3";
	/** 服务类型=钻石会员2 */
	public static final String SERVICE4		= "4";
	/** 服务类型=皇冠会员 */
	public static final String SERVICE5		= "5";
}
