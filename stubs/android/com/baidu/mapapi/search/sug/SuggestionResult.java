// Stand-in for the Baidu search SDK's SuggestionResult: the suggested places for a keyword.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址联想结果
 */
public class SuggestionResult extends SearchResult {

	/** 一条联想 */
	public static class SuggestionInfo {
		/** 地点名称 */
		public String key;
		public String city;
		public String district;
		public LatLng pt;
	}

	List<SuggestionInfo> allSuggestions = new ArrayList<SuggestionInfo>();

	public List<SuggestionInfo> getAllSuggestions() {
		return allSuggestions;
	}
}
