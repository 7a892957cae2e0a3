// Stand-in for the Baidu search SDK's TransitRouteResult (only named by listeners here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
