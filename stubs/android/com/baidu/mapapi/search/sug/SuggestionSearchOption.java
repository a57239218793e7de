// Stand-in for the Baidu search SDK's SuggestionSearchOption: keyword and city of a suggestion request.
package com.baidu.mapapi.search.sug;

/**
 * 地址联想参数
 */
public class SuggestionSearchOption {

	String keyword;
	String city;

	public SuggestionSearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public SuggestionSearchOption city(String city) {
		this.city = city;
		return this;
	}
}
