// Stand-in for the Baidu search SDK's SuggestionSearch: suggestions from the place list (see Places):
// places in the given city whose name or address contains the keyword. No list or no match:
// RESULT_NOT_FOUND with an empty list. The result is posted to the main looper.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * 地址联想检索
 */
public class SuggestionSearch {

	private OnGetSuggestionResultListener listener;

	private SuggestionSearch() {
	}

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public boolean requestSuggestion(SuggestionSearchOption option) {
		final SuggestionResult result = new SuggestionResult();
		List<Places.Place> places = Places.load();
		if (places != null && option.keyword != null && option.keyword.length() > 0) {
			for (Places.Place p : places) {
				boolean inCity = option.city == null || option.city.length() == 0
						|| (p.city.length() > 0 && (p.city.contains(option.city) || option.city.contains(p.city)));
				if (inCity && (Places.contains(p.name, option.keyword) || Places.contains(p.address, option.keyword))) {
					SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
					info.key = p.name;
					info.city = p.city;
					info.district = p.district;
					info.pt = p.location;
					result.allSuggestions.add(info);
				}
			}
			if (!result.allSuggestions.isEmpty()) {
				result.error = SearchResult.ERRORNO.NO_ERROR;
			}
		}
		Places.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetSuggestionResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
