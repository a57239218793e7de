// Stand-in for the Baidu search SDK's OnGetSuggestionResultListener: receives address suggestions.
package com.baidu.mapapi.search.sug;

/**
 * 地址联想回调
 */
public interface OnGetSuggestionResultListener {

	void onGetSuggestionResult(SuggestionResult result);
}
