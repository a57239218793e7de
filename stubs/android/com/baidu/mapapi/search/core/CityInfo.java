// Stand-in for the Baidu search SDK's CityInfo: a city suggested when a keyword is ambiguous.
package com.baidu.mapapi.search.core;

/**
 * 城市信息
 */
public class CityInfo {

	public String city;
}
