// Stand-in for the Baidu search SDK's OnGetGeoCoderResultListener: receives (reverse) geocoding results.
package com.baidu.mapapi.search.geocode;

/**
 * 地理编码回调
 */
public interface OnGetGeoCoderResultListener {

	void onGetGeoCodeResult(GeoCodeResult result);

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
