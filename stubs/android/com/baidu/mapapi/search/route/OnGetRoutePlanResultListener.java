// Stand-in for the Baidu search SDK's OnGetRoutePlanResultListener: receives route planning results.
package com.baidu.mapapi.search.route;

/**
 * 路线规划回调
 */
public interface OnGetRoutePlanResultListener {

	void onGetWalkingRouteResult(WalkingRouteResult result);

	void onGetTransitRouteResult(TransitRouteResult result);

	void onGetDrivingRouteResult(DrivingRouteResult result);
}
