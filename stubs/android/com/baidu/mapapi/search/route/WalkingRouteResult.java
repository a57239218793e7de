// Stand-in for the Baidu search SDK's WalkingRouteResult: the app never asks for walking routes.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * 步行路线结果
 */
public class WalkingRouteResult extends SearchResult {
}
