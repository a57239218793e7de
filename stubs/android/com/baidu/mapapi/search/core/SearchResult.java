// Stand-in for the Baidu search SDK's SearchResult: the base of every search result, with its error value.
package com.baidu.mapapi.search.core;

/**
 * 检索结果基类
 */
public class SearchResult {

	/** 检索错误值 */
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, AMBIGUOUS_ROURE_ADDR
	}

	public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
