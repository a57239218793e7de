// Stand-in for the Baidu search SDK's PoiSearch: a nearby search over the place list (see Places):
// places whose name or address contains the keyword, within the radius, nearest first, one page.
// No list or no match: RESULT_NOT_FOUND with an empty list. The result is posted to the main looper.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 兴趣点检索
 */
public class PoiSearch {

	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** 周边检索 */
	public boolean searchNearby(final PoiNearbySearchOption option) {
		final PoiResult result = new PoiResult();
		List<Places.Place> places = Places.load();
		if (places != null && option.location != null) {
			List<Places.Place> found = new ArrayList<Places.Place>();
			for (Places.Place p : places) {
				if ((Places.contains(p.name, option.keyword) || Places.contains(p.address, option.keyword))
						&& Places.distance(option.location, p.location) <= option.radius) {
					found.add(p);
				}
			}
			Collections.sort(found, new Comparator<Places.Place>() {
				@Override
				public int compare(Places.Place a, Places.Place b) {
					return Double.compare(Places.distance(option.location, a.location),
							Places.distance(option.location, b.location));
				}
			});
			for (Places.Place p : found) {
				if (result.allPoi.size() >= option.pageCapacity) {
					break;
				}
				PoiInfo info = new PoiInfo();
				info.name = p.name;
				info.address = p.address;
				info.location = p.location;
				result.allPoi.add(info);
			}
			if (!result.allPoi.isEmpty()) {
				result.error = SearchResult.ERRORNO.NO_ERROR;
			}
		}
		Places.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
