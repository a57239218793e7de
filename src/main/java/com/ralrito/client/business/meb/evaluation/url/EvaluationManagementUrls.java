/*
 * Holds the relative request paths of the evaluation endpoints under /mobile/evalMana. They cover
 * adding an evaluation, reading evaluation info, checking whether evaluation is allowed yet,
 * reading one evaluation and updating one.
 */
package com.ralrito.client.business.meb.evaluation.url;

import com.ralrito.client.base.AbstractUrls;

/**
 * The paths start with a slash and carry no host, so something else must supply the base address.
 */
public class EvaluationManagementUrls extends AbstractUrls {

	/**
	 * 发货方去评价
	 */
	public static final String Eval_Mana_Add_URL = "/mobile/evalMana/addEval.do";

	/**
	 * 获取发货方对承运方和对货物评价信息
	 */
	public static final String Eval_Mana_info_URL = "/mobile/evalMana/infoEval.do";

	/**
	 * 是否可以评价
	 */
	public static final String Eval_Mana_judgeEvalTime_URL = "/mobile/evalMana/judgeEvalTime.do";

	/**
	 * 获取单个busi的评价
	 */
	public static final String Eval_Mana_oneInfo_URL = "/mobile/evalMana/oneInfoEval.do";

	/**
	 * 发货方修改评价
	 */
	public static final String Eval_Mana_upInfo_URL = "/mobile/evalMana/upInfoEval.do";
	
}
