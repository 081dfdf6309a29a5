// Stand-in for the Baidu map search SDK (not served by any registry): answers computed locally.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/** Only driving routes are planned by the stand-in. */
public class TransitRouteResult extends SearchResult {
}
