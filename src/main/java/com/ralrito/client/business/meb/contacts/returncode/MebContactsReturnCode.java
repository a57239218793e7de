/*
 * Defines the return codes for frequent-contact operations and, in a static initializer, registers
 * the Chinese message for each code in the messageMap inherited from AbstractReturnCodeConstant,
 * so that a reply can turn a code into its text.
 */
package com.ralrito.client.business.meb.contacts.returncode;

import com.ralrito.client.base.AbstractReturnCodeConstant;

/****
 * 常用联系人信息返回码定义类
 */
public class MebContactsReturnCode extends AbstractReturnCodeConstant {
	/**
	 * 查询常用联系人信息:已经收藏
	 */
	public final static String INFO_SUCCESS_IS_COLLECT = "230501_1";
	/**
	 * 查询常用联系人信息:没有收藏
	 */
	public final static String INFO_FALSE_IS_COLLECT = "230501_2";
	/**
	 * 删除常用联系人信息:删除失败
	 */
	public final static String INFO_FALSE_DEL = "230501_3";
	/**
	 * 添加常用联系人信息:已经添加过
	 */
	public final static String INFO_SUCCESS_IS_ADD = "230501_4";
	/**
	 * 分页
	 */
	public final static String INFO_SUCCESS_IS_PAGE = "230501_5";
	/**
	 * 刷新
	 */
	public final static String INFO_SUCCESS_IS_REFLASH = "230501_6";
	/**
	 * 搜索
	 */
	public final static String INFO_SUCCESS_IS_SEARCH = "230501_7";
	/**
	 * 不是平台用户或者参数有问题
	 */
	public final static String INFO_ERROE_IS_ADD = "230501_8";
	
	static {
		// These entries enter the shared map only when this class is initialized, so a lookup that
		// runs before then finds none of them. A key reused by another return-code class would
		// replace, or be replaced by, its entry here.
		messageMap.put(INFO_SUCCESS_IS_COLLECT, "已经收藏");
		messageMap.put(INFO_FALSE_IS_COLLECT, "没有收藏");
		messageMap.put(INFO_FALSE_DEL, "删除失败");
		messageMap.put(INFO_SUCCESS_IS_ADD, "已经添加");
		
		messageMap.put(INFO_SUCCESS_IS_PAGE, "分页");
		messageMap.put(INFO_SUCCESS_IS_REFLASH, "刷新");
		messageMap.put(INFO_SUCCESS_IS_SEARCH, "搜索");
		messageMap.put(INFO_ERROE_IS_ADD, "不是平台用户或者参数有问题");
	}
}
