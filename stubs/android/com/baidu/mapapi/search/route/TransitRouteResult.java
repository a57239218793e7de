// Stand-in for the Baidu search SDK's TransitRouteResult: the app never asks for transit routes.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * 公交路线结果
 */
public class TransitRouteResult extends SearchResult {
}
