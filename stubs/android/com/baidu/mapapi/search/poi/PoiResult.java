// Stand-in for the Baidu search SDK's PoiResult: the places a POI search found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣点检索结果
 */
public class PoiResult extends SearchResult {

	List<PoiInfo> allPoi = new ArrayList<PoiInfo>();
	List<CityInfo> suggestCityList = new ArrayList<CityInfo>();

	public List<PoiInfo> getAllPoi() {
		return allPoi;
	}

	/** 关键字有歧义时建议的城市 */
	public List<CityInfo> getSuggestCityList() {
		return suggestCityList;
	}
}
