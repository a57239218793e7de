// Stand-in for the Baidu search SDK's RoutePlanSearch: a driving route is a straight line from the start
// node to the end node, its length the great-circle distance in metres. Like the other searches it needs
// the place list (see Places): no list, or a node without a location, gives RESULT_NOT_FOUND. The result
// is posted to the main looper.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * 路线规划检索
 */
public class RoutePlanSearch {

	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/** 驾车路线规划 */
	public boolean drivingSearch(DrivingRoutePlanOption option) {
		final DrivingRouteResult result = new DrivingRouteResult();
		if (Places.load() != null && option.from != null && option.to != null
				&& option.from.location != null && option.to.location != null) {
			int distance = (int) Math.round(Places.distance(option.from.location, option.to.location));
			result.routeLines.add(new DrivingRouteLine(option.from.location, option.to.location, distance));
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		Places.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetDrivingRouteResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
