package com.ralrito.client.business.meb.evaluation.constant;

/**
 * 评论管理-常量类
 *
 */
public class EvaluationManagementConstant {
	
}
