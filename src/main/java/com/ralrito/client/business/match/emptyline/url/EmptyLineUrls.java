/*
 * Holds the server-relative paths for adding, listing and deleting empty-line records, as plain
 * string constants alongside whatever AbstractUrls declares.
 */
package com.ralrito.client.business.match.emptyline.url;

import com.ralrito.client.base.AbstractUrls;

public class EmptyLineUrls extends AbstractUrls {
	/*=== business request urls ===*/
	/**
	 * 添加信息
	 */
	public static final String ADD_CAR_EMPTY_LINE_URL = "/mobile/emptyLine/addEmptyLine.do";
	/**
	 * 查询信息
	 */
	public static final String FIND_CAR_EMPTY_LINES_URL = "/mobile/emptyLine/findEmptyLines.do";
	/**
	 * 删除
	 */
	public static final String DELETE_CAR_EMPTY_LINE_URL = "/mobile/emptyLine/deleteEmptyLine.do";
}
